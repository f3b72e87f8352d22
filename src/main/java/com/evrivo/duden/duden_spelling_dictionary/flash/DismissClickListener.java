/*
 * Dialog button handler that only closes the dialog; the stored manager is not used by the click.
 */
package com.evrivo.duden.duden_spelling_dictionary.flash;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	
	final FlashCardManager manager;
	
	DismissClickListener(FlashCardManager flashCardManager) {
		this.manager = flashCardManager;
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
	}
}
