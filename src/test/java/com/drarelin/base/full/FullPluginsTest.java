/*
 * Robolectric tests for the full-screen plugins. init builds a fresh activity, parent and recorder
 * and calls initAd. show also checks that the plugin is ready after one idle and that openAd
 * succeeds, then idles again so the show callbacks run. Each plugin is shut its own way
 * (dismissing the latest dialog, tapping a close view, going back, or letting a timer run out),
 * and the recorded event string is compared after each step.
 */
package com.drarelin.base.full;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.drarelin.base.RecordingDelegate;
import com.drarelin.base.plugin.BaseADInfo;
import com.drarelin.base.plugin.XXADPluginBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FullPluginsTest {
	private RelativeLayout parent;
	private RecordingDelegate rec;

	private <T extends XXADPluginBase> T init(T p) {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		parent = new RelativeLayout(act);
		act.setContentView(parent);
		rec = new RecordingDelegate();
		p.setDelegateAndKey(act, parent, new BaseADInfo("k1", "k2"), rec, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 300));
		p.initAd();
		return p;
	}

	private <T extends XXADPluginBase> T show(T p) {
		init(p);
		// Zero milliseconds runs only tasks that are already due, so loads posted without delay
		// finish but no timer advances.
		idle(0);
		assertTrue(p.isFullSucc());
		assertTrue(p.openAd());
		idle(0);
		return p;
	}

	private void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private void events(String expected) {
		assertEquals(expected, rec.events.toString());
	}

	/** Each full-screen plugin loads, is ready, opens and shows, then closes or goes back (and stays shut after it). */
	@Test
	public void eachFullLoadsOpensShowsAndCloses() {
		show(new AdFullAdview());
		ShadowDialog.getLatestDialog().dismiss();
		idle(0);
		events("[full loaded, full show, full close]");

		AdFullBaidu b = show(new AdFullBaidu());
		ShadowDialog.getLatestDialog().dismiss();
		idle(0);
		// The trailing full loaded is a new load that follows the close.
		events("[full loaded, full show, full close, full loaded]");
		b.goBack();
		assertFalse(b.isFullSucc());

		show(new AdFullForVideoBaidu());
		ViewGroup ad = (ViewGroup) parent.getChildAt(0);
		// Child 1 of the shown ad frame is its close view. Tapping it removes the ad from the
		// parent and reports close.
		ad.getChildAt(1).performClick();
		idle(0);
		events("[full loaded, full show, full close, full loaded]");
		assertEquals(0, parent.getChildCount());

		show(new AdFullGdt());
		ShadowDialog.getLatestDialog().dismiss();
		idle(0);
		events("[full loaded, full show, full close]");

		show(new AdFullOneway());
		// Oneway closes on its own within this second, and reports no load event before the show.
		idle(1000);
		events("[full show, full close]");

		AdFullSnmi s = show(new AdFullSnmi());
		events("[full show]");
		s.goBack();
		assertFalse(s.isFullSucc());

		AdFullSpSnmi sp = show(new AdFullSpSnmi());
		events("[full show]");
		assertEquals(View.VISIBLE, parent.getChildAt(0).getVisibility());
		sp.goBack();
		assertFalse(sp.openAd());

		show(new AdFullVSnmi());
		idle(1000);
		events("[full show, full show, full close]");

		ADFullGDTNative n = show(new ADFullGDTNative());
		events("[full loaded, full show]");
		assertEquals(View.VISIBLE, parent.getChildAt(0).getVisibility());
		idle(100);
		// After 100 ms the close button has been laid out with a nonzero height.
		assertTrue(parent.findViewById(com.drarelin.chengyu.three.android.R.id.btn_close).getHeight() > 0);
		n.goBack();
		// goBack hides the ad but leaves it in the parent, so the same view can be shown again by
		// the next openAd.
		assertEquals(View.INVISIBLE, parent.getChildAt(0).getVisibility());
		assertTrue(n.openAd());
		parent.findViewById(com.drarelin.chengyu.three.android.R.id.img_background).performClick();
		assertEquals(View.INVISIBLE, parent.getChildAt(0).getVisibility());
		events("[full loaded, full show, full show, click, full close]");
	}

	/** AdFullGdt opens only once loaded (fullAdComplete sets the flag), the show clears it, and polling after a failed load loads anew. */
	@Test
	public void gdtReadinessFlag() {
		AdFullGdt p = init(new AdFullGdt());
		assertFalse(p.openAd());
		idle(0);
		// Two loads finish on this idle and are reported as two full loaded events; only after
		// that does openAd succeed.
		events("[full loaded, full loaded]");
		assertTrue(p.openAd());
		// The show clears the readiness flag at once; isFullSucc stays false until the next idle
		// completes a new load.
		assertFalse(p.m_fullisSucc);
		events("[full loaded, full loaded, full show]");
		assertFalse(p.isFullSucc());
		idle(0);
		assertTrue(p.isFullSucc());
		assertTrue(p.openAd());
		// With key2 empty the next load fails. The poll after k2 is restored starts a new load,
		// which succeeds on the following idle.
		p.m_adinfo.m_key2 = "";
		assertFalse(p.isFullSucc());
		idle(0);
		p.m_adinfo.m_key2 = "k2";
		assertFalse(p.isFullSucc());
		idle(0);
		assertTrue(p.isFullSucc());
	}

	/** AdFullSpSnmi closes itself after BaseADInfo.m_splash_interval seconds and reports close. */
	@Test
	public void spSnmiOwnCountdown() {
		// m_splash_interval is static, so this test sets it and restores it in finally for later
		// tests.
		int saved = BaseADInfo.m_splash_interval;
		BaseADInfo.m_splash_interval = 2;
		try {
			show(new AdFullSpSnmi());
			// At 1.9 s the 2-second countdown has not fired; 0.2 s later it has, adding the second
			// show and the close.
			idle(1900);
			events("[full show]");
			idle(200);
			events("[full show, full show, full close]");
		} finally {
			BaseADInfo.m_splash_interval = saved;
		}
	}
}
