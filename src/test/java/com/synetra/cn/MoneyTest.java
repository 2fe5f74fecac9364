/*
 * Drives the invest, recharge, withdraw and custody screens against the local backend and checks
 * the payment page each success opens. The helpers share one order of steps: type, click, then
 * settle() until every Volley request has been answered, and only then read toasts, dialogs or
 * started activities. page() builds the started WebActivity and returns its HTML at index 0 and
 * its title at index 1. Seeded users differ in balance, card and custody: 1001 has all three, 1002
 * has no custody account and 1003 has no card. The last test calls the page's JavaScript interface
 * directly to check which results reload the home cards.
 */
package com.synetra.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.synetra.cn.activity.HomeActivity;
import com.synetra.cn.activity.LJTBActivityForZiJinZhouZhuan;
import com.synetra.cn.activity.LoginActivity;
import com.synetra.cn.activity.UserDetailAcitiviy;
import com.synetra.cn.activity.WYCZActivity;
import com.synetra.cn.activity.WYTXActivity;
import com.synetra.cn.activity.WebActivity;
import com.synetra.cn.activity.ZiJinTuoGuanAccountActivity;
import com.synetra.cn.bean.SanBiaodetailBean;
import com.synetra.cn.bean.UserInfo;
import com.synetra.cn.entity.JavaScriptInterface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The money jobs (invest, recharge, withdraw, custody account) and the payment pages. */
public class MoneyTest extends AppTestBase {

	/**
	 * Sets only id and name, with no password, unlike loginAsInvestor.
	 */
	static void login(String id, String name) {
		UserInfo.setUserID(id);
		UserInfo.setUserName(name);
	}

	/** The HTML a WebActivity shows, and its title. */
	static String[] page(Intent intent) {
		WebActivity web = start(WebActivity.class, intent);
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup top = (ViewGroup) web.findViewById(R.id.activity_base_title_topview_base);
		// The HTML is the data last passed to loadDataWithBaseURL; the title is the text of the
		// title bar's first child.
		return new String[] { shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data,
				((TextView) top.getChildAt(0)).getText().toString() };
	}

	/** Types an amount on the invest screen, taps 确定投标 and waits for the backend. */
	static void invest(Activity ljtb, String amount) {
		type(ljtb, R.id.et_tixianjine, amount);
		click(ljtb.findViewById(R.id.iv_quedingtoubiao_zijinzhouzhuangdai));
		// After settle the backend has answered, so the caller can check the toast or the started
		// activity at once.
		settle();
	}

