// Stand-in for the GDT ad SDK (not served by any registry): one native ad's data plus its exposure and click reports.
package com.qq.e.ads.nativ;

import android.view.View;

public interface NativeADDataRef {
    String getIconUrl();

    String getImgUrl();

    String getTitle();

    String getDesc();

    void onExposured(View view);

    void onClicked(View view);

    boolean isAPP();

    int getAPPStatus();

    int getProgress();
}
