/*
 * Drives a video SDK object, VideoBD, which initAd builds from m_key1 and the two bar-separated
 * parts of m_key2, with this class as both listeners. openAd shows the ad when the object exists;
 * otherwise it builds the object and returns false. Readiness is the m_bReady_ flag: onReady sets
 * it, and a failure, close or error clears it. On a close or load failure the object is destroyed
 * and, while m_iRetry_times_ is above zero, rebuilt 30 seconds later on the main thread. onSuccess
 * resets that count to 3.
 */
package com.drarelin.base.video;

import android.util.Log;

import com.example.videosdk.VideoBD;
import com.example.videosdk.VideoEventListener;
import com.example.videosdk.VideoSdk;
import com.example.videosdk.Videolistener;
import com.drarelin.base.adcall.PluginCallManagerBase;
import com.drarelin.base.callback.XXHandlerCallBack;
import com.drarelin.base.plugin.XXVideoPluginBase;
import com.youdao.sdk.nativeads.NativeErrorCode;
import com.youdao.sdk.video.VideoAd;

public class AdVideoSnmi extends XXVideoPluginBase implements Videolistener ,VideoEventListener
{
	private final String TAGNAME = "AdVideoSnmi";
	private  VideoBD m_adView = null;
	private  boolean m_bReady_ = false;
	private int m_iRetry_times_=3;

	private final static int MSGID_DELAY_INIT = 2016;
	@Override
	public void initAd()
	{
		Log.i(TAGNAME, TAGNAME+"初始视频开始");
		super.initAd();
		VideoSdk.getInstance().init(m_activity);
		try {
			// Splits on a literal bar, which the regex escapes. For example, "a|b" gives
			// ["a","b"], while "a" gives one part and initialization stops without building the
			// object. Parts after the second are ignored.
			String[] strarray=m_key2.split("\\|" );
			if(strarray.length<2){
                Log.i(TAGNAME, TAGNAME+"初始视频失败 因为key解析出错");
                return;
			}
			Log.i(TAGNAME, TAGNAME+"初始视频进入try key1 = " + m_key1 + ", key2 = " + strarray[0]+ ", key3 = " + strarray[1]);
			m_adView = new VideoBD(m_activity, m_key1,strarray[0],strarray[1], this, this);

			Log.i(TAGNAME, TAGNAME+"初始视频成功 " + "key1:"+m_key1+", key2="+m_key2);
        }catch (Exception e)
        {
            e.printStackTrace();
            Log.i(TAGNAME, TAGNAME+"初始视频异常");

        }
		Log.i(TAGNAME, TAGNAME+"初始视频结束");
	}

    @Override
	public boolean openAd()
	{
		boolean bResult=false;
		if (m_adView == null) {
			initAd();
		}else {
			// Returns true as soon as the show is requested, without checking m_bReady_.
			m_adView.VideoShow();
			Log.i(TAGNAME, TAGNAME+"初始化视频成功");
            bResult=true;
		}
        return bResult;
	}

    @Override
	 public boolean IsReady()
	{
        if(m_bReady_)
        {
        	Log.i(TAGNAME, TAGNAME+"化视频准备好了");
		}else{
            Log.i(TAGNAME, TAGNAME+"化视频准备没有好");
		}
		return m_bReady_;
	}

	@Override
	public  void DestoryAll()
	{
		super.DestoryAll();
		if (m_adView!= null) {
		    // destroy runs only when onDestroy returns a non-null object, and the reference is
		    // then dropped either way.
		    if( m_adView.onDestroy()!= null) {
				m_adView.onDestroy().destroy();
			}
			m_adView = null;
		}
	}

	@Override
	public void onClick() {
		Log.i(TAGNAME, TAGNAME+"点击视频");
		videoClick();
	}

	@Override
	public void onClosed() {
		Log.i(TAGNAME, TAGNAME+"视频被关闭了");
		if (m_adView!= null) {
			if( m_adView.onDestroy()!= null) {
				m_adView.onDestroy().destroy();
			}
			m_adView = null;
		}
		m_bReady_ = false;
		// Starting from 3, at most three rebuilds happen in a row until onSuccess resets the
		// count. Each rebuild waits 1000 * 30 = 30000 ms.
		if(m_iRetry_times_>0) {
		    m_iRetry_times_--;
			PluginCallManagerBase.runInMain(m_activity, new XXHandlerCallBack() {
				@Override
				public void callBackIntString(int i, String s) {
					initAd();
				}
			}, 0, "", 1000 * 30);
		}
	}

	@Override
	public void onError(String error) {
		Log.i(TAGNAME, TAGNAME+"视频错误, error=" + error);
		// The SDK object is released and the ready flag cleared, as on close. No retry is
		// scheduled, so the next openAd re-initializes.
		if (m_adView != null && m_adView.onDestroy() != null) {
			m_adView.onDestroy().destroy();
		}
		m_adView = null;
		m_bReady_ = false;
	}

	@Override
	public void onImpression() {
		Log.i(TAGNAME, TAGNAME+"视频endCard展示");
	}

	@Override
	public void onPlayEnd() {
		Log.i(TAGNAME, TAGNAME+"视频有效播放完成");
		videoPlaySucc(true);
	}

	@Override
	public void onPlayStart() {
		Log.i(TAGNAME, TAGNAME+"视频开始播放");
		videoStart();
	}

	@Override
	public void onPlayStop() {
		Log.i(TAGNAME, TAGNAME+"视频关闭成功");
	}

	@Override
	public void onReady() {
		Log.i(TAGNAME, TAGNAME+"预加载视频成功");
		m_bReady_ = true;
	}

	@Override
	public void onFail(NativeErrorCode nativeErrorCode) {
		Log.i(TAGNAME, TAGNAME+"获取视频广告失败,err= "+nativeErrorCode.toString());
		m_bReady_ = false;
		// Goes through the close path, so a failed load also destroys the object and uses up one
		// retry.
		onClosed();
	}

	@Override
	public void onSuccess(VideoAd videoAd) {
		Log.i(TAGNAME, TAGNAME+"获取视频广告成功");
		m_iRetry_times_=3;
	}
}
