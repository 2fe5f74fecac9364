package com.synetra.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.synetra.cn.activity.HomeActivity;
import com.synetra.cn.activity.LJTBActivityForZiJinZhouZhuan;
import com.synetra.cn.activity.OptionActivity;
import com.synetra.cn.activity.ztbdetail.ZtbDetailActivity;
import com.synetra.cn.bean.SanBiaoBean;
import com.synetra.cn.bean.SanBiaodetailBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 6: the bid market, bid details, plans, the plan pager and the assignment market. */
public class ProductTest extends AppTestBase {

	/** The seeded bids' state labels and type letters, in list order. */
	private static final String[] LABELS = { "立即投标", "立即投标", "标已满", "还款中", "还款中", "还款中", "已还清",
			"已流标", "已过期 ", "立即投标", "还款中", "已还清" };
	private static final String TYPES = "抵信房抵保实质信信房保抵";

	private static ListView list(android.app.Activity activity) {
		return (ListView) activity.findViewById(R.id.listview_base);
	}

	@Test
	public void bidMarketInOptionActivityPagesToTheEndAndInvests() {
		loginAsInvestor();
		HomeActivity home = start(HomeActivity.class);
		((GridView) home.findViewById(R.id.gv_branch)).performItemClick(null, 0, 0);
		OptionActivity market = follow(home, OptionActivity.class);
		ListView list = list(market);
		waitFor(() -> rowCount(list) == 5);
		loadMore(list);
		waitFor(() -> rowCount(list) == 10);
		loadMore(list);
		waitFor(() -> rowCount(list) == 12);
		loadMore(list);
		waitForToast("已经到最后一页了");
		assertEquals(12, rowCount(list));
		for (int i = 0; i < 12; i++) {
			TextView button = (TextView) row(list, i + 1).findViewById(R.id.tv_sbsc_lijitoubiao);
			assertEquals(LABELS[i], button.getText().toString());
			assertEquals("立即投标".equals(LABELS[i]), button.isEnabled());
			assertEquals(TYPES.substring(i, i + 1), rowText(list, i + 1, R.id.tv_item_proKeeptype));
		}
		click(row(list, 2).findViewById(R.id.tv_sbsc_lijitoubiao));
		SanBiaodetailBean bean = (SanBiaodetailBean) nextStarted(market, LJTBActivityForZiJinZhouZhuan.class)
				.getSerializableExtra("SERIALIZABLE");
		assertEquals(102, bean.data.bidId);
		assertEquals(30500, bean.data.afterMoney, 0);
	}

	@Test
	public void bidMarketInTheMenuAsksLoggedOutUsersToLogInAndOpensRows() {
		HomeActivity home = start(HomeActivity.class);
		ListView menu = (ListView) home.findViewById(R.id.lv_left_menu);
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
}
