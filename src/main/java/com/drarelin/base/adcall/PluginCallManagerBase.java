package com.drarelin.base.adcall;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.drarelin.base.callback.XXHandlerCallBack;

public class PluginCallManagerBase {

	/** Posts the callback to the main thread after delayMs. */
	public static void runInMain(Context context, final XXHandlerCallBack cb, final int what, final String str,
			long delayMs) {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				cb.callBackIntString(what, str);
			}
		}, delayMs);
	}

	/** Runs the callback on a new thread. */
	public static void runInThread(final XXHandlerCallBack cb, final int what, final String str) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				cb.callBackIntString(what, str);
			}
		}).start();
	}

	/** Looks a class up through the context's class loader; null when it is not there. */
	public static Class getWEIXINClass(Context context, String name) {
		try {
			return Class.forName(name, false, context.getClassLoader());
		} catch (ClassNotFoundException e) {
			return null;
		}
	}
}
