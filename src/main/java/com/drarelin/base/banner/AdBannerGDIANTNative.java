/*
 * Builds a banner from native ad data instead of an SDK view. openAd creates the NativeAD loader
 * and inflates the gdt_banner layout once, then either requests a batch of ads or shows the next
 * cached one. onADLoaded fills the cache and resets m_currentIndex. refreshADView binds the entry
 * at m_currentIndex to the layout's image, title and description views, records an exposure, wires
 * the button and advances the index. When the index passes the end, the cache is cleared and a new
 * batch is requested. Stopping and hiding only change visibility; the layout stays attached.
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

public class AdBannerGDIANTNative extends XXADPluginBase implements    NativeAD.NativeAdListener{
	private String  TAGNAME ="AdBannerGDIANTNative";
	private NativeAD  m_nativeAD = null;
	private List<NativeADDataRef> m_adDataRef = new ArrayList<NativeADDataRef>();
    private int m_currentIndex = 0;
    private NativeADDataRef m_currentDataRef = null;
    
	private RelativeLayout m_adLayout = null;
	
	private AQuery m_AQuery = null;
	
	@Override
	public boolean openAd() {
		Log.d(TAGNAME,"banner ad："+"key1="+m_adinfo.m_key1+"  key2="+ m_adinfo.m_key2);
		super.openAd();
		// If either field is null, everything is rebuilt, and a freshly inflated layout is added
		// again.
		if(m_nativeAD == null || m_adLayout == null) {
			m_nativeAD = new NativeAD(m_activity, m_adinfo.m_key1, m_adinfo.m_key2, this);
			
			int gdt_bannerresId = XXUtils.GetResourceId(m_activity, "gdt_banner", "layout");
			m_adLayout = (RelativeLayout)View.inflate(m_activity, gdt_bannerresId, null);
			
			m_AQuery = new AQuery(m_adLayout);
			
			m_parentlayout.addView(m_adLayout);
			
			// Fixed at 60dp converted to pixels rather than measured.
			m_iAdHeight = XXUtils.dip2px(60);
			
		} 
		boolean bret = true;
		if(!AdGDTActvityCall.isInitOk(m_activity)){
			Log.d(TAGNAME,"o my fuck,can't open gdt ... banner2  ");
			stopAdBk();
			bannerOpenAdFailed("gdt noad");
			bret = false;
		} else {
			// Example: with 5 cached ads and m_currentIndex at 5, the index is past the end, so a
			// new batch is loaded instead of refreshing.
			if (m_adDataRef == null || m_adDataRef.size() <= 0 || m_currentIndex >= m_adDataRef.size()) {
				loadNativeBannerAD();
			}else{
				refreshADView();
			}
			
		}
		
		return bret;
	}
	
	@Override
	public void stopAd() {
		Log.d(TAGNAME,"gdt 广告关闭 调用CloseAd");
		if(m_adLayout != null){
			m_adLayout.setVisibility(View.INVISIBLE);
		}
		
		
	}
	
	@Override
	public boolean IsSupposeClose() {		
		// Returns false, since stopAd here keeps the layout attached and only hides it.
		return false;
	}
	
	
	public void loadNativeBannerAD(){
		// The request is posted to the main thread through runInMain; this callback ignores the
		// int and string arguments.
		PluginCallManagerBase.runInMain(m_activity, new XXHandlerCallBack() {
			
			@Override
			public void callBackIntString(int what, String str) {
				// Asks the loader for a batch of 5 ads.
				m_nativeAD.loadAD(5);
			}
		}, 0, "", 0);
	}
	
	@Override
	public void reTryOpenAD() {
		super.reTryOpenAD();
		if(m_nativeAD != null){
			if(m_adDataRef != null && m_adDataRef.size()>0 && m_currentIndex < m_adDataRef.size()){
				 Log.d(TAGNAME, "gdb  reopen banner广告 find ad refresh ad");
				 refreshADView();
			}else{
				 Log.d(TAGNAME, "gdb  reopen banner广告 find no ad left");
				loadNativeBannerAD();
			}
		}else{
			 Log.d(TAGNAME, "gdb  reopen banner广告 find no ad left 2");
			loadNativeBannerAD();
		}
	}
	 public void refreshADView() {
	    	if(m_adLayout == null) {
	    		Log.d(TAGNAME,"banner 原生广告加载失败 m_adLayout is null");
	    		bannerOpenAdFailed(TAGNAME+" fail!");
			} else {
				Log.d(TAGNAME,"gdt refresh banner 广告！");
				m_adLayout.setVisibility(View.VISIBLE);
				// Precondition: m_currentIndex < m_adDataRef.size(). openAd and reTryOpenAD check
				// this before calling, and onADLoaded resets the index to 0.
				m_currentDataRef = m_adDataRef.get(m_currentIndex);
				m_currentIndex++;
				
				
				m_AQuery.id(XXUtils.GetResourceId(m_activity, "img_banner", "id")).image(m_currentDataRef.getIconUrl(),false,true);
				m_AQuery.id(XXUtils.GetResourceId(m_activity, "text_name", "id")).text(m_currentDataRef.getTitle());
				m_AQuery.id(XXUtils.GetResourceId(m_activity, "text_desc", "id")).text(m_currentDataRef.getDesc());
			
				m_currentDataRef.onExposured(m_adLayout);
				
				m_AQuery.id(XXUtils.GetResourceId(m_activity, "btn_banner", "id")).clicked(new View.OnClickListener() {
	        		
	        		@Override
	        		public void onClick(View v) {
	        			// Reads m_currentDataRef at click time, so the click goes to whichever ad
	        			// is bound when the button is pressed.
	        			m_currentDataRef.onClicked(v);
	        			adClick();
	        		}
	        	});
				
				Log.d(TAGNAME,"gdt refresh banner222 广告！");
				
				// After the last entry is shown, the cache is emptied and the next batch is
				// requested at once, so the next open either finds new data or an empty cache that
				// triggers another load.
				if(m_currentIndex >= m_adDataRef.size()){
					m_adDataRef.clear();
					loadNativeBannerAD();
				}
				// Success is reported after binding, whether or not a new load was started.
				bannerOpenAdSucc();
				
			}
		}
	    
	    
	    private String getADButtonText() {
	        if (m_currentDataRef == null) {
	            return "";
	        }
	        if (!m_currentDataRef.isAPP()) { // 非app类广告相关按钮文案
	            return "查看详情";
	        }

	        // 下载类广告按钮文案
	        int appStatus = m_currentDataRef.getAPPStatus();
	        switch (appStatus) {
	            case 0:
	                return "点击下载";
	            case 1:
	                return "点击启动";
	            case 2:
	                return "点击更新";
	            case 4:
	                return "下载中" + m_currentDataRef.getProgress() + "%";
	            case 8:
	                return "点击安装";
	            case 16:
	                return "下载失败,点击重试";
	            default:
	                return "查看详情";
	        }
	    }


	@Override
	public void onADLoaded(List<NativeADDataRef> dataRefList) {

		m_adDataRef.clear();
        for (int i = 0; i < dataRefList.size(); i++) {
            Log.d(TAGNAME, "banner IconUrl" + i + ":" + dataRefList.get(i).getIconUrl());
            Log.d(TAGNAME, "banner ImgUrl" + i + ":" + dataRefList.get(i).getImgUrl());
            // Entries with an empty image URL are left out of the filtered list, and its size
            // alone decides whether the load counts as success.
            if(dataRefList.get(i).getImgUrl().length() >0){
            	m_adDataRef.add(dataRefList.get(i));
            }
            
        }
        if(m_adDataRef.size() > 0){
        	Log.d(TAGNAME,"banner 原生广告加载成功!");
        	m_currentIndex  = 0;
        	m_adDataRef = dataRefList;
        	refreshADView();
        }else{
        	Log.d(TAGNAME,"banner 原生广告加载失败！");
        	bannerOpenAdFailed("gdt_native fail!");
        }
		
		
	}

	@Override
	public void onADStatusChanged(NativeADDataRef adDataRef) {
		 
		
	}

	@Override
	public void onNoAD(AdError error) {
		Log.d(TAGNAME,"banner 原生广告加载失败："+error.toString());
		bannerOpenAdFailed(TAGNAME+" fail!");
	}
	
	
	@Override
	public void onADError(NativeADDataRef adData, AdError error) {
		Log.i(TAGNAME, "banner onADError:" + error.getErrorCode());
		bannerOpenAdFailed(TAGNAME+" fail!");
	}
	
	@Override
	public void HideAd(Boolean bhide) {
		// Only visibility changes; the cached data and index are kept, so unhiding shows the same
		// ad.
		super.HideAd(bhide);
		if(m_adLayout != null){
			if(bhide){
				m_adLayout.setVisibility(View.INVISIBLE);
			} else {
				m_adLayout.setVisibility(View.VISIBLE);
			}
		}
	}


	
}
