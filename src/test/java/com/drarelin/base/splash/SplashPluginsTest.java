/*
 * Robolectric tests for the splash plugins. open gives each plugin a fresh activity, a full-screen
 * parent and a recorder, optionally calls initAd, opens it and idles once. The main test walks a
 * table of plugin, expected events and expected skip-view text, and times the close by idling 1.5
 * s, 3.4 s and 0.2 s.
 */
package com.drarelin.base.splash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarelin.base.RecordingDelegate;
import com.drarelin.base.plugin.BaseADInfo;
import com.drarelin.base.plugin.XXSplashADBase;
import com.drarelin.base.plugin.XXUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SplashPluginsTest {
	private RelativeLayout parent;
	private RecordingDelegate rec;

	private void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * With init false the plugin opens without initAd, as the failure test needs; the result is
	 * openAd's own return value.
	 */
	private boolean open(XXSplashADBase p, boolean init) {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		parent = new RelativeLayout(act);
		act.setContentView(parent);
		rec = new RecordingDelegate();
		p.setDelegateAndKey(act, parent, new BaseADInfo("k1", "k2"), rec, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		if (init)
			p.initAd();
		boolean r = p.openAd();
		idle(0);
		return r;
	}

	/** Each splash opens and shows on screen, a tap on its ad reaches the caller, it counts down and reports close about 5 s later. */
	@Test
	public void eachSplashShowsCountsDownAndCloses() {
		// Each row holds the plugin, the events expected before the close, and the skip-view text
		// expected 1.5 s in, or null where that text is not checked.
		Object[][] rows = { { new AdSplashAdview(), "[splash receive, splash show, splash click]", "点击跳过 4" },
				{ new AdSplashBaidu(), "[splash show, splash click]", null },
				{ new AdSplashGdt(), "[splash show, splash click]", "点击跳过 4" },
				{ new AdSplashJesgoo(), "[splash receive, splash show, splash click]", null },
				{ new AdSplashSnmi(), "[splash show]", "点击跳过 4" } };
		for (Object[] row : rows) {
			String name = row[0].getClass().getSimpleName();
			assertTrue(name, open((XXSplashADBase) row[0], true));
			assertEquals(name, View.VISIBLE, parent.getChildAt(0).getVisibility());
			ArrayList<View> ads = new ArrayList<View>();
			// FIND_VIEWS_WITH_TEXT collects views whose text contains "AD". The first of them is
			// tapped only in rows that expect a click.
			parent.findViewsWithText(ads, "AD", View.FIND_VIEWS_WITH_TEXT);
			if (row[1].toString().contains("click"))
				ads.get(0).performClick();
			assertEquals(name, row[1], rec.events.toString());
			idle(1500);
			if (row[2] != null) {
				int id = XXUtils.GetResourceId(parent.getContext(), "skip_view", "id");
				assertEquals(name, row[2], ((TextView) parent.findViewById(id)).getText().toString());
			}
			// At 4.9 s there is no close yet, and by 5.1 s close has been appended, so each splash
			// closes between those two times.
			idle(3400);
			assertEquals(name, row[1], rec.events.toString());
			idle(200);
			assertEquals(name, row[1].toString().replace("]", ", splash close]"), rec.events.toString());
		}
	}

	/** AdSplashSnmi's open with no prepared splash reports failure; a skip during the countdown closes it once. */
	@Test
	public void snmiFailsWithoutSplashAndSkipClosesOnce() {
		assertFalse(open(new AdSplashSnmi(), false));
		assertEquals("[splash fail]", rec.events.toString());
		assertTrue(open(new AdSplashSnmi(), true));
		idle(1500);
		// A skip at 1.5 s, followed by six more seconds past the countdown, must still give just
		// one close.
		parent.findViewById(XXUtils.GetResourceId(parent.getContext(), "skip_view", "id")).performClick();
		idle(6000);
		assertEquals("[splash show, splash close]", rec.events.toString());
	}
}
