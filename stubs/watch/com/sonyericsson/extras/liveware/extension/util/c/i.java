/* Watch extension library replacement, the registration information; a(width, height): a display's support. */
package com.sonyericsson.extras.liveware.extension.util.c;

import android.content.ContentValues;

public abstract class i {

	public abstract ContentValues b();

	public abstract boolean a(int width, int height);

	public abstract int d();

	public abstract int e();

	public abstract int f();

	public abstract int a();

	public abstract boolean h();
}
