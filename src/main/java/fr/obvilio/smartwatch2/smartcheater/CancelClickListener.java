package fr.obvilio.smartwatch2.smartcheater;

import android.content.DialogInterface;

/**
 * Dialog click listener that cancels whichever dialog was clicked; onClick does not use the stored
 * activity.
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
	
	final SmartPreferenceActivity activity;
	
	CancelClickListener(SmartPreferenceActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
