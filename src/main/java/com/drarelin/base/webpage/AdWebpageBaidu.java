/*
 * Opens a Baidu content page in a web view. The page URL is fetched through CpuInfoManager and
 * kept in m_strUrl. Both setup paths request it when it is empty. openAd shows it once the
 * listener has filled it in. stopAd drops the used URL and requests a fresh one.
 */
package com.drarelin.base.webpage;

import android.app.Activity;
import android.util.Log;
import android.widget.RelativeLayout;

import com.baidu.mobads.CpuInfoManager;
import com.drarelin.base.plugin.BaseADInfo;
import com.drarelin.base.plugin.WebBaseActivity;
import com.drarelin.base.plugin.XXADCallBackInterface;
import com.drarelin.base.plugin.XXADPluginBase;
import com.drarelin.base.plugin.XXUtils;

public class AdWebpageBaidu extends XXADPluginBase {
    private String TAGNAME = "AdWebpageBaidu";
    private String m_strUrl = "";

    public void initAd()
    {
        Log.d(TAGNAME,"开始创建 baidu web 广告 "+m_adinfo.m_key1 + ",k2="+m_adinfo.m_key2);
        // An empty string means no URL has arrived yet.
        if (m_strUrl.length() < 1)
            getShowUrl();
    }

    public void setDelegateAndKey(Activity activity, RelativeLayout parentlayout, BaseADInfo adinfo, XXADCallBackInterface callBack, RelativeLayout.LayoutParams newlayoutParams)
    {
        super.setDelegateAndKey(activity,parentlayout,adinfo,callBack,newlayoutParams);
        if (m_strUrl.length() < 1)
            getShowUrl();
    }

    private void getShowUrl()
    {
        // Integer.valueOf throws NumberFormatException if m_key2 is not numeric. m_strUrl changes
        // only when the listener's onUrl fires.
        CpuInfoManager.getCpuInfoUrl(m_activity, m_adinfo.m_key1, Integer.valueOf(m_adinfo.m_key2), new CpuInfoManager.UrlListener() {
            @Override
            public void onUrl(String url) {
                m_strUrl =url;
            }
        });
    }

    public boolean openAd()
    {
        super.openAd();
        // Until onUrl has delivered a URL, nothing opens, yet the method still returns true.
        if (m_strUrl.length() > 0)
        {
            XXUtils.openWebView(m_strUrl);
            // The open page is linked back to this plugin through a shared static field, and
            // stopAd clears it.
            WebBaseActivity.m_Plugin = this;
        }

        return true;
    }

    public void stopAd()
    {
        super.stopAd();
        if (m_strUrl.length() > 0)
        {
            // Clearing the URL and asking for a new one means each open uses a fresh URL rather
            // than the one just shown.
            m_strUrl ="";
            getShowUrl();
            WebBaseActivity.m_Plugin =null;
        }

    }
}
