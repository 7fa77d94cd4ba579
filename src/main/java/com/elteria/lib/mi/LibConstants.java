/*
 * Holds fixed build settings for this library package as static constants.
 */
package com.elteria.lib.mi;

public final class LibConstants {

	public static final String packageName = "com.elteria.lib.mi";
	public static final boolean isDebug = false;
	public static final String buildType = "release";

}
