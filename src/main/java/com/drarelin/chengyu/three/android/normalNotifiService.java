/*
 * Turns the extras of a start intent into one system notification. onStart checks the intent,
 * hands its bundle to addNotifyCallback, then stops the service. Tapping the notification reopens
 * StartupActivity with the same extras.
 */
package com.drarelin.chengyu.three.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.drarelin.base.StartupActivity;
import com.drarelin.base.XXAndroidDevice;

public class normalNotifiService extends Service {

	@Override
	public void onCreate() {
		Log.i("NotificationService", "onCreate what.....");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Posts a notification built from the bundle's title and body, and logs a notify event. A null
	 * bundle only logs an error.
	 */
	public void addNotifyCallback(Bundle bundle) {

		Log.i("NotificationService", "NotificationService addCoin");

		String skey = "", appid = "", title = "", body = "", toolskey = "";

		if (bundle != null) {
			String str = bundle.getString("key");
			// A missing key leaves skey empty, but the other getString calls can return null.
			if (str != null) {
				skey = str;
			}
			appid = bundle.getString("appid");
			title = bundle.getString("title");
			body = bundle.getString("body");

			toolskey = bundle.getString("toolkey");

			int toolsNum = bundle.getInt("toolsnum");

			Log.e("NotificationService", "存在intent skey=" + skey + ",title=" + title
					+ ",appid=" + appid + ",toolsnum=" + toolsNum);

			NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

			Context context = this.getApplicationContext();
			String currentAppid = XXAndroidDevice.getAppid();
			// 创建打开启动页的Intent
			Intent notificationIntent = new Intent(context,
					StartupActivity.class);
			notificationIntent.putExtras(bundle);
			// NEW_TASK is required to start an activity from a service context.
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Request code 0 with FLAG_UPDATE_CURRENT makes each call overwrite the extras of the
			// earlier pending intent.
			PendingIntent contentIntent = PendingIntent.getActivity(context,
					0, notificationIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			// 创建一个Notification
			Notification notification = new Notification.Builder(context)
					.setContentTitle(title).setContentText(body)
					.setWhen(System.currentTimeMillis()).setAutoCancel(true)
					.setContentIntent(contentIntent).setDefaults(Notification.DEFAULT_SOUND)
					.setSmallIcon(R.drawable.icon).build();

			// The fixed id 0 makes each post replace the previous notification.
			manager.notify(0, notification);

			XXAndroidDevice.onEvent("notify");
		} else {
			Log.e("NotificationService", "error ...bundle is empty");
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.v("NotificationService", "onStart id=" + startId);

		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				addNotifyCallback(bundle);
			} else {
				Log.e("NotificationService", "不存在intent2");
			}
		} else {
			Log.e("NotificationService", "不存在intent");
		}

		// The service stops after every start, even when nothing was posted.
		stopSelf();
	}
}
