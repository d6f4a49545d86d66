// Stand-in for the AdView ad SDK (not served by any registry): a video that loads at once and "plays" for 1 s without showing anything.
package com.kyview.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kyview.InitConfiguration;
import com.kyview.interfaces.AdViewVideoListener;

import java.util.HashMap;
import java.util.Map;

/**
 * onAdFailed is never called here and a play always ends with completed set to TRUE, unlike the
 * real SDK, which reports failed ad requests through onAdFailed.
 */
public class AdViewVideoManager {
    private static final long PLAY_MILLIS = 1000;

    private static AdViewVideoManager instance;

    private final Map<String, AdViewVideoListener> listeners = new HashMap<>();

    private AdViewVideoManager() {
    }

    public static synchronized AdViewVideoManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdViewVideoManager();
        }
        return instance;
    }

    public void init(InitConfiguration config, String[] keys) {
    }

    public void requestAd(Context context, final String key, final AdViewVideoListener listener) {
        listeners.put(key, listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdRecieved(key);
            }
        });
    }

    public void playVideo(Context context, final String key) {
        final AdViewVideoListener listener = listeners.get(key);
        if (listener == null) {
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdPlayStart(key);
                main.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdPlayEnd(key, Boolean.TRUE);
                        listener.onAdClose(key);
                    }
                }, PLAY_MILLIS);
            }
        });
    }
}
