// Stand-in for the Vungle ad SDK (not served by any registry): an ad is playable right after init; playAd "plays" it for 1 s and then readies the next one.
package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VunglePub {
    private static final int PLAY_MILLIS = 1000;

    private static VunglePub instance;

    private final AdConfig globalAdConfig = new AdConfig();
    private final List<EventListener> listeners = new ArrayList<>();
    private boolean playable;

    private VunglePub() {
    }

    public static synchronized VunglePub getInstance() {
        if (instance == null) {
            instance = new VunglePub();
        }
        return instance;
    }

    /**
     * The context and app id are ignored here and the first ad is simply marked playable, whereas
     * the Vungle SDK uses the app id to initialise itself and fetches ads over the network.
     */
    public void init(Context context, String appId) {
        makePlayable();
    }

    public AdConfig getGlobalAdConfig() {
        return globalAdConfig;
    }

    public void setEventListeners(EventListener... eventListeners) {
        listeners.clear();
        listeners.addAll(Arrays.asList(eventListeners));
    }

    public void clearEventListeners() {
        listeners.clear();
    }

    public boolean isAdPlayable() {
        return playable;
    }

    public void playAd() {
        if (!playable) {
            main().post(new Runnable() {
                @Override
                public void run() {
                    for (EventListener l : new ArrayList<>(listeners)) {
                        l.onAdUnavailable("no ad is playable");
                    }
                }
            });
            return;
        }
        playable = false;
        main().post(new Runnable() {
            @Override
            public void run() {
                for (EventListener l : new ArrayList<>(listeners)) {
                    l.onAdStart();
                }
                main().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        for (EventListener l : new ArrayList<>(listeners)) {
                            l.onVideoView(true, PLAY_MILLIS, PLAY_MILLIS);
                            l.onAdEnd(true, false);
                        }
                        makePlayable();
                    }
                }, PLAY_MILLIS);
            }
        });
    }

    /**
     * Both lifecycle hooks are empty in this stub, while the Vungle SDK's versions react to the
     * hosting activity pausing and resuming.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    private void makePlayable() {
        main().post(new Runnable() {
            @Override
            public void run() {
                playable = true;
                for (EventListener l : new ArrayList<>(listeners)) {
                    l.onAdPlayableChanged(true);
                }
            }
        });
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }
}
