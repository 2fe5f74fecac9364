/* Stand-in for the Umeng update service's settings (see UmengUpdateAgent): nothing to configure. */
package com.umeng.update;

public class UpdateConfig {

	public static void setDebug(boolean debug) {
	}
}
