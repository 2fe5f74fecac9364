/*
 * Drives the account screens through Robolectric. Each test starts a screen, types into its
 * fields, clicks, and waits with waitFor, waitForToast or settle for the answer. It then checks
 * toasts, the next started activity, UserInfo and the stored login data. The account "investor"
 * logs in with pass1234 as id 1001, and the phone 13800000002 leads to "newbie", id 1002. SMS
 * codes are read back with LendingServer.lastSmsCode. Several tests pause and resume a screen
 * while a request is pending, then check that its button can be tapped again.
 */
package com.synetra.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.synetra.cn.Utils.FileUtils;
import com.synetra.cn.Utils.PreferenceUtils;
import com.synetra.cn.activity.BindEmainActivity;
import com.synetra.cn.activity.ChangePasswordActivity;
import com.synetra.cn.activity.ChangePhoneNumberActivity;
import com.synetra.cn.activity.ChangePhoneNumberEndActivity;
import com.synetra.cn.activity.FinishRegisterActivity;
import com.synetra.cn.activity.ForgetPasswordActivity;
import com.synetra.cn.activity.ForgetPasswordEndActivity;
import com.synetra.cn.activity.HomeActivity;
import com.synetra.cn.activity.LJTBActivityForZiJinZhouZhuan;
import com.synetra.cn.activity.LoginActivity;
import com.synetra.cn.activity.RegisterActivity;
import com.synetra.cn.activity.UserAgreementActivity;
import com.synetra.cn.activity.UserDetailAcitiviy;
import com.synetra.cn.bean.UserInfo;
import com.synetra.cn.bean.UserInfoBean;
import com.synetra.cn.factory.FragmentFactory;
import com.synetra.fragment.BindEmailOverFragment;
import com.synetra.fragment.SettingFragment;
import com.synetra.fragment.UserCenterFragment;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import lendingserver.LendingServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The account jobs (login, register, forgotten and changed password, phone, e-mail). */
public class AccountTest extends AppTestBase {

	/**
	 * Fills in the name and password and taps login without waiting. Empty fields are refused at
	 * once, while a server answer needs waitForToast.
	 */
	static void submitLogin(LoginActivity login, String name, String password) {
		type(login, R.id.login_usename_customeedittext, name);
		type(login, R.id.login_password_customeedittext, password);
		click(login.findViewById(R.id.iv_lijidenglu));
	}

	/** Logs in and runs the 1 s gold animation, whose end stores the user and finishes the screen. */
	static void loginThrough(LoginActivity login, String name, String password) {
		submitLogin(login, name, password);
		// The gold background becomes visible only after a successful answer. The clock then moves
		// 1100 ms, just past the 1 s animation, so its end runs.
		waitFor(() -> login.findViewById(R.id.iv_goldbackground).getVisibility() == View.VISIBLE);
		ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
		assertTrue(login.isFinishing());
	}

