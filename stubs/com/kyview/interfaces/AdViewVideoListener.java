// Stand-in for the AdView ad SDK (not served by any registry): video callbacks, each given the ad key.
package com.kyview.interfaces;

public interface AdViewVideoListener {
    void onAdRecieved(String key);

    void onAdPlayStart(String key);

    void onAdPlayEnd(String key, Boolean completed);

    void onAdClose(String key);

    void onAdFailed(String reason);
}
