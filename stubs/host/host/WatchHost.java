/* Stand-in for the host app and its watch: it sends the host's intents, runs SmartExtensionService for
 * each that the receiver starts, keeps what the app sends back, and stops the control when asked to. */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.sonyericsson.extras.liveware.extension.util.b_2;

import fr.obvilio.smartwatch2.smartcheater.SmartExtensionService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class WatchHost {

	private final String hostPackage;
	private final String[] displays;
	private final Application app = RuntimeEnvironment.getApplication();
	public final List<Intent> received = new ArrayList<Intent>();
	private int broadcastsSeen;
	private int startId;
	private ServiceController<SmartExtensionService> service;

	/** displays: as "220x176". */
	public WatchHost(String hostPackage, String... displays) {
		this.hostPackage = hostPackage;
		this.displays = displays;
	}

	public void register() {
		send(new Intent(b_2.ACTION_REGISTER).putExtra(b_2.EXTRA_DISPLAYS, displays));
	}

	public ContentValues registration() {
		return last(b_2.ACTION_REGISTRATION).getParcelableExtra(b_2.EXTRA_INFO);
	}

	/** Enters each setting that it has in the configuration activity that the registration names. */
	public void configure(Map<?, ?> settings) {
		PreferenceActivity screen;
		try {
			screen = (PreferenceActivity) Robolectric.buildActivity(Class.forName(registration()
					.getAsString("configurationActivity")).asSubclass(Activity.class)).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		for (Map.Entry<?, ?> setting : settings.entrySet()) {
			Preference preference = screen.findPreference(setting.getKey().toString());
			String value = setting.getValue().toString();
			if (preference instanceof CheckBoxPreference) {
				((CheckBoxPreference) preference).setChecked(Boolean.parseBoolean(value));
			} else if (preference instanceof ListPreference) {
				((ListPreference) preference).setValue(value);
			} else if (preference instanceof EditTextPreference) {
				((EditTextPreference) preference).setText(value);
			}
		}
	}

	public void start() {
		send(new Intent(b_2.ACTION_START));
	}

	public void resume() {
		send(new Intent(b_2.ACTION_RESUME));
	}

	public void tap(int x, int y) {
		send(new Intent(b_2.ACTION_TOUCH).putExtra(b_2.EXTRA_ACTION, 0).putExtra(b_2.EXTRA_X, x).putExtra(b_2.EXTRA_Y, y));
	}

	public void swipe(int action) {
		send(new Intent(b_2.ACTION_SWIPE).putExtra(b_2.EXTRA_ACTION, action));
	}

	/** (1, 7) is back. */
	public void key(int key, int action) {
		send(new Intent(b_2.ACTION_KEY).putExtra(b_2.EXTRA_KEY, key).putExtra(b_2.EXTRA_ACTION, action));
	}

	public Bitmap screen() {
		byte[] png = last(b_2.ACTION_DISPLAY).getByteArrayExtra(b_2.EXTRA_PNG);
		return BitmapFactory.decodeByteArray(png, 0, png.length);
	}

	/** The app's last intent of that action, or null. */
	public Intent last(String action) {
		Intent last = null;
		for (Intent intent : received) {
			last = action.equals(intent.getAction()) ? intent : last;
		}
		return last;
	}

	private void send(Intent intent) {
		app.sendBroadcast(intent.setPackage(app.getPackageName()).putExtra(b_2.EXTRA_HOST, hostPackage));
		shadowOf(Looper.getMainLooper()).idle();
		for (Intent started; (started = shadowOf(app).getNextStartedService()) != null;) {
			service = service != null ? service : Robolectric.buildService(SmartExtensionService.class).create();
			service.withIntent(started).startCommand(0, ++startId);
			shadowOf(Looper.getMainLooper()).idle();
		}
		List<Intent> broadcasts;
		while (broadcastsSeen < (broadcasts = shadowOf(app).getBroadcastIntents()).size()) {
			Intent message = broadcasts.get(broadcastsSeen++);
			if (hostPackage.equals(message.getPackage())) {
				received.add(message);
				if (b_2.ACTION_STOP_REQUEST.equals(message.getAction())) {
					send(new Intent(b_2.ACTION_STOP));
				}
			}
		}
	}
}
