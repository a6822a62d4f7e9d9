/* Watch extension library replacement, a touch: action (0 is a press), x, y. */
package com.sonyericsson.extras.liveware.extension.util.a;

public final class d {

	public final int a, b, c;

	public d(int a, int b, int c) {
		this.a = a;
		this.b = b;
		this.c = c;
	}
}
