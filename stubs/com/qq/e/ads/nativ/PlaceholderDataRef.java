// Stand-in for the GDT ad SDK (not served by any registry): blank native ad built from the placement id; records exposure and clicks.
// Its image addresses are local (file:), so no image is fetched for it.
package com.qq.e.ads.nativ;

import android.util.Log;
import android.view.View;

final class PlaceholderDataRef implements NativeADDataRef {
    private static final String TAG = "NativeADDataRef";

    private final String title;
    private final String desc;
    private final String iconUrl;
    private final String imgUrl;
    private int exposureCount;
    private int clickCount;

    PlaceholderDataRef(String posId, int index) {
        String base = "file:///gdt-placeholder/" + posId + "/" + index;
        this.title = "GDT native " + posId;
        this.desc = "Placeholder native ad " + (index + 1) + " for " + posId;
        this.iconUrl = base + "/icon.png";
        this.imgUrl = base + "/img.png";
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public String getImgUrl() {
        return imgUrl;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public void onExposured(View view) {
        exposureCount++;
        Log.d(TAG, "exposure #" + exposureCount + " of " + imgUrl);
    }

    @Override
    public void onClicked(View view) {
        clickCount++;
        Log.d(TAG, "click #" + clickCount + " on " + imgUrl);
    }

    @Override
    public boolean isAPP() {
        return false;
    }

    @Override
    public int getAPPStatus() {
        return 0;
    }

    @Override
    public int getProgress() {
        return 0;
    }
}
