// Stand-in for the Jesgoo ad SDK (not served by any registry): ad view; setting the listener shows one blank placeholder ad (ready, then show); a splash (Initial) sends "close" after 5 s.
package com.drarelin.jk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Requests no ad from any server, unlike the Jesgoo SDK; preLoad only sets a flag and logs once,
 * and every setListener call posts delivery again, so ready and show are re-sent while the one
 * placeholder is reused.
 */
public class AdView extends FrameLayout {
    private static final String TAG = "AdView";
    private static final long SPLASH_MILLIS = 5000;
    private static boolean preloaded;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdSize size;
    private final String adId;
    private AdViewListener listener;
    private TextView placeholder;

    public interface AdViewListener {
        void onAdClick();

        void onAdFailed(String error);

        void onAdReady(AdView adView);

        void onAdShow();

        void onEvent(String event);
    }

    public AdView(Context context, AdSize size, String adId) {
        super(context);
        this.size = size;
        this.adId = adId;
    }

    public static void preLoad(Context context) {
        if (!preloaded) {
            preloaded = true;
            Log.d(TAG, "preLoad");
        }
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
        handler.post(this::deliver);
    }

    private void deliver() {
        if (listener == null) {
            return;
        }
        if (adId == null || adId.length() == 0) {
            listener.onAdFailed("empty ad id");
            return;
        }
        if (placeholder == null) {
            placeholder = new TextView(getContext());
            placeholder.setText("AD");
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setBackgroundColor(Color.LTGRAY);
            placeholder.setTextColor(Color.BLACK);
            placeholder.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClick();
                }
            });
            int height = size == AdSize.Banner
                    ? (int) (50 * getResources().getDisplayMetrics().density + 0.5f)
                    : LayoutParams.MATCH_PARENT;
            addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        }
        Log.d(TAG, "placeholder ad " + size + " id=" + adId);
        listener.onAdReady(this);
        listener.onAdShow();
        if (size == AdSize.Initial) {
            // A splash closes itself when its countdown ends.
            handler.postDelayed(() -> {
                if (listener != null) {
                    listener.onEvent("close");
                }
            }, SPLASH_MILLIS);
        }
    }
}
