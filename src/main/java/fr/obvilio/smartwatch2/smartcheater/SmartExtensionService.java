/*
 * Gives ExtensionInfo to e() for registration. In a(hostAppPackageName) it builds a CheatControl
 * only when some device of that host reports a 220x176 display; otherwise it throws
 * IllegalArgumentException.
 */
package fr.obvilio.smartwatch2.smartcheater;

import android.util.Log;

import com.sonyericsson.extras.liveware.extension.util.a.a;
import com.sonyericsson.extras.liveware.extension.util.b_2;
import com.sonyericsson.extras.liveware.extension.util.c.c;
import com.sonyericsson.extras.liveware.extension.util.c.h;
import com.sonyericsson.extras.liveware.extension.util.c.i;

import java.util.Iterator;

/**
 * Service that creates the control extension for a host application.
 */

public class SmartExtensionService extends b_2 {

	 /**
     * Create control extension service with the extension key.
     */
	public SmartExtensionService() {
		// Must equal the extension_key value that ExtensionInfo puts into its ContentValues.
		super("fr.obvilio.smartwatch.cheater.key");
	}

	@Override
	protected i e() {
		return new ExtensionInfo(this);
	}

	@Override
	public a a(String hostAppPackageName) {
		h manager = h.a(this, hostAppPackageName);
		Iterator<com.sonyericsson.extras.liveware.extension.util.c.a> iterator = manager.a().iterator();
		while (iterator.hasNext()) {
			com.sonyericsson.extras.liveware.extension.util.c.a device = iterator.next();
			// Checks each display of each device, and the first 220x176 match returns at once.
			for (c display : device.a()) {
				if (display.a == 220 && display.b == 176) {
					return new CheatControl(hostAppPackageName, this);
				}
			}
		}
		// Reached when no display matches, including a host that lists no devices.
		throw new IllegalArgumentException("No control for: " + hostAppPackageName);
	}

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("ControlExtension", "ControlService: onCreate");      
    }

}
