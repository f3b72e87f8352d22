/*
 * Shows AppEntry items in a list, filling each row's icon and label from the entry's resolved
 * activity through the context's package manager.
 */
package com.evrivo.duden.duden_spelling_dictionary.flash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrivo.duden.duden_spelling_dictionary.R;

import java.util.List;

final class AppListAdapter extends ArrayAdapter<AppEntry>
{
  public AppListAdapter(FlashCardManager flashCardManager, Context context, List<AppEntry> appEntries)
  {
    // The base adapter inflates app_list_item and writes each entry's toString, which is its
    // package name, into text2; getView then fills the icon and text1.
    super(context, R.layout.app_list_item, android.R.id.text2, appEntries);
    this.manager = flashCardManager;
    this.context = context;
  }

  @Override
  public View getView(int pos, View convertView, ViewGroup group)
  {
    // Starting from the base view keeps convertView recycling; the icon and label are set again on
    // every call because a recycled row still shows the previous entry.
    View view = super.getView(pos, convertView, group);
    AppEntry entry = getItem(pos);
    ImageView icon = view.findViewById(R.id.app_icon);
    icon.setImageDrawable(entry.resolveInfo.loadIcon(this.context.getPackageManager()));
    TextView label = view.findViewById(android.R.id.text1);
    label.setText(entry.resolveInfo.activityInfo.loadLabel(this.context.getPackageManager()));
    return view;
  }
  
  private Context context;
  final FlashCardManager manager;
}
