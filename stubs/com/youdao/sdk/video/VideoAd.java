// Stand-in for the Youdao ad SDK (not served by any registry): a loaded video ad; destroy() stops any callbacks still pending for it.
package com.youdao.sdk.video;

public class VideoAd {
    private boolean destroyed;

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
    }
}
