package com.drarelin.base.full;

import android.util.Log;

import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.comm.util.AdError;
import com.drarelin.base.adcall.PluginCallManagerBase;
import com.drarelin.base.callback.XXHandlerCallBack;
import com.drarelin.base.plugin.XXADPluginBase;
import com.drarelin.gdiant.AdGDTActvityCall;

/**
 * Interstitial plugin. Readiness is kept in the base-class flag m_fullisSucc. This class reads and
 * clears it, and a finished load is reported through fullAdComplete.
 */
public class AdFullGdt extends XXADPluginBase {
	
	private String TAGNAME = "AdFullGdt";
	
	 public InterstitialAD m_adView	= null;
	
	@Override
	public void initAd(){
		Log.d(TAGNAME, "gdtf 开始创建 gdt 全屏 广告 ");
		if (m_adView==null) {
			// The ad object is created only once. Later loads reuse it until openAd shows it or a
			// failed load drops the reference.
			m_adView = new InterstitialAD(m_activity, m_adinfo.m_key1, m_adinfo.m_key2);
			goLoad();
		}
		
	}
	
	public void goLoad(){
		m_adView.setADListener(new AbstractInterstitialADListener() {       
	           @Override      
	           public void onNoAD(AdError error) {         
	               Log.i(TAGNAME, "gdtf Intertistial AD Load Fail,err="+error.toString());
	               Log.i(TAGNAME, "gdtf Intertistial AD Load Fail,err="+error.getErrorCode());
	               Log.i(TAGNAME, "gdtf Intertistial AD Load Fail,err="+error.getErrorMsg());
	               m_adView = null;
	               fullOpenAdFailed("fgdt fail");
	           }       
	           @Override
	           public void onADReceive() {
	        	   Log.i(TAGNAME, "gdtf Intertistial AD  ReadyToShow");
	        	   // This reports load completion only. Open success is reported later, at
	        	   // exposure.
	        	   fullAdComplete();
	           }
	           @Override
	           public void onADOpened() {
	        	   Log.i(TAGNAME, "gdtf Intertistial AD  onADOpened");
	           }
	           @Override
	           public void onADExposure() {
	        	   Log.i(TAGNAME, "gdtf Intertistial AD Exposured");
	        	   fullOpenAdSucc();
	           }
	           @Override
	           public void onADClicked() {
	        	   Log.i(TAGNAME, "gdtf Intertistial AD onADClicked");
	        	   fullAdClick();
	             
	           }
	           @Override
	           public void onADLeftApplication() {
	        	   Log.i(TAGNAME, "gdtf Intertistial AD onADLeftApplication");
	            
	           }
	           @Override
	           public void onADClosed() {
	                Log.i(TAGNAME, "gdtf Intertistial AD onADClosed");
	                fullAdClose();
	           }    
	    });
		m_adView.loadAD();
		Log.d(TAGNAME, "gdtf 开始重新加载 ");
	}
	
	 @Override
	public void goBack() {
				
	}

	@Override
	public boolean openAd() {
		super.openAd();
		// 没有广告对象时也返回 true, 只有未加载完成时返回 false
		boolean	res = true;
		Log.d(TAGNAME, "gdtf open ad ");
		if (m_adView != null ){
			// The ad has not loaded yet, so this starts another load and returns false. The caller
			// has to poll again.
			if (!m_fullisSucc){
				goLoad();
				res = false;
			}else{
				// The flag is cleared before showing, so a second openAd cannot show the same ad
				// again.
				m_fullisSucc = false;
				m_adView.show();
			    // The shown ad object is dropped. The next isFullSucc then sees the flag as false
			    // and posts initAd, which builds a new object.
			    m_adView = null;
			}
		}
		return res;
	}
	
	@Override
	public boolean isFullSucc(){
		boolean res = false;
		// Until the SDK is initialised for this activity, this always reports not ready and starts
		// no load.
		if (!AdGDTActvityCall.isInitOk(m_activity)){
			Log.d(TAGNAME, "o my fuck,can't open gdt ... full1  ");
		}else{
			if (!m_fullisSucc){
				// initAd is posted to the main thread. It does nothing while an ad object exists,
				// so repeated polls do not create more objects; after a failed load it builds one.
				PluginCallManagerBase.runInMain(m_activity, new XXHandlerCallBack(){
					public void callBackIntString(int eventid, String params) {
						initAd();
					}
			}, 0, "", 0);
			}
			// This returns the flag as it is now. The posted initAd can only change the answer of
			// a later call.
			res = m_fullisSucc;
		}
		return res;
	}

}
