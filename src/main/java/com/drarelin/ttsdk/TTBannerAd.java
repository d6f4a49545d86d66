package com.drarelin.ttsdk;

import android.view.View;

/**
 * The banner view comes from getBannerView; the caller adds it to its own layout.
 */
public interface TTBannerAd {
    View getBannerView();

    void setSlideIntervalTime(int time);

    /**
     * show the dislike icon; the selection is reported to the given callback
     */
    void setShowDislikeIcon(TTAdDislike.DislikeInteractionCallback callback);

    /**
     * Unlike setShowDislikeIcon, this hands back the dialog, so the caller chooses when to call
     * showDislikeDialog.
     */
    TTAdDislike getDislikeDialog(TTAdDislike.DislikeInteractionCallback callback);

    /**
     * TYPE_UNKNOWN For unknown type
     * TYPE_BROWSER, H5 page, WebView display, after clicking on the ad, return to your app at any time.
     * Scenes such as video-browser-return to app after clicking download
     * TYPE_DOWNLOAD, Clicking on the ad will automatically download the package to download the app from the app store or download the app itself.
     * TYPE_DIAL, clicking on a telephone advertisement to pop up the phone dialer
     * TYPE_SMS, click to pop up sending message window advertising
     * TYPE_IM, click to jump to chat tool ad
     */
    int getInteractionType();

    void setBannerInteractionListener(AdInteractionListener adInteractionListener);

    void setDownloadListener(TTAppDownloadListener downloadListener);

    /**
     * This listener gets the view and an int type, unlike the feed listener, which gets the ad
     * object.
     */
    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }
}
