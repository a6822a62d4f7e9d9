/* Licence library replacement, the checker, with a licence server stand-in: a(m) is always refused,
 * later, on the main looper. */
package com.a.a.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class i {

	public i(Context context, t policy, String publicKey) {
	}

	public void a(m callback) {
		// Always refuses and contacts no licence server: b() is queued and runs only once the main
		// looper idles, whereas the library's checker answers according to the server's reply.
		new Handler(Looper.getMainLooper()).post(callback::b);
	}
}
