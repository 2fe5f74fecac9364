/*
 * Holds file-based helpers: string values in the SharedPreferences file named by
 * Constants.FILE_NAME, user credentials, and APK updates. SaveUserInfo copies the UserInfo statics
 * into a UserInfoBean and serializes it to the app's internal "key" file. readUserInfo reads that
 * file back and restores the statics. cleanUserInfo deletes it. downApk shows a non-cancelable
 * progress dialog, downloads on a new thread to external storage and, when the download finishes,
 * calls InstallApk. InstallApk starts the installer only when the archive's package name and
 * signatures match the installed app.
 */
package com.synetra.cn.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.synetra.cn.R;
import com.synetra.cn.bean.UserInfo;
import com.synetra.cn.bean.UserInfoBean;
import com.synetra.cn.downfile.FileDown;
import com.synetra.cn.inter.DownFileBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

public class FileUtils {
	public static String getSPreferencesStr(Context context, String key,
			String defValue) {
		SharedPreferences sf = context.getSharedPreferences(Constants.FILE_NAME,
				Context.MODE_PRIVATE);
		return sf.getString(key, defValue);
	}

	/**
	 * 保存字符串
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void putSPreferencesStr(Context context, String key,
			String value) {
		SharedPreferences sf = context.getSharedPreferences(Constants.FILE_NAME,
				Context.MODE_PRIVATE);
		// commit writes synchronously on the calling thread; its success result is ignored.
		sf.edit().putString(key, value).commit();
	}

	/**
	 * Takes whatever UserInfo holds at call time, so set those values first. Write failures are
	 * printed, not thrown.
	 */
	public static void SaveUserInfo(Context context) {
		FileOutputStream fout = null;
		ObjectOutputStream oos = null;
		try {
			UserInfoBean infoBean = new UserInfoBean();
			infoBean.setPassWord(UserInfo.getPassWord());
			infoBean.setUserID(UserInfo.getUserID());
			infoBean.setUserName(UserInfo.getUserName());
			try {
				// Opening the stream truncates any earlier "key" file, so each save replaces the
				// previous one.
				fout = new FileOutputStream(context.getFilesDir() + "/key");
				 oos = new ObjectOutputStream(fout);
				oos.writeObject(infoBean);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} finally {
			if (oos != null) {
				try {
					oos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fout != null) {
				try {
					fout.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns null when the file is missing or unreadable; UserInfo is updated only after a
	 * successful read.
	 */
	public static UserInfoBean readUserInfo(Context context) {
		UserInfoBean infoBean = null;
		FileInputStream fin = null;
		ObjectInputStream ois = null;
		try {
			try {
				 fin = new FileInputStream(context.getFilesDir() + "/key");
				 ois = new ObjectInputStream(fin);
				infoBean = (UserInfoBean) ois.readObject();
				UserInfo.setPassWord(infoBean.getPassWord());
				UserInfo.setUserID(infoBean.getUserID());
				UserInfo.setUserName(infoBean.getUserName());
			} catch (Exception e) {
				e.printStackTrace();
			}

		} finally {
			if (fin != null) {
				try {
					fin.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (ois != null) {
				try {
					ois.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return infoBean;

	}

	public static void cleanUserInfo(Context context) {
		File file = new File(context.getFilesDir() + "/key");
		// The delete result is ignored; afterwards readUserInfo returns null.
		file.delete();
	}
	/**
	 * Builds and shows the dialog on the calling thread, so call this from the UI thread.
	 */
	public static void downApk(final String url, final Context context) {

		final Dialog dialog = new Dialog(context, R.style.Dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		//空白处不能取消
		dialog.setCanceledOnTouchOutside(false);
		//不能取消
		dialog.setCancelable(false);
		View view = View.inflate(context, R.layout.update, null);
		final ProgressBar pb = (ProgressBar) view
				.findViewById(R.id.progressBar1);
		final TextView tv_progress = (TextView) view
				.findViewById(R.id.tv_progress);
		dialog.setContentView(view);
		dialog.show();
		// Every download writes to the same "kx.apk" path at the external storage root, replacing
		// the earlier file.
		final String path = Environment.getExternalStorageDirectory()
				+ "/kx.apk";
		new Thread() {
			public void run() {

				FileDown fileDown = new FileDown();
				fileDown.StartDown(url, new DownFileBack() {

					@Override
					public void onError(Exception e) {
						e.printStackTrace();
						dialog.dismiss();
						ToastUtils.showToast("网络错误");
					}

					@Override
					public void onDownLoad(long allLen, long currLen) {
						pb.setMax((int) allLen);
						pb.setProgress((int) currLen);
						// For example, 512000 of 2048000 bytes gives 0.25 × 100 = 25, shown as
						// "25%".
						tv_progress.setText((int) ((1.0f * currLen / allLen * 1.0f * 100))
								+ "%");

					}

					// onError and onFinish dismiss the non-cancelable dialog; only onFinish starts the install.
					@Override
					public void onFinish() {
						dialog.dismiss();
						InstallApk(path, context);
					}
				}, path);
			};
		}.start();
	}

	public static void InstallApk(String path, Context context) {
		// Returns silently when the archive doesn't match the installed app's package and
		// signatures.
		if (!isSignedAsInstalledPackage(path, context)) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + path),
				"application/vnd.android.package-archive");
		// The installer starts only from an Activity context, with request code 1; any other
		// context does nothing.
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, 1);

		}
	}

	/**
	 * Returns false if the archive can't be parsed, has no signatures, has a different package
	 * name, or the installed package can't be found. Arrays.equals also requires the same
	 * signatures in the same order.
	 */
	private static boolean isSignedAsInstalledPackage(String path, Context context) {
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(path,
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !context.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}
}
