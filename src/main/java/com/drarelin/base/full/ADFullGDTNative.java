/*
 * Shows a full-screen ad built from a native ad feed. initAd creates the NativeAD loader with the
 * two configured keys, inflates a hidden ad layout into the parent layout, and requests five ads
 * on the main thread. onADLoaded stores the returned list and resets the read index. Each
 * successful openAd then calls refreshADView, which takes the next item, binds its poster, reports
 * exposure, wires the close and click handlers and slides the layout in. Shared state is the list,
 * the index into it and the inherited m_fullisSucc flag, which openAd requires to be true; once
 * the index passes the end of the list, a new load starts.
 */
package com.drarelin.base.full;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;
import com.drarelin.base.adcall.PluginCallManagerBase;
import com.drarelin.base.callback.XXHandlerCallBack;
import com.drarelin.base.plugin.BaseADInfo;
import com.drarelin.base.plugin.XXADPluginBase;
import com.drarelin.base.plugin.XXUtils;
import com.drarelin.gdiant.AdGDTActvityCall;

import java.util.List;

public class ADFullGDTNative extends XXADPluginBase implements NativeAD.NativeAdListener{
	
	private String TAGNAME = "AdFullGDTNative";
	private NativeAD m_nativeAD = null;
	private List<NativeADDataRef> m_adDataRef = null;
	/**
	 * Next unread position in m_adDataRef; onADLoaded resets it to 0 and each shown ad advances it
	 * by one.
	 */
	private int m_currentIndex = 0;
	/**
	 * Item currently on screen; every click handler forwards its clicks to it.
	 */
	private NativeADDataRef m_currentDataRef = null;
	private RelativeLayout m_adLayout = null;
	private AQuery		m_AQuery = null;

