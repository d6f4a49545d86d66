// Stand-in for the AdView ad SDK (not served by any registry): hands out a banner layout per key and fills it with a blank "AD" placeholder on request.
package com.kyview.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kyview.InitConfiguration;
import com.kyview.interfaces.AdViewBannerListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Never calls onAdFailed, unlike the real SDK, which reports failed ad requests through it;
 * requestAd only fills a layout that getAdViewLayout made for the same key.
 */
public class AdViewBannerManager {
    private static AdViewBannerManager instance;

    private final Map<String, FrameLayout> layouts = new HashMap<>();

    private AdViewBannerManager() {
    }

    public static synchronized AdViewBannerManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdViewBannerManager();
        }
        return instance;
    }

    public void init(InitConfiguration config, String[] keys) {
    }

    public View getAdViewLayout(Context context, String key) {
        FrameLayout layout = new FrameLayout(context);
        layouts.put(key, layout);
        return layout;
    }

    public void requestAd(final Context context, final String key, final AdViewBannerListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                FrameLayout layout = layouts.get(key);
                if (layout != null) {
                    TextView ad = Placeholder.create(context, v -> listener.onAdClick(key));
                    layout.removeAllViews();
                    layout.addView(ad, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                listener.onAdReady(key);
                listener.onAdDisplay(key);
            }
        });
    }
}
