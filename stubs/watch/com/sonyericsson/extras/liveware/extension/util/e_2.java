/* Watch extension library replacement: a(Context) is the app's icon URI. */
package com.sonyericsson.extras.liveware.extension.util;

import android.content.Context;

public final class e_2 {

	public static String a(Context context) {
		return "android.resource://" + context.getPackageName() + "/" + context.getApplicationInfo().icon;
	}
}
