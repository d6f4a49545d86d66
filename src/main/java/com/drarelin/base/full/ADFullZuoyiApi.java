/*
 * Shows a full-screen image ad whose data comes from ApiQueryer, inside a layout that is inflated
 * into the parent layout. initAd inflates and attaches the layout once, keeps it hidden and
 * queries for ad info; when none is available it reports a failure after a short delay. openAd
 * then calls refreshADView, which slides the layout in, loads the poster image, wires the close
 * and click handlers, sets margins, asks ApiQueryer to load another ad and reports success.
 * m_apiadinfo is shared by queryAD, isFullSucc, openAd and refreshADView, and a new query is made
 * only while it is null.
 */
package com.drarelin.base.full;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.adzuoyi.sdk.R;
import com.androidquery.AQuery;
import com.drarelin.base.ApiADInfo;
import com.drarelin.base.ApiQueryer;
import com.drarelin.base.plugin.BaseADInfo;
import com.drarelin.base.plugin.XXADPluginBase;
import com.drarelin.base.plugin.XXUtils;

public class ADFullZuoyiApi extends XXADPluginBase
{
    private String TAGNAME = "ADFullZuoyiApi";

    /**
     * Ad data returned by ApiQueryer.getFull; it stays null until a query succeeds, and each
     * display path checks it first.
     */
    private ApiADInfo m_apiadinfo = null;
    /**
     * Created once in initAd and reused, so refreshADView and goBack need initAd to have run
     * first.
     */
    private RelativeLayout m_adLayout = null;

    private AQuery m_AQuery = null;

    public void initAd()
    {
        Log.d(TAGNAME, "ADFullZuoyiApi 广告：key1=" + m_adinfo.m_key1 + "  key2=" + m_adinfo.m_key2);
        int layout = getLayoutByPackage();
        // The null check keeps repeated initAd calls from inflating and adding a second copy to
        // the parent layout.
        if(m_adLayout == null){
            m_adLayout = (RelativeLayout )View.inflate(m_activity, layout, null);
            m_AQuery = new AQuery(m_adLayout);
            //将得到的容器添加到主布局
            m_parentlayout.addView(m_adLayout);
            // Stays invisible until refreshADView has a non-empty image URL to show.
            m_adLayout.setVisibility(View.INVISIBLE);

            // 设置上边距
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)m_adLayout.getLayoutParams();
            layoutParams.topMargin = XXUtils.px2dip(100 + 40) - 140 ;
            m_adLayout.setLayoutParams(layoutParams);
        }