	@Override
	public void initAd(){
		Log.d(TAGNAME,"广告：key1="+m_adinfo.m_key1+"  key2="+m_adinfo.m_key2);
		// The loader and layout are built once; later calls only request a fresh batch.
		if (m_nativeAD==null){
			m_nativeAD = new NativeAD(m_activity, m_adinfo.m_key1, m_adinfo.m_key2, this);

			int layout  = getLayoutByPackage();
			m_adLayout = (RelativeLayout)View.inflate(m_activity, layout, null);
			m_adLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.i(TAGNAME, "m_adLayout onClick");
					m_currentDataRef.onClicked(v);
					fullAdClick();
				}
			});
			m_AQuery = new AQuery(m_adLayout);
			// Added to the parent now but kept invisible until refreshADView shows it, so
			// inflation happens only once.
			m_parentlayout.addView(m_adLayout);
			m_adLayout.setVisibility(View.INVISIBLE);
			RelativeLayout.LayoutParams layoutParams =
					(RelativeLayout.LayoutParams) m_adLayout.getLayoutParams();
			// px2dip divides by the screen density and rounds, so at density 2.0 the top margin is
			// 70 - 140 = -70, and at density 1.0 it is 0.
			layoutParams.topMargin = px2dip(140) - 140;
			m_adLayout.setLayoutParams(layoutParams);
		}
		loadNativeFullAD();
	}

	/**
	 * Converts the dip values to pixels for the left and right margins; the view must sit in a
	 * RelativeLayout or the cast fails.
	 */
	public void resetAdWidth(View item , double l , double r)
	{

		RelativeLayout.LayoutParams layoutParams =
				(RelativeLayout.LayoutParams) item.getLayoutParams();
		layoutParams.leftMargin = dip2px(l);
		layoutParams.rightMargin = dip2px(r);
		Log.i(TAGNAME, "resetAdWidth l="+layoutParams.leftMargin +",r="+layoutParams.rightMargin);
		item.setLayoutParams(layoutParams);
	}
	/**
	 * Returns 0 without an activity; otherwise rounds half up, e.g. 140 px at density 3.0 gives
	 * (int)(46.67 + 0.5) = 47.
	 */
	public int px2dip(double pxValue) {
		if (m_activity == null) {
			return 0;
		}
		float scale = m_activity.getResources().getDisplayMetrics().density;
		return (int)(pxValue / scale + 0.5D);
	}
	/**
	 * Inverse of px2dip with the same rounding and null guard: 20 dip at density 2.0 gives 40 px.
	 */
	public int dip2px(double dipValue) {
		if (m_activity == null) {
			return 0;
		}
		float scale = m_activity.getResources().getDisplayMetrics().density;
		return (int)(scale * dipValue + 0.5D);
	}

	/**
	 * Two listed package names get the onelistfull layout; every other package, the third named
	 * one included, gets gdt_full.
	 */
	private int getLayoutByPackage()
	{
		int layout = 0 ;
		String packagename = m_activity.getPackageName();
		Log.i(TAGNAME, "get package name :" + packagename);
		if (packagename.contains("com.kamitu.drawsth.standalone.free.android")
				|| packagename.contains("com.drarelin.cy.kantu.android")) {
			Log.i(TAGNAME, "return onelistfull");
			layout = XXUtils.GetResourceId(m_activity, "onelistfull", "layout");
		}else if (packagename.contains("com.drarelin.chengyu.three.android")) {

			layout = XXUtils.GetResourceId(m_activity, "gdt_full", "layout");
		}
		else{
			Log.i(TAGNAME, "return gdt_full");
			layout = XXUtils.GetResourceId(m_activity, "gdt_full", "layout");
		}
		return layout;
	}
	/**
	 * Posted through runInMain so the load runs on the main thread; results arrive later in
	 * onADLoaded or onNoAD.
	 */
	public void loadNativeFullAD()
	{
		PluginCallManagerBase.runInMain(m_activity, new XXHandlerCallBack(){
			@Override
			public void callBackIntString(int what, String obj) {
				// 请求 5 条广告数据
				m_nativeAD.loadAD(5);
			}
		},0,"",0);
	}
	
	@Override
	public boolean openAd() {
		super.openAd();
		Log.d(TAGNAME, "打开全屏广告！");
		if(m_nativeAD!=null){
			// While the flag is false this asks for another load and reports that nothing was
			// shown.
			if (!m_fullisSucc) {
				loadNativeFullAD();
				return false;
			}
			// Also refuses when the batch is missing, empty or used up, e.g. index 5 of a 5-item
			// list.
			if(m_adDataRef==null||m_adDataRef.size()<=0||m_currentIndex >= m_adDataRef.size()){
				loadNativeFullAD();
				return false;
			}
			// Cleared before showing; refreshADView sets it again only if unread items remain.
			m_fullisSucc = false;
			refreshADView();
		}
		return true;
	}

	public void refreshADView(){

		m_adLayout.setVisibility(View.VISIBLE);
		// Slides the layout from one own height above its place down into place over one second.
		TranslateAnimation transAnim = new TranslateAnimation (Animation.RELATIVE_TO_SELF ,
				0 ,Animation . RELATIVE_TO_SELF , 0 , Animation.RELATIVE_TO_SELF ,-1f , Animation .RELATIVE_TO_SELF , 0) ;
		transAnim.setDuration(1000);
		m_adLayout.setAnimation(transAnim);
		transAnim.start();
		// Reads the item at the index, then advances the index, so each item is shown once per
		// batch.
		m_currentDataRef = m_adDataRef.get(m_currentIndex);
		m_currentIndex++;
		m_AQuery.id(XXUtils.GetResourceId(m_activity, "img_poster", "id"))
				.image(m_currentDataRef.getImgUrl(), false, true);
		// 上报广告曝光
		m_currentDataRef.onExposured(m_adLayout);

		// 点击关闭按钮
		m_AQuery.id(XXUtils.GetResourceId(m_activity, "btn_close", "id")).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i(TAGNAME, "refreshADView onClick btn_close");
				m_adLayout.setVisibility(View.INVISIBLE);
				fullAdClose();
			}
		});

		Log.i(TAGNAME, "gdtArea = " + BaseADInfo.m_gdt_area);
		// With area setting 0, the bottom image and the background also count as ad clicks and
		// close the ad; otherwise only the close button and the layout's own handler are wired.
		if (BaseADInfo.m_gdt_area == 0) {
			Log.i(TAGNAME, "区域配置未0");
			m_AQuery.id(XXUtils.GetResourceId(m_activity, "img_di", "id")).clicked(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.i(TAGNAME, "refreshADView onClick img_di");
					m_currentDataRef.onClicked(v);
					m_adLayout.setVisibility(View.INVISIBLE);
					fullAdClick();
					fullAdClose();
				}
			});

			m_AQuery.id(XXUtils.GetResourceId(m_activity, "img_background", "id")).clicked(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.i(TAGNAME, "m_adLayout onClick");
					m_currentDataRef.onClicked(v);
					m_adLayout.setVisibility(View.INVISIBLE);
					fullAdClick();
					fullAdClose();
				}
			});

		}else{
			Log.i(TAGNAME, "区域配置不为0");
		}

		// Margins in dip: background 20 left and 16 right, poster 28 and 23, border 14 and 14; at
		// density 2.0 these double in pixels.
		resetAdWidth(m_AQuery.id(XXUtils.GetResourceId(m_activity, "img_background", "id")).getView(),
				40.0/2.5+4,40.0/2.5);
		resetAdWidth(m_AQuery.id(XXUtils.GetResourceId(m_activity, "img_poster", "id")).getView(),
				45.0/2.5+10,45.0/2.5+5);
		resetAdWidth(m_AQuery.id(XXUtils.GetResourceId(m_activity, "img_border", "id")).getView(),
				35.0/2.5,35.0/2.5);

		// 数据用完则重新加载，否则下次可继续展示
		if(m_currentIndex >= m_adDataRef.size()){
			loadNativeFullAD();
		}else{
			m_fullisSucc = true;
		}

		fullOpenAdSucc();
	}
	
	private String getADButtonText(){
		
		String adText = "";
		if(m_currentDataRef==null){
			
		}else if (!m_currentDataRef.isAPP()) {
			adText = "查看详情";
		} else {
			switch (m_currentDataRef.getAPPStatus()) {
			case 0:
				adText = "点击下载";// 应用下载
			break;
			case 1:
				adText = "点击启动";
			break;
			case 2:
				adText = "点击更新";
			break;
			case 4:
				adText = "下载中" + m_currentDataRef.getProgress() + "%";
			break;
			case 8:
				adText = "点击安装";
			break;
			case 16:
				adText = "下载失败,点击重试";
			break;
			default:
				adText = "查看详情";
			break;
			}
		}
		return adText;
	}
	@Override
	public void onADLoaded(List<NativeADDataRef> adList) {
		// An empty list is reported as a failure, like onNoAD.
		if(adList.size()>0){
			Log.d(TAGNAME, "原生广告加载成功!");
			// A new batch replaces the old one and reading starts again from its first item.
			m_currentIndex = 0;
	    	m_adDataRef = adList;
			fullAdComplete();
		}else{
			Log.d(TAGNAME, "原生广告加载失败！");
			fullOpenAdFailed("gdt_native fail!");
		}
	}
	
	@Override
	public boolean isFullSucc() {	
		boolean o_succ = false;
		// Returns false until the GDT helper reports initialisation; with no batch yet, it starts
		// a load and still returns false.
		if (!AdGDTActvityCall.isInitOk(m_activity)) {
			Log.d(TAGNAME, "o my fuck,can't open gdt ... full2  " );
		}else if (m_adDataRef==null) {
			loadNativeFullAD();
		}else{
			// Ready only when the stored batch holds at least one item.
			int num = m_adDataRef.size();
    		if(num >0){
    			o_succ = true;
    		}
		}
		return o_succ;
	}
	@Override
	public void goBack() {
		// Only hides the layout; the batch and index stay, so the next openAd continues from them.
		if(m_adLayout!=null){
			m_adLayout.setVisibility(View.INVISIBLE);
		}
	}
	@Override
	public void onADStatusChanged(NativeADDataRef adDataRef) {
		
	}
	@Override
	public void onNoAD(AdError error) {
		// Load failures and per-item errors (onADError below) go to the same failure report.
		Log.d(TAGNAME, "原生广告加载失败：" + error.toString());
		fullOpenAdFailed("gdt_native fail!");
	}
	@Override
	public void onADError(NativeADDataRef adData, AdError error) {
		Log.i(TAGNAME, "onADError:" + error.toString());
		fullOpenAdFailed("gdt_native fail!");
	}
}
