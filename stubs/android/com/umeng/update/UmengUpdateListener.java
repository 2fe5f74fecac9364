/* Stand-in for the Umeng update service's check callback (see UmengUpdateAgent). */
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
