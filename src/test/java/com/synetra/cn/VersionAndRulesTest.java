/*
 * Runs the version check end to end against LendingServer, through the dialogs and the APK
 * download, then checks the pure rules behind the screens: number and name formatting, bid-type
 * letters and states, the plan profit, and fragment caching. In the first test the OnCheakVersion
 * callbacks append to a list in the order they fire, and each later assert reads the entry at the
 * index that its check call produced. The version served is switched with
 * LendingServer.setAppVersion between calls, so the order of those calls decides which branch each
 * check takes.
 */
package com.synetra.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.synetra.cn.Utils.CheackVersion;
import com.synetra.cn.Utils.DecimalUtil;
import com.synetra.cn.Utils.FileUtils;
import com.synetra.cn.Utils.LogicUtils;
import com.synetra.cn.Utils.StringUtils;
import com.synetra.cn.Utils.ToastUtils;
import com.synetra.cn.Utils.UIUtils;
import com.synetra.cn.activity.WelcomeActivity;
import com.synetra.cn.bean.HxrsDetailBean;
import com.synetra.cn.factory.FragmentFactory;
import com.synetra.cn.factory.FragmentInstanceFlag;
import com.synetra.cn.inter.OnCheakVersion;
import com.synetra.cn.view.CircularProgressDrawable;
import com.synetra.cn.view.CustomEditText;
import com.synetra.cn.view.FocusChangeColorLinearLayout;
import com.synetra.cn.view.TopMenuViewEx;
import com.synetra.fragment.HxrsDetaiFragment;
import com.synetra.fragment.HxrsDetailFragmentViewPager;
import com.synetra.fragment.HxrsFragment;
import com.synetra.fragment.MoreFragment;
import com.synetra.fragment.ProductFragment;
import com.synetra.fragment.SettingFragment;
import com.synetra.fragment.UserCenterFragment;
import com.synetra.fragment.ZqscFragment;
import com.synetra.fragment.ZtbFragment;
import com.synetra.fragment.login.UserAccountFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.List;

import lendingserver.LendingServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The version check with the APK download, then the rules the screens rest on. */
public class VersionAndRulesTest extends AppTestBase {

	/**
	 * The file the test server serves for download; its length is checked after the download.
	 */
	private static final String APK = "http://www.service-host.example/android/download/kx.apk";

	@Test
	public void versionCheckAndDownload() throws Exception {
		Activity activity = start(WelcomeActivity.class);
		// One entry per callback: "newest", "negative", "error" or the download URL.
		List<String> calls = new ArrayList<>();
		CheackVersion check = new CheackVersion(activity);
		check.setOnCheakVersion(new OnCheakVersion() {
			public void OnNewest() {
				calls.add("newest");
			}

			public void OnPositive(String url, Context context) {
				calls.add(url);
				// A positive answer starts the real download, which brings up the progress dialog
				// read below.
				FileUtils.downApk(url, context);
			}

			public void OnNegative() {
				calls.add("negative");
			}

			public void OnError(Exception e) {
				calls.add("error");
			}
		});
		check.StartcheakVersion(); // the seed's version is the installed one, 1.0
		waitFor(() -> calls.size() == 1);
		// A newer version with an empty download URL is still reported as newest, so no update is
		// offered without a URL.
		LendingServer.setAppVersion("2.0", "");
		check.StartcheakVersion();
		waitFor(() -> calls.size() == 2);
		assertEquals("[newest, newest]", calls.toString());

		LendingServer.setAppVersion("2.0", APK);
		check.StartcheakVersion();
		// With a URL set, the check opens the update dialog instead of calling back, so nothing is
		// added to calls until a button is tapped.
		TextView content = newDialog(null).findViewById(R.id.content);
		assertEquals("发现新版本,是否需要更新", content.getText().toString());
		click(ShadowDialog.getLatestDialog().findViewById(R.id.canceal));
		// Cancelling calls OnNegative, entry 2.
		assertEquals("negative", calls.get(2));
		check.StartcheakVersion();
		// Passing the cancelled dialog makes newDialog wait for the fresh update dialog rather
		// than return the old one.
		Dialog update = newDialog(ShadowDialog.getLatestDialog());
		update.findViewById(R.id.ok).performClick(); // the download's messages wait for the looper
		assertFalse(update.isShowing());
		assertEquals(APK, calls.get(3));
		// After OK the newest dialog is the progress dialog, which closes once the download
		// completes.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		waitFor(() -> !progress.isShowing());
		assertEquals("100%", ((TextView) progress.findViewById(R.id.tv_progress)).getText().toString());
		File apk = new File(Environment.getExternalStorageDirectory(), "kx.apk");
		// 181 bytes is the length of the served file, so the whole file was written.
		assertEquals(181, apk.length());
		assertNull(shadowOf(activity).getNextStartedActivity()); // not this package's APK: no installer

		offline("http", () -> {
			check.StartcheakVersion();
			// An unreachable server calls OnError, the fifth entry, index 4.
			waitFor(() -> calls.size() == 5);
		});
		assertEquals("error", calls.get(4));

		// A failed download closes its progress dialog and says so.
		LendingServer.setAppVersion("2.0", APK.replace("kx.apk", "gone.apk"));
		check.StartcheakVersion();
		// The progress dialog is passed as the old one so the wait returns the new update dialog.
		newDialog(progress).findViewById(R.id.ok).performClick();
		Dialog failed = ShadowDialog.getLatestDialog();
		// The missing file makes the download fail; its progress dialog closes and a network-error
		// toast is shown.
		waitFor(() -> !failed.isShowing());
		assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
	}

