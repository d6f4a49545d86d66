/*
 * Hosts a GDT SDK activity delegate inside an activity. The delegate is chosen by the
 * "gdt_activity_delegate_name" and "appid" intent extras. onCreateBefore initialises GDTADManager,
 * looks up the delegate and finishes the activity if it cannot get one. The lifecycle callbacks
 * forward to the delegate when one exists and do nothing otherwise.
 */
package com.drarelin.gdiant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.pi.ACTD;
import com.qq.e.comm.util.StringUtil;
import com.drarelin.base.adcall.AdGDTActvityCallBase;
import com.drarelin.base.plugin.XXUtils;

public class AdGDTActvityCall extends AdGDTActvityCallBase {
    private String TAGNAME = "AdGDTActvityBase";
    private ACTD activityDelegate = null;

    public void onInit(Context context)
    {
    }

    // 判断是否是初始化了
    public boolean isInitSucc(Context context)
    {
        return isInitOk(context);
    }

    /**
     * Returns true unconditionally, so isInitSucc is always true.
     */
    public static boolean isInitOk(Context context) {
        return true;
    }

    public void onCreateBefore(Bundle savedInstanceState, Activity activity) {
        Intent intent = activity.getIntent();
        String dname = intent.getExtras().getString("gdt_activity_delegate_name");
        String appid = intent.getExtras().getString("appid");
        // Both extras are required. If either is empty, the activity finishes without touching the
        // SDK.
        if (StringUtil.isEmpty(dname) || StringUtil.isEmpty(appid)) {
            activity.finish();
        } else {
            try {
                // The application context is passed in. A false return or any Throwable thrown
                // here only gets logged, and activityDelegate stays null.
                boolean bSucc = GDTADManager.getInstance().initWith(activity.getApplicationContext(), appid);
                if (bSucc) {
                    activityDelegate = GDTADManager.getInstance().getPM().getPOFactory()
                            .getActivityDelegate(dname, activity);
                    if (activityDelegate == null) {
                        XXUtils.LogD(TAGNAME, "Init ADActivity Delegate return null,delegateName" + dname);
                    }
                } else {
                    XXUtils.LogD(TAGNAME, "Init GDTADManager fail in AdActivity");
                }
            } catch (Throwable e) {
                XXUtils.LogD(TAGNAME, "Init ADActivity Delegate Faile,DelegateName:" + dname + e.toString());
            }

            // A null delegate means the activity cannot be served, so it is finished instead of
            // being created empty.
            if (activityDelegate != null) {
                activityDelegate.onBeforeCreate(savedInstanceState);
            } else {
                activity.finish();
            }

        }
    }

    public void onCreateAfter(Bundle savedInstanceState) {
        // Each forwarder from here down tolerates a missing delegate, which happens when
        // onCreateBefore failed.
        if (activityDelegate != null) {
            activityDelegate.onAfterCreate(savedInstanceState);
        }
    }

    public void onResume() {
        if (activityDelegate != null) {
            activityDelegate.onResume();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (activityDelegate != null) {
            activityDelegate.onConfigurationChanged(newConfig);
        }
    }

    public void onPause() {
        if (activityDelegate != null) {
            activityDelegate.onPause();
        }
    }

    public void onStop() {
        if (activityDelegate != null) {
            activityDelegate.onStop();
        }

    }

    public void onDestroy() {
        if (activityDelegate != null) {
            activityDelegate.onDestroy();
        }

    }

    public void onBackPressed() {
        if (activityDelegate != null) {
            activityDelegate.onBackPressed();
        }

    }
}
