// Stand-in for the GDT ad SDK (not served by any registry): SDK entry point; init checks its arguments and the activity delegate only logs lifecycle calls.
package com.qq.e.comm.managers;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.qq.e.comm.pi.ACTD;

public final class GDTADManager {
    private static final String TAG = "GDTADManager";
    private static final GDTADManager INSTANCE = new GDTADManager();

    private final PM pm = new PM();
    private volatile String appId;

    private GDTADManager() {
    }

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    /** True when a context and a non-empty app id are given. */
    public boolean initWith(Context context, String appId) {
        if (context == null || appId == null || appId.length() == 0) {
            Log.w(TAG, "initWith: missing context or appId");
            return false;
        }
        this.appId = appId;
        Log.d(TAG, "initWith appId=" + appId);
        return true;
    }

    public PM getPM() {
        return pm;
    }

    public static final class PM {
        private final POFactory poFactory = new POFactory();

        PM() {
        }

        public POFactory getPOFactory() {
            return poFactory;
        }
    }

    public static final class POFactory {
        POFactory() {
        }

        /** A delegate that logs each lifecycle call; null when no name is given. */
        public ACTD getActivityDelegate(String name, Activity activity) {
            if (name == null || name.length() == 0 || activity == null) {
                return null;
            }
            return new LoggingDelegate(name, activity);
        }
    }

    private static final class LoggingDelegate implements ACTD {
        private final String name;
        private final Activity activity;

        LoggingDelegate(String name, Activity activity) {
            this.name = name;
            this.activity = activity;
        }

        private void log(String call) {
            Log.d(TAG, "delegate " + name + " (" + activity.getClass().getSimpleName() + ", appId="
                    + INSTANCE.appId + "): " + call);
        }

        @Override
        public void onBeforeCreate(Bundle savedInstanceState) {
            log("onBeforeCreate");
        }

        @Override
        public void onAfterCreate(Bundle savedInstanceState) {
            log("onAfterCreate");
        }

        @Override
        public void onResume() {
            log("onResume");
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            log("onConfigurationChanged");
        }

        @Override
        public void onPause() {
            log("onPause");
        }

        @Override
        public void onStop() {
            log("onStop");
        }

        @Override
        public void onDestroy() {
            log("onDestroy");
        }

        @Override
        public void onBackPressed() {
            log("onBackPressed");
        }
    }
}
