/*
 * Wraps a VedioInterstitialAd as a video plugin, with the inherited m_fullisSucc flag marking
 * whether an ad has finished loading. initAd builds the ad view once, attaches a listener and
 * starts the first load. The listener sets the flag on load and clears it on no-fill or dismissal,
 * and starts a new load after each dismissal. IsReady and openAd read the flag. When no ad is
 * loaded they request initAd or loadAdV through PluginCallManagerBase.runInMain and return false,
 * so callers must poll again later.
 */
package com.drarelin.base.video;

import android.util.Log;

import com.snmi.sdk.AdVListener;
import com.snmi.sdk.VedioInterstitialAd;
import com.drarelin.base.adcall.PluginCallManagerBase;
import com.drarelin.base.callback.XXHandlerCallBack;
import com.drarelin.base.plugin.XXVideoPluginBase;

public class AdVideoVSnmi extends XXVideoPluginBase
{
    private String TAGNAME = "AdVideoVSnmi";
    // 自己的代码区域
    VedioInterstitialAd m_adView = null;

    // 初始化广告
    public void initAd()
    {
        super.initAd();
        // Once a view exists this is a no-op, so repeated calls from IsReady or openAd never build
        // a second view or listener.
        if (m_adView != null)
        {
            Log.i(TAGNAME," initAd fail");
            return;
        }

        // Not ready until onAdVLoaded reports a loaded ad.
        m_fullisSucc = false;
        m_adView = new VedioInterstitialAd(m_activity, "INTERSTITIAL_SPLASH", m_key1,
                m_key2, false);

        m_adView.setAdVListener(new AdVListener(m_activity)
        {
            @Override
            public void onAdVClicked(int id)
            {
                videoStart();
                videoClick();
                Log.i(TAGNAME, " click pop ad paramInt="+id);

            }

            @Override
            public void onAdVImpression(int id)
            {
                Log.i(TAGNAME, " onAdVImpression paramInt="+id);
            }

            @Override
            public void onAdVLoaded()
            {
                Log.i(TAGNAME, " onAdVLoaded");
                // This flag is the only readiness signal that openAd and IsReady check.
                m_fullisSucc = true;
            }

            @Override
            public void onNoAdFound()
            {
                Log.i(TAGNAME, " onNoAdFound ");
                m_fullisSucc = false;
            }

            @Override
            public void onAdVInterstitialDismissed(int id)
            {
                // On dismissal the play is reported as successful, the flag is cleared and the
                // next ad starts loading, so a later IsReady can turn true without another open.
                Log.i(TAGNAME, " onAdVInterstitialDismissed paramInt="+id);
                videoStart();
                videoPlaySucc(true);
                m_fullisSucc =false;
                m_adView.loadAdV();
            }

            @Override
            public void onAdVInterstitialDisplayed(int id)
            {
                Log.i(TAGNAME, " onAdVInterstitialDisplayed paramInt="+id);
                videoStart();
            }

            @Override
            public void onAdVideoEnd(int id)
            {
                Log.i(TAGNAME, " onAdVideoEnd paramInt="+id);
            }

            @Override
            public void onAdVideoProgress(int id, int position, int duration)
            {
                Log.i(TAGNAME, " onAdVideoProgress paramInt="+id);
            }

            @Override
            public void onAdVideoStart(int id)
            {
                Log.i(TAGNAME, " onAdVideoStart paramInt="+id);
            }

        });
        Log.i(TAGNAME,"begin init full ad snmi");
        // The outcome arrives through onAdVLoaded or onNoAdFound.
        m_adView.loadAdV();
    }

    public boolean openAd()
    {
        super.openAd();
        boolean ret = false;

        Log.i(TAGNAME, " open full ad snmi");

        if (m_adView != null)
        {
            // With nothing loaded, this only requests a load and returns false, so the caller has
            // to try again.
            if (!m_fullisSucc)
            {
                m_adView.loadAdV();
            }
            else
            {
                Log.i(TAGNAME," open full ad snmi succ");
                // The flag is cleared before showAd so a second openAd before the next load
                // finishes cannot show the same ad again.
                m_fullisSucc = false;
                m_adView.showAd();
                ret =true;
            }
        }
        else
        {
            // With no view yet, initAd is scheduled and this call still returns false.
            if (m_activity != null)
            {
                PluginCallManagerBase.runInMain(m_activity, new XXHandlerCallBack() {
                    @Override
                    public void callBackIntString(int what, String str) {
                        initAd();
                    }
                }, 0, "", 0);
            }
        }

        return ret;
    }

    // 判断广告是否准备好
    public boolean IsReady()
    {
        boolean ret = false;

        if (m_adView == null)
        {
            Log.i(TAGNAME, " isFullSucc find adview is null");
            if (m_activity != null)
            {
                PluginCallManagerBase.runInMain(m_activity, new XXHandlerCallBack() {
                    @Override
                    public void callBackIntString(int what, String str) {
                        initAd();
                    }
                }, 0, "", 0);
            }


        }
        else
        {
            Log.i(TAGNAME," isFullSucc find m_fullisSucc="+m_fullisSucc);
            // For example, right after a dismissal the flag is false, so this returns false and
            // schedules loadAdV. Once onAdVLoaded sets the flag, the next call returns true.
            if (!m_fullisSucc)
            {
                if (m_activity != null)
                {
                    PluginCallManagerBase.runInMain(m_activity, new XXHandlerCallBack() {
                        @Override
                        public void callBackIntString(int what, String str) {
                            m_adView.loadAdV();
                        }
                    }, 0, "", 0);
                }

            }
            else
                ret = m_fullisSucc;
        }

        return ret;
    }

}
