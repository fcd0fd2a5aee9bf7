/*
 * A static helper that ends the app by killing the current process by its own pid.
 */
package com.lanvilor.hindi.proverbs;

public class UIHelper {

	/**
	 * Ends the app's process.
	 */
	public static void killApp(boolean killSafely) {
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
