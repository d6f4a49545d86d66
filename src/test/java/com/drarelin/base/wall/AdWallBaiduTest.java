/*
 * Robolectric test of the Baidu offer wall. After showWall, 30 points are written to the
 * "baidu_offers_stub" preferences, and onResume plus an idle turns them into one "coins 30" event
 * and resets the balance to 0. A second resume with a zero balance adds no event.
 */
package com.drarelin.base.wall;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.drarelin.base.RecordingDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdWallBaiduTest {

	/** Init, show, earned points become coins once and leave the balance; zero points give nothing. */
	@Test
	public void pointsBecomeCoinsOnce() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		RecordingDelegate d = new RecordingDelegate();
		AdWallBaidu wall = new AdWallBaidu();
		wall.setDelegateAndKey(a, "sid", "user", d);
		wall.showWall(0);
		SharedPreferences prefs = a.getSharedPreferences("baidu_offers_stub", Context.MODE_PRIVATE);
		// commit writes synchronously, so onResume sees the 30 points.
		prefs.edit().putInt("points", 30).commit();
		wall.onResume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("coins 30"), d.events);
		assertEquals(0, prefs.getInt("points", -1));
		wall.onResume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("coins 30"), d.events);
	}
}
