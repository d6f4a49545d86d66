/*
 * Robolectric tests for the video plugins. setUp attaches a plugin to a fresh activity and layout
 * with the given key2 but does not init it. waitReady idles the main looper for up to five seconds
 * until IsReady. d records the events of every plugin in one test, so the loop clears it before
 * each plugin.
 */
package com.drarelin.base.video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.drarelin.base.RecordingDelegate;
import com.drarelin.base.plugin.BaseADInfo;
import com.drarelin.base.plugin.XXVideoPluginBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VideoPluginsTest {
	/**
	 * JUnit builds a new test instance for each method, so the recorder starts empty in each test.
	 */
	private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
	private final RecordingDelegate d = new RecordingDelegate();

	private <T extends XXVideoPluginBase> T setUp(T p, String key2) {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		RelativeLayout l = new RelativeLayout(a);
		a.setContentView(l);
		p.setDelegateAndKey(a, l, new BaseADInfo("k1", key2), d, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		return p;
	}

	private void waitReady(XXVideoPluginBase p) {
		// Stops as soon as the plugin is ready; five idles without readiness make the assert fail.
		for (int i = 0; i < 5 && !p.IsReady(); i++)
			looper.idleFor(Duration.ofSeconds(1));
		assertTrue(p.IsReady());
	}

	/** Each video plugin inits, gets ready, plays, and reports the start and the rewarded view. */
	@Test
	public void eachPluginPlaysToReward() {
		XXVideoPluginBase[] plugins = { new AdVideoAdView(), new AdVideoOneway(), new AdVideoSnmi(),
				new AdVideoSpSnmi(), new AdVideoVSnmi(), new AdVideoVungle() };
		for (XXVideoPluginBase p : plugins) {
			d.events.clear();
			// "a|b" has the two '|'-separated parts that the Snmi plugins need.
			setUp(p, "a|b").initAd();
			waitReady(p);
			assertTrue(p.getClass().getSimpleName(), p.openAd());
			// Seven seconds let each playback finish; the first event must be the start and the
			// last the reward.
			looper.idleFor(Duration.ofSeconds(7));
			String name = p.getClass().getSimpleName() + " " + d.events;
			assertEquals(name, "video start", d.events.get(0));
			assertEquals(name, "video view 1", d.events.get(d.events.size() - 1));
		}
		d.events.clear();
		AdVideoVPopSnmi pop = setUp(new AdVideoVPopSnmi(), "k2");
		pop.initAd();
		waitReady(pop);
		assertTrue(pop.openAd());
		// idle runs only the tasks that are due, so the dialog is showing before it is dismissed.
		looper.idle();
		ShadowDialog.getLatestDialog().dismiss();
		looper.idle();
		assertEquals(Arrays.asList("video start", "video view 1"), d.events);
	}

	/** No second play while one runs (Vungle, VSnmi), and an open with nothing playable blocks no later one; Oneway's first open only inits. */
	@Test
	public void openRefusedWhilePlayingOrUninited() {
		AdVideoVungle v = setUp(new AdVideoVungle(), "");
		v.initAd();
		waitReady(v);
		assertTrue(v.openAd());
		// A second open while the first video plays is refused. Once it ends, opens succeed again,
		// including right after a re-init.
		assertFalse(v.openAd());
		looper.idleFor(Duration.ofSeconds(2));
		assertEquals(Arrays.asList("video start", "video view 1"), d.events);
		assertTrue(v.openAd());
		v.initAd();
		assertTrue(v.openAd());
		looper.idle();
		assertTrue(v.openAd());

		AdVideoVSnmi vs = setUp(new AdVideoVSnmi(), "");
		vs.initAd();
		waitReady(vs);
		assertTrue(vs.openAd());
		assertFalse(vs.openAd());

		AdVideoOneway o = setUp(new AdVideoOneway(), "");
		// Oneway's first open only starts init and returns false; after one idle the open
		// succeeds.
		assertFalse(o.openAd());
		looper.idle();
		assertTrue(o.openAd());
	}

	/** Snmi's key2 needs two '|' parts; VPopSnmi reads readiness from the stored page; AdView requests once. */
	@Test
	public void keysReadinessAndRequests() {
		// "ab" has no '|', so Snmi never becomes ready, refuses to open and reports nothing.
		AdVideoSnmi s = setUp(new AdVideoSnmi(), "ab");
		s.initAd();
		looper.idle();
		assertFalse(s.IsReady());
		assertFalse(s.openAd());
		looper.idleFor(Duration.ofSeconds(2));
		assertTrue(d.events.isEmpty());

		AdVideoVPopSnmi pop = setUp(new AdVideoVPopSnmi(), "p");
		assertFalse(pop.openAd());
		// Readiness is read from "fitsize_page_key" in the default preferences. After the value is
		// stored, the first poll still returns false and the next returns true.
		PreferenceManager.getDefaultSharedPreferences(pop.m_activity).edit().putString("fitsize_page_key", "NULL").commit();
		assertFalse(pop.IsReady());
		assertTrue(pop.IsReady());

		AdVideoAdView av = setUp(new AdVideoAdView(), "");
		// Draining setUp's tasks first means the count below sees only what initAd and openAd
		// posted: exactly one task, after which the plugin is ready.
		looper.idle();
		av.initAd();
		assertFalse(av.openAd());
		int posted = 0;
		for (; !looper.isIdle(); posted++)
			looper.runOneTask();
		assertEquals(1, posted);
		assertTrue(av.IsReady());
	}

	/** SpSnmi shows its layout for the splash interval, then rewards and removes it. */
	@Test
	public void spSnmiCountsDown() {
		AdVideoSpSnmi sp = setUp(new AdVideoSpSnmi(), "s");
		sp.initAd();
		View layout = sp.m_parentlayout.getChildAt(0);
		assertEquals(View.INVISIBLE, layout.getVisibility());
		assertTrue(sp.openAd());
		assertEquals(View.VISIBLE, layout.getVisibility());
		// One second before the interval ends only the start is recorded. Two seconds later the
		// reward is in and the layout is no longer child 0.
		looper.idleFor(Duration.ofSeconds(BaseADInfo.m_splash_interval - 1));
		assertEquals(Arrays.asList("video start"), d.events);
		looper.idleFor(Duration.ofSeconds(2));
		assertEquals("video view 1", d.events.get(d.events.size() - 1));
		assertNotSame(layout, sp.m_parentlayout.getChildAt(0));
	}
}
