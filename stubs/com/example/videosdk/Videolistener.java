// Stand-in for the Youdao video SDK (not served by any registry): load callbacks of VideoBD.
package com.example.videosdk;

import com.youdao.sdk.nativeads.NativeErrorCode;
import com.youdao.sdk.video.VideoAd;

public interface Videolistener {
    void onSuccess(VideoAd videoAd);

    void onFail(NativeErrorCode errorCode);

    void onReady();
}
