/*
 * Walks the loan flow under Robolectric against the local backend. The first test goes from the
 * home grid to the product pager, checks the extras each product's button puts on the application
 * intent, then reuses the car intent to build the form. It drives the region picker, hands its
 * result to the form, submits, and checks the success screen and that saveApply.do never went over
 * plain http. The second test starts the form directly and covers the logged-out tap, an empty
 * amount and a valid one.
 */
package com.synetra.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.synetra.cn.activity.CitySelectActivity;
import com.synetra.cn.activity.HomeActivity;
import com.synetra.cn.activity.JieKuanShenQingActivity;
import com.synetra.cn.activity.JieKuanShenQingSuccessActivity;
import com.synetra.cn.activity.LoginActivity;
import com.synetra.cn.activity.WYJKActivity;
import com.synetra.cn.bean.City;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Loan products, the application with the region picker, success and refusal. */
public class BorrowTest extends AppTestBase {

	@Test
	public void borrowFromHomeThroughTheApplication() {
		loginAsInvestor();
		HomeActivity home = start(HomeActivity.class);
		((AdapterView<?>) home.findViewById(R.id.gv_branch)).performItemClick(null, 3, 3);
		WYJKActivity products = follow(home, WYJKActivity.class);
		ViewPager pager = (ViewPager) products.findViewById(R.id.vp_woyaojiekuan);
		assertEquals(3, pager.getAdapter().getCount());
		// apply scrolls to page 0 before tapping, because each product's button is looked up on
		// the activity and belongs to its own page.
		Intent car = apply(products, pager, 0, R.id.iv_lijishengqing_car);
		assertEquals("车辆抵押贷（车）", car.getStringExtra("productName"));
		assertEquals(33, car.getIntExtra("productId", 0));
		assertEquals(1, car.getIntExtra("type", 0));
		assertEquals(1, car.getIntExtra("state", 0));
		assertEquals(0.8, car.getDoubleExtra("expectAccrual", 0), 1e-9);
		Intent credit = apply(products, pager, 1, R.id.iv_lijishengqing_credit);
		assertEquals(39, credit.getIntExtra("productId", 0));
		// The credit product puts no expectAccrual extra at all, so hasExtra is checked rather
		// than a default value.
		assertFalse(credit.hasExtra("expectAccrual"));
		assertEquals(37, apply(products, pager, 2, R.id.iv_lijishengqing_house).getIntExtra("productId", 0));

		// Building the form from the car intent gives it exactly the extras asserted above.
		FragmentActivity form = start(JieKuanShenQingActivity.class, car);
		click(form.findViewById(R.id.iv_right_arrow));
		// The picker's intent is kept because receiveResult below has to be given the request
		// intent it answers.
		Intent pick = nextStarted(form, CitySelectActivity.class);
		CitySelectActivity cities = start(CitySelectActivity.class, pick);
		AdapterView<?> list = (AdapterView<?>) cities.findViewById(R.id.lv_city_select);
		assertEquals(4, list.getCount());
		list.performItemClick(null, 2, 2); // 广东省
		// One tap per level: after the province the path shows it followed by a space.
		assertEquals("广东省 ", ((TextView) cities.findViewById(R.id.tv_city_select_path)).getText().toString());
		list.performItemClick(null, 1, 1); // 深圳市
		list.performItemClick(null, 1, 1); // 南山区
		// The third tap completes province, city and district, so the picker finishes with result
		// code 8.
		assertTrue(cities.isFinishing());
		assertEquals(8, shadowOf(cities).getResultCode());
		City city = shadowOf(cities).getResultIntent().getParcelableExtra("city");
		assertEquals("深圳市", city.getCity());
		// The two activities were built separately, so the picker's result is delivered to the
		// form by hand.
		shadowOf(form).receiveResult(pick, 8, shadowOf(cities).getResultIntent());
		assertEquals("广东省深圳市南山区", text(form, R.id.et_jkshq_region));

		fill(form, "2000");
		click(form.findViewById(R.id.iv_jiekshq_lijishengqing));
		waitForToast("提交成功");
		Activity done = follow(form, JieKuanShenQingSuccessActivity.class);
		assertTrue(done.findViewById(R.id.tv_jkshq_success).isShown());
		assertNotCleartext("saveApply.do");
	}

	@Test
	public void loggedOutAndRefusedApplications() {
		// The house product's extras are set by hand, skipping the product pages.
		Intent product = new Intent(RuntimeEnvironment.getApplication(), JieKuanShenQingActivity.class)
				.putExtra("productName", "房产抵押贷（房）").putExtra("productId", 37).putExtra("type", 3).putExtra("state", 1);
		FragmentActivity form = start(JieKuanShenQingActivity.class, product);
		View submit = form.findViewById(R.id.iv_jiekshq_lijishengqing);
		click(submit);
		assertEquals("您还未登录，请先登录", ShadowToast.getTextOfLatestToast());
		// Logged out, the tap only toasts and opens LoginActivity with CALLBACK set to true.
		assertTrue(nextStarted(form, LoginActivity.class).getBooleanExtra("CALLBACK", false));

		loginAsInvestor();
		fill(form, "");
		click(submit);
		// The button is disabled from the tap until the refusal arrives, then enabled again.
		assertFalse(submit.isClickable());
		waitForToast("借款金额须为大于0的数字");
		assertTrue(submit.isClickable());
		fill(form, "50000");
		click(submit);
		waitForToast("提交成功");
		nextStarted(form, JieKuanShenQingSuccessActivity.class);
	}

	/** Shows the product page, taps its 立即申请 and returns the application screen's intent. */
	private static Intent apply(WYJKActivity products, ViewPager pager, int page, int button) {
		pager.setCurrentItem(page, false);
		shadowOf(Looper.getMainLooper()).idle();
		click(products.findViewById(button));
		// peekNextStartedActivity leaves the intent in place, so nextStarted can still assert and
		// take it.
		waitFor(() -> shadowOf(products).peekNextStartedActivity() != null);
		return nextStarted(products, JieKuanShenQingActivity.class);
	}

	/**
	 * The amount goes into the EditText inside its wrapper layout; an empty string yields the
	 * amount refusal.
	 */
	private static void fill(Activity form, String money) {
		((EditText) form.findViewById(R.id.et_jkshq_name)).setText("张三");
		((EditText) form.findViewById(R.id.et_jkshq_phone)).setText("13800000001");
		((EditText) form.findViewById(R.id.fccll_jiekshq_expectmoney).findViewById(R.id.et_focus_change_ll)).setText(money);
		((EditText) form.findViewById(R.id.fccll_jiekshq_expectlimit).findViewById(R.id.et_focus_change_ll)).setText("12");
		((EditText) form.findViewById(R.id.et_jiekshq_additional)).setText("购车");
	}
}
