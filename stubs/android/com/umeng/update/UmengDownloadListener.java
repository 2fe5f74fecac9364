/* Stand-in for the Umeng update service's download callback (see UmengUpdateAgent). */
package com.umeng.update;

public interface UmengDownloadListener {
	void OnDownloadStart();

	void OnDownloadUpdate(int progress);

	void OnDownloadEnd(int result, String file);
}
