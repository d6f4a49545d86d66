// Stand-in for the Youdao video SDK (not served by any registry): playback callbacks of VideoBD.
package com.example.videosdk;

public interface VideoEventListener {
    void onPlayStart();

    void onPlayEnd();

    void onPlayStop();

    void onImpression();

    void onClick();

    void onClosed();

    void onError(String message);
}
