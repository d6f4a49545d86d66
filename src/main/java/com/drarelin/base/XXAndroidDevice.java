package com.drarelin.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.drarelin.base.plugin.XXUtils;

public class XXAndroidDevice {

	public static String getAppid() {
		return XXUtils.getAppid();
	}

	/** Records a named event: each name's count is kept in the app's "events" preferences. */
	public static void onEvent(String name) {
		Log.i("XXAndroidDevice", "onEvent " + name);
		SharedPreferences prefs = XXUtils.getContext().getSharedPreferences("events", Context.MODE_PRIVATE);
		prefs.edit().putInt(name, prefs.getInt(name, 0) + 1).commit();
	}
}
