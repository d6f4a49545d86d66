/*
 * Returns one shared TTAdManager, built at class load, once the SDK has been initialized for the
 * given context.
 */
package com.drarelin.ttsdk;

import android.content.Context;

import com.drarelin.ttsdk.core.SdkInitializer;
import com.drarelin.ttsdk.core.TTAdManagerImpl;

public class TTAdManagerFactory {

    private static TTAdManager instance = new TTAdManagerImpl();

    private TTAdManagerFactory(){}

    public static TTAdManager getInstance(Context context) {
        // Runs on every request, before returning the shared instance.
        SdkInitializer.ensureInit(context);
        return instance;
    }
}
