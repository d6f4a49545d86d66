package com.drarelin.base.plugin;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * Base of the rewarded-video plugins. A start reaches the caller as onVideoAdStart, the end of a
 * play as onVideoView with 1 for a rewarded view and 0 otherwise.
 */
public class XXVideoPluginBase extends XXADPluginBase {
	public String m_key1 = "";
	public String m_key2 = "";

	@Override
	public void setDelegateAndKey(Activity activity, RelativeLayout parentlayout, BaseADInfo adinfo,
			XXADCallBackInterface delegate, RelativeLayout.LayoutParams newlayoutParams) {
		m_key1 = adinfo.m_key1;
		m_key2 = adinfo.m_key2;
		super.setDelegateAndKey(activity, parentlayout, adinfo, delegate, newlayoutParams);
	}

	public boolean IsReady() {
		return m_fullisSucc;
	}

	public void DestoryAll() {
		Destory();
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void videoStart() {
		if (m_delegate != null)
			m_delegate.onVideoAdStart(this);
	}

	public void videoClick() {
		adClick();
	}

	public void videoPlaySucc(boolean succ) {
		double result = succ ? 1 : 0;
		if (m_delegate != null)
			m_delegate.onVideoView(this, result, result);
	}
}