	/** Waits for a dialog other than the given one and returns it. */
	private static Dialog newDialog(Dialog old) {
		// Null as old accepts any showing dialog; otherwise it must be a different, showing one.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != old
				&& ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void numberAndTextRulesOfTheScreens() throws InterruptedException {
		// Home cards: rates keep two decimals, rounded half up; the term is cut from "N个月".
		assertEquals(12352.13, DecimalUtil.keep2Double(12352.1341), 0);
		assertEquals(8.13, DecimalUtil.keep2Double(8.125), 0);
		// The double nearest 1.005 lies just below it, so getting 1.01 means the rounding does not
		// work on that binary value directly.
		assertEquals(1.01, DecimalUtil.keep2Double(1.005), 0);
		assertEquals("6", StringUtils.subTime("6个月"));
		assertEquals("12", StringUtils.subTime("12个月"));
		assertEquals("13.41%", DecimalUtil.keep2DecimalPlacesWithPercent(0.1341));
		assertEquals("13.4%", DecimalUtil.keepDecimalPlacesWithPercent(0.1341));
		// 1.23456 is 123.456%, shown as 123.45, so the third digit is dropped rather than rounded;
		// 0.5 pads to two zeros.
		assertEquals("123.45%", DecimalUtil.keep2DecimalPlacesPercent(1.23456));
		assertEquals("50.00%", DecimalUtil.keep2DecimalPlacesPercent(0.5));

		// Amounts drop trailing zeros, dates drop the time, names are masked.
		assertEquals("2.5", UIUtils.formatDouble(2.50));
		assertEquals("3", UIUtils.formatDouble(3.0));
		// formatDouble keeps at most two decimals: 1234.567 rounds to 1234.57, while 3.0 loses its
		// decimal part.
		assertEquals("1234.57", UIUtils.formatDouble(1234.567));
		assertEquals("2026-01-05", UIUtils.showTimeNoHours("2026-01-05 10:20:30"));
		assertEquals("2026-01-05", UIUtils.showTimeNoHours("2026-01-05"));
		assertEquals("i******r", UIUtils.enCustomName("investor"));
		// Two characters keep both ends around four stars, one keeps its only character before
		// four stars, and empty stays empty.
		assertEquals("张****三", UIUtils.enCustomName("张三"));
		assertEquals("张****", UIUtils.enCustomName("张"));
		assertEquals("", UIUtils.enCustomName(""));
		assertEquals("李***", UIUtils.enCustomNameBiao("李小明"));

		// A progress ring labels a quarter 25%; views made in code work; a worker thread can toast first.
		List<String> label = new ArrayList<>();
		CircularProgressDrawable ring = new CircularProgressDrawable.Builder().setProgress(0.25f).create();
		ring.setBounds(0, 0, 100, 100);
		// The Canvas subclass records every drawText call, so the label can be read without
		// rendering: 0.25 becomes "25.0%".
		ring.draw(new Canvas() {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				label.add(text);
			}
		});
		assertEquals("[25.0%]", label.toString());
		Context app = RuntimeEnvironment.getApplication();
		// Views built with only a context must return empty text, not null.
		assertEquals("", new CustomEditText(app).getText());
		assertEquals("", new FocusChangeColorLinearLayout(app).getText());
		TopMenuViewEx top = new TopMenuViewEx(app,
				Robolectric.buildAttributeSet().addAttribute(R.attr.tm_title, "标题").build());
		assertEquals("标题", ((TextView) top.getChildAt(0)).getText().toString());
		// The toast is shown from a worker thread; idling the main looper afterwards lets it run,
		// and it then becomes the latest toast.
		Thread worker = new Thread(() -> ToastUtils.showToast("网络错误"));
		worker.start();
		worker.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("网络错误", ShadowToast.getTextOfLatestToast());

		// Bid list: the type letter and the state button.
		String[][] types = { { "信用审核标", "信" }, { "车辆质押标", "质" }, { "机构担保标", "保" },
				{ "实地核查标", "实" }, { "车辆抵押标", "抵" }, { "房产抵押标", "房" }, { "其他", "" } };
		for (String[] type : types) {
			assertEquals(type[1], ZtbFragment.getType(type[0]));
		}
		// Unknown types and null both give an empty letter.
		assertEquals("", ZtbFragment.getType(null));
		// All states 0 to 11 are checked, so each rule holds only for its listed states: over for
		// 2, 5 and 6, biaoHaunKuan for 7, biaoClean for 10, biaoLiu for 3, biaoTimeOver for 4.
		for (long state = 0; state <= 11; state++) {
			assertEquals(state == 2 || state == 5 || state == 6, LogicUtils.biaoOver(state));
			assertEquals(state == 7, LogicUtils.biaoHaunKuan(state));
			assertEquals(state == 10, LogicUtils.biaoClean(state));
			assertEquals(state == 3, LogicUtils.biaoLiu(state));
			assertEquals(state == 4, LogicUtils.biaoTimeOver(state));
		}

		// Plan page: what 10000 yuan earn over the locking months.
		HxrsDetailBean.List plan = new HxrsDetailBean().new List();
		plan.yeaRate = 8.0;
		plan.lockingLimit = 3;
		plan.mmName = "慧享人生-稳盈3月-A";
		HxrsDetailFragmentViewPager page = new HxrsDetailFragmentViewPager(new HxrsDetaiFragment(),
				RuntimeEnvironment.getApplication(), plan);
		// 10000 × 8% × 3/12 = 200 for a three-month lock at 8% a year.
		assertEquals(200.0, page.getProfit(8.0, 3), 1e-9);
		assertEquals("您投资10000元,年化收益是200元",
				((TextView) page.getRootView().findViewById(R.id.tv_hxrsdetail_sy)).getText().toString());
	}

