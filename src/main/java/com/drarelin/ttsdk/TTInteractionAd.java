package com.drarelin.ttsdk;

import android.app.Activity;
import android.support.annotation.MainThread;

public interface TTInteractionAd {
    /**
     * This must run on the main thread; the given Activity hosts the ad.
     */
    @MainThread
    void showInteractionAd(Activity activity);

    void setAdInteractionListener(AdInteractionListener listener);

    /**
     * Interactive advertisement download listener to handle file download status
     */
    void setDownloadListener(TTAppDownloadListener downloadListener);

    /**
     * Media Interaction Ads
     */
    interface AdInteractionListener {
        /**
         * These callbacks carry no view or type, unlike the banner and splash listeners.
         */
        void onAdShow();

        void onAdClicked();

        void onAdDismiss();
    }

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
}
