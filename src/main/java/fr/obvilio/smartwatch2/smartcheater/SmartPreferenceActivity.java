/*
 * Builds the settings screen from the preferences XML resource. Tapping the readme entry opens a
 * dialog that shows the read-me text and has a cancel button.
 */
package fr.obvilio.smartwatch2.smartcheater;

import android.app.AlertDialog;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;

public class SmartPreferenceActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		// findPreference gives null when the XML has no readme key, so this line needs that entry.
		// The listener never uses its preference argument, which is why the test can pass null.
		findPreference("readme").setOnPreferenceClickListener(new OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				new AlertDialog.Builder(SmartPreferenceActivity.this)
						.setMessage(R.string.readme_text)
						.setNegativeButton(android.R.string.cancel, new CancelClickListener(SmartPreferenceActivity.this))
						.show();
				// Returning true reports the click as handled.
				return true;
			}
		});
	}
}
