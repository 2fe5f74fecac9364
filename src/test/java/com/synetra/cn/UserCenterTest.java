/*
 * Drives the user-center screens in Robolectric against the seeded backend, mostly with the
 * investor logged in, and checks the figures shown, list rows, paging toasts and which activity
 * each tap starts. Navigation, waiting and row reading come from base-class helpers such as start,
 * click, waitFor, nextStarted, follow, rowText and loadMore. Local helpers find the list that has
 * no id, wait for the summary figures, switch a records tab and read a QR bitmap back to text.
 * Most tests end by passing the endpoints they used to assertNotCleartext.
 */
package com.synetra.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.synetra.cn.activity.BindEmainActivity;
import com.synetra.cn.activity.CapitalLogActivity;
import com.synetra.cn.activity.ChangePhoneNumberActivity;
import com.synetra.cn.activity.HomeActivity;
import com.synetra.cn.activity.HxrsLogActivity;
import com.synetra.cn.activity.OptionActivity;
import com.synetra.cn.activity.RequestActivity;
import com.synetra.cn.activity.SanFangZhiFuActivity;
import com.synetra.cn.activity.SblcActivity;
import com.synetra.cn.activity.ShiMingXinXiActivity;
import com.synetra.cn.activity.UserAssetsActivity;
import com.synetra.cn.activity.UserCenterActivity;
import com.synetra.cn.activity.UserDetailAcitiviy;
import com.synetra.cn.activity.WYCZActivity;
import com.synetra.cn.activity.WYTXActivity;
import com.synetra.cn.activity.WebActivity;
import com.synetra.cn.activity.ZhaiQuanJiaoYiAcitvity;
import com.synetra.cn.activity.ZiJinTuoGuanAccountActivity;
import com.synetra.cn.bean.UserInfo;
import com.synetra.cn.net.VolleyEx;
import com.synetra.cn.qr.QRCodeGenerateActivity;
import com.synetra.fragment.SettingFragment;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The user center and the screens it opens, for the seeded investor logged in. */
public class UserCenterTest extends AppTestBase {

