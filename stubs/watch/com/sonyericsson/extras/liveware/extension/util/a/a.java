/* Watch extension library replacement, the control's base: a(Bitmap) shows a screen, f() asks
 * the host to stop, g() to keep the screen on; a(int) swipe, a(int, int) key, a(d) touch, d() start, e() resume. */
package com.sonyericsson.extras.liveware.extension.util.a;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.sonyericsson.extras.liveware.extension.util.b_2;

import java.io.ByteArrayOutputStream;

public abstract class a {

	private final Context context;
	private final String hostPackage;

	public a(Context context, String hostPackage) {
		this.context = context;
		this.hostPackage = hostPackage;
	}

	protected void a(Bitmap bitmap) {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		send(new Intent(b_2.ACTION_DISPLAY).putExtra(b_2.EXTRA_PNG, png.toByteArray()));
	}

	protected void f() {
		send(new Intent(b_2.ACTION_STOP_REQUEST));
	}

	protected void g() {
		send(new Intent(b_2.ACTION_SCREEN_ON));
	}

	private void send(Intent intent) {
		context.sendBroadcast(intent.setPackage(hostPackage));
	}

	public void a(int direction) {
	}

	public void a(int key, int action) {
	}

	public void a(d event) {
	}

	public void d() {
	}

	public void e() {
	}
}
