/* The README's example, on the watch host stand-in. */
package host;

import android.content.Intent;

import com.sonyericsson.extras.liveware.extension.util.b_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class Example {

	@Test
	public void run() throws IOException {
		WatchHost host = new WatchHost("com.example.watchhost", "220x176");
		host.register();
		host.configure(System.getProperties());
		host.start();
		for (String gesture : System.getProperty("gestures", "").split(" ")) {
			String[] words = gesture.split("[:,]");
			if (words[0].equals("tap")) {
				host.tap(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
			} else if (words[0].equals("swipe")) {
				host.swipe(Integer.parseInt(words[1]));
			} else if (words[0].equals("back")) {
				host.key(1, 7);
			} else if (words[0].equals("start")) {
				host.start();
			}
		}
		for (int k = 0; k < host.received.size(); k++) {
			Intent message = host.received.get(k);
			if (message.hasExtra(b_2.EXTRA_PNG)) {
				try (FileOutputStream out = new FileOutputStream("target/screen-" + k + ".png")) {
					out.write(message.getByteArrayExtra(b_2.EXTRA_PNG));
				}
				message.putExtra(b_2.EXTRA_PNG, "target/screen-" + k + ".png");
			}
			System.out.println(message.getAction() + " " + message.getExtras());
		}
	}
}
