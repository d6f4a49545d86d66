// Stand-in for the Youdao video SDK (not served by any registry): loads one blank video ad at once; VideoShow "plays" it for 1 s and then closes it.
package com.example.videosdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.youdao.sdk.video.VideoAd;

/**
 * Reports load success on the next main-thread turn with no network request. onImpression, onClick
 * and onFail are never called here.
 */
public class VideoBD {
    private static final long PLAY_MILLIS = 1000;

    private final Videolistener loadListener;
    private final VideoEventListener eventListener;
    private final VideoAd videoAd = new VideoAd();
    private boolean ready;

    public VideoBD(Context context, String key1, String key2, String key3, Videolistener loadListener,
            VideoEventListener eventListener) {
        this.loadListener = loadListener;
        this.eventListener = eventListener;
        main().post(new Runnable() {
            @Override
            public void run() {
                if (videoAd.isDestroyed()) {
                    return;
                }
                ready = true;
                VideoBD.this.loadListener.onSuccess(videoAd);
                VideoBD.this.loadListener.onReady();
            }
        });
    }

    public void VideoShow() {
        final boolean wasReady = ready;
        ready = false;
        main().post(new Runnable() {
            @Override
            public void run() {
                if (videoAd.isDestroyed()) {
                    return;
                }
                if (!wasReady) {
                    eventListener.onError("video not ready");
                    return;
                }
                eventListener.onPlayStart();
                main().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (videoAd.isDestroyed()) {
                            return;
                        }
                        eventListener.onPlayEnd();
                        eventListener.onPlayStop();
                        eventListener.onClosed();
                    }
                }, PLAY_MILLIS);
            }
        });
    }

    public VideoAd onDestroy() {
        return videoAd;
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }
}
