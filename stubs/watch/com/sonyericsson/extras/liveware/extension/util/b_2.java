/* Watch extension library replacement, the extension service: it handles the host's intents, and names
 * those of the exchange. */
package com.sonyericsson.extras.liveware.extension.util;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.IBinder;

import com.sonyericsson.extras.liveware.extension.util.a.a;
import com.sonyericsson.extras.liveware.extension.util.a.d;
import com.sonyericsson.extras.liveware.extension.util.c.c;
import com.sonyericsson.extras.liveware.extension.util.c.h;
import com.sonyericsson.extras.liveware.extension.util.c.i;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public abstract class b_2 extends Service {

	private static final String ACTION = "com.sonyericsson.extras.liveware.extension.";
	/** Host to extension, with EXTRA_HOST; then extension to host. */
	public static final String ACTION_REGISTER = ACTION + "REGISTER", ACTION_START = ACTION + "START",
			ACTION_RESUME = ACTION + "RESUME", ACTION_TOUCH = ACTION + "TOUCH", ACTION_SWIPE = ACTION + "SWIPE",
			ACTION_KEY = ACTION + "KEY", ACTION_STOP = ACTION + "STOP";
	public static final String ACTION_REGISTRATION = ACTION + "REGISTRATION", ACTION_DISPLAY = ACTION + "DISPLAY",
			ACTION_STOP_REQUEST = ACTION + "STOP_REQUEST", ACTION_SCREEN_ON = ACTION + "SCREEN_ON";
	/** EXTRA_DISPLAYS: sizes as "220x176". */
	public static final String EXTRA_HOST = "host", EXTRA_DISPLAYS = "displays", EXTRA_ACTION = "action",
			EXTRA_X = "x", EXTRA_Y = "y", EXTRA_KEY = "key", EXTRA_INFO = "info",
			EXTRA_PNG = "png";

	private final Map<String, a> controls = new HashMap<String, a>();

	public b_2(String extensionKey) {
	}

	protected abstract i e();

	public abstract a a(String hostPackage);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String host = intent.getStringExtra(EXTRA_HOST);
		String action = intent.getAction();
		a control = controls.get(host);
		if (ACTION_REGISTER.equals(action)) {
			register(host, intent.getStringArrayExtra(EXTRA_DISPLAYS));
		} else if (ACTION_START.equals(action)) {
			if (control == null) {
				control = a(host);
				controls.put(host, control);
			}
			control.d();
		} else if (control == null) {
			// no control runs for that host
		} else if (ACTION_RESUME.equals(action)) {
			control.e();
		} else if (ACTION_TOUCH.equals(action)) {
			control.a(new d(intent.getIntExtra(EXTRA_ACTION, 0), intent.getIntExtra(EXTRA_X, 0), intent.getIntExtra(EXTRA_Y, 0)));
		} else if (ACTION_SWIPE.equals(action)) {
			control.a(intent.getIntExtra(EXTRA_ACTION, 0));
		} else if (ACTION_KEY.equals(action)) {
			control.a(intent.getIntExtra(EXTRA_KEY, 0), intent.getIntExtra(EXTRA_ACTION, 0));
		} else if (ACTION_STOP.equals(action)) {
			controls.remove(host);
		}
		return START_NOT_STICKY;
	}

	private void register(String host, String[] displays) {
		getSharedPreferences(h.HOSTS, MODE_PRIVATE).edit()
				.putStringSet(host, new HashSet<String>(Arrays.asList(displays))).commit();
		i info = e();
		ContentValues values = info.b();
		values.put("d", info.d());
		values.put("e", info.e());
		values.put("f", info.f());
		values.put("a", info.a());
		values.put("h", info.h());
		for (c display : h.a(this, host).a().get(0).a()) {
			values.put(display.a + "x" + display.b, info.a(display.a, display.b));
		}
		sendBroadcast(new Intent(ACTION_REGISTRATION).setPackage(host).putExtra(EXTRA_INFO, values));
	}
}
