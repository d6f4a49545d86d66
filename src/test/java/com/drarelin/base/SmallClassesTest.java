/*
 * Robolectric checks of three small classes: the empty pay entry activity, the GDT activity
 * delegate bridge and the TTImage validity rule. The GDT test builds a plain Activity whose intent
 * carries a delegate name and an appid, runs the bridge's lifecycle calls, and reads the
 * "GDTADManager" log tag to see which calls reached the SDK delegate.
 */
package com.drarelin.base;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import com.drarelin.gdiant.AdGDTActvityCall;
import com.drarelin.ttsdk.TTImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SmallClassesTest {

	/** EmptyXPayEntryActivity opens and keeps its launching intent. */
	@Test
	public void payEntryKeepsLaunchingIntent() {
		EmptyXPayEntryActivity a = Robolectric.buildActivity(EmptyXPayEntryActivity.class,
				new Intent().putExtra("k", "v")).setup().get();
		// The test expects the launching extra to survive setIntent with an empty intent, so the
		// activity keeps its first intent.
		a.setIntent(new Intent());
		assertEquals("v", a.getIntent().getStringExtra("k"));
		assertFalse(a.isFinishing());
	}

	/**
	 * A null appid still puts the extra in the intent, with no value.
	 */
	private static Activity adActivity(String appid) {
		return Robolectric.buildActivity(Activity.class, new Intent()
				.putExtra("gdt_activity_delegate_name", "d").putExtra("appid", appid)).setup().get();
	}

	/** With a delegate name and appid the lifecycle reaches the SDK delegate; no appid finishes the activity. */
	@Test
	public void gdtCallForwardsLifecycle() {
		Activity a = adActivity("1");
		AdGDTActvityCall call = new AdGDTActvityCall();
		call.onCreateBefore(null, a);
		call.onResume();
		call.onDestroy();
		assertFalse(a.isFinishing());
		StringBuilder log = new StringBuilder();
		for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("GDTADManager"))
			log.append(i.msg).append('\n');
		// (?s) lets .* cross line breaks; the pattern requires the delegate line, then
		// onBeforeCreate, onResume and onDestroy in that order, each ending its log line and
		// onDestroy last.
		assertTrue(log.toString(), log.toString().matches(
				"(?s).*delegate d .*onBeforeCreate\n.*onResume\n.*onDestroy\n"));
		Activity b = adActivity(null);
		new AdGDTActvityCall().onCreateBefore(null, b);
		// Without an appid the bridge finishes the activity during onCreateBefore.
		assertTrue(b.isFinishing());
	}

	/** TTImage is valid only with a positive size and a non-empty url. */
	@Test
	public void ttImageValidity() {
		assertTrue(new TTImage(1, 2, "u").isValid());
		// A zero in either number, or a null or empty url, makes the image invalid.
		assertFalse(new TTImage(0, 2, "u").isValid());
		assertFalse(new TTImage(1, 0, "u").isValid());
		assertFalse(new TTImage(1, 2, null).isValid());
		assertFalse(new TTImage(1, 2, "").isValid());
	}
}
