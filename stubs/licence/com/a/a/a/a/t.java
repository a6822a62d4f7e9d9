/* Licence library replacement, the policy: its constructor only. */
package com.a.a.a.a;

import android.content.Context;

public final class t {

	public t(Context context, a_2 obfuscator) {
	}
}
