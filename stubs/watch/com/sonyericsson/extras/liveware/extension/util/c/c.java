/* Watch extension library replacement, a display: width, height. */
package com.sonyericsson.extras.liveware.extension.util.c;

public final class c {

	public final int a, b;

	c(String size) {
		a = Integer.parseInt(size.split("x")[0]);
		b = Integer.parseInt(size.split("x")[1]);
	}
}