        // With no ad cached, the failure is posted 100 ms later through a Handler rather than
        // reported inside initAd itself.
        if(queryAD() != true){
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    Log.d(TAGNAME,"ADFullZuoyiApi 广告： no any ad");
                    fullOpenAdFailed("gdt_native fail!");
                }
            }, 100);
        }
    }

    /**
     * Once an ad is cached, later calls return true without making a new request.
     */
    public boolean queryAD(){
        if (m_apiadinfo == null){
            m_apiadinfo = ApiQueryer.getFull(m_adinfo.m_key1,m_adinfo.m_key2);
        }
        return m_apiadinfo!=null;
    }


    /**
     * Margins are given in dip and converted with XXUtils.dip2px; the view's params must be
     * RelativeLayout params or the cast throws.
     */
    public void resetAdWidth(View v,double leftMargin , double rightMargin){
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)v.getLayoutParams();
        // 单位 dip
        layoutParams.leftMargin = XXUtils.dip2px(leftMargin);
        layoutParams.rightMargin = XXUtils.dip2px(rightMargin);
        Log.i(TAGNAME,"resetAdWidth l="+layoutParams.leftMargin + ",r="+layoutParams.rightMargin);
        v.setLayoutParams(layoutParams);
    }

    private int getLayoutByPackage(){
        int zuoyifull = R.layout.zuoyifull;
        String packagename = m_activity.getPackageName();
        Log.i(TAGNAME,"get package name :"+packagename);
        // Matching uses contains, so any package name holding one of these strings gets the
        // zuoyifull layout; every other package gets nativezuoyifull.
        if(packagename.contains("com.kamitu.drawsth.standalone.free.android") ||
                packagename.contains("com.drarelin.cy.kantu.android")){
            Log.i(TAGNAME,"return onelistfull");
            return zuoyifull;
        }else if(packagename.contains("com.drarelin.chengyu.three.android")){
            return R.layout.nativezuoyifull;
        }else
        {
            return R.layout.nativezuoyifull;
        }
    }

    public void    loadNativeFullAD(){
        ApiQueryer.loadFull(m_adinfo.m_key1,m_adinfo.m_key2);
    }

    public boolean openAd(){
        super.openAd();

        Log.d(TAGNAME,"打开全屏广告！");

        // m_fullisSucc is cleared before refreshing; with no ad cached nothing is shown, yet
        // openAd still returns true.
        if (m_apiadinfo != null) {
            m_fullisSucc = false;
            refreshADView();
        }

        return true;
    }
    public void refreshADView(){

        if(m_apiadinfo == null ){
            return;
        }

        // An empty URL also returns before fullOpenAdSucc, so the caller gets neither a success
        // nor a failure from this call.
        if (m_apiadinfo.getFullUrl().length() == 0){
            return;
        }

        m_adLayout.setVisibility(View.VISIBLE);
        // 自上而下滑入的动画
        TranslateAnimation transAnim=new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,
                Animation.RELATIVE_TO_SELF,0, Animation.RELATIVE_TO_SELF,-1,Animation.RELATIVE_TO_SELF,0);
        transAnim.setDuration(1000);
        m_adLayout.setAnimation(transAnim);
        transAnim.start();
        //使用AQuery的image方法设置图片
        m_AQuery.id(R.id.img_poster).image(m_apiadinfo.getFullUrl(), false, true);
        m_AQuery.id(R.id.btn_close).clicked( new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Log.i(TAGNAME,"refreshADView onClick btn_close");
                m_adLayout.setVisibility(View.INVISIBLE);
                fullAdClose();

            }
        });

        Log.i(TAGNAME,"gdtArea = "+ m_adinfo.m_gdt_area);

        // Click handlers are attached only when m_gdt_area is 0; with any other value, taps on the
        // background report no click, and img_di only logs.
        if(m_adinfo.m_gdt_area == 0){
            Log.i(TAGNAME,"区域配置未0");
            m_AQuery.id(R.id.img_di).clicked( new View.OnClickListener(){
                public void onClick(View view) {
                    Log.i(TAGNAME,"refreshADView onClick img_di");
                }
            });

            m_AQuery.id(R.id.img_background).clicked(new View.OnClickListener() {
                public void onClick(View view) {
                    Log.i(TAGNAME,"m_adLayout onClick");
                    m_apiadinfo.onClicked();

                    fullAdClick();
                }
            });
        }else{
            Log.i(TAGNAME,"区域配置不为0");
        }


        // 设置各图层的左右边距
        double t = 2.5;
        resetAdWidth(m_AQuery.id(R.id.img_background).getView(), 40/t+4, 40/t);
        resetAdWidth(m_AQuery.id(R.id.img_poster).getView(), 45/t+5, 45/t);
        resetAdWidth(m_AQuery.id(R.id.img_border).getView(), 35/t, 35/t);


        loadNativeFullAD();
        fullOpenAdSucc();
    }
    /**
     * Retries queryAD when nothing is cached, so a readiness check can itself start a fetch.
     */
    public boolean isFullSucc(){

        if(m_apiadinfo == null){
            queryAD();
        }
        return (m_apiadinfo!=null);
    }

    /**
     * Only hides the layout; unlike the close button it does not call fullAdClose.
     */
    public void goBack(){
        Log.i(TAGNAME,"click virtual back...");
        m_adLayout.setVisibility(View.INVISIBLE);
    }
}
