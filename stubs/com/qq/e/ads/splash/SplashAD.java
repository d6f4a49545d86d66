// Stand-in for the GDT ad SDK (not served by any registry): splash; puts a blank ad in the container, ticks each second and dismisses itself after 5 s.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

/**
 * fetchDelay is only logged, and any non-empty posId with a container gets an ad, unlike the real
 * SDK, which fetches one within the fetchDelay time limit and calls onNoAD when it gets none.
 */
public class SplashAD {
    private static final String TAG = "SplashAD";
    private static final long SHOW_MILLIS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final ViewGroup container;
    private final String posId;
    private final SplashADListener listener;
    private TextView placeholder;

    public SplashAD(Activity activity, ViewGroup container, String appId, String posId,
                    SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.container = container;
        this.posId = posId;
        this.listener = listener;
        Log.d(TAG, "request appId=" + appId + " posId=" + posId + " fetchDelay=" + fetchDelay);
        handler.post(this::present);
    }

    private void present() {
        if (listener == null) {
            return;
        }
        if (container == null || posId == null || posId.length() == 0) {
            listener.onNoAD(new AdError(4001, container == null ? "no container" : "empty posId"));
            return;
        }
        placeholder = new TextView(activity);
        placeholder.setText("AD");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        placeholder.setTextColor(Color.BLACK);
        placeholder.setOnClickListener(v -> listener.onADClicked());
        container.addView(placeholder, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onADPresent();
        listener.onADExposure();
        for (long elapsed = 0; elapsed < SHOW_MILLIS; elapsed += 1000) {
            final long left = SHOW_MILLIS - elapsed;
            handler.postDelayed(() -> listener.onADTick(left), elapsed);
        }
        handler.postDelayed(this::dismiss, SHOW_MILLIS);
    }

    private void dismiss() {
        container.removeView(placeholder);
        listener.onADDismissed();
    }
}
