// Stand-in for the GDT ad SDK (not served by any registry): lifecycle delegate for the SDK's ad activity.
package com.qq.e.comm.pi;

import android.content.res.Configuration;
import android.os.Bundle;

public interface ACTD {
    void onBeforeCreate(Bundle savedInstanceState);

    void onAfterCreate(Bundle savedInstanceState);

    void onResume();

    void onConfigurationChanged(Configuration newConfig);

    void onPause();

    void onStop();

    void onDestroy();

    void onBackPressed();
}
