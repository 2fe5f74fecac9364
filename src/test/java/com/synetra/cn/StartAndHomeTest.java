/*
 * Robolectric tests of the app's start and its home screen: the launcher splash and first-run
 * welcome, automatic login from the saved key file, the home cards and banner, the entry grid, the
 * left menu with its fragment pages and login results, and the settings page. The tests switch
 * pages through FragmentFactory, which hands out the shared page fragments and reports the current
 * one, and they check its state after the main looper has idled. Login state moves through
 * UserInfo, the key file in the files directory and the HAVELOGIN preference, which the tests set
 * up and inspect directly. One helper uses reflection to change every bid's state inside
 * LendingServer's store, so the home bid card can be driven through its inactive states.
 */
package com.synetra.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.synetra.cn.Utils.Constants;
import com.synetra.cn.Utils.FileUtils;
import com.synetra.cn.Utils.PreferenceUtils;
import com.synetra.cn.activity.ChangePasswordActivity;
import com.synetra.cn.activity.HomeActivity;
import com.synetra.cn.activity.HuiXiangRenShengDetailsActivity;
import com.synetra.cn.activity.LJTBActivityForZiJinZhouZhuan;
import com.synetra.cn.activity.LoginActivity;
import com.synetra.cn.activity.OptionActivity;
import com.synetra.cn.activity.SplashActivity;
import com.synetra.cn.activity.WYCZActivity;
import com.synetra.cn.activity.WYJKActivity;
import com.synetra.cn.activity.WYTXActivity;
import com.synetra.cn.activity.WebActivity;
import com.synetra.cn.activity.WelcomeActivity;
import com.synetra.cn.activity.ZqsjDetailActivity;
import com.synetra.cn.activity.ztbdetail.ZtbDetailActivity;
import com.synetra.cn.bean.HxrsDetailBean;
import com.synetra.cn.bean.SanBiaoBean;
import com.synetra.cn.bean.UserInfo;
import com.synetra.cn.dialog.KXDialog;
import com.synetra.cn.factory.FragmentFactory;
import com.synetra.cn.view.DragLayout;
import com.synetra.cn.view.SlideButton;
import com.synetra.fragment.HxrsFragment;
import com.synetra.fragment.ProductFragment;
import com.synetra.fragment.SettingFragment;
import com.synetra.fragment.UserCenterFragment;
import com.synetra.fragment.ZqscFragment;
import com.synetra.fragment.ZtbFragment;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import lendingserver.LendingServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start, the home screen, the left menu and the settings. */
public class StartAndHomeTest extends AppTestBase {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void firstRunPassesTheWelcomeScreenLaterRunsGoStraightHome() {
		// The launch intent is resolved from the manifest, so this also checks that SplashActivity
		// is the launcher entry.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
		SplashActivity splash = start(SplashActivity.class, launcher);
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Activity welcome = follow(splash, WelcomeActivity.class);
		click(welcome.findViewById(R.id.bt_welcome_enter));
		// The welcome button stores NOTFIRST. Without it, each later start would show the welcome
		// screen again.
		assertTrue(PreferenceUtils.getBoolean(app, "NOTFIRST"));
		HomeActivity home = follow(welcome, HomeActivity.class);
		AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.gv_branch);
		assertEquals(6, grid.getCount());
		// A fresh view for the sixth cell is asked from the adapter, so the check does not depend
		// on which grid cells have been laid out.
		assertEquals("我要提现", text(grid.getAdapter().getView(5, null, grid), R.id.tv_branch_name));
		waitFor(() -> "车贷宝-2026121".equals(text(home, R.id.tv_zijin)));
		assertEquals("慧享人生-稳盈3月-A", text(home, R.id.tv_hxrs_title));
		assertEquals("车贷宝-2026061", text(home, R.id.tv_hxrs_titles));

