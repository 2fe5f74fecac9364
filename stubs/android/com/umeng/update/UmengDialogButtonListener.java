/* Stand-in for the Umeng update service's dialog callback (see UmengUpdateAgent). */
package com.umeng.update;

public interface UmengDialogButtonListener {
	void onClick(int status);
}
