/*
 * Dialog button handler that dismisses the dialog and then opens a store address through Utils,
 * using the manager's context; Utils.useVendorLink picks one of two addresses, and a set resource
 * flag replaces that choice with a third.
 */
package com.evrivo.duden.duden_spelling_dictionary.flash;

import android.content.DialogInterface;

import com.evrivo.duden.duden_spelling_dictionary.R;
import com.evrivo.duden.duden_spelling_dictionary.Utils;

final class GetFullVersionClickListener implements DialogInterface.OnClickListener {
	
	final FlashCardManager manager;
	
	GetFullVersionClickListener(FlashCardManager flashCardManager) {
		this.manager = flashCardManager;
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
		String url = Utils.useVendorLink(this.manager.context)
				? "http://go.vendor.example/fcgid/go.fcg?prod=4722"
				: "http://market.android.com/search?q=com.paragon.flash.noreg";
		// a resource flag overrides the store link chosen above
		if (Utils.isFlagSet(this.manager.context, R.string.store_link_flag)) {
			url = "http://am.pdassi.de/110294";
		}
		Utils.openUrl(this.manager.context, url);
	}
}