		SplashActivity later = start(SplashActivity.class, launcher);
		waitFor(() -> shadowOf(later).peekNextStartedActivity() != null);
		// With NOTFIRST set and no saved user, the second splash goes straight home and logs
		// nobody in.
		nextStarted(later, HomeActivity.class);
		assertFalse(UserInfo.isLogin());
	}

	@Test
	public void savedUserLogsInAgainExpiredOneIsLoggedOut() {
		// Setting NOTFIRST skips the welcome screen, so the splash goes directly to home.
		PreferenceUtils.setBoolean(app, "NOTFIRST", true);
		File key = new File(app.getFilesDir(), "key");
		saveUser("pass1234");
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		SplashActivity splash = start(SplashActivity.class, launcher);
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		nextStarted(splash, HomeActivity.class);
		waitFor(() -> key.lastModified() > 1000); // login.do answered: the file is saved again
		assertTrue(UserInfo.isLogin());
		assertEquals("1001", UserInfo.getUserID());
		// A successful automatic login raises no toast at all.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertNotCleartext("login.do");

		saveUser("old-password");
		SplashActivity again = start(SplashActivity.class, launcher);
		// The stale password makes the saved login fail. The splash then toasts the expiry,
		// deletes the key file and still goes home.
		waitForToast("自动登录已经过期!");
		nextStarted(again, HomeActivity.class);
		assertFalse(UserInfo.isLogin());
		assertFalse(key.exists());
	}

	@Test
	public void homeCardsBannerAndCardActions() throws Exception {
		// A home screen closed before: its banner loop ends with it (else the banner below rolls twice as fast).
		Robolectric.buildActivity(HomeActivity.class).setup().destroy();
		HomeActivity home = start(HomeActivity.class);
		TextView bidButton = (TextView) home.findViewById(R.id.tv_sanbiaomarket_state_home);
		TextView planButton = (TextView) home.findViewById(R.id.tv_hxrs_state_home);
		waitFor(() -> "立即投标".equals(bidButton.getText().toString()));
		assertEquals("立即购买", planButton.getText().toString());
		assertEquals("6", text(home, R.id.tv_ztb_deadline));
		assertEquals("400.0", text(home, R.id.tv_zhaiquan_zherang));

		ViewPager banner = (ViewPager) home.findViewById(R.id.vp_home);
		assertEquals(0, banner.getCurrentItem());
		// Idling 2100 ms moves the banner one page. The further 8100 ms brings it back to page 0.
		// A second loop left running would change both counts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		assertEquals(1, banner.getCurrentItem());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8100));
		assertEquals(0, banner.getCurrentItem());

		// Logged out: the rows open the details, the buy buttons ask for a login first.
		click(home.findViewById(R.id.rl_sbsc));
		assertEquals(101, ((SanBiaoBean.List) nextStarted(home, ZtbDetailActivity.class)
				.getSerializableExtra(Constants.SANBIAOBEAN_lIST)).bidId);
		click(home.findViewById(R.id.rl_hxrs));
		assertEquals(201, nextStarted(home, HuiXiangRenShengDetailsActivity.class).getLongExtra(Constants.MMPLANID, 0));
		// Logged out, both the assignment card and the bid card's invest button must stop at the
		// login dialog.
		for (int id : new int[] { R.id.rl_zqshc, R.id.tv_sanbiaomarket_state_home }) {
			click(home.findViewById(id));
			confirmLoginDialog(home);
		}

		loginAsInvestor();
		click(home.findViewById(R.id.rl_zqshc));
		nextStarted(home, ZqsjDetailActivity.class);
		click(planButton);
		assertEquals(201, ((HxrsDetailBean.List) nextStarted(home, LJTBActivityForZiJinZhouZhuan.class)
				.getSerializableExtra(Constants.SERIALIZABLE)).mmplanId);
		click(bidButton);
		FragmentActivity invest = follow(home, LJTBActivityForZiJinZhouZhuan.class);
		((EditText) invest.findViewById(R.id.et_tixianjine)).setText("1000");
		click(invest.findViewById(R.id.iv_quedingtoubiao_zijinzhouzhuangdai));
		// The wait ends on whichever comes first, so a failing invest shows up as a toast, not as
		// a timeout.
		waitFor(() -> shadowOf(invest).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
		assertNull(ShadowToast.getTextOfLatestToast()); // not "标的不存在": the home card hands on its bidId
		nextStarted(invest, WebActivity.class);

		// A bid that can no longer be invested in: the card reloads on the invest broadcast.
		String[][] labels = { { "2", "已满标" }, { "3", "已流标" }, { "4", "已过期" }, { "7", "还款中" }, { "10", "已还清" } };
		for (String[] label : labels) {
			// The bid states are changed inside the server's store, and only the broadcast makes
			// the card reload and see them.
			setAllBidStates(Long.parseLong(label[0]));
			app.sendBroadcast(new Intent(Constants.BROADCAST_BULKINVEST));
			waitFor(() -> label[1].equals(bidButton.getText().toString()));
			assertFalse(bidButton.isEnabled());
			assertEquals(0xff888888, ((ColorDrawable) bidButton.getBackground().getCurrent()).getColor());
		}
	}

	@Test
	public void gridEntriesOpenTheirScreens() {
		HomeActivity home = start(HomeActivity.class);
		AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.gv_branch);
		// Grid entries 0 to 2 open OptionActivity with these page fragments, in order.
		Class<?>[] optionPages = { ZtbFragment.class, HxrsFragment.class, ZqscFragment.class };
		for (int i = 0; i < 3; i++) {
			// The position and id arguments are both i, and the clicked view is null, because the
			// grid's click listener is driven directly.
			grid.performItemClick(null, i, i);
			FragmentActivity option = follow(home, OptionActivity.class);
			Fragment shown = option.getSupportFragmentManager().findFragmentById(R.id.framelayout_main);
			assertEquals(optionPages[i], shown.getClass());
		}
		grid.performItemClick(null, 3, 3);
		nextStarted(home, WYJKActivity.class);
		grid.performItemClick(null, 4, 4);
		nextStarted(home, WYCZActivity.class);
		grid.performItemClick(null, 5, 5);
		// Entry 5 needs a login. The login intent carries the withdraw screen as its INTENT extra,
		// to be opened after login.
		Intent login = confirmLoginDialog(home);
		assertEquals(WYTXActivity.class.getName(),
				((Intent) login.getParcelableExtra("INTENT")).getComponent().getClassName());
		loginAsInvestor();
		grid.performItemClick(null, 5, 5);
		nextStarted(home, WYTXActivity.class);
	}

	@Test
	public void leftMenuShowsEachPageAndLogsInForUserCenterAndSettings() {
		HomeActivity home = start(HomeActivity.class);
		// Idling lets the home finish its pending work, so that the drag layout and menu are ready
		// before they are used.
		shadowOf(Looper.getMainLooper()).idle();
		DragLayout drag = home.getDragLayout();
		click(home.findViewById(R.id.iv_leftmenu));
		assertEquals(DragLayout.Status.Open, drag.getStatus());
		AdapterView<?> menu = (AdapterView<?>) home.findViewById(R.id.lv_left_menu);
		// Page 0 comes last so that it is opened from page 6, the 更多 page, whose drag gesture is
		// tested first.
		for (int i : new int[] { 1, 2, 3, 6, 0 }) {
			if (i == 0) {
				// 更多 has no top bar: a drag to the right over it opens the menu, and its lifting keeps it open.
				long t = SystemClock.uptimeMillis();
				for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 20 }, { MotionEvent.ACTION_MOVE, 200 },
						{ MotionEvent.ACTION_UP, 200 } }) {
					// Each event is a down, move or up at x = 20, 200 and 200, with y = 300, all
					// sharing one time stamp.
					drag.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], e[1], 300, 0));
				}
				assertEquals(DragLayout.Status.Open, drag.getStatus());
			}
			menu.performItemClick(null, i, i);
			// The 300 ms let the menu close and the fragment switch finish before the checks.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
			assertShown(FragmentFactory.getFragment(i));
			assertEquals(DragLayout.Status.Close, drag.getStatus());
		}
		click(home.findViewById(R.id.iv_login));
		nextStarted(home, LoginActivity.class);

		// 个人中心 when logged out: the login dialog, then a real login, whose result 4 shows the page.
		menu.performItemClick(null, 4, 4);
		// The intent returned is the request for a result, which is later handed back to home with
		// receiveResult.
		Intent request = confirmLoginDialog(home);
		LoginActivity login = start(LoginActivity.class, request);
		type(login, R.id.login_usename_customeedittext, "investor");
		type(login, R.id.login_password_customeedittext, "pass1234");
		click(login.findViewById(R.id.iv_lijidenglu));
		// The gold background shows once the login has succeeded. The further 1100 ms let the
		// screen finish with result code 4.
		waitFor(() -> login.findViewById(R.id.iv_goldbackground).getVisibility() == View.VISIBLE);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertTrue(login.isFinishing());
		assertEquals(4, shadowOf(login).getResultCode());
		assertTrue(UserInfo.isLogin());
		assertTrue(new File(app.getFilesDir(), "key").exists());
		assertTrue(PreferenceUtils.getBoolean(app, Constants.HAVELOGIN));
		assertEquals("i******r", text(home, R.id.tv_left_menu_user));
		// Delivering result 4 to home is what switches it to the user center. The login alone does
		// not.
		shadowOf(home).receiveResult(request, 4, null);
		assertShown(FragmentFactory.getFragment(FragmentFactory.STATE_USERCONTER));
		assertTrue(FragmentFactory.getCurrFrament() instanceof UserCenterFragment);

		// ProductFragment's login icon shows the user center once logged in.
		menu.performItemClick(null, 0, 0);
		// Once logged in, the product page's login icon opens the user center instead of
		// LoginActivity.
		click(home.findViewById(R.id.iv_login));
		assertShown(FragmentFactory.getFragment(FragmentFactory.STATE_USERCONTER));

		// 设置 when logged out: the login intent asks for the settings page (result 5).
		UserInfo.exitUser();
		assertEquals("未登录", text(home, R.id.tv_left_menu_user));
		menu.performItemClick(null, 5, 5);
		request = confirmLoginDialog(home);
		assertEquals(Constants.HOME_USER_SETTING,
				((Intent) request.getParcelableExtra("INTENT")).getStringExtra(Constants.ACTION));
		// Result 5 for the settings request switches home to the settings page.
		shadowOf(home).receiveResult(request, 5, null);
		assertTrue(FragmentFactory.getCurrFrament() instanceof SettingFragment);
		assertShown(FragmentFactory.getFragment(FragmentFactory.STATE_SETTING));
	}

	@Test
	public void settingsActions() {
		HomeActivity home = start(HomeActivity.class);
		AdapterView<?> menu = (AdapterView<?>) home.findViewById(R.id.lv_left_menu);
		click(home.findViewById(R.id.iv_leftmenu));
		// The key file and HAVELOGIN are set up by hand below, so that the exit action can be seen
		// clearing both.
		loginAsInvestor();
		FileUtils.SaveUserInfo(app);
		PreferenceUtils.setBoolean(app, Constants.HAVELOGIN, true);
		menu.performItemClick(null, 5, 5);
		// Idling lets the settings fragment create its view before getView() is read.
		shadowOf(Looper.getMainLooper()).idle();
		View settings = FragmentFactory.getFragment(FragmentFactory.STATE_SETTING).getView();

		click(settings.findViewById(R.id.rl_setting_changepasswrod));
		nextStarted(home, ChangePasswordActivity.class);
		View gesture = settings.findViewById(R.id.slideSwitch2);
		// Touching just inside the right edge slides the switch to that side. Here that turns
		// gesture entry off.
		slide(gesture, gesture.getWidth() - 1);
		assertEquals("关闭手势密码", ShadowToast.getTextOfLatestToast());
		assertFalse(PreferenceUtils.getBoolean(app, Constants.GESTUREENTER));
		// The slider bitmap drawn in the right-side position is kept, to compare with the one
		// drawn after setToggleState below.
		Bitmap slidOn = slider(gesture);
		slide(gesture, 0);
		assertEquals("开启手势密码", ShadowToast.getTextOfLatestToast());
		assertTrue(PreferenceUtils.getBoolean(app, Constants.GESTUREENTER));
		((SlideButton) gesture).setToggleState(true); // drawn as a slide to that side draws it
		assertSame(slidOn, slider(gesture));
		click(settings.findViewById(R.id.rl_setting_version));
		assertEquals("当前已是最新版", ShadowToast.getTextOfLatestToast());
		click(settings.findViewById(R.id.rl_setting_suggestion));
		assertEquals("意见反馈", ShadowToast.getTextOfLatestToast());
		click(settings.findViewById(R.id.rl_setting_changehand));
		assertEquals("修改手势密码", ShadowToast.getTextOfLatestToast());

		click(settings.findViewById(R.id.rl_setting_custom));
		Dialog call = ShadowDialog.getLatestDialog();
		assertEquals("是否拨打客服电话:4001234567", text(call.findViewById(R.id.content)));
		click(call.findViewById(R.id.ok));
		Intent dial = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:4001234567", dial.getDataString());
		View own = new TextView(home);
		// A custom content view passed to the builder must become the dialog window's content, so
		// its root is the window's decor view.
		Dialog custom = new KXDialog.Builder(home).setContentView(own).create();
		assertSame(custom.getWindow().getDecorView(), own.getRootView());

		click(settings.findViewById(R.id.rl_setting_exit));
		assertEquals("已退出当前账号", ShadowToast.getTextOfLatestToast());
		assertFalse(UserInfo.isLogin());
		assertFalse(new File(app.getFilesDir(), "key").exists());
		assertFalse(PreferenceUtils.getBoolean(app, Constants.HAVELOGIN));
		assertShown(FragmentFactory.getFragment(FragmentFactory.STATE_PRODUCT));
		// Once the user is logged out, a second exit only toasts.
		click(settings.findViewById(R.id.rl_setting_exit));
		assertEquals("请登入之后再退出", ShadowToast.getTextOfLatestToast());
	}

	/** Saves the investor with the given password in files/key, as an earlier login did, and forgets him. */
	private void saveUser(String password) {
		loginAsInvestor();
		UserInfo.setPassWord(password);
		FileUtils.SaveUserInfo(app);
		// The modification time 1000 is a marker. A later save gives the file a newer time, which
		// the login test waits for.
		new File(app.getFilesDir(), "key").setLastModified(1000);
		// The id and name are cleared so that nobody is logged in and the splash has to log in
		// from the file.
		UserInfo.setUserID("");
		UserInfo.setUserName("");
	}

	/** The login dialog is up: OK opens LoginActivity (returned) for a result. */
	private static Intent confirmLoginDialog(Activity from) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("你还未登录,请登入", text(dialog.findViewById(R.id.content)));
		click(dialog.findViewById(R.id.ok));
		// OK dismisses the dialog as well as starting the login screen.
		assertFalse(dialog.isShowing());
		return nextStarted(from, LoginActivity.class);
	}

	private static void assertShown(Fragment fragment) {
		// Idling first lets pending fragment transactions run, so the current fragment and its
		// visibility are settled.
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(fragment, FragmentFactory.getCurrFrament());
		assertTrue(fragment.isVisible());
	}

	/** The slider bitmap a SlideButton draws (after its track). */
	private static Bitmap slider(View button) {
		List<Bitmap> drawn = new ArrayList<>();
		// This Canvas has no backing bitmap. It only records each bitmap passed to drawBitmap with
		// float positions, in drawing order.
		button.draw(new Canvas() {
			@Override
			public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
				drawn.add(bitmap);
			}
		});
		// Index 1 is the second bitmap drawn, the slider after the track. A button that draws
		// fewer than two bitmaps makes get throw.
		return drawn.get(1);
	}

	private static void slide(View button, float x) {
		long t = SystemClock.uptimeMillis();
		// The down and up come at the same x, 50 ms apart, with no move in between, so the button
		// sees a tap at x.
		button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 1, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 1, 0));
	}

	private static String text(View view, int id) {
		return text(view.findViewById(id));
	}

	private static String text(View view) {
		// The cast fails if the view is not a TextView.
		return ((TextView) view).getText().toString();
	}

	/** Test data: every bid of the backend replacement's store gets the given state. */
	private static void setAllBidStates(long state) throws Exception {
		// getDeclaredField finds only fields declared on the given class. store is static, so it
		// is read with a null owner.
		Object store = field(LendingServer.class, null, "store");
		for (Object bid : (List<?>) field(store.getClass(), store, "bids")) {
			// The state field is set with setLong, which needs a field of type long on each bid.
			Field f = bid.getClass().getDeclaredField("state");
			f.setAccessible(true);
			f.setLong(bid, state);
		}
	}

	private static Object field(Class<?> type, Object owner, String name) throws Exception {
		Field f = type.getDeclaredField(name);
		// setAccessible lets private fields be read.
		f.setAccessible(true);
		return f.get(owner);
	}
}
