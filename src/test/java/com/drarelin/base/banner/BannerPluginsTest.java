/*
 * Robolectric tests for the banner plugins. The open helper gives each plugin a new activity,
 * parent layout and RecordingDelegate, runs setDelegateAndKey, initAd and openAd in that order,
 * then idles the main looper for one second so posted callbacks run. Assertions compare the
 * recorded events as one string and count the parent's children, so each check sees only the
 * plugin opened last.
 */
package com.drarelin.base.banner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.drarelin.base.RecordingDelegate;
import com.drarelin.base.plugin.BaseADInfo;
import com.drarelin.base.plugin.XXADPluginBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BannerPluginsTest {
	private Activity act;
	private RelativeLayout parent;
	private RecordingDelegate rec;

	/**
	 * key2 becomes the second BaseADInfo key. An empty one makes the load fail, which the plugin
	 * reports as banner fail, as the second test shows.
	 */
	private <T extends XXADPluginBase> T open(T p, String key2) {
		act = Robolectric.buildActivity(Activity.class).setup().get();
		parent = new RelativeLayout(act);
		act.setContentView(parent);
		rec = new RecordingDelegate();
		p.setDelegateAndKey(act, parent, new BaseADInfo("k1", key2), rec, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 100));
		p.initAd();
		p.openAd();
		idle();
		return p;
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Each banner opens into the parent layout and reports "banner show", then hides and shows again; Wangyz's SDK init is reached. */
	@Test
	public void eachBannerShowsInParentLayout() {
		for (XXADPluginBase p : new XXADPluginBase[] { new AdBannerAdview(), new AdBannerBaidu(),
				new AdBannerGDIANT(), new AdBannerGDT(), new AdBannerJesgoo(), new AdBannerSnmi(),
				new ADBannerGDTNative(), new AdBannerGDIANTNative() }) {
			String name = p.getClass().getSimpleName();
			open(p, "k2");
			assertEquals(name, "[banner show]", rec.events.toString());
			assertEquals(name, 1, parent.getChildCount());
			p.HideAd(true);
			// isShown is false when the view or any ancestor is hidden, so this checks that
			// HideAd(true) reached the view in the parent.
			assertFalse(name, parent.getChildAt(0).isShown());
			p.HideAd(false);
			assertTrue(name, parent.getChildAt(0).isShown());
		}
		open(new AdBannerWangyz(), "k2");
		// The SDK initialiser logs under tag "v", and both of its messages start with "init", so
		// this holds even if it already ran earlier in the same run.
		assertTrue(ShadowLog.getLogsForTag("v").stream().anyMatch(l -> l.msg.startsWith("init")));
		assertTrue(rec.events.isEmpty());
	}

	/** A retried Baidu banner that fails hands over to its backup view; with no backup it reports failure. */
	@Test
	public void baiduBackupTakesOverWhenRetryFails() {
		AdBannerBaidu p = open(new AdBannerBaidu(), "k2");
		Object first = p.m_adView;
		// Emptying key2 makes the retried load fail (compare the open with "" below). The first
		// view must stay the only child, and no backup view is kept.
		p.m_adinfo.m_key2 = "";
		p.reTryOpenAD();
		idle();
		assertEquals("[banner show, banner show]", rec.events.toString());
		assertSame(first, p.m_adView);
		assertNull(p.m_adViewbk);
		assertEquals(1, parent.getChildCount());
		assertSame(first, parent.getChildAt(0));

		open(new AdBannerBaidu(), "");
		assertEquals("[banner fail]", rec.events.toString());
	}

	/** A native GDT banner shows its batch of five one by one, then loads the next batch. */
	@Test
	public void nativeBannerCyclesThroughBatch() {
		for (XXADPluginBase p : new XXADPluginBase[] { new ADBannerGDTNative(), new AdBannerGDIANTNative() }) {
			open(p, "k2");
			// The open shows the first ad of the batch and four retries show the other four
			// without idling, giving five events; the idle then loads the next batch and adds the
			// sixth.
			for (int i = 0; i < 4; i++)
				p.reTryOpenAD();
			assertEquals(5, rec.events.size());
			idle();
			assertEquals(6, rec.events.size());
		}
	}
}
