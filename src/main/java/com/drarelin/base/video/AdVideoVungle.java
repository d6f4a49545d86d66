package com.drarelin.base.video;

import android.util.Log;

import com.vungle.publisher.AdConfig;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.Orientation;
import com.vungle.publisher.VunglePub;
import com.drarelin.base.plugin.XXVideoPluginBase;

/**
 * Video plugin over the shared VunglePub instance. m_bStartPlay blocks overlapping playAd calls
 * until onAdEnd resets it.
 */
public class AdVideoVungle extends XXVideoPluginBase {
    final VunglePub vunglePub = VunglePub.getInstance();
    private String TAGNAME = "AdVideoVungle";
    private  Boolean m_bStartPlay = false;

    public void initAd()
    {
        super.initAd();
        // m_key1 is passed to the SDK as the app id.
        vunglePub.init(m_activity,m_key1);

        // 初始化配置
        final AdConfig globalAdConfig = vunglePub.getGlobalAdConfig();
        globalAdConfig.setSoundEnabled(true);
        globalAdConfig.setOrientation(Orientation.autoRotate);
        globalAdConfig.setBackButtonImmediatelyEnabled(true);
        // Reset so a fresh init allows a play again.
        m_bStartPlay = false;

        Log.i(TAGNAME, "init vungle .. key =  "+m_key1);

        vunglePub.setEventListeners(new EventListener() {
            /**
             * This method is called when the user starts a video ad.
             */
            @Override
            public void onAdStart() {
                Log.i(TAGNAME, "vungle onAdStart...");
                // With no delegate set, the start event is dropped.
                if (m_delegate != null)
                    m_delegate.onVideoAdStart(AdVideoVungle.this);
            }

            /**
             * This method is called when the video ad ends.
             *
             * @param wasCallToActionClicked to determine whether the user clicked on the Call to Action button during the ad.
             * @param wasSuccessfulView      to determine whether the video ad was viewed successfully.
             */
            @Override
            public void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked) {
                Log.i(TAGNAME, "Vungle onAdEnd...");
                m_bStartPlay = false;

                if(m_delegate != null){
                    // The reward value is 1 for a successful view and 0 otherwise. The same value
                    // goes into both arguments of onVideoView.
                    double result = 1;
                    if (wasSuccessfulView) {
                        Log.i(TAGNAME, "播放成功 可以得奖励");
                    } else {
                        result = 0;
                        Log.i(TAGNAME, "播放不成功 不能得奖励");
                    }
                    m_delegate.onVideoView(AdVideoVungle.this,result, result);
                }
            }
            /**
             * This method is called to inform the publisher whether an ad is playable.
             *
             * @param isAdPlayable to determine whether an ad is playable or not.
             */
            @Override
            public void onAdPlayableChanged(boolean isAdPlayable) {

            }

            /**
             * Reports how much of a video ad was watched.
             *
             * @param isCompletedView     = Whether the video ad was watched to the end
             * @param watchedMillis       = Total time (in milliseconds) the user has watched the video ad
             * @param videoDurationMillis = Total time (in milliseconds) the video ad lasts
             */
            @Override
            public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {

            }

            /**
             * This method is called when no ad is available.
             *
             * @param reason = Returns the reason why the ad is not available.
             */
            @Override
            public void onAdUnavailable(String reason) {
                // Nothing plays, so a later openAd may try again.
                m_bStartPlay = false;
            }
        });
    }

    @Override
    public boolean IsReady() {
        boolean ret =false;

        // Readiness comes only from the SDK. Nothing is loaded or requested here.
        if (vunglePub.isAdPlayable()) {
            Log.i(TAGNAME,"有视频广告");
            ret = true;
        } else {
            Log.i(TAGNAME,"没有视频广告");
        }

        return ret;
    }

    @Override
    public boolean openAd() {
        boolean ret =false;

        // While a play is in progress, openAd returns false and plays nothing.
        if (m_bStartPlay)
        {

        }
        else
        {
            m_bStartPlay = true;
            Log.i(TAGNAME, "play vungle video...");
            ret = true;
            // super.openAd runs only on the path that actually plays.
            super.openAd();
            vunglePub.playAd();
        }

        return ret;
    }
    public void onPause()
    {
        super.onPause();
        vunglePub.onPause();
    }

    public void onResume()
    {
        super.onResume();
        vunglePub.onResume();
    }

    public void DestoryAll()
    {
        // Only the listeners are removed. After this, onAdEnd no longer clears m_bStartPlay.
        vunglePub.clearEventListeners();
    }

}
