// Stand-in for the Wangyz ad SDK (not served by any registry): SDK initialiser; it logs and remembers that it ran.
package com.a.a.b;

import android.app.Activity;
import android.util.Log;

public final class v {
    private static boolean initialised;

    private v() {
    }

    public static void init(Activity activity) {
        if (initialised) {
            Log.d("v", "init: already initialised");
            return;
        }
        initialised = true;
        Log.d("v", "init from " + (activity == null ? "null" : activity.getClass().getSimpleName()));
    }
}
