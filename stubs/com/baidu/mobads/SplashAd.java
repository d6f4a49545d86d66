// Stand-in for the Baidu ad SDK (not served by any registry): splash; puts a blank ad in the container and dismisses itself after 5 s.
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows a local grey "AD" text placeholder without requesting anything over the network, unlike
 * the Baidu SDK, which fetches a real ad for the placeId; the app sid is only logged.
 */
public class SplashAd {
    private static final String TAG = "SplashAd";
    private static final long SHOW_MILLIS = 5000;
    private static String appSid = "";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final ViewGroup container;
    private final SplashAdListener listener;
    private final String placeId;
    private final boolean clickable;
    private TextView placeholder;

    public SplashAd(Context context, ViewGroup container, SplashAdListener listener, String placeId,
                    boolean clickable) {
        this.context = context;
        this.container = container;
        this.listener = listener;
        this.placeId = placeId;
        this.clickable = clickable;
        handler.post(this::present);
    }

    public static void setAppSid(Context context, String sid) {
        appSid = sid == null ? "" : sid;
        Log.d(TAG, "app sid " + appSid);
    }

    /** Logged only: the stand-in caches nothing. */
    public static void setMaxVideoCacheCapacityMb(int mb) {
        Log.d(TAG, "max video cache " + mb + " MB");
    }

    private void present() {
        if (listener == null) {
            return;
        }
        if (container == null || placeId == null || placeId.length() == 0) {
            listener.onAdFailed(container == null ? "no container" : "empty placeId");
            return;
        }
        Log.d(TAG, "showing placeholder splash sid=" + appSid + " placeId=" + placeId);
        placeholder = new TextView(context);
        placeholder.setText("AD");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        placeholder.setTextColor(Color.BLACK);
        if (clickable) {
            placeholder.setOnClickListener(v -> listener.onAdClick());
        }
        container.addView(placeholder, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdPresent();
        handler.postDelayed(this::dismiss, SHOW_MILLIS);
    }

    private void dismiss() {
        container.removeView(placeholder);
        listener.onAdDismissed();
    }
}