	/** Taps a row of the home screen's left menu; logged out, 个人中心 and 设置 ask to log in first. */
	static LoginActivity menuLogin(HomeActivity home, int position) {
		ListView menu = (ListView) home.findViewById(R.id.lv_left_menu);
		// Passes the row's child view, so the list must already be laid out with that row on
		// screen.
		menu.performItemClick(menu.getChildAt(position), position, 0);
		// Confirming the login dialog makes home start LoginActivity for a result.
		click(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
		// Replays that exact intent so the new LoginActivity gets its extras, such as the screen
		// to show after login.
		return start(LoginActivity.class, shadowOf(home).getNextStartedActivityForResult().intent);
	}

	@Test
	public void loginFromTheMenuStoresTheUserAndShowsTheUserCenter() {
		HomeActivity home = start(HomeActivity.class);
		LoginActivity login = menuLogin(home, FragmentFactory.STATE_USERCONTER);
		loginThrough(login, "investor", "pass1234");
		assertEquals("1001", UserInfo.getUserID());
		assertEquals("investor", UserInfo.getUserName());
		assertNotCleartext("login.do");
		// Checks what FileUtils and the preferences stored, beyond the in-memory UserInfo.
		UserInfoBean saved = FileUtils.readUserInfo(login);
		assertEquals("investor", saved.getUserName());
		assertEquals("pass1234", saved.getPassWord());
		assertTrue(PreferenceUtils.getBoolean(login, "havelogin"));
		assertEquals(4, shadowOf(login).getResultCode());
		// The result is handed to home with receiveResult; code 4 makes it show the user center.
		shadowOf(home).receiveResult(new Intent(home, LoginActivity.class), 4, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(FragmentFactory.getCurrFrament() instanceof UserCenterFragment);
	}

	@Test
	public void loginFromTheHomeBidStartsTheInvestScreen() {
		HomeActivity home = start(HomeActivity.class);
		// Lets the home screen finish its pending work before the bid button is tapped.
		settle();
		click(home.findViewById(R.id.tv_sanbiaomarket_state_home));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
		LoginActivity login = start(LoginActivity.class, shadowOf(home).getNextStartedActivityForResult().intent);
		loginThrough(login, "13800000001", "pass1234"); // the phone number works as the name
		// After the animation, the login screen starts LJTBActivityForZiJinZhouZhuan.
		nextStarted(login, LJTBActivityForZiJinZhouZhuan.class);
	}

	@Test
	public void loginRefusalsAndLinks() {
		LoginActivity login = start(LoginActivity.class);
		submitLogin(login, "investor", "");
		// The empty password is refused on the device, so the toast is already there without
		// waiting.
		assertEquals("用户名或者密码必须填写", ShadowToast.getTextOfLatestToast());
		submitLogin(login, "investor", "wrong");
		waitForToast("用户名或密码错误");
		assertFalse(UserInfo.isLogin());
		// After a refused login the button can be tapped again.
		assertTrue(login.findViewById(R.id.iv_lijidenglu).isClickable());
		click(login.findViewById(R.id.tv_forget_password));
		nextStarted(login, ForgetPasswordActivity.class);
		click(login.findViewById(R.id.iv_lijizhuce));
		nextStarted(login, RegisterActivity.class);

		// Leaving while the login is pending cancels it; back on the screen the button works again.
		ActivityController<LoginActivity> left = Robolectric.buildActivity(LoginActivity.class).setup();
		submitLogin(left.get(), "investor", "pass1234");
		left.pause().stop().restart().resume();
		assertTrue(left.get().findViewById(R.id.iv_lijidenglu).isClickable());
	}

	@Test
	public void registerLogsTheNewUserIn() {
		RegisterActivity first = start(RegisterActivity.class);
		type(first, R.id.first_register_phonenumber_customeedittext, "13900000009");
		type(first, R.id.first_register_username_customeedittext, "newuser");
		type(first, R.id.first_register_recommend_customeedittext, "INV1001");
		((CheckBox) first.findViewById(R.id.cb_register)).setChecked(true);
		click(first.findViewById(R.id.iv_register_xiayibu));
		// The first step contacts the server before starting the next screen, so the test waits
		// for that start.
		waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
		// The referral code must reach the second step as the "recommand" extra.
		assertEquals("INV1001", shadowOf(first).peekNextStartedActivity().getStringExtra("recommand"));
		FinishRegisterActivity end = follow(first, FinishRegisterActivity.class);

		TextView getCode = (TextView) end.findViewById(R.id.tv_chongxinyanzhengma_register_end);
		click(getCode);
		settle();
		// Asking for a code disables the button and starts a 60 s countdown shown on it.
		assertEquals("重新获取60s", getCode.getText().toString());
		assertFalse(getCode.isClickable());
		// Uses the code recorded for this phone, so the test depends on no fixed code.
		String code = LendingServer.lastSmsCode("13900000009");
		type(end, R.id.et_code, code);
		type(end, R.id.end_register_inputpassword_customeedittext, "secret99");
		type(end, R.id.end_register_confirmpassword_customeedittext, "secret99");
		click(end.findViewById(R.id.iv_register_wangchengzhuce));
		waitFor(() -> UserInfo.isLogin());
		assertEquals("newuser", UserInfo.getUserName());
		assertTrue(PreferenceUtils.getBoolean(end, "havelogin"));
		nextStarted(end, HomeActivity.class);
		assertNotCleartext("sendPhoneCode.do");
		assertNotCleartext("register.do");

		// Moves the clock a full 60 s, so the countdown ends and restores the button even after
		// registration has finished.
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		assertEquals("重新获取验证码", getCode.getText().toString());
		assertTrue(getCode.isClickable());
	}

	@Test
	public void registerRefusalsAndAgreement() throws IOException {
		RegisterActivity first = start(RegisterActivity.class);
		View next = first.findViewById(R.id.iv_register_xiayibu);
		click(next);
		// The checks run in order: empty fields, unchecked agreement, then the duplicate phone and
		// duplicate user name refusals from the server.
		assertEquals("手机号或者用户名必须填写", ShadowToast.getTextOfLatestToast());
		type(first, R.id.first_register_phonenumber_customeedittext, "13800000001");
		type(first, R.id.first_register_username_customeedittext, "someone");
		click(next);
		assertEquals("需要同意《示例协议》", ShadowToast.getTextOfLatestToast());
		((CheckBox) first.findViewById(R.id.cb_register)).setChecked(true);
		click(next);
		waitForToast("该手机号已注册");
		type(first, R.id.first_register_phonenumber_customeedittext, "13900000009");
		type(first, R.id.first_register_username_customeedittext, "investor");
		click(next);
		waitForToast("该用户名已存在");

		click(first.findViewById(R.id.tv_registration_protocol));
		UserAgreementActivity agreement = follow(first, UserAgreementActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		WebView web = (WebView) agreement.findViewById(R.id.webview);
		// The agreement is a bundled asset; opening it next throws IOException if the file is
		// missing from assets.
		assertEquals("file:///android_asset/agreement.html", shadowOf(web).getLastLoadedUrl());
		agreement.getAssets().open("agreement.html").close();

		// Starts the second step directly with the extras the first step would pass, so only its
		// own checks run.
		Intent toEnd = new Intent(first, FinishRegisterActivity.class)
				.putExtra("mobilePhone", "13900000009").putExtra("userName", "someone");
		FinishRegisterActivity end = start(FinishRegisterActivity.class, toEnd);
		View finish = end.findViewById(R.id.iv_register_wangchengzhuce);
		click(finish);
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		type(end, R.id.et_code, "123456");
		click(finish);
		assertEquals("用户名或者密码必须填写", ShadowToast.getTextOfLatestToast());
		type(end, R.id.end_register_inputpassword_customeedittext, "secret99");
		type(end, R.id.end_register_confirmpassword_customeedittext, "secret98");
		click(finish);
		assertEquals("两次设置的密码要一样", ShadowToast.getTextOfLatestToast());
		type(end, R.id.end_register_confirmpassword_customeedittext, "secret99");
		// Every field passes the local checks, but no code was requested for this phone, so the
		// server refuses and the button comes back.
		click(finish); // no code asked for yet
		waitForToast("请先获取验证码");
		assertTrue(finish.isClickable());
	}

	/** Fills the forgotten-password screen's phone, asks for the code and waits for the answer. */
	static void askCode(Activity forget, String phone) {
		type(forget, R.id.et_wangjimima_phone, phone);
		click(forget.findViewById(R.id.tv_get_yangzhengma_wangjimima));
		// Waits for the answer to the code request.
		settle();
	}

	@Test
	public void forgottenPasswordIsReplacedAndLogsIn() {
		ForgetPasswordActivity forget = start(ForgetPasswordActivity.class);
		askCode(forget, "13800000002");
		type(forget, R.id.et_wangchengmima_input, LendingServer.lastSmsCode("13800000002"));
		click(forget.findViewById(R.id.iv_xiayibu_wangjimima));
		// A correct code finishes this screen and opens the end step.
		waitFor(forget::isFinishing);
		ForgetPasswordEndActivity end = follow(forget, ForgetPasswordEndActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		type(end, R.id.et_wangjimima_wangcheng_password, "fresh777");
		type(end, R.id.et_wangjimima_wangcheng_passwordagain, "fresh777");
		click(end.findViewById(R.id.iv_wangcheng_wangjimima_wangcheng));
		waitForToast("密码重置成功，请重新登录");
		assertTrue(end.isFinishing());
		assertNotCleartext("sendPhoneCode.do");
		assertNotCleartext("updatePasswordInit.do");
		assertNotCleartext("updatePasswordByForget.do");

		// The reset on 13800000002 belongs to "newbie", and id 1002 confirms that this user logged
		// in.
		loginThrough(start(LoginActivity.class), "newbie", "fresh777");
		assertEquals("1002", UserInfo.getUserID());
	}

	@Test
	public void forgottenPasswordRefusals() {
		ForgetPasswordActivity forget = start(ForgetPasswordActivity.class);
		askCode(forget, "13900000009");
		assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
		askCode(forget, "13800000002");
		String code = LendingServer.lastSmsCode("13800000002");
		// Builds a code that differs only in its first digit: "482913" becomes "182913", and a
		// code starting with 1 gets 2 instead.
		type(forget, R.id.et_wangchengmima_input, code.charAt(0) == '1' ? "2" + code.substring(1) : "1" + code.substring(1));
		click(forget.findViewById(R.id.iv_xiayibu_wangjimima));
		waitForToast("验证码错误");
		assertFalse(forget.isFinishing());

		// A reset still on its way when the app goes to the background is cancelled: back, it can be sent again
		ActivityController<ForgetPasswordEndActivity> end = Robolectric.buildActivity(ForgetPasswordEndActivity.class,
				new Intent(forget, ForgetPasswordEndActivity.class).putExtra("userId", "1002")).setup();
		type(end.get(), R.id.et_wangjimima_wangcheng_password, "fresh777");
		type(end.get(), R.id.et_wangjimima_wangcheng_passwordagain, "fresh777");
		View submit = end.get().findViewById(R.id.iv_wangcheng_wangjimima_wangcheng);
		submit.performClick();
		end.pause().stop().restart().start().resume();
		settle();
		assertTrue(submit.isClickable());
	}

	@Test
	public void changePasswordFromSettings() {
		HomeActivity home = start(HomeActivity.class);
		LoginActivity login = menuLogin(home, FragmentFactory.STATE_SETTING);
		loginThrough(login, "investor", "pass1234");
		assertEquals(5, shadowOf(login).getResultCode());
		shadowOf(home).receiveResult(new Intent(home, LoginActivity.class), 5, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(FragmentFactory.getCurrFrament() instanceof SettingFragment);
		click(home.findViewById(R.id.rl_setting_changepasswrod));
		ChangePasswordActivity change = follow(home, ChangePasswordActivity.class);
		shadowOf(Looper.getMainLooper()).idle();

		View done = change.findViewById(R.id.iv_wangcheng_changphonepassword);
		// Each row holds the old, new and confirm passwords plus the expected toast. The rows
		// follow the check order: the local checks first, then the server's wrong-old-password
		// refusal. Only the last row succeeds, which finishes the screen.
		String[][] steps = {
				{ "", "", "", "请输入原密码" },
				{ "pass1234", "", "", "请输入新密码" },
				{ "pass1234", "next5678", "", "请再次输入新密码" },
				{ "pass1234", "next5678", "next0000", "两次密码不一致" },
				{ "wrong", "next5678", "next5678", "原密码错误" },
				{ "pass1234", "next5678", "next5678", "修改成功" } };
		for (String[] s : steps) {
			type(change, R.id.et_oldpassword_changepassword, s[0]);
			type(change, R.id.et_newpassword_changepassword, s[1]);
			type(change, R.id.et_confirmpassword_changepassword, s[2]);
			click(done);
			waitForToast(s[3]);
		}
		assertTrue(change.isFinishing());
		assertNotCleartext("updatePassword.do");

		// Logging out and back in shows that the old password is now refused and the new one
		// accepted.
		UserInfo.exitUser();
		LoginActivity again = start(LoginActivity.class);
		submitLogin(again, "investor", "pass1234");
		waitForToast("用户名或密码错误");
		loginThrough(again, "investor", "next5678");
	}

	@Test
	public void changePhoneFromAccountInfoShowsTheCustodyPage() {
		loginAsInvestor();
		UserDetailAcitiviy info = start(UserDetailAcitiviy.class);
		settle();
		click(info.findViewById(R.id.rl_userdetial_phone));
		ChangePhoneNumberActivity change = follow(info, ChangePhoneNumberActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		type(change, R.id.et_changephone_phone, "13900000077");
		click(change.findViewById(R.id.iv_xiayibu_changephonenumber));
		waitFor(change::isFinishing);
		ChangePhoneNumberEndActivity end = follow(change, ChangePhoneNumberEndActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		WebView web = (WebView) end.findViewById(R.id.wv_changephone);
		String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
		// The page must contain the new phone number; the HTML is the assert message, so a failure
		// shows it.
		assertTrue(html, html.contains("13900000077") && html.contains("未发生任何支付"));
		assertNotCleartext("updatePhoneByApp.do");
		// A link to another site is not loaded in place, where it could call the mActivity bridge
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.other.example/"));
		// Nothing was ever loaded by URL: the page came only from loadDataWithBaseURL, and the
		// refused link did not navigate.
		assertNull(shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void bindEmailFromAccountInfo() {
		// Sets the user directly as newbie with id 1002 instead of logging in.
		UserInfo.setUserID("1002");
		UserInfo.setUserName("newbie");
		ActivityController<UserDetailAcitiviy> controller = Robolectric.buildActivity(UserDetailAcitiviy.class).setup();
		UserDetailAcitiviy info = controller.get();
		settle();
		click(info.findViewById(R.id.rl_userdetail_email));
		BindEmainActivity bind = follow(info, BindEmainActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		click(bind.findViewById(R.id.bt_bindemail_next));
		assertEquals("邮件地址必须填写!", ShadowToast.getTextOfLatestToast());
		type(bind, R.id.tv_bindemail_content, "newbie@example.com");
		click(bind.findViewById(R.id.bt_bindemail_next));
		settle();
		// A valid address swaps the bind screen's fragment for the confirmation fragment.
		assertTrue(bind.getSupportFragmentManager().findFragmentById(R.id.activity_base_title_fragment)
				instanceof BindEmailOverFragment);
		click(bind.findViewById(R.id.bt_bind_over));
		assertTrue(bind.isFinishing());

		// After a pause and resume, the account screen shows the newly bound address, so it
		// refreshes on resume.
		controller.pause().resume();
		settle();
		assertEquals("newbie@example.com", ((TextView) info.findViewById(R.id.tv_userdetail_emain)).getText().toString());
	}
}
