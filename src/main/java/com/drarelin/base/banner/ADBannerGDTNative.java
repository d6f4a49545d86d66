/*
 * Shows a native banner ad in an inflated layout, one ad at a time from a fetched batch. openAd
 * builds the loader and layout once, then either shows the next cached ad or asks for a new batch.
 * onADLoaded receives the batch and calls refreshADView, which binds icon, title and description,
 * reports the exposure, wires the click button and advances m_currentIndex. After the last cached
 * ad is shown the list is cleared and a new batch is requested, so repeated openAd or reTryOpenAD
 * calls cycle through ads. SDK errors, empty loads and an uninitialised SDK are all reported
 * through bannerOpenAdFailed.
 */
package com.drarelin.base.banner;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;
import com.drarelin.base.adcall.PluginCallManagerBase;
import com.drarelin.base.callback.XXHandlerCallBack;
import com.drarelin.base.plugin.XXADPluginBase;
import com.drarelin.base.plugin.XXUtils;
import com.drarelin.gdiant.AdGDTActvityCall;

import java.util.ArrayList;
import java.util.List;

public class ADBannerGDTNative extends XXADPluginBase implements
        NativeAD.NativeAdListener {

    private String TAGNAME = "AdBannerGDTNative";
    private NativeAD m_nativeAD = null;
    /**
     * Ads from the latest load; refreshADView takes them in order starting at m_currentIndex.
     */
    private List<NativeADDataRef> m_adDataRef = new ArrayList<NativeADDataRef>();
    /**
     * Position of the next ad to show; onADLoaded sets it back to 0 whenever a non-empty batch
     * arrives.
     */
    private int m_currentIndex = 0;

    private NativeADDataRef m_currentDataRef = null;
    private RelativeLayout m_adLayout = null;
    private AQuery m_AQuery = null;

    public boolean openAd() {
        Log.d(TAGNAME, "banner ad：key1=" + m_adinfo.m_key1 + "  key2="
                + m_adinfo.m_key2);
        super.openAd();

        Boolean bOpenAd = false;

        // While both fields are set this block is skipped, so the layout is added to
        // m_parentlayout only once and later calls reuse the same loader and views.
        if (m_nativeAD == null || m_adLayout == null) {
            m_nativeAD = new NativeAD(m_activity, m_adinfo.m_key1,
                    m_adinfo.m_key2, this);
            m_adLayout = (RelativeLayout) View.inflate(m_activity,
                    XXUtils.GetResourceId(m_activity, "gdt_banner", "layout"),
                    null);
            m_AQuery = new AQuery(m_adLayout);
            m_parentlayout.addView(m_adLayout);
            // Banner height reported to the base class: 60dp converted to pixels.
            this.m_iAdHeight = XXUtils.dip2px(60.0);
        }
        // Runs after construction: if the SDK is not initialised, the backup ad is stopped,
        // failure is reported and false is returned.
        if (!AdGDTActvityCall.isInitOk(m_activity)) {
            Log.d(TAGNAME, "o my fuck,can't open gdt ... banner2  ");
            stopAdBk();
            bannerOpenAdFailed("gdt noad");
            return bOpenAd;
        }
        // Example: with 3 cached ads and m_currentIndex 2, entry 2 is shown; with m_currentIndex 3
        // the cache is used up and a new batch is requested.
        if(m_adDataRef!=null&&m_adDataRef.size()>0&&m_currentIndex<m_adDataRef.size())
        {
            refreshADView();
        }else
        {
            loadNativeBannerAD();
        }
        bOpenAd = true;
        return bOpenAd;
    }

    /**
     * Only hides the layout; the loader, views and cached ads are kept, so the next openAd shows
     * the next cached ad in the same views.
     */
    public void stopAd() {
        Log.d(TAGNAME, "gdt 广告关闭 调用CloseAd");
        if (m_adLayout != null) {
            m_adLayout.setVisibility(View.INVISIBLE);
        }
    }

    public boolean IsSupposeClose() {
        return false;
    }


    /**
     * Asks for up to five ads, dispatched through runInMain so the SDK call happens on the main
     * thread; the answer comes back in onADLoaded or onNoAD.
     */
    public void loadNativeBannerAD() {
        PluginCallManagerBase.runInMain(m_activity, new XXHandlerCallBack()
        {
            public void callBackIntString(int wParam, String lParam)
            {
                m_nativeAD.loadAD(5);
            }
        }, 0, "", 0);

    }

    /**
     * Same choice as openAd between a cached ad and a new batch, but without the SDK
     * initialisation check.
     */
    public void reTryOpenAD() {
        super.reTryOpenAD();
        if (m_nativeAD != null) {
            if(m_adDataRef!=null&&m_adDataRef.size()>0&&m_currentIndex<m_adDataRef.size())
            {
                Log.d(TAGNAME, "gdb  reopen banner广告 find ad refresh ad");
                refreshADView();
            }else
            {
                Log.d(TAGNAME, "gdb  reopen banner广告 find no ad left");
                loadNativeBannerAD();
            }
        }else
        {
            Log.d(TAGNAME, "gdb  reopen banner广告 find no ad left 2");
            loadNativeBannerAD();
        }
    }

    public void refreshADView() {
        // m_adLayout is only created by openAd, so a refresh before the first openAd is reported
        // as a failure.
        if (m_adLayout == null) {
            Log.d(TAGNAME, "banner 原生广告加载失败 m_adLayout is null");
            bannerOpenAdFailed(TAGNAME + " fail!");
            return;
        }
        Log.d(TAGNAME, "gdt refresh banner 广告！");
        m_adLayout.setVisibility(View.VISIBLE);
        m_currentDataRef = m_adDataRef.get(m_currentIndex);
        // The index moves forward before binding, so the next refresh picks the following ad.
        m_currentIndex++;

        m_AQuery.id(
                XXUtils.GetResourceId(m_activity, "img_banner", "id")).image(
                m_currentDataRef.getIconUrl(), false, true);
        m_AQuery.id(
                XXUtils.GetResourceId(m_activity, "text_name", "id"))
                .text(m_currentDataRef.getTitle());
        m_AQuery.id(
                XXUtils.GetResourceId(m_activity, "text_desc", "id"))
                .text(m_currentDataRef.getDesc());
        // The impression is reported on the whole layout before the click handler is attached.
        m_currentDataRef.onExposured(m_adLayout);


        m_AQuery.id(
                XXUtils.GetResourceId(m_activity, "btn_banner", "id"))
                .clicked(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click goes to the ad data first so the SDK handles it, then adClick
                        // notifies the base class.
                        m_currentDataRef.onClicked(v);
                        adClick();
                    }
                });
        Log.d(TAGNAME, "gdt refresh banner222 广告！");

        // Example: with 5 ads, showing entry 4 makes the index 5, so the list is cleared and a new
        // batch is requested; the shown ad stays on screen because m_currentDataRef still holds
        // it.
        if(m_currentIndex>=m_adDataRef.size())
        {
            m_adDataRef.clear();
            loadNativeBannerAD();
        }
        // Success is reported even while the follow-up batch is still loading.
        bannerOpenAdSucc();
    }

    /**
     * Button label for the current ad: non-app ads get a view-details label; app ads get a label
     * from getAPPStatus: 0 download, 1 launch, 2 update, 4 downloading with the progress
     * percentage, 8 install, 16 retry after a failed download, any other value view details.
     * Returns an empty string when no ad is current.
     */
    private String getADButtonText() {
        String text = "";
        if (m_currentDataRef == null) {
            return text;
        }
        if (!m_currentDataRef.isAPP()) { // 非应用类广告，“查看详情”
            text = "查看详情";
        } else {
            // 应用类广告
            switch (m_currentDataRef.getAPPStatus()) // APP 应用状态
            {
                case 0:
                    text = "点击下载";
                    break;
                case 1:
                    text = "点击启动"; // 用户已下载应用，可以启动
                    break;
                case 2:
                    text = "点击更新"; // 应用可以更新
                    break;
                case 4:
                    text = "下载中" + m_currentDataRef.getProgress() + "%"; // 应用下载中，显示进度
                    break;
                case 8:
                    text = "点击安装"; // 下载完成，点击安装
                    break;
                case 16:
                    text = "下载失败,点击重试"; // 下载失败，点击重试
                    break;
                default:
                    text = "查看详情";
                    break;
            }
        }
        return text;
    }

    @Override
    public void onADError(NativeADDataRef adData, AdError error) {
        Log.i(TAGNAME, "banner onADError:" + error);
        bannerOpenAdFailed(TAGNAME + " fail!");
    }

    @Override
    public void onADLoaded(List<NativeADDataRef> dataRefList) {

        m_adDataRef.clear();
        for (int i = 0; i < dataRefList.size(); i++) {
            Log.d(TAGNAME, "banner IconUrl" + i + ":" + dataRefList.get(i).getIconUrl());
            Log.d(TAGNAME, "banner ImgUrl" + i + ":" + dataRefList.get(i).getImgUrl());
            if (dataRefList.get(i).getImgUrl().length() > 0) {
                m_adDataRef.add(dataRefList.get(i));
            }
        }

        if (m_adDataRef.size() > 0) {
            Log.d(TAGNAME, "banner 原生广告加载成功!");
            m_currentIndex = 0;
            m_adDataRef = dataRefList;
            refreshADView();
        } else {
            Log.d(TAGNAME, "banner 原生广告加载失败！");
            bannerOpenAdFailed("gdt_native fail!");
        }
    }

    @Override
    public void onADStatusChanged(NativeADDataRef adDataRef) {

    }

    @Override
    public void onNoAD(AdError error) {
        Log.d(TAGNAME, "banner 原生广告加载失败：" + error);
        bannerOpenAdFailed(TAGNAME + " fail!");
    }

    /**
     * Only toggles visibility; the cached ads and index are untouched, so unhiding shows the same
     * ad again.
     */
    public void HideAd(Boolean hide) {
        super.HideAd(hide);
        if (m_adLayout != null) {
            if (hide) {
                m_adLayout.setVisibility(View.INVISIBLE);
            } else {
                m_adLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
