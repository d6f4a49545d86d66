/*
 * Robolectric test of the Baidu web-page plugin. openAd needs a fetched page URL, which the URL
 * lookup delivers on a later main-looper task, so the first open starts nothing. After an idle,
 * the next open starts WebBaseActivity with a URL built from the sid and channel 7. Destroying
 * that activity clears WebBaseActivity.m_Plugin; once more the first open starts nothing, and the
 * open after an idle gives the same URL.
 */
package com.drarelin.base.webpage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.drarelin.base.RecordingDelegate;
import com.drarelin.base.plugin.BaseADInfo;
import com.drarelin.base.plugin.WebBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class AdWebpageBaiduTest {

	/** Fetch the page URL, open it in WebBaseActivity, refetch once the page closes. */
	@Test
	public void opensPageAndRefetchesAfterClose() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		RelativeLayout l = new RelativeLayout(a);
		a.setContentView(l);
		AdWebpageBaidu web = new AdWebpageBaidu();
		web.setDelegateAndKey(a, l, new BaseADInfo("sid", "7"), new RecordingDelegate(), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		web.initAd();
		// The shadow records started activities; getNextStartedActivity returns and removes the
		// oldest one, or null when there is none.
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		assertTrue(web.openAd());
		assertNull(app.getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(web.openAd());
		Intent page = app.getNextStartedActivity();
		assertEquals(WebBaseActivity.class.getName(), page.getComponent().getClassName());
		String url = page.getStringExtra("url");
		assertTrue(url, url.contains("sid") && url.contains("channel=7"));
		assertSame(web, WebBaseActivity.m_Plugin);
		// Drives the page activity built from the started intent through setup and then destroy.
		Robolectric.buildActivity(WebBaseActivity.class, page).setup().destroy();
		assertNull(WebBaseActivity.m_Plugin);
		web.openAd();
		assertNull(app.getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idle();
		web.openAd();
		assertEquals(url, app.getNextStartedActivity().getStringExtra("url"));
	}
}
