package com.drarelin.base.plugin;

import android.app.Activity;
import android.content.Intent;

/**
 * Base of the WeChat pay plugin, with the merchant keys the caller sets.
 */
public abstract class WechatPayBase {
	public String m_strAppKey = "";
	/** When set, orders go out under this app id instead of m_strAppKey. */
	public String m_strPayAppKey = "";
	public String m_strAppPartner = "";
	public String m_strAppPrivateKey = "";

	public abstract void Init(Activity context, XXSocialSdkInterface inface, XXCallBackInterface callback);

	public abstract Boolean checkUnFinishOrder();

	public abstract Boolean WechatPayOrder(Activity context, String productid, String subject, String body,
			String price, int coins, int paytype, String receipt, int uid, XXCallBackInterface callback);

	public abstract void handleIntent(Intent intent, Object api);

	public abstract void onPayResult(int flag, String strPrepayId, Boolean bRestore);

	public abstract void checkOrders();

	public abstract Boolean isHasUnFinishOrders();
}
