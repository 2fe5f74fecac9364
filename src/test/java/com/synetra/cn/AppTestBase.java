package com.synetra.cn;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.synetra.cn.Utils.ToastUtils;
import com.synetra.cn.app.KXApplication;
import com.synetra.cn.bean.UserInfo;
import com.synetra.cn.factory.FragmentFactory;
import com.synetra.cn.factory.FragmentInstanceFlag;
import com.synetra.cn.net.VolleyEx;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.Callable;

import lendingserver.LendingServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Shared test harness: the backend replacement runs once per JVM (reached through the JVM proxy
 * settings it sets), its store and the app's static state are reset before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@Before
	public void resetState() throws Exception {
		LendingServer.start();
		LendingServer.reset();
		KXApplication.setOnChangeLoginState(null);
		UserInfo.exitUser();
		ToastUtils.mToast = null;
		FragmentFactory.currFragment = null;
		((SparseArray<?>) staticField(FragmentFactory.class, "fragmentMap")).clear();
		((SparseArray<?>) staticField(FragmentFactory.class, "fragmentLoginMap")).clear();
		((Stack<?>) staticField(FragmentInstanceFlag.class, "mStack")).clear();
		// The Volley queue is static too: drop what an earlier test left in flight (its answer
		// would reach that test's screens, and settle() would wait for it forever).
		// A cancelled call whose answer was still to be delivered on the old main looper also stays among
		// the waiting GETs, and would hold back the same GET of a later test.
		VolleyEx.getInstance().cancelAll((RequestQueue.RequestFilter) request -> true);
		currentRequests().clear();
		((Map<?, ?>) queueField("mWaitingRequests")).clear();
	}

	private static Set<?> currentRequests() throws ReflectiveOperationException {
		return (Set<?>) queueField("mCurrentRequests");
	}

	private static Object queueField(String name) throws ReflectiveOperationException {
		Field field = RequestQueue.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(VolleyEx.getInstance());
	}

	private static Object staticField(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(null);
	}

	/** Logs the seeded investor in, as a saved session would. */
	protected static void loginAsInvestor() {
		UserInfo.setUserID("1001");
		UserInfo.setUserName("investor");
		UserInfo.setPassWord("pass1234");
	}

	/** Runs the main looper until the condition holds (the backend answers on other threads). */
	protected static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				if (Boolean.TRUE.equals(condition.call())) {
					return;
				}
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		fail("condition not met in time");
	}

	/** Asserts that no call to the given backend path went over plain http. */
	protected static void assertNotCleartext(String path) {
		for (String line : LendingServer.plainRequests()) {
			assertFalse(line, line.contains(path));
		}
	}

	/** Runs the steps with the JVM's proxy for the scheme ("http" or "https") pointed at a closed port: those calls fail. */
	protected static void offline(String scheme, Runnable steps) {
		String key = scheme + ".proxyPort";
		String port = System.getProperty(key);
		System.setProperty(key, "1");
		try {
			steps.run();
		} finally {
			System.setProperty(key, port);
		}
	}

	/** Waits until the latest toast shows the given text. */
	protected static void waitForToast(final String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Builds and shows an activity of the app. */
	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** The next activity the given one started, asserted to be of the given class. */
	protected static Intent nextStarted(Activity from, Class<?> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		if (!expected.getName().equals(intent.getComponent().getClassName())) {
			fail("started " + intent.getComponent().getClassName() + ", expected " + expected.getName());
		}
		return intent;
	}

	/** Follows the next started activity: asserts its class and builds it. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
		return start(expected, nextStarted(from, expected));
	}

	/** Runs the main looper until every request of the app's (one) Volley queue has been answered and handled. */
	protected static void settle() {
		try {
			Set<?> current = currentRequests();
			waitFor(() -> {
				synchronized (current) {
					return current.isEmpty();
				}
			});
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Types into an EditText, or into the one inside a CustomEditText / FocusChangeColorLinearLayout. */
	protected static void type(Activity activity, int id, String text) {
		View v = activity.findViewById(id);
		View inner = v instanceof EditText ? v : v.findViewById(R.id.et);
		((EditText) (inner != null ? inner : v.findViewById(R.id.et_focus_change_ll))).setText(text);
	}

	protected static void click(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The text a view of an activity shows. */
	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The number of rows a list shows from its own adapter (without XListView's header and footer). */
	protected static int rowCount(ListView list) {
		ListAdapter adapter = list.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter == null ? 0 : adapter.getCount();
	}

	/** The row view at a list position as the list builds it (XListView's header row is position 0). */
	protected static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** The text of the view with the given id in the row at a list position. */
	protected static String rowText(ListView list, int position, int id) {
		return ((TextView) row(list, position).findViewById(id)).getText().toString();
	}

	/** Taps a row as a user would. */
	protected static void clickRow(ListView list, int position) {
		list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps XListView's footer row "查看更多", which asks for the next page. */
	protected static void loadMore(ListView list) {
		click(((ViewGroup) row(list, list.getCount() - 1)).getChildAt(0));
	}
}
