package com.drarelin.ttsdk;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * getSplashView is marked NonNull, so the caller can add it without a null check.
 */
public interface TTSplashAd {
    //Get the view of the splash screen ads
    @NonNull
    View getSplashView();

    //set the ads display and click listener
    void setSplashInteractionListener(AdInteractionListener adInteractionListener);

    /**
     *
     * TYPE_UNKNOWN For unknown type
     * TYPE_BROWSER, H5 page, WebView display, after clicking on the ad, return to your app at any time.
     * Scenes such as video-browser-return to app after clicking download
     * TYPE_DOWNLOAD, Clicking on the ad will automatically download the package to download the app from the app store or download the app itself.
     * TYPE_DIAL, clicking on a telephone advertisement to pop up the phone dialer
     * TYPE_SMS, click to pop up sending message window advertising
     * TYPE_IM, click to jump to chat tool ad
     */
    int getInteractionType();
    /**
     * Disable the SDK's own countdown
     */
    void setNotAllowSdkCountdown();

    /**
     * Interactive advertisement download listener to handle file download status
     */
     void setDownloadListener(TTAppDownloadListener downloadListener);

    /**
     * A splash ends by onAdTimeOver or by onAdSkip. These are separate callbacks, so leaving
     * either empty leaves that ending unhandled.
     */
    interface AdInteractionListener {
        //ads displayed for the first time
        void onAdShow(View view, int type);

        //listener for clicking on a splash ad
        void onAdClicked(View view, int type);

        //timer override listener
        void onAdTimeOver();

        //user actively clicked to skip
        void onAdSkip();
    }
}
