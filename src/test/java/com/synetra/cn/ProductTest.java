/*
 * Robolectric tests that drive the product screens end to end: the paged bid market, a bid's
 * detail with its four record screens, the plan list and plan detail, the swipeable plan pager,
 * and the assignment market with its purchase flow. Each test opens screens through the
 * AppTestBase helpers, waits for rows or views to appear, and then checks texts, drawables,
 * toasts, dialogs and the intents a screen starts. The helpers openBid, recreated and remakeView
 * rebuild activities or fragment views, so the checks also cover restored state. Tests that need a
 * user call loginAsInvestor before opening screens, because logged-out users get the login dialog
 * instead of the next screen.
 */
package com.synetra.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.synetra.cn.Utils.Constants;
import com.synetra.cn.activity.HomeActivity;
import com.synetra.cn.activity.HuanKuanBiaoXianActivity;
import com.synetra.cn.activity.HuiXiangRenShengDetailsActivity;
import com.synetra.cn.activity.LJTBActivityForZiJinZhouZhuan;
import com.synetra.cn.activity.OptionActivity;
import com.synetra.cn.activity.WebActivity;
import com.synetra.cn.activity.ZhaiQuanXinXiActivity;
import com.synetra.cn.activity.ZiJinTuoGuanAccountActivity;
import com.synetra.cn.activity.ZqsjDetailActivity;
import com.synetra.cn.activity.hxrsdetail.HxrsBiaoDetailActivity;
import com.synetra.cn.activity.hxrsdetail.HxrsDetailActivity;
import com.synetra.cn.activity.ztbdetail.BiaoDetailActivity;
import com.synetra.cn.activity.ztbdetail.BiaoLogActivity;
import com.synetra.cn.activity.ztbdetail.ZtbDetailActivity;
import com.synetra.cn.bean.AssignmentListBean;
import com.synetra.cn.bean.HomeBean;
import com.synetra.cn.bean.HxrsDetailBean;
import com.synetra.cn.bean.SanBiaoBean;
import com.synetra.cn.bean.SanBiaodetailBean;
import com.synetra.cn.bean.UserInfo;
import com.synetra.cn.entity.JavaScriptInterface;
import com.synetra.cn.factory.FragmentFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The bid market, bid details, plans, the plan pager and the assignment market. */
public class ProductTest extends AppTestBase {

	/** The seeded bids' state labels and type letters, in list order. */
	private static final String[] LABELS = { "立即投标", "立即投标", "标已满", "还款中", "还款中", "还款中", "已还清",
			"已流标", "已过期 ", "立即投标", "还款中", "已还清", "立即投标" };
	/**
	 * One character per bid, read with substring(i, i + 1). For example, i = 1 gives the second
	 * character, which is expected in the type field of list row 2.
	 */
	private static final String TYPES = "抵信房抵保实质信信房保抵实";