	/** The first list in a view tree (the assets list has no id). */
	private static ListView firstList(View view) {
		// Depth-first and pre-order: the view itself wins if it is a ListView, otherwise children
		// are searched in index order and the first hit is returned.
		if (view instanceof ListView) {
			return (ListView) view;
		}
		// The instanceof test sits in the loop condition, so a leaf view ends the loop at once and
		// the ViewGroup cast is never reached for it.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView list = firstList(((ViewGroup) view).getChildAt(i));
			if (list != null) {
				return list;
			}
		}
		// Null means no ListView anywhere below, and the recursive caller then moves on to the
		// next sibling.
		return null;
	}

	/** Waits until the user center shows the investor's figures: available is the balance, total all invested. */
	private static void assertFigures(Activity activity) {
		// The name field reads "--" until the load answers, so waiting for any other text keeps
		// the asserts below from reading that placeholder.
		waitFor(() -> !"--".equals(text(activity, R.id.tv_usercenter_username)));
		// Eight letters keep the first and last and become six stars, the same masking that
		// UIUtils.enCustomName is tested for with "investor".
		assertEquals("i******r", text(activity, R.id.tv_usercenter_username));
		assertEquals("50000", text(activity, R.id.tv_usercenter_availableInvestMoney));
		assertEquals("145000", text(activity, R.id.tv_usercenter_totalInvestMoney));
		assertEquals("3185.83", text(activity, R.id.tv_usercenter_allInterest));
	}

	@Test
	public void userCenterShowsTheFiguresAndOpensEachScreen() {
		loginAsInvestor();
		HomeActivity home = start(HomeActivity.class);
		// Row 4 of the left menu brings the user-center page up inside home, so the figures are
		// read from home's own view tree.
		clickRow((ListView) home.findViewById(R.id.lv_left_menu), 4);
		assertFigures(home);
		// rows and screens are parallel arrays: tapping rows[i] must start screens[i], so a new
		// entry needs its class at the same index.
		int[] rows = { R.id.rl_usercenter_zcyl, R.id.rl_usercenter_zjmx, R.id.rl_usercenter_sblc,
				R.id.rl_usercenter_zqjy, R.id.rl_usercenter_lcjh, R.id.rl_usercenter_zhxx, R.id.tv_usercenter_cz,
				R.id.tv_usercenter_tx };
		Class<?>[] screens = { UserAssetsActivity.class, CapitalLogActivity.class, SblcActivity.class,
				ZhaiQuanJiaoYiAcitvity.class, HxrsLogActivity.class, UserDetailAcitiviy.class, WYCZActivity.class,
				WYTXActivity.class };
		for (int i = 0; i < rows.length; i++) {
			click(home.findViewById(rows[i]));
			Intent started = nextStarted(home, screens[i]);
			if (screens[i] == WYTXActivity.class) {
				// The withdraw screen receives the available balance as the double extra "MONEY";
				// 50000 equals the available figure, and the zero delta asks for an exact match.
				assertEquals(50000, started.getDoubleExtra("MONEY", 0), 0);
			}
		}
		ViewGroup topMenu = (ViewGroup) home.findViewById(R.id.usersetting_topview);
		// Child 2 of the top menu is the settings entry, which OptionActivity shows as a
		// SettingFragment in framelayout_main.
		click(topMenu.getChildAt(2));
		OptionActivity settings = follow(home, OptionActivity.class);
		assertTrue(settings.getSupportFragmentManager().findFragmentById(R.id.framelayout_main)
				instanceof SettingFragment);

		// 提现 tapped before the figures came (the queue held back) opens the withdraw screen all the same.
		VolleyEx.getInstance().stop();
		UserCenterActivity alone = start(UserCenterActivity.class);
		click(alone.findViewById(R.id.tv_usercenter_tx));
		nextStarted(alone, WYTXActivity.class);
		// Restarting the queue lets the held load finish, and the same figures must then appear on
		// the standalone activity.
		VolleyEx.getInstance().start();
		assertFigures(alone);
		assertNotCleartext("userCenterInit.do");
	}

	@Test
	public void assetsShowTheirThreeBlocks() {
		loginAsInvestor();
		UserAssetsActivity assets = start(UserAssetsActivity.class);
		// The blocks list has no id, so it is found by searching under the title-fragment
		// container.
		ListView blocks = firstList(assets.findViewById(R.id.activity_base_title_fragment));
		waitFor(() -> rowCount(blocks) == 3);
		String[] titles = { "资金信息", "收益信息", "交易信息" };
		for (int i = 0; i < 3; i++) {
			assertEquals(titles[i], rowText(blocks, i, R.id.assets_tv_title));
		}
		assertEquals("50000", rowText(blocks, 0, R.id.asset_tv_money1));
		// The same total reads "145000" in the user center but "145000.0" here, because each
		// screen formats it its own way.
		assertEquals("145000.0", rowText(blocks, 2, R.id.asset_tv_money1));
		// Two spaces sit between the count and the unit, and the match is exact.
		assertEquals("22  笔", rowText(blocks, 2, R.id.asset_tv_yuan2));
		assertNotCleartext("AccountAmountDetail.do");
		// The page's view built again (fragment and list kept): still three blocks.
		FragmentManager fm = assets.getSupportFragmentManager();
		Fragment page = fm.findFragmentById(R.id.activity_base_title_fragment);
		// Detach then attach tears down and rebuilds only the fragment's view; commitNow runs each
		// step at once, so page.getView() below is the new view.
		fm.beginTransaction().detach(page).commitNow();
		fm.beginTransaction().attach(page).commitNow();
		settle();
		// The rebuilt view has to refill its list from the kept data, without a new request, and
		// still show three rows.
		assertEquals(3, rowCount(firstList(page.getView())));
	}

	@Test
	public void capitalLogShowsIncomeAndRedPaymentsAndPages() {
		loginAsInvestor();
		CapitalLogActivity log = start(CapitalLogActivity.class);
		ListView list = (ListView) log.findViewById(R.id.xlistview_capital);
		// The first page holds five rows, and row indices here run from 1 to rowCount (row 5 is
		// the last).
		waitFor(() -> rowCount(list) == 5);
		TextView paid = (TextView) row(list, 1).findViewById(R.id.tv_captial_money);
		assertEquals("-3000", paid.getText().toString());
		// Outgoing payments show a minus sign and red text; incoming ones, such as row 5, show a
		// plus.
		assertEquals(Color.RED, paid.getCurrentTextColor());
		assertEquals("+20000", rowText(list, 5, R.id.tv_captial_money));
		loadMore(list);
		// The second page adds four rows: 5 + 4 = 9.
		waitFor(() -> rowCount(list) == 9);
		assertEquals("+104.17", rowText(list, 6, R.id.tv_captial_money));
		loadMore(list);
		// Idling two seconds of main-looper time lets the third, empty load run and show its
		// end-of-data toast, and the count stays at 9.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
		assertEquals(9, rowCount(list));
		assertNotCleartext("capitalDetail.do");
	}

	/** Selects a tab of a records screen and waits until its page (built when selected) shows the given rows. */
	private static ListView tab(FragmentActivity activity, int position, int rows) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_base_viewpager);
		// Selecting the tab and idling the looper makes the pager build that page if it does not
		// exist yet.
		pager.setCurrentItem(position);
		shadowOf(Looper.getMainLooper()).idle();
		// FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>" in the
		// child fragment manager of the hosting fragment, which is how the page at this position
		// is found.
		Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.activity_base_title_fragment)
				.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_base_viewpager + ":" + position);
		ListView list = (ListView) page.getView().findViewById(R.id.sblc_xlistview);
		waitFor(() -> rowCount(list) == rows);
		return list;
	}

	@Test
	public void bidRecordsListEachStateInItsTabAndPage() {
		loginAsInvestor();
		// The controller is kept so the same activity can be recreated at the end of the test.
		ActivityController<SblcActivity> controller = Robolectric.buildActivity(SblcActivity.class).setup();
		SblcActivity records = controller.get();
		String[] first = { "信用贷-2026122", "实地贷-2026081", "车贷宝-2025111", "信用贷-2026101" };
		// For tabs 0 to 3, first holds each tab's first row name and rows its expected row count,
		// index for index.
		int[] rows = { 3, 5, 2, 2 };
		for (int i = 0; i < 4; i++) {
			assertEquals(first[i], rowText(tab(records, i, rows[i]), 1, R.id.tv_sanbiao_name));
		}
		ListView repaying = tab(records, 1, 5);
		loadMore(repaying);
		// One more page on the repaying tab grows it from 5 to 8 rows, and the next load only
		// shows the end toast.
		waitFor(() -> rowCount(repaying) == 8);
		assertEquals("企业周转-2026041", rowText(repaying, 6, R.id.tv_sanbiao_name));
		loadMore(repaying);
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
		assertNotCleartext("plainInvestBySuccess.do");
		// Rebuilt by the system (e.g. rotated): the tab pages come back.
		controller.recreate();
		assertEquals(first[1], rowText(tab(controller.get(), 1, rows[1]), 1, R.id.tv_sanbiao_name));
	}

	@Test
	public void planRecordsAndTransfersListTheirTabsAndPage() {
		loginAsInvestor();
		HxrsLogActivity plans = start(HxrsLogActivity.class);
		String[] first = { "慧享人生-稳盈12月-G", "慧享人生-稳盈6月-B", "慧享人生-稳盈6月-E", "慧享人生-稳盈1月-F" };
		int[] rows = { 2, 5, 1, 2 };
		for (int i = 0; i < 4; i++) {
			assertEquals(first[i], rowText(tab(plans, i, rows[i]), 1, R.id.tv_sanbiao_name));
		}
		ListView holding = tab(plans, 1, 5);
		loadMore(holding);
		// Here the second page adds one row (5 to 6), and this screen uses its own end-of-list
		// toast text.
		waitFor(() -> rowCount(holding) == 6);
		assertEquals("慧享人生-稳盈12月-C", rowText(holding, 6, R.id.tv_sanbiao_name));
		assertEquals("10000元", rowText(holding, 6, R.id.tv_sanbiao_money));
		loadMore(holding);
		assertEquals("已经到最后一页了", ShadowToast.getTextOfLatestToast());
		assertEquals(6, rowCount(holding));
		// Made again from its saved state (e.g. the screen turned), the records screen still lists its tabs.
		HxrsLogActivity turned = Robolectric.buildActivity(HxrsLogActivity.class).setup().recreate().get();
		assertEquals(first[1], rowText(tab(turned, 1, rows[1]), 1, R.id.tv_sanbiao_name));

		ActivityController<ZhaiQuanJiaoYiAcitvity> controller = Robolectric.buildActivity(ZhaiQuanJiaoYiAcitvity.class).setup();
		ZhaiQuanJiaoYiAcitvity transfers = controller.get();
		String[] names = { "车贷宝-2026061", "实地贷-2026081", "车贷宝-2026061", "企业周转-2026041", "企业周转-2026041" };
		for (int i = 0; i < 5; i++) {
			// The tradable tab (0) starts with five rows and every other tab with one.
			assertEquals(names[i], rowText(tab(transfers, i, i == 0 ? 5 : 1), 1, R.id.tv_sanbiao_name));
		}
		ListView tradable = tab(transfers, 0, 5);
		assertEquals("8000元", rowText(tradable, 1, R.id.tv_sanbiao_money));
		loadMore(tradable);
		waitFor(() -> rowCount(tradable) == 6);
		assertEquals("企业周转-2026041", rowText(tradable, 6, R.id.tv_sanbiao_name));
		assertEquals("2000元", rowText(tradable, 6, R.id.tv_sanbiao_money));
		loadMore(tradable);
		assertEquals("没有更多数据!", ShadowToast.getTextOfLatestToast());
		// Both capitalisations of the transferring list endpoint are checked, since both names are
		// passed.
		for (String call : new String[] { "TransferingList.do", "transferingList.do", "transferedList.do", "buyedList.do", "closeedList.do" }) {
			assertNotCleartext(call);
		}
		controller.recreate();
		assertEquals(names[1], rowText(tab(controller.get(), 1, 1), 1, R.id.tv_sanbiao_name));
	}

	/** Reads the QR code an image view shows. */
	private static String qrText(ImageView image) throws Exception {
		// Expects the image view to hold a BitmapDrawable; any other drawable fails with
		// ClassCastException.
		Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		// getPixels fills ARGB ints row by row with a stride equal to the width, which is the
		// layout RGBLuminanceSource reads.
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		// ZXing binarizes the luminance and decodes; decode throws if no QR code is found, and the
		// test method declares Exception for that.
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
	}

	private static UserDetailAcitiviy openAccountInfo() {
		UserDetailAcitiviy info = start(UserDetailAcitiviy.class);
		// The isopen text view is looked up until it is non-null, since the view is only found
		// once the data has loaded.
		waitFor(() -> info.findViewById(R.id.tv_userdetail_isopen) != null);
		return info;
	}

	@Test
	public void accountInfoOfTheInvestorOpensEachRowsScreen() throws Exception {
		loginAsInvestor();
		UserDetailAcitiviy info = openAccountInfo();
		assertEquals("已开通", text(info, R.id.tv_userdetail_isopen));
		assertEquals("13800000001", text(info, R.id.tv_userdetail_phone));
		assertEquals("investor@example.com", text(info, R.id.tv_userdetail_emain));
		assertEquals("已邀请2人", text(info, R.id.tv_userdetail_yaoqing));

		click(info.findViewById(R.id.rl_userdetail_zijingtuoguan));
		// The seeded investor already has custody and an email, so both rows only toast and start
		// no screen, which the null check below confirms.
		assertEquals("你已经开通了", ShadowToast.getTextOfLatestToast());
		click(info.findViewById(R.id.rl_userdetail_email));
		assertEquals("邮箱已经绑定!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(info).getNextStartedActivity());

		click(info.findViewById(R.id.rl_userdetail_disanfang));
		SanFangZhiFuActivity third = follow(info, SanFangZhiFuActivity.class);
		waitFor(() -> third.findViewById(R.id.tv_card_stadus_sanfangzhifu) != null);
		assertEquals("TP20261001", text(third, R.id.tv_zhifuaccount_sanfangzhifu));
		assertEquals("已开通", text(third, R.id.tv_card_stadus_sanfangzhifu));

		click(info.findViewById(R.id.rl_userdetail_bindbank));
		// The bank-binding screen starts only after a request (bindCardByApp.do) answers, so the
		// intent is waited for before it is read.
		waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
		assertEquals("绑定银行卡", nextStarted(info, WebActivity.class).getStringExtra("TITLE"));

		click(info.findViewById(R.id.rl_userdetial_shiming));
		ShiMingXinXiActivity realName = follow(info, ShiMingXinXiActivity.class);
		waitFor(() -> realName.findViewById(R.id.tv_name_shimingxinxi) != null);
		assertEquals("李明", text(realName, R.id.tv_name_shimingxinxi));

		click(info.findViewById(R.id.rl_userdetial_phone));
		assertEquals("13800000001",
				nextStarted(info, ChangePhoneNumberActivity.class).getStringExtra("telphone"));

		click(info.findViewById(R.id.rl_userdetail_yaoqingxinxi));
		RequestActivity invitees = follow(info, RequestActivity.class);
		ListView list = (ListView) invitees.findViewById(R.id.list_request);
		waitFor(() -> rowCount(list) == 2);
		assertEquals("friend_a", rowText(list, 1, R.id.tv_request_name));
		assertEquals("王**", rowText(list, 1, R.id.tv_request_name1));

		click(info.findViewById(R.id.rl_userdetail_tuiguang));
		QRCodeGenerateActivity qr = follow(info, QRCodeGenerateActivity.class);
		// The promotion QR encodes the registration page with the investor's recommend code as a
		// query parameter.
		assertEquals("http://www.app-service.example/wap/registerInit.do?recommand=INV1001",
				qrText((ImageView) qr.findViewById(R.id.code_image)));
		for (String call : new String[] { "accountSafeInit.do", "thirdPayDetail.do", "bindCardByApp.do",
				"showCardNo.do", "recmmandList.do" }) {
			assertNotCleartext(call);
		}
	}

	@Test
	public void accountInfoSaysWhenItCannotLoadAndDropsACardAnswerAfterTheUserLeft() {
		loginAsInvestor();
		// Inside the offline block the account load is expected to fail, and the screen reports it
		// with a toast.
		offline("https", () -> {
			start(UserDetailAcitiviy.class);
			waitForToast("数据读取错误");
		});
		ActivityController<UserDetailAcitiviy> info = Robolectric.buildActivity(UserDetailAcitiviy.class).setup();
		waitFor(() -> info.get().findViewById(R.id.tv_userdetail_isopen) != null);
		// The bank row sends a request, and the activity is destroyed before its answer is
		// handled.
		info.get().findViewById(R.id.rl_userdetail_bindbank).performClick();
		info.pause().stop().destroy();
		// Settling lets that late answer arrive after destroy; the test passes as long as nothing
		// throws.
		settle();
	}

	@Test
	public void accountInfoOfANewUserLeadsToCustodyEmailBindingAndHasNoInvitees() {
		// User 1002 is set directly rather than logged in; it has no custody, no email, no
		// invitees and no recommend code, so each row takes its other branch.
		UserInfo.setUserID("1002");
		UserInfo.setUserName("newbie");
		UserDetailAcitiviy info = openAccountInfo();
		assertEquals("未开通", text(info, R.id.tv_userdetail_isopen));
		click(info.findViewById(R.id.rl_userdetail_zijingtuoguan));
		nextStarted(info, ZiJinTuoGuanAccountActivity.class);
		click(info.findViewById(R.id.rl_userdetail_email));
		nextStarted(info, BindEmainActivity.class);
		click(info.findViewById(R.id.rl_userdetail_yaoqingxinxi));
		follow(info, RequestActivity.class);
		waitForToast("没有邀请信息!");
		// Opened straight away, the QR screen cannot get a code for this user and toasts instead
		// of showing one.
		start(QRCodeGenerateActivity.class);
		assertEquals("推荐码获取出错了!", ShadowToast.getTextOfLatestToast());
	}
}
