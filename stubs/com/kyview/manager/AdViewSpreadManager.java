// Stand-in for the AdView ad SDK (not served by any registry): puts a blank splash placeholder into the given container and closes it after its 5 s countdown.
package com.kyview.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kyview.InitConfiguration;
import com.kyview.interfaces.AdViewSpreadListener;

/**
 * Every request succeeds here and onAdFailed is never called, unlike the real SDK, which reports
 * failed ad requests through it.
 */
public class AdViewSpreadManager {
    private static final long SPLASH_MILLIS = 5000;

    private static AdViewSpreadManager instance;

    private AdViewSpreadManager() {
    }

    public static synchronized AdViewSpreadManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdViewSpreadManager();
        }
        return instance;
    }

    public void init(InitConfiguration config, String[] keys) {
    }

    public void request(final Context context, final String key, final AdViewSpreadListener listener,
            final ViewGroup container) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                if (container != null) {
                    TextView ad = Placeholder.create(context, v -> listener.onAdClick(key));
                    container.removeAllViews();
                    container.addView(ad, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                listener.onAdRecieved(key);
                listener.onAdDisplay(key);
                main.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClose(key);
                    }
                }, SPLASH_MILLIS);
            }
        });
    }
}
