// Stand-in for the AdView ad SDK (not served by any registry): splash callbacks, each given the ad key.
package com.kyview.interfaces;

import android.view.ViewGroup;

public interface AdViewSpreadListener {
    void onAdRecieved(String key);

    void onAdDisplay(String key);

    void onAdClick(String key);

    void onAdClose(String key);

    void onAdFailed(String reason);

    void onAdSpreadNotifyCallback(String key, ViewGroup container, int ruleTime, int delayTime);
}
