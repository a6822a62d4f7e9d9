/* Licence library replacement, the data obfuscator: its constructor only. */
package com.a.a.a.a;

public final class a_2 {

	public a_2(byte[] salt, String packageName, String deviceId) {
	}
}