	/**
	 * All three markets and several record screens use this same list id, so one helper serves the
	 * activities and the home screen's embedded pages.
	 */
	private static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.listview_base);
	}

	/** The live Volley network threads of all request queues. */
	private static long dispatcherThreads() {
		// Counts the live threads at the moment of the call. Comparing two snapshots shows whether
		// opening and paging a screen left extra dispatcher threads running.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
	}

	/**
	 * In the seeded data, list row n carries bidId 100 + n, as rows 2, 4 and 13 show across these
	 * tests.
	 */
	@Test
	public void bidMarketInOptionActivityPagesToTheEndAndInvests() {
		loginAsInvestor();
		HomeActivity home = start(HomeActivity.class);
		((GridView) home.findViewById(R.id.gv_branch)).performItemClick(null, 0, 0);
		// The count is taken after the grid click but before the market is followed, so any
		// dispatchers the market starts while loading its three pages would change it.
		long dispatchers = dispatcherThreads();
		OptionActivity market = follow(home, OptionActivity.class);
		ListView list = list(market);
		// Pages arrive five rows at a time, and the last page is partial: 5, then 10, then 13
		// rows. A fourth request only produces the end-of-list toast.
		waitFor(() -> rowCount(list) == 5);
		loadMore(list);
		waitFor(() -> rowCount(list) == 10);
		loadMore(list);
		waitFor(() -> rowCount(list) == 13);
		loadMore(list);
		waitForToast("已经到最后一页了");
		assertEquals(13, rowCount(list));
		assertEquals(dispatchers, dispatcherThreads()); // the market's calls start no threads of their own
		// The loop reads rows 1 to 13 for bids 0 to 12, so list row 0 is never checked here. For
		// example, i = 2 reads LABELS[2] "标已满", which is not the invest label, so the button must
		// be disabled and gray.
		for (int i = 0; i < 13; i++) {
			TextView button = (TextView) row(list, i + 1).findViewById(R.id.tv_sbsc_lijitoubiao);
			assertEquals(LABELS[i], button.getText().toString());
			assertEquals("立即投标".equals(LABELS[i]), button.isEnabled());
			// getCurrent() returns the drawable the background shows for the button's present
			// state, so the color follows the enabled flag without a separate state check.
			assertEquals(button.isEnabled() ? 0xff5cad35 : 0xff888888,
					((ColorDrawable) button.getBackground().getCurrent()).getColor());
			assertEquals(TYPES.substring(i, i + 1), rowText(list, i + 1, R.id.tv_item_proKeeptype));
		}
		// Row 2 is the second bid, still open (LABELS[1]), so its button is enabled. The bean
		// handed on must be the detail of bid 102.
		click(row(list, 2).findViewById(R.id.tv_sbsc_lijitoubiao));
		SanBiaodetailBean bean = (SanBiaodetailBean) nextStarted(market, LJTBActivityForZiJinZhouZhuan.class)
				.getSerializableExtra("SERIALIZABLE");
		assertEquals(102, bean.data.bidId);
		// A delta of 0 makes the double comparison exact.
		assertEquals(30500, bean.data.afterMoney, 0);
	}

	@Test
	public void bidMarketInTheMenuAsksLoggedOutUsersToLogInAndOpensRows() {
		HomeActivity home = start(HomeActivity.class);
		ListView menu = (ListView) home.findViewById(R.id.lv_left_menu);
		// Nobody is logged in here, so the invest button must stop at the dialog and start no
		// activity, while a plain row click still opens the detail.
		clickRow(menu, 1);
		ListView list = list(home);
		waitFor(() -> rowCount(list) == 5);
		assertEquals("车贷宝-2026121", rowText(list, 1, R.id.tv_sbsc_title));
		click(row(list, 1).findViewById(R.id.tv_sbsc_lijitoubiao));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("你还未登录,请登入", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
		assertNull(shadowOf(home).getNextStartedActivity());
		clickRow(list, 4);
		SanBiaoBean.List row = (SanBiaoBean.List) nextStarted(home, ZtbDetailActivity.class)
				.getSerializableExtra("SANBIAOBEAN_lIST");
		assertEquals(104, row.bidId);
	}

	/** Home rebuilt (e.g. rotated) while the menu keeps its pages: the bid market page holds one list, not two. */
	@Test
	public void bidMarketShownAgainInARebuiltHomeHoldsOneList() {
		// setup() runs the activity through create, start and resume. recreate() then builds a new
		// HomeActivity from its saved state, so home.get() must be read again afterwards.
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		clickRow((ListView) home.get().findViewById(R.id.lv_left_menu), 1);
		home.recreate();
		clickRow((ListView) home.get().findViewById(R.id.lv_left_menu), 1);
		// The factory hands back the market fragment itself. Its root view holding one child shows
		// that the list was not added a second time on the second show.
		assertEquals(1, ((ViewGroup) FragmentFactory.getFragment(FragmentFactory.STATE_ZTB).getView()).getChildCount());
	}

	/** Opens the bid market from the home menu and the detail of the bid in the given list row (loading its page). */
	private static ZtbDetailActivity openBid(int position) {
		HomeActivity home = start(HomeActivity.class);
		clickRow((ListView) home.findViewById(R.id.lv_left_menu), 1);
		ListView list = list(home);
		waitFor(() -> rowCount(list) == 5);
		// Each pass asks for one more page and waits until the row count grows. For position 13,
		// the count goes from 5 to 10 to 13, so there are two passes.
		while (rowCount(list) < position) {
			// The count is copied into a local variable because the lambda needs a value that does
			// not change while it waits.
			int shown = rowCount(list);
			loadMore(list);
			waitFor(() -> rowCount(list) > shown);
		}
		clickRow(list, position);
		// The detail is built from the started intent and rebuilt at once, so every check below
		// runs on a detail restored from saved state.
		ZtbDetailActivity detail = recreated(home, ZtbDetailActivity.class);
		waitFor(() -> detail.findViewById(R.id.tv_toubiaojilu) != null);
		return detail;
	}

	/** Builds the next started activity and recreates it, as the system does after a rotation; returns the new one. */
	private static <T extends Activity> T recreated(Activity from, Class<T> type) {
		// The intent that from started is the one passed to buildActivity, so the new activity
		// sees the same extras.
		return Robolectric.buildActivity(type, nextStarted(from, type)).setup().recreate().get();
	}

	@Test
	public void bidDetailOfABidBeingRepaidOpensItsFourRecords() {
		// Row 4 is a bid in repayment. Its invest button is hidden, but all four record entries
		// open screens.
		ZtbDetailActivity detail = openBid(4);
		assertEquals("车贷宝-2026061", text(detail, R.id.tv_sbsc_title));
		assertEquals("抵", text(detail, R.id.item_ztb_type));
		assertEquals("3笔", text(detail, R.id.tv_toubiaojilu));
		assertEquals("持有债权数2人", text(detail, R.id.tv_zaiquanxinxi));
		assertEquals("已还6期", text(detail, R.id.tv_huankuanbiaoxian));
		assertEquals(View.GONE, detail.findViewById(R.id.iv_lijitoubiao_fragment_ztbdetail).getVisibility());

		click(detail.findViewById(R.id.rl_ztb_biaodexiangqing));
		BiaoDetailActivity person = recreated(detail, BiaoDetailActivity.class);
		waitFor(() -> person.findViewById(R.id.listview_biaode) != null);
		// Detaching and re-attaching the fragment, then settling, makes the view again. The counts
		// below show that the rebuilt view neither drops nor repeats rows.
		remakeView(person);
		settle();
		ListView personRows = (ListView) person.findViewById(R.id.listview_biaode);
		assertEquals(8, rowCount(personRows));
		assertEquals("s********", rowText(personRows, 0, R.id.tv_user_msg_content));

		click(detail.findViewById(R.id.rl_ztb_biaodejilu));
		BiaoLogActivity log = recreated(detail, BiaoLogActivity.class);
		waitFor(() -> log.findViewById(R.id.tv_count_biaolog) != null);
		remakeView(log);
		settle();
		assertEquals("共计3笔", text(log, R.id.tv_count_biaolog));
		ListView logRows = (ListView) log.findViewById(R.id.listview_biaolog);
		assertEquals(3, rowCount(logRows));
		assertEquals("i******r", rowText(logRows, 0, R.id.tv_biaolog_name));
		assertEquals("2026-06-10", rowText(logRows, 0, R.id.tv_biaolog_time));

		click(detail.findViewById(R.id.rl_ztb_huankuangbiaoxian));
		HuanKuanBiaoXianActivity repaid = follow(detail, HuanKuanBiaoXianActivity.class);
		waitFor(() -> repaid.findViewById(R.id.listview_base) != null);
		ListView periods = list(repaid);
		assertEquals(12, rowCount(periods));
		// "已还6期" on the detail matches this boundary: row 6 is the last repaid period and row 7
		// the first unpaid one, whose actual-date column falls back to the unpaid label.
		assertEquals("已偿还", rowText(periods, 6, R.id.tv_huankuang_notmoney));
		assertEquals("未偿还", rowText(periods, 7, R.id.tv_huankuang_notmoney));
		assertEquals("实际还款：未偿还", rowText(periods, 7, R.id.tv_huankuang_factdate));

		click(detail.findViewById(R.id.rl_ztb_zhaiquanxianxi));
		ZhaiQuanXinXiActivity holders = follow(detail, ZhaiQuanXinXiActivity.class);
		waitFor(() -> holders.findViewById(R.id.listview_base) != null);
		ListView holderRows = list(holders);
		assertEquals(3, rowCount(holderRows));
		// Row 1 holds the column titles, and row 2 is the first holder with the amount.
		assertEquals("债权人", rowText(holderRows, 1, R.id.tv_zhaoquanxinxi_username));
		assertEquals("持有金额", rowText(holderRows, 1, R.id.tv_zhaoquanxinxi_bondtotelmoney));
		assertEquals("i******r", rowText(holderRows, 2, R.id.tv_zhaoquanxinxi_username));
		assertEquals("10000.0元", rowText(holderRows, 2, R.id.tv_zhaoquanxinxi_bondtotelmoney));
	}

	@Test
	public void bidDetailOfAFreshBidHasNoRecordsAndInvests() {
		loginAsInvestor();
		ZtbDetailActivity detail = openBid(13);
		assertEquals("实地贷-2026124", text(detail, R.id.tv_sbsc_title));
		assertEquals("0笔", text(detail, R.id.tv_toubiaojilu));
		int[] records = { R.id.rl_ztb_biaodejilu, R.id.rl_ztb_huankuangbiaoxian, R.id.rl_ztb_zhaiquanxianxi };
		for (int id : records) {
			// The toast is cleared on each pass so that the previous entry's toast cannot satisfy
			// the next assertion.
			ShadowToast.reset();
			click(detail.findViewById(id));
			assertEquals("没有记录!", ShadowToast.getTextOfLatestToast());
		}
		// All three record entries only toast for a bid with no records. None of them may start a
		// screen.
		assertNull(shadowOf(detail).getNextStartedActivity());
		click(detail.findViewById(R.id.iv_lijitoubiao_fragment_ztbdetail));
		SanBiaodetailBean bean = (SanBiaodetailBean) nextStarted(detail, LJTBActivityForZiJinZhouZhuan.class)
				.getSerializableExtra("SERIALIZABLE");
		// Row 13, the last bid, is open, so its invest button hands on bid 113.
		assertEquals(113, bean.data.bidId);
		assertEquals(40000, bean.data.afterMoney, 0);
	}

	/** Makes the screen's fragment view again, as a return from a stacked screen does. */
	private static void remakeView(FragmentActivity activity) {
		// This assumes the activity holds a fragment in the activity_base_title_fragment
		// container, as every screen passed in here does.
		FragmentManager fm = activity.getSupportFragmentManager();
		Fragment f = fm.findFragmentById(R.id.activity_base_title_fragment);
		// Two separate transactions committed now make the detach take effect, destroying the
		// fragment's view, before the attach creates it again.
		fm.beginTransaction().detach(f).commitNow();
		fm.beginTransaction().attach(f).commitNow();
	}

	/** Runs the action with plain http calls failing, until the toast "网络错误!" shows. */
	private static void offline(Runnable action) {
		// This calls the base class's offline(String, Runnable) with the "http" scheme. The toast
		// is reset first so that only a toast raised by action can end the wait.
		offline("http", () -> {
			ShadowToast.reset();
			action.run();
			waitForToast("网络错误!");
		});
	}

	/** Opens 慧享人生 from the home menu, with its first page of plans. */
	private static HomeActivity openPlans() {
		HomeActivity home = start(HomeActivity.class);
		// Menu row 2 is the plan list, and its first page has five rows.
		clickRow((ListView) home.findViewById(R.id.lv_left_menu), 2);
		waitFor(() -> rowCount(list(home)) == 5);
		return home;
	}

	private static HuiXiangRenShengDetailsActivity openPlan(HomeActivity home, int position) {
		clickRow(list(home), position);
		HuiXiangRenShengDetailsActivity plan = follow(home, HuiXiangRenShengDetailsActivity.class);
		// The plan name view appears only once the detail has loaded, so waiting on it makes the
		// returned screen ready to read.
		waitFor(() -> plan.findViewById(R.id.tv_hxrs_mmname) != null);
		return plan;
	}

	@Test
	public void plansPageWithStateIconsAndAPlanShowsItsIntroductionAndJoinRecords() {
		HomeActivity home = openPlans();
		ListView list = list(home);
		// Plans come five per page with nine in all. The second load-more hits the end and toasts.
		loadMore(list);
		waitFor(() -> rowCount(list) == 9);
		loadMore(list);
		waitForToast("已经到最后一页");
		int[] icons = { R.drawable.icon_gmz, R.drawable.icon_ysq, R.drawable.icon_hkz, R.drawable.icon_ygq,
				R.drawable.icon_ywc, R.drawable.icon_ygb, R.drawable.icon_gmz, R.drawable.icon_hkz, R.drawable.icon_ysq };
		for (int i = 0; i < 9; i++) {
			ImageView icon = (ImageView) row(list, i + 1).findViewById(R.id.image_right_icon);
			// Each row's state icon is compared by the resource id it was created from. The nine
			// entries follow rows 1 to 9.
			assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}

		HuiXiangRenShengDetailsActivity plan = openPlan(home, 1);
		assertEquals("慧享人生-稳盈3月-A", text(plan, R.id.tv_hxrs_mmname));
		assertEquals("还款方式:按期收息,到期还本", text(plan, R.id.tv_hxrs_isone));
		assertEquals("已经加入3笔", text(plan, R.id.tv_hxrs_buyinfosize));

		click(plan.findViewById(R.id.relative_hxrs_cpjs));
		HxrsBiaoDetailActivity product = follow(plan, HxrsBiaoDetailActivity.class);
		ListView rows = (ListView) product.findViewById(R.id.listview_biaode);
		waitFor(() -> rowCount(rows) == 10);
		assertEquals("按期收息,到期还本", rowText(rows, 3, R.id.tv_user_msg_content));
		assertEquals("3个月", rowText(rows, 4, R.id.tv_user_msg_content));
		assertEquals("不支持", rowText(rows, 9, R.id.tv_user_msg_content));
		// Row 1 carries the remark as HTML in a WebView, checked through the data last passed to
		// loadDataWithBaseURL.
		WebView remark = (WebView) row(rows, 1).findViewById(R.id.webview);
		assertEquals(View.VISIBLE, remark.getVisibility());
		assertTrue(shadowOf(remark).getLastLoadDataWithBaseURL().data.contains("锁定期3个月"));
		remakeView(product);
		settle();
		// After the fragment view is made again, the list is looked up anew, and it must still
		// hold all ten rows.
		assertEquals(10, rowCount((ListView) product.findViewById(R.id.listview_biaode)));

		click(plan.findViewById(R.id.relative_hxrs_jiarujilu));
		BiaoLogActivity joined = follow(plan, BiaoLogActivity.class);
		// The join-record screen reuses BiaoLogActivity and tells it apart by its TITLE extra.
		assertEquals("加入记录", joined.getIntent().getStringExtra("TITLE"));
		waitFor(() -> joined.findViewById(R.id.tv_count_biaolog) != null);
		assertEquals("共计3笔", text(joined, R.id.tv_count_biaolog));
		ListView joinRows = (ListView) joined.findViewById(R.id.listview_biaolog);
		assertEquals("i******r", rowText(joinRows, 0, R.id.tv_biaolog_name));

		// The user is logged out in this test, so the join button must show the login dialog and
		// start nothing.
		click(plan.findViewById(R.id.iv_lijitoubiao_fragment_ztbdetail));
		assertEquals("你还未登录,请登入",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
		assertNull(shadowOf(plan).getNextStartedActivity());
	}

	@Test
	public void onlyAPlanOnSaleCanBeJoinedAndAPlanNobodyJoinedHasNoJoinRecords() {
		loginAsInvestor();
		HomeActivity home = openPlans();
		loadMore(list(home));
		waitFor(() -> rowCount(list(home)) == 9);
		// Plan 9, the ninth row, is in presale: nobody has joined it, and it has no join button.
		HuiXiangRenShengDetailsActivity preSale = openPlan(home, 9);
		assertEquals("已经加入0笔", text(preSale, R.id.tv_hxrs_buyinfosize));
		assertEquals(View.GONE, preSale.findViewById(R.id.iv_lijitoubiao_fragment_ztbdetail).getVisibility());
		click(preSale.findViewById(R.id.relative_hxrs_jiarujilu));
		// With zero joins, the join-record entry toasts instead of opening BiaoLogActivity.
		assertEquals("没有加入记录!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(preSale).getNextStartedActivity());
		HuiXiangRenShengDetailsActivity onSale = openPlan(home, 1);
		click(onSale.findViewById(R.id.iv_lijitoubiao_fragment_ztbdetail));
		HxrsDetailBean.List bean = (HxrsDetailBean.List) nextStarted(onSale, LJTBActivityForZiJinZhouZhuan.class)
				.getSerializableExtra("SERIALIZABLE");
		// Plan ids run from 201 for the first row, and 320000 is its remaining amount, compared
		// exactly.
		assertEquals(201, bean.mmplanId);
		assertEquals(320000, bean.afterMoney, 0);
		// Made again from its saved state (e.g. the screen turned), the plan screen still shows the plan.
		HuiXiangRenShengDetailsActivity turned = Robolectric.buildActivity(HuiXiangRenShengDetailsActivity.class,
				onSale.getIntent()).setup().recreate().get();
		waitFor(() -> turned.findViewById(R.id.tv_hxrs_mmname) != null);
		assertEquals("慧享人生-稳盈3月-A", text(turned, R.id.tv_hxrs_mmname));
	}

	/** The pager's page that shows the given plan. */
	private static View page(ViewPager pager, String mmName) {
		// This searches only the pager's attached child views, which normally hold the current
		// page and its neighbors. The wanted plan must therefore be next to the current item, or
		// the AssertionError is thrown.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View child = pager.getChildAt(i);
			if (mmName.equals(((TextView) child.findViewById(R.id.tv_hxrsdetail_title)).getText().toString())) {
				return child;
			}
		}
		throw new AssertionError("no page of " + mmName);
	}

	@Test
	public void planPagerFetchesMorePlansAtItsLastPageAndRefreshesOnAPlanInvestResult() {
		loginAsInvestor();
		// The plans in pager order. Index i is plan id 201 + i, as index 0 (201) and index 6 (207)
		// show below.
		String[] names = { "慧享人生-稳盈3月-A", "慧享人生-稳盈6月-B", "慧享人生-稳盈12月-C", "慧享人生-稳盈3月-D",
				"慧享人生-稳盈6月-E", "慧享人生-稳盈1月-F", "慧享人生-稳盈12月-G", "慧享人生-稳盈6月-H", "慧享人生-稳盈3月-I" };
		// The expected action-button drawable for each of the nine plans, in the same order as
		// names.
		int[] buttons = { R.drawable.ic_ztb_ljtb, R.drawable.ic_bt_ysq, R.drawable.ic_bt_hkz, R.drawable.ic_bt_ygb,
				R.drawable.ic_bt_over1, R.drawable.ic_bt_ygb, R.drawable.ic_ztb_ljtb, R.drawable.ic_bt_hkz, R.drawable.ic_bt_ysq };
		offline(() -> start(HxrsDetailActivity.class)); // a pager without plans: the invest result below passes it by
		HxrsDetailActivity pager = start(HxrsDetailActivity.class);
		settle();
		// The pager's view is made again once, so the later checks also run on a rebuilt view.
		remakeView(pager); // page one again, once
		ViewPager vp = (ViewPager) pager.findViewById(R.id.fragment_viewpager);
		// Five plans make up the first page. The pager is checked as visible as well, so a pager
		// hidden during a load does not count as ready.
		waitFor(() -> vp.getAdapter().getCount() == 5 && vp.getVisibility() == View.VISIBLE);
		// The invest result arrives before any plan was picked. The settle lets it run, and the
		// checks below show the pager was left as it was.
		new JavaScriptInterface(pager).OnResult(Constants.BROADCAST_HUIINVEST, true); // no plan picked yet: no change
		settle();
		// A swipe to the last page whose next page fails: the arrows go on from there, the page comes on the next try.
		offline(() -> vp.setCurrentItem(4));
		// Even though the fetch failed, the left arrow still moves from index 4 to index 3.
		click(page(vp, names[4]).findViewById(R.id.iv_hxrs_arrow_left));
		assertEquals(3, vp.getCurrentItem());
		// Moving right to the last loaded page again retries the fetch, which now succeeds and
		// brings the adapter to nine plans.
		click(page(vp, names[3]).findViewById(R.id.iv_hxrs_arrow_right));
		waitFor(() -> vp.getAdapter().getCount() == 9 && vp.getVisibility() == View.VISIBLE);
		vp.setCurrentItem(0);
		for (int i = 0; i < 9; i++) {
			ImageView button = (ImageView) page(vp, names[i]).findViewById(R.id.iv_action);
			assertEquals(buttons[i], shadowOf(button.getDrawable()).getCreatedFromResId());
			// Index 8 is the last plan, so there is no right-arrow click there.
			if (i < 8) {
				click(page(vp, names[i]).findViewById(R.id.iv_hxrs_arrow_right));
				assertEquals(i + 1, vp.getCurrentItem());
			}
			// After the move to index 4, the loop waits until the adapter again reports nine plans
			// and the pager is visible before reading the next page.
			if (i == 3) {
				waitFor(() -> vp.getAdapter().getCount() == 9 && vp.getVisibility() == View.VISIBLE);
			}
		}
		// Reaching the ninth page, with no further plans, leaves the end-of-list toast.
		assertEquals("已经到最后一页了", ShadowToast.getTextOfLatestToast());
		click(page(vp, names[8]).findViewById(R.id.iv_hxrs_arrow_left));
		click(page(vp, names[7]).findViewById(R.id.iv_hxrs_arrow_left));
		assertEquals(6, vp.getCurrentItem());
		View g = page(vp, names[6]);
		// Plan G at index 6 is the one whose detail, invest bean and refresh are checked below.
		assertEquals("6", ((TextView) g.findViewById(R.id.tv_hxrsdetail_lockinglimit)).getText().toString());

		click(g.findViewById(R.id.menu_tv_cpxq));
		// 207 is 201 + 6. Reading the extra with default 0 makes a missing extra fail the
		// assertion.
		assertEquals(207, nextStarted(pager, HuiXiangRenShengDetailsActivity.class).getLongExtra("MMPLANID", 0));
		click(g.findViewById(R.id.iv_action));
		HxrsDetailBean.List bean = (HxrsDetailBean.List) nextStarted(pager, LJTBActivityForZiJinZhouZhuan.class)
				.getSerializableExtra("SERIALIZABLE");
		assertEquals(207, bean.mmplanId);
		TextView afterMoney = (TextView) g.findViewById(R.id.tv_hxrsdetail_aftermoney);
		String shown = afterMoney.getText().toString();
		// The field is cleared first, so the wait below ends only when the invest result has
		// rewritten it with the fetched value.
		afterMoney.setText("");
		new JavaScriptInterface(pager).OnResult(Constants.BROADCAST_HUIINVEST, true);
		waitFor(() -> shown.equals(afterMoney.getText().toString()));
		settle();

		click(g.findViewById(R.id.menu_tv_hxrs));
		OptionActivity all = follow(pager, OptionActivity.class);
		waitFor(() -> rowCount(list(all)) == 5);
		// The plan list reached from the page's menu starts with the first plan, A.
		assertEquals(names[0], rowText(list(all), 1, R.id.tv_base_title));
	}

	/** Opens 债权转让 from the home menu, with its first page. */
	private static HomeActivity openAssignments() {
		HomeActivity home = start(HomeActivity.class);
		// Menu row 3 is the assignment market.
		clickRow((ListView) home.findViewById(R.id.lv_left_menu), 3);
		waitFor(() -> rowCount(list(home)) == 5);
		return home;
	}

	@Test
	public void assignmentMarketPagesAndOpensOnlyRowsOnSaleBehindTheLoginDialog() throws IOException {
		HomeActivity home = openAssignments();
		ListView list = list(home);
		offline("http", () -> { // a failed load-more: the next one asks for the same page
			loadMore(list);
			// The footer is the list's last row, and its first child holds the load-more text.
			// That text coming back shows the failed load ended cleanly.
			TextView footer = (TextView) ((ViewGroup) row(list, list.getCount() - 1)).getChildAt(0);
			waitFor(() -> "查看更多".equals(footer.getText().toString()));
		});
		loadMore(list);
		// After the failure, the same page is requested again: 5 rows plus 2 make 7, and not a
		// skipped page.
		waitFor(() -> rowCount(list) == 7);
		loadMore(list);
		waitForToast("已经到最后一页!");
		// Row 4's icon shows an assignment no longer on sale. Clicking that row must not even
		// raise the login dialog.
		ImageView sold = (ImageView) row(list, 4).findViewById(R.id.image_right_icon);
		assertEquals(R.drawable.ic_kjy, shadowOf(sold.getDrawable()).getCreatedFromResId());
		clickRow(list, 4);
		assertNull(ShadowDialog.getLatestDialog());
		clickRow(list, 1);
		// Row 1 is on sale, so a logged-out click shows the login dialog and starts nothing.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(home).getNextStartedActivity());

		// A market page and a home card with its assignment can be put into an intent.
		AssignmentListBean market = new AssignmentListBean();
		// Page and AssignmentMap are inner classes, so each one refers to its outer bean.
		// ObjectOutputStream throws NotSerializableException, an IOException, if the inner object
		// or its outer bean is not serializable.
		market.page = market.new Page();
		HomeBean card = new HomeBean();
		card.assignmentMap = card.new AssignmentMap();
		new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(new Object[] { market, card });
	}

	private static ZqsjDetailActivity openAssignment(Intent intent, String userId, String userName) {
		// The user id and name are switched before each start, so one intent can be replayed for
		// three different accounts.
		UserInfo.setUserID(userId);
		UserInfo.setUserName(userName);
		ZqsjDetailActivity detail = start(ZqsjDetailActivity.class, intent);
		waitFor(() -> detail.findViewById(R.id.iv_zqsc_buy) != null);
		// All three accounts open the same row, whose assignment belongs to this bid.
		assertEquals("车贷宝-2026061", text(detail, R.id.tv_zqscdetail_title));
		click(detail.findViewById(R.id.iv_zqsc_buy));
		return detail;
	}

	private static void confirm(String message) {
		// Each caller clicks buy just before, so the dialog can appear only after the detail's
		// response arrives.
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(message, ((TextView) dialog.findViewById(R.id.content)).getText().toString());
		click(dialog.findViewById(R.id.ok));
		// Clearing the recorded dialogs makes the next confirm wait for a new dialog instead of
		// seeing this one.
		ShadowDialog.reset();
	}

	@Test
	public void buyingAnAssignmentShowsThePaymentPageOrSendsToCustodyOrCardBinding() {
		loginAsInvestor();
		HomeActivity home = openAssignments();
		clickRow(list(home), 1);
		// The same row intent is reused for the three accounts below.
		Intent row = nextStarted(home, ZqsjDetailActivity.class);

		ZqsjDetailActivity investor = openAssignment(row, "1001", "investor");
		// The payment page may start only after the purchase call answers, hence the wait before
		// following it.
		waitFor(() -> shadowOf(investor).peekNextStartedActivity() != null);
		WebActivity payment = follow(investor, WebActivity.class);
		// After handing off to the payment page, the detail closes itself.
		assertTrue(investor.isFinishing());
		WebView page = (WebView) payment.findViewById(R.id.webview);
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("购买债权"));

		ZqsjDetailActivity newbie = openAssignment(row, "1002", "newbie");
		confirm("您还未开通第三方托管账户");
		// OK on the custody dialog leads to the custody account screen.
		nextStarted(newbie, ZiJinTuoGuanAccountActivity.class);

		ZqsjDetailActivity nocard = openAssignment(row, "1003", "nocard");
		confirm("您还未绑定银行卡");
		waitFor(() -> shadowOf(nocard).peekNextStartedActivity() != null);
		// The card-binding page is a WebActivity told apart by its TITLE extra.
		assertEquals("绑定银行卡", nextStarted(nocard, WebActivity.class).getStringExtra("TITLE"));
		// The three endpoints the purchase flows call are each checked with assertNotCleartext.
		assertNotCleartext("detailPlBidScal.do");
		assertNotCleartext("assignmentinvestByApp.do");
		assertNotCleartext("bindCardByApp.do");
	}
}
