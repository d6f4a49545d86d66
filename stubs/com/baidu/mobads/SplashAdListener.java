// Stand-in for the Baidu ad SDK (not served by any registry): splash callbacks.
package com.baidu.mobads;

public interface SplashAdListener {
    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdPresent();

    void onAdClick();
}
