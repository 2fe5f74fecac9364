package com.synetra.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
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
import com.synetra.cn.qr.QRCodeGenerateActivity;
import com.synetra.fragment.SettingFragment;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Issue 8: the user center and the screens it opens, for the seeded investor logged in. */
public class UserCenterTest extends AppTestBase {

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Waits until the user center shows the investor's figures: available is the balance, total all invested. */
	private static void assertFigures(Activity activity) {
		waitFor(() -> text(activity, R.id.tv_usercenter_availableInvestMoney).length() > 0);
		assertEquals("i******r", text(activity, R.id.tv_usercenter_username));
		assertEquals("50000", text(activity, R.id.tv_usercenter_availableInvestMoney));
		assertEquals("120000", text(activity, R.id.tv_usercenter_totalInvestMoney));
	}

	@Test
	public void userCenterShowsTheFiguresAndOpensEachScreen() {
		loginAsInvestor();
		HomeActivity home = start(HomeActivity.class);
		clickRow((ListView) home.findViewById(R.id.lv_left_menu), 4);
		assertFigures(home);
		int[] rows = { R.id.rl_usercenter_zcyl, R.id.rl_usercenter_zjmx, R.id.rl_usercenter_sblc,
				R.id.rl_usercenter_zqjy, R.id.rl_usercenter_lcjh, R.id.rl_usercenter_zhxx, R.id.tv_usercenter_cz,
				R.id.tv_usercenter_tx };
		Class<?>[] screens = { UserAssetsActivity.class, CapitalLogActivity.class, SblcActivity.class,
				ZhaiQuanJiaoYiAcitvity.class, HxrsLogActivity.class, UserDetailAcitiviy.class, WYCZActivity.class,
				WYTXActivity.class };
		for (int i = 0; i < rows.length; i++) {
			click(home.findViewById(rows[i]));
			nextStarted(home, screens[i]);
		}
		ViewGroup topMenu = (ViewGroup) home.findViewById(R.id.usersetting_topview);
		click(topMenu.getChildAt(2));
		OptionActivity settings = follow(home, OptionActivity.class);
		assertTrue(settings.getSupportFragmentManager().findFragmentById(R.id.framelayout_main)
				instanceof SettingFragment);

		assertFigures(start(UserCenterActivity.class));
	}
}
