/* Licence library replacement, the callback: a() allowed, a(int) error, b() refused. */
package com.a.a.a.a;

public interface m {

	void a();

	void a(int errorCode);

	void b();
}
