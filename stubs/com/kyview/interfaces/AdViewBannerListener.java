// Stand-in for the AdView ad SDK (not served by any registry): banner callbacks, each given the ad key.
package com.kyview.interfaces;

public interface AdViewBannerListener {
    void onAdReady(String key);

    void onAdDisplay(String key);

    void onAdClick(String key);

    void onAdClose(String key);

    void onAdFailed(String reason);
}
