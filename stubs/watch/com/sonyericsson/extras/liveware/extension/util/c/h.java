/* Watch extension library replacement, what a host announced when it registered: a() its devices. */
package com.sonyericsson.extras.liveware.extension.util.c;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class h {

	/** Shared preferences: each host's displays. */
	public static final String HOSTS = "extension_hosts";

	private final List<a> devices = new ArrayList<a>();

	public static h a(Context context, String hostPackage) {
		h host = new h();
		Set<String> displays = context.getSharedPreferences(HOSTS, Context.MODE_PRIVATE).getStringSet(hostPackage, null);
		if (displays != null) {
			host.devices.add(new a(displays));
		}
		return host;
	}

	public List<a> a() {
		return devices;
	}
}
