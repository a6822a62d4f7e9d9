/*
 * Handles license check results for one CheatControl. Success is only logged, an error switches
 * straight to the NoLicense screen, and a failure increments a counter kept in preferences.
 */
package fr.obvilio.smartwatch2.smartcheater;

import android.util.Log;
import android.widget.Toast;

import com.a.a.a.a.m;

final class LicenseCallback implements m {
	
	final CheatControl control;
	
	LicenseCallback(CheatControl control) {
		this.control = control;
	}

	@Override
	public void a() {
        Log.d("ControlExtension", "License checking succeed");
	}

	@Override
	public void a(int errorCode) {
		Log.d("ControlExtension", "License checking error : " + errorCode);
        control.changeState(ScreenState.NoLicense);
	}

	@Override
	public void b() {
        Log.d("ControlExtension", "License checking failed");  
        // The counter is stored under "sound3" and is not reset here, so the fourth failure and
        // each one after it shows NoLicense. The toast is posted through the handler that
        // CheatControl created when it was constructed.
        int count = control.prefs.getInt("sound3", 0) + 1;
        control.prefs.edit().putInt("sound3", count).commit();
        if(count > 3) {
			control.changeState(ScreenState.NoLicense);
			control.handler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(control.context, R.string.license, Toast.LENGTH_LONG).show();
				}
			});
        }
	}
}
