// Stand-in for the Baidu offers-wall SDK (not served by any registry): points balance callbacks.
package com.baidu.mobads.appoffers;

public interface PointsUpdateListener {
    void onPointsUpdateSuccess(int points);

    void onPointsUpdateFailed(String msg);
}