	/**
	 * Builds the bid bean by hand (Data is an inner class, hence bean.new) and passes it as the
	 * SERIALIZABLE extra. settle then waits for the balance to load.
	 */
	static LJTBActivityForZiJinZhouZhuan investIn(int bidId, double afterMoney) {
		SanBiaodetailBean bean = new SanBiaodetailBean();
		bean.data = bean.new Data();
		bean.data.bidId = bidId;
		bean.data.afterMoney = afterMoney;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LJTBActivityForZiJinZhouZhuan.class);
		LJTBActivityForZiJinZhouZhuan ljtb = start(LJTBActivityForZiJinZhouZhuan.class, intent.putExtra("SERIALIZABLE", bean));
		settle();
		return ljtb;
	}

	@Test
	public void investInTheHomeBidAndPlan() {
		loginAsInvestor();
		HomeActivity home = start(HomeActivity.class);
		settle();
		click(home.findViewById(R.id.tv_sanbiaomarket_state_home));
		LJTBActivityForZiJinZhouZhuan ljtb = follow(home, LJTBActivityForZiJinZhouZhuan.class);
		settle();
		// Both amounts come from the backend and are shown with one decimal and 元.
		assertEquals("62000.0元", text(ljtb, R.id.tv_shengyuketou_zijinzhouzhuandai));
		assertEquals("50000.0元", text(ljtb, R.id.tv_wodekeyongyuer_zijinzhouzhuandai));
		invest(ljtb, "1000");
		// A successful investment closes the screen and opens the payment page.
		assertTrue(ljtb.isFinishing());
		String html = page(nextStarted(ljtb, WebActivity.class))[0];
		assertTrue(html, html.contains("投标（散标）") && html.contains("车贷宝-2026121") && html.contains("1000.00"));

		click(home.findViewById(R.id.tv_hxrs_state_home));
		ljtb = follow(home, LJTBActivityForZiJinZhouZhuan.class);
		settle();
		assertEquals("320000.0元", text(ljtb, R.id.tv_shengyuketou_zijinzhouzhuandai));
		invest(ljtb, "2000");
		assertTrue(ljtb.isFinishing());
		html = page(nextStarted(ljtb, WebActivity.class))[0];
		assertTrue(html, html.contains("加入理财计划") && html.contains("慧享人生-稳盈3月-A") && html.contains("2000.00"));
		assertNotCleartext("investByApp.do");
		assertNotCleartext("findUserByAmount.do");
	}

	@Test
	public void investRefusals() {
		loginAsInvestor();
		// Bid 102 has 30500 left and the investor holds 50000. "abc" is not a number; 55000 is
		// above both, and the balance refusal is the one shown; 40000 fits the balance but exceeds
		// the 30500 left.
		LJTBActivityForZiJinZhouZhuan ljtb = investIn(102, 30500);
		invest(ljtb, "abc");
		assertEquals("请检查您是否出入错误", ShadowToast.getTextOfLatestToast());
		invest(ljtb, "55000");
		assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
		invest(ljtb, "40000");
		assertEquals("超过剩余可投金额", ShadowToast.getTextOfLatestToast());
		assertFalse(ljtb.isFinishing());
		// Refusals keep the screen open and start nothing.
		assertNull(shadowOf(ljtb).getNextStartedActivity());

		// The screen is already open, so logging out only shows up at the next tap.
		UserInfo.exitUser();
		invest(ljtb, "100");
		assertEquals("请您先登录!", ShadowToast.getTextOfLatestToast());
		nextStarted(ljtb, LoginActivity.class);
	}

	@Test
	public void investWithoutCustodyOrCardLeadsToThem() {
		login("1002", "newbie");
		LJTBActivityForZiJinZhouZhuan ljtb = investIn(101, 62000);
		// User 1002 holds nothing, yet the tap fails on the missing custody account.
		assertEquals("0.0元", text(ljtb, R.id.tv_wodekeyongyuer_zijinzhouzhuandai));
		invest(ljtb, "100");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("您还未开通第三方托管账户", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
		click(dialog.findViewById(R.id.ok));
		nextStarted(ljtb, ZiJinTuoGuanAccountActivity.class);

		login("1003", "nocard");
		ljtb = investIn(101, 62000);
		invest(ljtb, "100");
		dialog = ShadowDialog.getLatestDialog();
		assertEquals("您还未绑定银行卡", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
		click(dialog.findViewById(R.id.ok));
		// The bind-card page waits on a backend call started by the ok button.
		settle();
		String[] page = page(nextStarted(ljtb, WebActivity.class));
		assertEquals("绑定银行卡", page[1]);
		assertTrue(page[0], page[0].contains("陈静"));
	}

	/** Opens an entry of the home screen's grid (4 我要充值, 5 我要提现). */
	static Activity fromHomeGrid(int position, Class<? extends Activity> expected) {
		HomeActivity home = start(HomeActivity.class);
		GridView grid = (GridView) home.findViewById(R.id.gv_branch);
		// The tapped grid child is passed as the row view; position 4 is recharge and 5 is
		// withdraw.
		grid.performItemClick(grid.getChildAt(position), position, position);
		Activity next = follow(home, expected);
		settle();
		return next;
	}

	@Test
	public void rechargeFromHome() {
		loginAsInvestor();
		Activity recharge = fromHomeGrid(4, WYCZActivity.class);
		// This screen shows the balance without decimals or 元.
		assertEquals("50000", text(recharge, R.id.tv_accountyu));
		click(recharge.findViewById(R.id.iv_woyaochongzhi_next));
		assertEquals("充值金额不能为空", ShadowToast.getTextOfLatestToast());
		type(recharge, R.id.et_chongzhijine, "500");
		click(recharge.findViewById(R.id.iv_woyaochongzhi_next));
		settle();
		String[] page = page(nextStarted(recharge, WebActivity.class));
		assertEquals("充值", page[1]);
		assertTrue(page[0], page[0].contains("500.00"));
	}

	@Test
	public void withdrawFromHome() {
		loginAsInvestor();
		Activity withdraw = fromHomeGrid(5, WYTXActivity.class);
		// The card field shows the masked card number and cannot be edited.
		assertEquals("6225********5678", text(withdraw, R.id.et_chongzhijine));
		assertFalse(withdraw.findViewById(R.id.et_chongzhijine).isEnabled());
		assertEquals("50000", text(withdraw, R.id.tv_ketijine));

		click(withdraw.findViewById(R.id.iv_plus));
		settle();
		assertEquals("绑定银行卡", page(nextStarted(withdraw, WebActivity.class))[1]);

		// Whole yuan only: the amount is read with Integer.valueOf.
		assertEquals(InputType.TYPE_CLASS_NUMBER, ((TextView) withdraw.findViewById(R.id.et_tixianjine)).getInputType());
		click(withdraw.findViewById(R.id.iv_woyaotixian_next));
		assertEquals("亲,提现金额不能为空!", ShadowToast.getTextOfLatestToast());
		// 50001 is one yuan more than the 50000 available.
		type(withdraw, R.id.et_tixianjine, "50001");
		click(withdraw.findViewById(R.id.iv_woyaotixian_next));
		assertEquals("亲,提现金额超过可提取的额度!", ShadowToast.getTextOfLatestToast());
		type(withdraw, R.id.et_tixianjine, "300");
		click(withdraw.findViewById(R.id.iv_woyaotixian_next));
		settle();
		assertTrue(withdraw.isFinishing());
		String[] page = page(nextStarted(withdraw, WebActivity.class));
		assertEquals("提现", page[1]);
		assertTrue(page[0], page[0].contains("300.00") && page[0].contains("6225********5678"));
		// Each backend call on this path must have gone over https.
		for (String call : new String[] { "userCenterInit.do", "thirdPayDetail.do", "bindCardByApp.do", "withdrawsByApp.do" }) {
			assertNotCleartext(call);
		}
	}

	@Test
	public void withdrawWithoutCardOrCustody() {
		login("1003", "nocard");
		WYTXActivity withdraw = start(WYTXActivity.class);
		settle();
		// Without a card the refusal appears as soon as the screen loads, and again on submit.
		assertEquals("尚未绑定银行卡,请您先绑定", ShadowToast.getTextOfLatestToast());
		type(withdraw, R.id.et_tixianjine, "100");
		click(withdraw.findViewById(R.id.iv_woyaotixian_next));
		assertEquals("亲,请先绑定银行卡在进行提现操作吧!", ShadowToast.getTextOfLatestToast());

		login("1002", "newbie");
		withdraw = start(WYTXActivity.class);
		settle();
		click(withdraw.findViewById(R.id.iv_plus));
		settle();
		// Without custody, a plain AlertDialog asks to open it first.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("需先开通第三方支付", shadowOf(dialog).getMessage().toString());
		click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		nextStarted(withdraw, ZiJinTuoGuanAccountActivity.class);
	}

	@Test
	public void openCustodyFromAccountInfo() {
		login("1002", "newbie");
		UserDetailAcitiviy info = start(UserDetailAcitiviy.class);
		settle();
		click(info.findViewById(R.id.rl_userdetail_zijingtuoguan));
		ZiJinTuoGuanAccountActivity custody = follow(info, ZiJinTuoGuanAccountActivity.class);
		settle();
		assertEquals("newbie", text(custody, R.id.tv_zjtg_user));
		assertEquals("13800000002", text(custody, R.id.tv_zjtg_phone));
		// Each row holds email, name, ID number and the expected toast. Fields are filled one more
		// per row, so each tap fails on the next empty one. After the loop email and name stay
		// filled, so only the ID is typed.
		String[][] steps = { { "", "", "", "电子邮箱不能为空" }, { "n@example.com", "", "", "真实姓名不能为空" },
				{ "n@example.com", "张三", "", "身份证号码不能为空" } };
		for (String[] s : steps) {
			type(custody, R.id.fccll_email, s[0]);
			type(custody, R.id.fccll_name, s[1]);
			type(custody, R.id.fccll_account, s[2]);
			click(custody.findViewById(R.id.iv_bangding_zijintuoguan));
			assertEquals(s[3], ShadowToast.getTextOfLatestToast());
		}
		type(custody, R.id.fccll_account, "110101199202023456");
		click(custody.findViewById(R.id.iv_bangding_zijintuoguan));
		settle();
		assertTrue(custody.isFinishing());
		String html = page(nextStarted(custody, WebActivity.class))[0];
		assertTrue(html, html.contains("开通资金托管账户") && html.contains("张三") && html.contains("n@example.com"));
		assertNotCleartext("registerAndBindByThirdPay");

		// The screen's own data could not be loaded: a filled-in tap asks to wait
		ZiJinTuoGuanAccountActivity[] again = new ZiJinTuoGuanAccountActivity[1];
		// The https proxy points at port 1 only while the screen loads, so its load fails. The
		// activity is kept in an array because a lambda cannot assign a local.
		offline("https", () -> {
			again[0] = start(ZiJinTuoGuanAccountActivity.class);
			waitForToast("数据读取错误");
		});
		type(again[0], R.id.fccll_email, "n@example.com");
		type(again[0], R.id.fccll_name, "张三");
		type(again[0], R.id.fccll_account, "110101199202023456");
		click(again[0].findViewById(R.id.iv_bangding_zijintuoguan));
		// The proxy is restored by now, but the failed load still blocks the submit.
		assertEquals("请等待数据初始化", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void paymentPageClosesAndReloadsTheHomeCards() {
		// Not logged in: the home cards load anyway.
		HomeActivity home = start(HomeActivity.class);
		TextView bidTitle = (TextView) home.findViewById(R.id.tv_zijin);
		TextView planTitle = (TextView) home.findViewById(R.id.tv_hxrs_title);
		waitFor(() -> "车贷宝-2026121".contentEquals(bidTitle.getText()));

		// URL_INTENT carries the HTML itself, not an address.
		Intent intent = new Intent(home, WebActivity.class).putExtra("URL_INTENT", "<p>页面</p>").putExtra("TITLE", "提现");
		WebActivity web = start(WebActivity.class, intent);
		shadowOf(Looper.getMainLooper()).idle();
		JavaScriptInterface js = (JavaScriptInterface) shadowOf((WebView) web.findViewById(R.id.webview))
				.getJavascriptInterface("mActivity");
		// The title is cleared first so the wait can only pass on a fresh reload.
		bidTitle.setText("");
		js.OnResult("BULKINVEST", true);
		waitFor(() -> "车贷宝-2026121".contentEquals(bidTitle.getText()));
		planTitle.setText("");
		js.OnResult("HUIINVEST", true);
		waitFor(() -> "慧享人生-稳盈3月-A".contentEquals(planTitle.getText()));
		int broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size();
		// RECHARGE sends no broadcast: the count of broadcast intents stays the same.
		js.OnResult("RECHARGE", true);
		assertEquals(broadcasts, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
		// close() finishes the WebActivity.
		js.close();
		assertTrue(web.isFinishing());
	}
}
