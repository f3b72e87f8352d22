/*
 * Lists the words of a dictionary supplied by a subclass, with room for one extra morphology row.
 * lookupWord asks the dictionary for a morphology state and keeps it only when it has entries and
 * is not disabled. While a state is kept, getCount adds a row and getItem shifts later positions
 * down by one, so the word list lines up around that row. getView builds each row from the item's
 * tab-separated display text and wires its sound button to the subclass's sound player, and
 * clearSelection removes the extra row again.
 */
package com.evrivo.duden.duden_spelling_dictionary;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evrivo.engine.sldExceptionInternal;
import com.evrivo.engine.sldExceptionResource;

public abstract class Adp extends BaseAdapter
{
	LayoutInflater inflater;
	private int cachedCount;

	private MorphoState morphoState;
	private boolean hasMorphoState(){ return morphoState != null; }

	int layoutResId;
	Typeface typeface;
	ThemeManager.Themes theme;
    private boolean useAltLayout;

    public Adp(Context context)
    {
        this(context, R.layout.list_item);
    }

    public Adp(Context context, int layoutResId)
	{
		this.layoutResId = layoutResId;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// getCount runs before the subclass constructor has finished, so getDictionary may still
		// return null here. In that case the count stays 0 until a later call finds the
		// dictionary.
		cachedCount = getCount();

		typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSans.ttf");
		theme = ThemeManager.getTheme(context);

        useAltLayout = Utils.isRtlDictionary(getDictionary());
	}

	protected abstract Dictionary getDictionary();
	protected abstract IPlaySound getSoundPlayer();
	
	/**
	 * A failed lookup or an engine exception returns false and leaves any earlier morphology state
	 * in place.
	 */
	public final boolean lookupWord(String word)
	{
		try
		{
			MorphoState morphoState = getDictionary().findMorphoState(word);
			boolean found = morphoState != null 
					&& morphoState.entries != null
					&& morphoState.entries.length > 0
					&& !morphoState.disabled;
			if(found)
			{
				this.morphoState = morphoState;
				notifyDataSetChanged();
			}
			return found;
		}
		catch (sldExceptionResource e)
		{
			e.printStackTrace();
		}
		catch (sldExceptionInternal e)
		{
			e.printStackTrace();
		}
		return false;
	}
	
	public final int getSelectedPosition()
	{
		return hasMorphoState() ? morphoState.position : -1;
	}
	
	public final void clearSelection()
	{
		if(hasMorphoState())
		{
			morphoState = null;
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount()
	{
		if (getDictionary() == null)
			return cachedCount;

		int dictionaryCount = getDictionary().getWordCount();
		// For example, 100 words plus a kept morphology state give 101 rows.
		cachedCount = dictionaryCount + (hasMorphoState() ? 1 : 0);
		return cachedCount;
	}

	@Override
	public Object getItem(int position)
	{
		// Example with the morphology row at 5: position 5 gives the morphology item, 7 gives word
		// 6, and 3 gives word 3.
		if(hasMorphoState())
		{
			int morphoIndex = getSelectedPosition();
			if (position == morphoIndex)
				return getDictionary().getMorphoItem(position, morphoState); 
			else if (position > morphoIndex)
				position--;
		}
		return getDictionary().getWordItem(null, position, false); 
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final ViewHolderList viewHolder;
		if (convertView == null)
		{
			convertView = inflater.inflate(layoutResId, null);
			viewHolder = new ViewHolderList(convertView);

            // The subclass's dictionary is known by now; in the constructor it may still be null.
            useAltLayout = Utils.isRtlDictionary(getDictionary());
            int layoutResId = useAltLayout ? R.layout.list_item_holder_arabic : R.layout.list_item_holder;
            // Only layouts with a stub take their text views from the inflated holder layout;
            // otherwise the holder's existing views are styled.
            if (viewHolder.holderStub != null) {
                viewHolder.holderStub.setLayoutResource(layoutResId);
                View topLayout = viewHolder.holderStub.inflate();
                viewHolder.wordText = topLayout.findViewById(R.id.word);
                viewHolder.secondaryText = topLayout.findViewById(R.id.robot);
            }
			viewHolder.wordText.setTypeface(typeface);
			viewHolder.secondaryText.setTypeface(typeface);
			viewHolder.wordText.setTextColor(theme == ThemeManager.Themes.THEME_BLACK ? Color.WHITE : Color.BLACK);
			viewHolder.secondaryText.setTextColor(theme == ThemeManager.Themes.THEME_BLACK ? Color.WHITE : Color.BLACK);
			convertView.setTag(viewHolder);
		} else
			viewHolder = (ViewHolderList) convertView.getTag();

		WordItem wordItem = (WordItem)getItem(position);
        String[] words;
        // For a null item the view is returned as it was, so a recycled row keeps its previous
        // content.
        if (wordItem != null) {
            // Text "word\tnote" fills both views; text without a tab hides the secondary view.
            words = wordItem.getDisplayText().split("\t");
            if (words.length > 1)
            {
                viewHolder.wordText.setText(words[0]);
                viewHolder.secondaryText.setText(words[1]);
                viewHolder.secondaryText.setVisibility(View.VISIBLE);
            }
            else
            {
                viewHolder.wordText.setText(words[0]);
                viewHolder.secondaryText.setVisibility(View.GONE);
            }

            viewHolder.wordText.setTextSize(ClientState.getFontSize());
            viewHolder.secondaryText.setTextSize(ClientState.getFontSize());

            viewHolder.soundIndex = wordItem.getSoundIndex();
            // An index of -1 hides the button. A recycled row keeps its old click listener, but
            // the button stays hidden.
            viewHolder.soundButton.setVisibility(wordItem.getSoundIndex() == -1 ? View.GONE : View.VISIBLE);
            viewHolder.extraView.setVisibility(View.GONE);

            final int dictId = getDictionary().dictId;
            final IPlaySound playSound = getSoundPlayer();
            if (-1 != viewHolder.soundIndex)
            {
                // Made non-focusable so the button does not take focus away from the list row.
                viewHolder.soundButton.setFocusable(false);
                viewHolder.soundButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        if (playSound == null)
                            return;

                        playSound.play(viewHolder, dictId);
                    }
                });
            }

            boolean hasExtra = wordItem.getExtraInfo() != null;
            viewHolder.detailsIndicator.setVisibility(hasExtra ? View.VISIBLE : View.GONE);

            viewHolder.position = position;
        }
		return convertView;
	}
}
