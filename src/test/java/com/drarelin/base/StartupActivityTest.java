/*
 * Launches StartupActivity inside the app's real Application and follows the ad sequence it
 * drives. The splash and banner classes named in the splash_class and banner_class string
 * resources are created, and their events are recorded in m_events as "ClassName event". The main
 * looper is moved forward in virtual time, so the splash countdown ends without real waiting.
 */
package com.drarelin.base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.drarelin.base.banner.AdBannerGDIANT;
import com.drarelin.base.plugin.XXUtils;
import com.drarelin.chengyu.three.android.ChengyuApplication;
import com.drarelin.chengyu.three.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {

	/**
	 * setup runs create, start and resume, so the splash already exists when this returns.
	 */
	private static ActivityController<StartupActivity> start(String key) {
		return Robolectric.buildActivity(StartupActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				StartupActivity.class).putExtra("key", key)).setup();
	}

	/** The Application runs, the launcher opens the set splash, after its countdown the set banner. */
	@Test
	public void appStartOpensSplashThenBanner() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof ChengyuApplication);
		// The test expects XXUtils to hold that same Application instance as its context once the
		// app has started.
		assertSame(RuntimeEnvironment.getApplication(), XXUtils.getContext());
		StartupActivity a = start("k1").get();
		assertEquals(a.getString(R.string.splash_class), a.m_splash.getClass().getName());
		// idle runs posted work without moving the clock, so the splash shows but its countdown
		// has not ended and no banner exists yet.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("AdSplashGdt splash show"), a.m_events);
		assertNull(a.m_banner);
		// Six seconds of virtual time is enough for the countdown, so the close and then the
		// banner follow.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(Arrays.asList("AdSplashGdt splash show", "AdSplashGdt splash close",
				"AdBannerGDIANT banner show"), a.m_events);
		assertEquals(a.getString(R.string.banner_class), a.m_banner.getClass().getName());
		// The banner's ad view is expected to be attached directly to the activity's m_layout.
		assertSame(a.m_layout, ((AdBannerGDIANT) a.m_banner).m_adView.getParent());
	}

	/** A splash failure opens the banner (once, a later close opens no second); a tap's new intent replaces the launching one. */
	@Test
	public void splashFailOpensBannerOnceAndNewIntentKept() {
		ActivityController<StartupActivity> c = start("k1");
		StartupActivity a = c.get();
		assertEquals("k1", a.getIntent().getStringExtra("key"));
		// Calling onSplashFail directly stands for the SDK failing, and the banner is created at
		// once.
		a.onSplashFail(a.m_splash, "gdt_fail");
		assertNotNull(a.m_banner);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		// The later splash close must not open a second banner, so exactly one "banner show" is
		// counted.
		assertEquals(1, a.m_events.stream().filter(e -> e.contains("banner show")).count());
		assertTrue(a.m_events.contains("AdSplashGdt splash fail gdt_fail"));
		// Delivered through onNewIntent; the test expects getIntent to return the new intent
		// afterwards.
		c.newIntent(new Intent(a, StartupActivity.class).putExtra("key", "k2"));
		assertEquals("k2", a.getIntent().getStringExtra("key"));
	}
}
