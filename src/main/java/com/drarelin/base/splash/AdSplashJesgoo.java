/*
 * Shows a splash ad from the AdView SDK inside an inflated layout that also carries the app's
 * icon, a loading caption and an ad container. initAd inflates and attaches the layout once, finds
 * its views by resource name, fills in the icon and name, and preloads AdView. openAd makes the
 * layout visible and creates one AdView for m_key1, with this object as its listener, inside the
 * container. The listener callbacks forward to the base class's Splash* reports, and onEvent also
 * hides the layout.
 */
package com.drarelin.base.splash;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarelin.base.plugin.XXSplashADBase;
import com.drarelin.base.plugin.XXUtils;
import com.drarelin.jk.AdSize;
import com.drarelin.jk.AdView;

public class AdSplashJesgoo extends XXSplashADBase implements AdView.AdViewListener{
    private String TAGNAME = "AdSplashJesgoo";

    private static final String SKIP_TEXT = "点击跳过 %d";
    private RelativeLayout m_adLayout = null;
    private ImageView m_iconview = null;
    private TextView m_iconText = null;
    private TextView m_skipView;
    private ViewGroup m_container;
    public AdView m_adView = null;

    public void initAd(){
        super.initAd();

        // Resource IDs are looked up by name at run time through XXUtils.GetResourceId, so the
        // layout and view names must exist in the host app.
        int splashid = XXUtils.GetResourceId(m_activity,"jeco_splash","layout");
        if(m_adLayout == null){
            m_adLayout = (RelativeLayout )View.inflate(m_activity, splashid, null);
            m_adLayout.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    Log.i(TAGNAME,"m_adLayout onClick");
                }
            });
            m_parentlayout.addView(m_adLayout);


        }

        // Outside the null check, so each initAd call hides the layout again even when it was
        // already attached.
        m_adLayout.setVisibility(View.INVISIBLE);

        int skip_view = XXUtils.GetResourceId(m_activity,"skip_view","id");
        int splash_container  = XXUtils.GetResourceId(m_activity,"splash_container","id");

        m_skipView = (TextView) m_adLayout.findViewById(skip_view);
        m_container = (ViewGroup) m_adLayout.findViewById(splash_container);
        int app_logo = XXUtils.GetResourceId(m_activity,"app_logo","id");
        // The icon and name views are searched inside app_logo, so they must be its children in
        // the layout.
        LinearLayout line = (LinearLayout) m_adLayout.findViewById(app_logo);

        int app_icon = XXUtils.GetResourceId(m_activity,"app_icon","id");
        m_iconview = (ImageView) line.findViewById(app_icon);

        int text_name = XXUtils.GetResourceId(m_activity,"text_name","id");
        m_iconText = (TextView) line.findViewById(text_name);

        Drawable dr = XXUtils.getAppIcon(m_activity);
        if(dr != null){
            m_iconview.setImageDrawable(dr);
        }

        String name = XXUtils.getAppName(m_activity);
        // Falls back to a generic loading message when the app name is empty; a null name would
        // throw here.
        if(name.length() > 0){
            m_iconText.setText(name + "加载中...");
        }else{
            m_iconText.setText("正在加载数据，请稍候...");
        }


        AdView.preLoad(m_activity);
    }
    public boolean openAd(){
        super.openAd();
        m_adLayout.setVisibility(View.VISIBLE);

        // Only the first openAd creates and attaches the AdView; later calls just show the layout
        // again.
        if(m_adView == null){
            m_adView = new AdView(m_activity, AdSize.Initial , m_adinfo.m_key1);
            m_adView.setListener(this);
            Log.d(TAGNAME,"jesgoo splash 广告start init");
            m_container.addView(m_adView);

        }
        Log.d(TAGNAME,"jesgoo splash 广告了" + m_adinfo.toString());

        return true;
    }
    @Override
    public void onAdReady(AdView adView) {
        Log.d(TAGNAME," splash onAdRecieved " + m_adinfo.toString());
        SplashReceive("");
    }

    @Override
    public void onAdShow() {
        Log.d(TAGNAME," splash onAdDisplay "+ m_adinfo.toString());
        SplashShow("");

    }

    @Override
    public void onAdClick() {
        Log.d(TAGNAME," splash onAdClick " + m_adinfo.toString());
        SplashClick("");
    }

    @Override
    public void onAdFailed(
            String s) {
        // A failure reports an empty message and leaves the layout visible.
        Log.d(TAGNAME," splash onAdFailed " +m_adinfo.toString());
        SplashFailed("");

    }

    /**
     * Any event string hides the layout and reports a close.
     */
    @Override
    public void onEvent(String event) {
        Log.e(TAGNAME,"splash call me s="+event );
        m_adLayout.setVisibility(View.INVISIBLE);
        SplashClose("");
    }
}
