/*
 * Prints what a user sees from launch to the home screen. The first activity comes from the
 * manifest's launcher intent, and each next screen is reached only after the main looper has run
 * until it is started. The home screen is printed once its bid title is no longer the "--"
 * placeholder.
 */
package com.synetra.cn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetra.cn.activity.HomeActivity;
import com.synetra.cn.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): starts the backend replacement, builds the activity that the
 * manifest's launcher intent names, runs the main looper until the next screen is up, and prints
 * what each screen shows.
 */
public class Launch extends AppTestBase {

	@Test
	public void launch() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity splash = start(classOf(launcher), launcher);
		print(splash);
		// The splash moves on by itself after a while, so the loop runs until it has started
		// something.
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Activity welcome = follow(splash, WelcomeActivity.class);
		print(welcome);
		click(welcome.findViewById(R.id.bt_welcome_enter));
		Activity home = follow(welcome, HomeActivity.class);
		TextView bidTitle = (TextView) home.findViewById(R.id.tv_zijin);
		// "--" stays until the backend's answer is handled.
		waitFor(() -> !"--".equals(bidTitle.getText().toString()));
		print(home);
	}

	@SuppressWarnings("unchecked")
	private static Class<Activity> classOf(Intent intent) {
		try {
			return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private static void print(Activity activity) {
		StringBuilder sb = new StringBuilder("=== " + activity.getClass().getSimpleName() + " ===\n");
		collect(activity.getWindow().getDecorView(), sb);
		System.out.println(sb);
	}

	/**
	 * Walks the view tree depth first. A view that is not VISIBLE is skipped along with all its
	 * children. Each non-empty TextView adds one indented line.
	 */
	private static void collect(View view, StringBuilder sb) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append("  ").append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), sb);
			}
		}
	}
}
