/*
 * Robolectric tests drive the extension through WatchHost, which broadcasts the host's intents,
 * runs the service on each one, and keeps every intent the app addresses to the host in received.
 * Screens are judged in one of two ways: by pixel equality with a drawable, or by counting the
 * bands of inked rows with textLines. Taps, swipes and the back key (1, 7) are sent the way the
 * watch sends them. Each assertion reads the latest DISPLAY intent or another intent the app has
 * sent so far.
 */
package fr.obvilio.smartwatch2.smartcheater;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;

import com.sonyericsson.extras.liveware.extension.util.b_2;

import host.WatchHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ExtensionTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * The order matters. configure looks up the configuration activity in the registration reply,
	 * so register must come first. start comes last so the control already sees the saved
	 * settings, as the screenon test relies on.
	 */
	private WatchHost started(Map<?, ?> settings) {
		WatchHost host = new WatchHost("com.example.host", "220x176");
		host.register();
		host.configure(settings);
		host.start();
		return host;
	}

	/**
	 * sameAs also requires equal width, height and config, not only equal pixels.
	 */
	private boolean shows(int drawable, Bitmap screen) {
		return BitmapFactory.decodeResource(app.getResources(), drawable).sameAs(screen);
	}

	/**
	 * Counts runs of consecutive rows that contain any non-black pixel, over a fixed 220x176 area.
	 * A run is counted where an inked row follows a blank row or opens the screen. For example,
	 * inked rows 3-9 and 14-20 give 2, while two text lines with no black row between them count
	 * as 1.
	 */
	private static int textLines(Bitmap screen) {
		int lines = 0;
		boolean inked = false;
		for (int y = 0; y < 176; y++) {
			boolean row = false;
			for (int x = 0; x < 220; x++) {
				row |= screen.getPixel(x, y) != Color.BLACK;
			}
			lines += row && !inked ? 1 : 0;
			inked = row;
		}
		return lines;
	}

	@Test
	public void registrationSendsTheExtensionInfoAndSupportedDisplays() {
		// Registers two displays, so the reply must rate each one. The expected string ends in
		// "true false": 220x176 is supported and 128x128 is not.
		WatchHost host = new WatchHost("com.example.host", "220x176", "128x128");
		host.register();
		ContentValues values = host.registration();
		assertEquals(app.getString(R.string.extension_name), values.get("name"));
		assertEquals("fr.obvilio.smartwatch.cheater.key", values.get("extension_key"));
		assertEquals("android.resource://" + app.getPackageName() + "/" + R.drawable.icon, values.get("iconLargeUri"));
		// The b_2 stub copies the info's d, e, f, a and h methods into keys of the same names and
		// adds one key per registered size. The values are joined so a single failure shows all
		// seven.
		assertEquals("0 1 2 0 true true false", values.get("d") + " " + values.get("e") + " " + values.get("f") + " "
				+ values.get("a") + " " + values.get("h") + " " + values.get("220x176") + " " + values.get("128x128"));
	}

	@Test
	public void startShowsTheMenuAndResumeRedraws() {
		WatchHost host = started(Map.of("cheat1", "x"));
		assertTrue(shows(R.drawable.main, host.screen()));
		// screenon was never set, so starting must not ask the host to keep the screen on.
		assertNull(host.last(b_2.ACTION_SCREEN_ON));
		// (177, 29) is cheat1's region in the tap table of the region test below.
		host.tap(177, 29);
		Intent cheat = host.last(b_2.ACTION_DISPLAY);
		host.resume();
		// Compares references, so this proves resume sent a new DISPLAY intent, even when its
		// pixels are unchanged.
		assertTrue(cheat != host.last(b_2.ACTION_DISPLAY));
		// cheat1's one-line text is still shown after resume, so resume redraws the open cheat
		// rather than the menu.
		assertEquals(1, textLines(host.screen()));
	}

	@Test
	public void aWatchWithoutThe220x176DisplayGetsNoControl() {
		WatchHost small = new WatchHost("com.example.small", "128x128");
		small.register();
		// The exception raised while the service handles START propagates through startCommand and
		// WatchHost's send, so it surfaces from this call.
		assertEquals("No control for: com.example.small", assertThrows(IllegalArgumentException.class, small::start).getMessage());
	}

	@Test
	public void eachRegionOpensItsCheatAndAPressElsewhereDoesNothing() {
		Map<String, String> texts = new HashMap<String, String>();
		for (int cheat = 1; cheat <= 6; cheat++) {
			// cheat n holds n lines of "x", so the number of bands on screen tells which cheat a
			// tap opened. For example, cheat 3 is "x\nx\nx\n" and gives 3.
			texts.put("cheat" + cheat, "x\n".repeat(cheat));
		}
		WatchHost host = started(texts);
		// Cheats 1-3 run down the right column at x 177, then 4-6 run back up the left column at x
		// 42. For example, cheat 4 is at (42, 146).
		int[] x = { 177, 177, 177, 42, 42, 42 }, y = { 29, 88, 146, 146, 88, 29 };
		for (int cheat = 1; cheat <= 6; cheat++) {
			host.tap(x[cheat - 1], y[cheat - 1]);
			assertEquals(cheat, textLines(host.screen()));
			// One back from a cheat returns to the menu before the next tap.
			host.key(1, 7);
		}
		int sent = host.received.size();
		// (110, 88) is the screen's centre, between the two columns. It must send nothing at all,
		// not even a redraw.
		host.tap(110, 88);
		assertEquals(sent, host.received.size());
	}

	@Test
	public void swipesScrollWithinTheTextAfterACheatIsShown() {
		// Forty lines give the text room to scroll.
		WatchHost host = started(Map.of("cheat1", "x\n".repeat(40)));
		int sent = host.received.size();
		// No cheat is open yet, so the swipe must send nothing.
		host.swipe(0);
		assertEquals(sent, host.received.size());
		host.tap(177, 29);
		Bitmap first = host.screen();
		// Directions 0 and 2 both move from the first view to the same second view. From there,
		// one 3, or two 1s, lead back to the first view.
		host.swipe(0);
		Bitmap second = host.screen();
		assertFalse(first.sameAs(second));
		host.swipe(3);
		assertTrue(first.sameAs(host.screen()));
		host.swipe(2);
		assertTrue(second.sameAs(host.screen()));
		host.swipe(1);
		host.swipe(1);
		assertTrue(first.sameAs(host.screen()));
		Bitmap previous;
		// Swipes down until a swipe no longer changes the screen, that is, until scrolling stops
		// at the end. The final view must still show some text.
		do {
			previous = host.screen();
			host.swipe(0);
		} while (!previous.sameAs(host.screen()));
		assertTrue(textLines(previous) > 0);
	}

	@Test
	public void emergencyShowsTheSecureImageInsteadOfACheat() {
		WatchHost host = started(Map.of("cheat1", "x", "emergency", "true"));
		host.tap(177, 29);
		assertTrue(shows(R.drawable.secure, host.screen()));
	}

	@Test
	public void backReturnsToTheMenuThenAsksTheHostToStop() {
		WatchHost host = started(Map.of("cheat1", "x"));
		host.tap(177, 29);
		host.key(1, 7);
		// After back, a swipe must leave the menu as it is.
		host.swipe(0);
		assertTrue(shows(R.drawable.main, host.screen()));
		assertNull(host.last(b_2.ACTION_STOP_REQUEST));
		// A second back, on the menu, sends STOP_REQUEST. WatchHost answers it with STOP, which
		// removes the control from the service's map.
		host.key(1, 7);
		assertNotNull(host.last(b_2.ACTION_STOP_REQUEST));
	}

	@Test
	public void screenOnAsksTheHostToKeepTheScreenOn() {
		// SCREEN_ON must already have been sent by the time start returns.
		assertNotNull(started(Map.of("screenon", "true")).last(b_2.ACTION_SCREEN_ON));
	}

	@Test
	public void theFourthRefusedLicenceShowsTheLicenceScreen() {
		WatchHost host = started(Map.of("cheat1", "x"));
		// Counting the start inside started, the start at the end of this loop's third pass is the
		// fourth. In each pass, two backs stop the control and start builds a new one. The licence
		// outcome must therefore be remembered outside any single control.
		for (int start = 1; start <= 3; start++) {
			assertTrue(shows(R.drawable.main, host.screen()));
			host.tap(177, 29);
			assertEquals(1, textLines(host.screen()));
			host.key(1, 7);
			host.key(1, 7);
			host.start();
		}
		// A white top-left pixel marks the licence screen, where the menu is expected before each
		// start.
		assertEquals(Color.WHITE, host.screen().getPixel(0, 0));
		assertEquals(app.getString(R.string.license), ShadowToast.getTextOfLatestToast());
		int sent = host.received.size();
		// On the licence screen a tap in cheat1's region sends nothing, yet back still asks the
		// host to stop.
		host.tap(177, 29);
		assertEquals(sent, host.received.size());
		host.key(1, 7);
		assertNotNull(host.last(b_2.ACTION_STOP_REQUEST));
	}

	@Test
	public void aLicenceErrorShowsTheLicenceScreenAtOnce() {
		// Calls the callback's error path directly, without the service or WatchHost. The screen
		// it draws is therefore read from Robolectric's list of all broadcasts.
		new LicenseCallback(new CheatControl("com.example.host", app)).a(291);
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		byte[] png = sent.get(sent.size() - 1).getByteArrayExtra(b_2.EXTRA_PNG);
		assertEquals(Color.WHITE, BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(0, 0));
	}

	@Test
	public void theSettingsScreenEditsEveryKeyAndOpensTheReadMe() {
		SmartPreferenceActivity screen = Robolectric.buildActivity(SmartPreferenceActivity.class).setup().get();
		// Each key must exist in the preferences XML, since findPreference gives null for a
		// missing one.
		for (String key : "cheat1 cheat2 cheat3 cheat4 cheat5 cheat6 fonts inverse condensed screenon emergency".split(" ")) {
			assertNotNull(key, screen.findPreference(key));
		}
		EditTextPreference fontSize = (EditTextPreference) screen.findPreference("fontSize");
		// fontSize starts at "10", and an edit is written to the default shared preferences.
		assertEquals("10", fontSize.getText());
		fontSize.setText("14");
		assertEquals("14", PreferenceManager.getDefaultSharedPreferences(app).getString("fontSize", null));
		screen.findPreference("readme").getOnPreferenceClickListener().onPreferenceClick(null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The dialog closes through the main looper after the click, so the looper is idled before
		// isShowing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}
}
