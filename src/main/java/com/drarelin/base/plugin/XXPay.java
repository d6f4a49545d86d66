package com.drarelin.base.plugin;

/**
 * A WeChat pay request, handed to the social plugin to send.
 */
public class XXPay {
	public String appId;
	public String partnerId;
	public String prepayId;
	public String nonceStr;
	public String timeStamp;
	public String packageValue;
	public String sign;
	public String extData;
}
