// Stand-in for the AdView ad SDK (not served by any registry): interstitial callbacks, each given the ad key.
package com.kyview.interfaces;

public interface AdViewInstlListener {
    void onAdRecieved(String key);

    void onAdDisplay(String key);

    void onAdClick(String key);

    void onAdDismiss(String key);

    void onAdFailed(String reason);
}
