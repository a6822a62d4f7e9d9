/* Watch extension library replacement, a device: a() its displays. */
package com.sonyericsson.extras.liveware.extension.util.c;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class a {

	private final List<c> displays = new ArrayList<c>();

	a(Set<String> sizes) {
		for (String size : sizes) {
			displays.add(new c(size));
		}
	}

	public List<c> a() {
		return displays;
	}
}
