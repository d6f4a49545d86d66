package com.drarelin.base.plugin;

/**
 * One order waiting for its pay result. m_iState becomes 0 once the result is handled.
 */
public class XXPayInfo {
	public XXCallBackInterface m_callback = null;
	public String m_strPrice = "";
	public String m_strBody = "";
	public String m_strNowTradeNo = "";
	public String m_strPrePayId = "";
	public int m_iCoins = 0;
	public int m_iState = 1;
}
