package com.drarelin.ttsdk;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The caller either lays out title, description, icon and images itself, or takes a ready view
 * from getAdView.
 */
public interface TTFeedAd {

    /**
     * The image type of the returned advertisement must refer to the following enumeration
     * IMAGE_MODE_SMALL_IMG: Ad is a small picture
     * IMAGE_MODE_LARGE_IMG: Ads displayed as Pangolin Advertising Portraits
     * IMAGE_MODE_VIDEO_VERTICAL: The advertisement topic is vertical video
     * IMAGE_MODE_VIDEO: The advertisement itself is a landscape video
     * IMAGE_MODE_VERTICAL_IMG: The ad itself is a vertical picture and a double picture is displayed
     * IMAGE_MODE_GROUP_IMG: Groups of graphics
     * IMAGE_MODE_LIVE: Live mode
     */
    int getImageMode();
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

    String getTitle();

    String getDescription();

    /**
     * Advertising Source.
     */
    String getSource();

    /**
     * The icon can be unusable, so check TTImage.isValid before loading it.
     */
    TTImage getIcon();

    /**
     * Check each entry with isValid; which images make sense depends on getImageMode.
     */
    List<TTImage> getImageList();

    View getAdView();

    /**
     * Both flags are passed for every call; the no-argument form sets neither.
     */
    View getAdView(boolean isForceShowVideoView, boolean isForceShowDownLoadBar);

    /** set the interactive ad view. this will override getAdView method */
    void registerViewForInteraction(@NonNull ViewGroup container, @NonNull View clickView,
                                    AdInteractionListener adInteractionListener);

    /** set the interactive ad view. this will override getAdView method
     * @param container ad type container, video ad or img ad... must not null
     * @param clickViews The click view to be registered will trigger a jump to the landing page or download after clicking, may be empty
     * @param creativeViews The creative view of creative ad display, click and jump. may be empty
     * @param adInteractionListener especially, when you click download creative view, it may be trigger adInteractionListener.onAdCreativeClick callback
     */
    void registerViewForInteraction(@NonNull ViewGroup container, @NonNull List<View> clickViews,
                                    @Nullable List<View> creativeViews, AdInteractionListener adInteractionListener);

    /**
     * Pause, resume and cancel here act on this ad's own download.
     */
    DownloadStatusController getDownloadStatusController();

    /** get dislike view */
    TTAdDislike getDislikeDialog();

    /** This method must be called when the user needs to download the advertising app */
    void setActivityForDownloadApp(@NonNull Activity activity);

    /**
     * This listener covers only this ad's download; the global listener reports downloads by id.
     */
    void setDownloadListener(TTAppDownloadListener downloadListener);

    /**
     * Each callback carries the TTFeedAd, so one listener can serve several feed ads.
     */
    interface AdInteractionListener {
        /**
         * Views given as clickViews report here; creative views may report onAdCreativeClick
         * instead.
         */
        void onAdClicked(View view, TTFeedAd ad);

        //creative interactive(download, jump to external browser url, app jump or third-party call)
        //when the user clicks, this callback will give a reminder or a request message to the user for consent
        //when the user chooses to agree, we will call back this interface
        void onAdCreativeClick(View view, TTFeedAd ad);

        /**
         * No view is passed, unlike the click callbacks.
         */
        void onAdShow(TTFeedAd ad);
    }
}
