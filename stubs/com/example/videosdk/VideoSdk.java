// Stand-in for the Youdao video SDK (not served by any registry): SDK set-up; the stand-in has nothing to set up.
package com.example.videosdk;

import android.content.Context;

public class VideoSdk {
    private static VideoSdk instance;

    private VideoSdk() {
    }

    public static synchronized VideoSdk getInstance() {
        if (instance == null) {
            instance = new VideoSdk();
        }
        return instance;
    }

    public void init(Context context) {
    }
}
