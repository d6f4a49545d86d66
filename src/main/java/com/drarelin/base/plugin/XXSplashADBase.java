/*
 * Adds the five splash events to the base ad plugin. Each method forwards its string to the
 * matching callback on m_delegate, and does nothing once Destory has cleared the delegate.
 */
package com.drarelin.base.plugin;

/**
 * Base of the splash plugins: the splash events go to the caller's callback.
 */
public class XXSplashADBase extends XXADPluginBase {

	public void SplashReceive(String info) {
		if (m_delegate != null)
			m_delegate.onSplashReceive(this, info);
	}

	public void SplashShow(String info) {
		if (m_delegate != null)
			m_delegate.onSplashShow(this, info);
	}

	public void SplashClick(String info) {
		if (m_delegate != null)
			m_delegate.onSplashClick(this, info);
	}

	public void SplashClose(String info) {
		if (m_delegate != null)
			m_delegate.onSplashClose(this, info);
	}

	public void SplashFailed(String reason) {
		if (m_delegate != null)
			m_delegate.onSplashFail(this, reason);
	}
}
