/*
 * Robolectric tests of normalNotifiService. start creates the service and delivers one start
 * command with the given intent, and extras builds an intent carrying title, body and key. The
 * tests check the posted notification through the shadow NotificationManager and its content
 * intent through the shadow PendingIntent. They also check a "notify" counter in the "events"
 * preferences, which rises once per start with extras.
 */
package com.drarelin.chengyu.three.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.drarelin.base.StartupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotifyServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowNotificationManager nm = shadowOf(
			(NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE));

	private normalNotifiService start(Intent intent) {
		// startCommand(0, 1) passes no flags and start id 1.
		return Robolectric.buildService(normalNotifiService.class, intent).create().startCommand(0, 1).get();
	}

	private Intent extras(String title) {
		return new Intent(app, normalNotifiService.class).putExtra("title", title).putExtra("body", "B")
				.putExtra("key", "k");
	}

	/** Extras post one notification whose tap opens StartupActivity with them; "notify" counted; a second start replaces it; the service stops itself. */
	@Test
	public void extrasPostOneNotificationOpeningStartup() {
		// The first start must have called stopSelf. The second start, with title T2, replaces the
		// first notification rather than adding one, so one is left.
		assertTrue(shadowOf(start(extras("T1"))).isStoppedBySelf());
		start(extras("T2"));
		assertEquals(1, nm.size());
		Notification n = nm.getNotification(0);
		assertEquals("T2", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("B", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(R.drawable.icon, n.getSmallIcon().getResId());
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(StartupActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals("T2", tap.getStringExtra("title"));
		assertEquals("k", tap.getStringExtra("key"));
		// There were two starts with extras, so the counter is 2.
		assertEquals(2, app.getSharedPreferences("events", Context.MODE_PRIVATE).getInt("notify", 0));
	}

	/** No extras post nothing and the service still stops itself. */
	@Test
	public void noExtrasPostsNothing() {
		assertTrue(shadowOf(start(new Intent(app, normalNotifiService.class))).isStoppedBySelf());
		assertEquals(0, nm.size());
		assertEquals(0, app.getSharedPreferences("events", Context.MODE_PRIVATE).getInt("notify", 0));
	}
}
