package com.drarelin.base.plugin;

import android.app.Activity;

/**
 * The Huawei pay plugin as its caller sees it.
 */
public interface IHuaweiPay {
	void Init(Activity myActivity, XXCallBackInterface addcallback);

	void setAppID(String strAppID);

	/** merchant id | merchant name | private key | public key */
	void setPayKey(String strPayKey);

	void initHMSAgent(Activity activity);

	void destroyHMSAgent();

	Boolean checkUnFinishOrder();

	Boolean checkHuaLogin();

	Boolean huaweiPayOrder(Activity myActivity, String strOfficialAppId, String strSubject, String strBody,
			String strPrice, int iNumber, int iPay_Type, String strReceiptId, int iAddr, XXCallBackInterface mycallback);

	void onPayResult(int iFlag, String prePayId, Boolean restore);

	void checkOrders();

	Boolean isHasUnFinishOrders();

	void login(int force);

	void showfloat();

	void hidefloat();
}
