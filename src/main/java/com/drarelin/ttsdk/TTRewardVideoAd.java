package com.drarelin.ttsdk;

import android.app.Activity;
import android.support.annotation.MainThread;

/**
 * reward video ad
 */
public interface TTRewardVideoAd {

    /**
     * This must run on the main thread, with the Activity that shows the video.
     */
    @MainThread
    void showRewardVideoAd(Activity activity);

    void setRewardAdInteractionListener(RewardAdInteractionListener adInteractionListener);

    /**
     * Interactive advertisement download listener to handle file download status
     */
    void setDownloadListener(TTAppDownloadListener downloadListener);

    interface RewardAdInteractionListener {

        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        /**
         * Video completion is reported apart from the reward; the reward decision comes only
         * through onRewardVerify.
         */
        void onVideoComplete();

        /**
         * rewardVerify carries the decision, while amount and name describe the reward.
         */
        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
    }

    /**
     * Whether to display the progress bar at the bottom when playing the video. Not displayed by default, display it using true
     */
    void setShowDownLoadBar(boolean show);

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
}