	@Test
	public void fragmentCachesAndTheOptionPageFlag() {
		Class<?>[] pages = { ProductFragment.class, ZtbFragment.class, HxrsFragment.class, ZqscFragment.class,
				UserCenterFragment.class, SettingFragment.class, MoreFragment.class };
		// Indices 0 to 6 give these classes, and a second call returns the same cached instance; 7
		// gives null.
		for (int i = 0; i < pages.length; i++) {
			Fragment fragment = FragmentFactory.getFragment(i);
			assertEquals(pages[i], fragment.getClass());
			assertSame(fragment, FragmentFactory.getFragment(i));
		}
		assertNull(FragmentFactory.getFragment(7));
		// Login index 1 reuses the product page and 7 the user-center page, while 0 caches its own
		// account fragment and 3 gives a different one.
		assertSame(FragmentFactory.getFragment(FragmentFactory.STATE_PRODUCT), FragmentFactory.getFragmentLogin(1));
		assertSame(FragmentFactory.getFragment(FragmentFactory.STATE_USERCONTER), FragmentFactory.getFragmentLogin(7));
		Fragment account = FragmentFactory.getFragmentLogin(0);
		assertTrue(account instanceof UserAccountFragment);
		assertSame(account, FragmentFactory.getFragmentLogin(0));
		assertNotSame(account, FragmentFactory.getFragmentLogin(3));

		// OptionActivity shows the one fragment pushed last.
		Fragment first = new ZtbFragment();
		Fragment second = new HxrsFragment();
		FragmentInstanceFlag.push(first);
		FragmentInstanceFlag.push(second);
		// Pushing twice and popping once returns the later fragment; the second pop finds nothing,
		// so only one fragment is kept at a time.
		assertSame(second, FragmentInstanceFlag.pop());
		try {
			FragmentInstanceFlag.pop();
			fail("only the last pushed fragment is kept");
		} catch (EmptyStackException expected) {
		}
	}
}
