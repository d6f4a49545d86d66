/*
 * Starts the two local servers and points the search and pay URLs in XXUtils at them, then
 * launches StartupActivity from the package's launch intent. It steps the main looper one second
 * at a time over seven turns and prints the activity's events on each turn. It saves a screenshot
 * after the first second and another at the end, and prints the visible view tree; NATIVE graphics
 * mode makes draw paint real pixels. The servers are stopped in finally even when a step throws.
 */
package com.drarelin.chengyu.three.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.drarelin.base.StartupActivity;
import com.drarelin.base.plugin.XXUtils;
import com.drarelin.stubs.AdSearchServer;
import com.drarelin.stubs.PayCheckServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app in Robolectric as Android would: the manifest's Application, then the launcher,
 * with the stand-in servers on this machine. Prints the plugin events and the views on screen and
 * saves the screen under target/. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

	@Test
	public void run() throws Exception {
		AdSearchServer search = AdSearchServer.start();
		PayCheckServer pay = PayCheckServer.start();
		// Both URLs are set before the activity is built, so requests made during startup go to
		// the local servers.
		XXUtils.AD_SEARCH_URL = search.url() + "/search.shtml";
		XXUtils.HTTP_PAY_URL = pay.url();
		try {
			Application app = RuntimeEnvironment.getApplication();
			System.out.println("Application: " + app.getClass().getName());
			Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			StartupActivity activity = Robolectric.buildActivity(StartupActivity.class, launch).setup().get();
			// Seconds 0 to 6 give seven prints. Each turn prints before it idles, so "0s" shows
			// the events right after setup, and the splash screenshot is taken one second in.
			for (int second = 0; second <= 6; second++) {
				if (second == 1)
					save(activity, "target/startup-splash.png");
				System.out.println(second + "s: " + activity.m_events);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			}
			print(activity.getWindow().getDecorView(), "");
			save(activity, "target/startup-banner.png");
		} finally {
			search.stop();
			pay.stop();
		}
	}

	private static void print(View view, String indent) {
		// Views that are not VISIBLE are skipped along with their whole subtree; each level of
		// depth indents two more spaces.
		if (view.getVisibility() != View.VISIBLE)
			return;
		System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight());
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				print(group.getChildAt(i), indent + "  ");
		}
	}

	private static void save(StartupActivity activity, String path) throws Exception {
		View root = activity.getWindow().getDecorView();
		// createBitmap throws on a zero width or height, so the decor view must already be laid
		// out.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// FileOutputStream fails if target/ does not exist; try-with-resources closes the file
		// even if compress throws.
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + path);
	}
}
