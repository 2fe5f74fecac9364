/*
 * Shows the splash layout, then runs an Umeng update check whose listeners decide when to leave
 * this screen. Every path out goes through showHomeActivity. It sends first-run users to
 * WelcomeActivity, and everyone else to HomeActivity after queuing an auto-login request. A
 * non-cancelable dialog with a progress bar follows the update download through the download
 * listener's start, progress and end callbacks. A result for request code 1 that comes back
 * canceled restarts navigation after a one-second delay, using a worker thread that messages the
 * handler.
 */
package com.synetra.cn.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.synetra.cn.R;
import com.synetra.cn.Utils.FileUtils;
import com.synetra.cn.Utils.PreferenceUtils;
import com.synetra.cn.Utils.ToastUtils;
import com.synetra.cn.Utils.UIUtils;
import com.synetra.cn.app.KXApplication;
import com.synetra.cn.bean.UserInfo;
import com.synetra.cn.bean.UserInfoBean;
import com.synetra.cn.bean.UserLoginBean;
import com.synetra.cn.net.GsonRequtes;
import com.synetra.cn.net.VolleyEx;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateConfig;
import com.umeng.update.UpdateResponse;

import java.util.HashMap;
import java.util.Map;

/**开机欢迎界面*/
public class SplashActivity extends Activity{
	/**
	 * Message code the handler maps to showHomeActivity; initTask sends it once its delay ends.
	 */
	protected static final int STARTHOMEACTIVITY = 0;
	/**
	 * The handler is built while the activity is constructed on the main thread, so handleMessage
	 * runs there and may start activities, which the sleeping worker in initTask cannot do itself.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STARTHOMEACTIVITY:
				showHomeActivity();
				break;

			default:
				break;
			}	
		}

	};
	/**
	 * Inflated update layout, used as the content of the download dialog.
	 */
	private View showDownView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before the update check starts, so the splash stays visible while the
		// check runs.
		initView();
		CheackVersion();
	}

	/**检查更新*/
	public void CheackVersion() {
		//umeng默认的不显示Toast提示
		UpdateConfig.setDebug(false);
		//umeng检测自动更新默认，并添加更新的监听器
		UmengUpdateAgent.setDefault();
		// Status 0 hands control to the update dialog and its button listener, and statuses 1 to 3
		// move straight on; any other status matches no case and leaves the splash waiting.
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
				switch (updateStatus) {
				case 0: // has update 有更新
					UmengUpdateAgent.showUpdateDialog(SplashActivity.this, updateInfo);
					break;
				case 1: // has no update 没有更新
					showHomeActivity();
					break;
				case 2: // none wifi 没有wifi网络
					showHomeActivity();
					break;
				case 3: // time out 超时
					showHomeActivity();
					break;
				}
			}
		});

		//umeng添加对话框button的点击监听器
		UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {
			@Override
			public void onClick(int status) {
				// Only button statuses 6 and 7 move the splash on; any other status leaves the
				// user here.
				switch (status) {
				case 6:
				case 7:
					showHomeActivity();
					break;
				}
			}
		});

		// The dialog has no title and cannot be closed by back or by an outside touch, so only
		// OnDownloadEnd closes it.
		final Dialog dialog = new Dialog(this, R.style.Dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);

		showDownView = View.inflate(UIUtils.getContext(), R.layout.update, null);
		final ProgressBar pb = (ProgressBar) showDownView.findViewById(R.id.progressBar1);
		final TextView tv_progress = (TextView) showDownView.findViewById(R.id.tv_progress);

		
		dialog.setContentView(showDownView);

		/**umeng设置下载的监听器*/
		UmengUpdateAgent.setDownloadListener(new UmengDownloadListener() {
			@Override
			public void OnDownloadUpdate(int progress) {
				pb.setProgress(progress);
				// Progress is shown against a fixed 100, so 42 is displayed as "42/100".
				tv_progress.setText(progress + "/" + "100");
			}

			@Override
			public void OnDownloadStart() {
				//开始下载
				dialog.show();
			}

			@Override
			public void OnDownloadEnd(int result, String file) {
				//下载完毕以后，不管是否失败都结束dialog
				dialog.dismiss();
			}
		});
		// All listeners are registered above, before this call, so the check's callbacks reach
		// them.
		UmengUpdateAgent.update(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 is handled: a canceled result schedules the delayed move on, and any
		// other result code leaves the splash as it is.
		if(requestCode == 1){
			if(resultCode == RESULT_CANCELED){
				initTask();
			}else{
				return;
			}
		}
	}

	/**
	 * Both branches finish the splash, so back cannot return to it; the NOTFIRST flag reading
	 * false picks the welcome screen.
	 */
	private void showHomeActivity() {
		if(!PreferenceUtils.getBoolean(SplashActivity.this, "NOTFIRST")){
			Intent intent = new Intent(SplashActivity.this, WelcomeActivity.class);
			startActivity(intent);
			SplashActivity.this.finish();
		}else{
			//自动登录
			autoLogin();
			//进入首页
			Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
			// autoLogin only queues a request, so HomeActivity starts at once; the login outcome
			// arrives later through the listeners in autoLogin.
			startActivity(intent);
			SplashActivity.this.finish();
		}
	}
	/**
	 * Sleeps 1000 ms off the UI thread, then posts STARTHOMEACTIVITY so navigation happens on the
	 * handler's thread.
	 */
	private void initTask() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				SystemClock.sleep(1000);
				Message mes = new Message();
				mes.what = STARTHOMEACTIVITY;
				handler.sendMessage(mes);
			}
		}).start();
	}
	/**自动登录*/
	public void autoLogin() {
		Map<String,String> map = new HashMap<String,String>();

		// When no saved user info is found, no request is made and the login state stays as it
		// was.
		UserInfoBean info = FileUtils.readUserInfo(this);
		if(info != null){
			map.put("userName", info.getUserName());
			map.put("password", info.getPassWord());
			Class<UserLoginBean> beanClass = UserLoginBean.class;


			Response.Listener<UserLoginBean> listener = new Response.Listener<UserLoginBean>() {
				@Override
				public void onResponse(UserLoginBean response) {
					// On success the user info is saved and the app is marked logged in; otherwise
					// an expiry toast is shown and the stored user is cleared.
					if (response.success) {
						FileUtils.SaveUserInfo(SplashActivity.this);
						KXApplication.ChangeLogin(true);
					}else{
						ToastUtils.showToast("自动登录已经过期!");
						UserInfo.exitUser();
					}

				}
			};
			Response.ErrorListener errorListener = new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// A network failure only shows a toast; the stored user and the login flag are
					// left untouched.
					ToastUtils.showToast("网络错误!");
				}
			};

			// Sends the saved user name and password, and parses the reply into UserLoginBean for
			// the listener above.
			GsonRequtes<UserLoginBean> request = new GsonRequtes<UserLoginBean>("https://www.lendapp.example/android/login.do", map, beanClass, listener, errorListener);
			VolleyEx.getInstance().add(request);
		}

	}
	private void initView() {
		setContentView(R.layout.splash_activity);
	}


}
