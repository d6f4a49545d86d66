package com.drarelin.base.plugin;

/**
 * The caller's side of the pay plugins.
 */
public interface XXCallBackInterface {
	void setPayTradeNo(String tradeNo);

	/** 0 for a paid order, a negative code otherwise. */
	void huaweiPayFinish(int result);

	void wechatPayFinish(int result);

	/** The result of an order restored at start: 0 paid, -1 not paid. */
	void addCoins(int payType, String price, int coins, String tradeNo, int result);

	/** Asks the player to contact customer service. */
	void gotoJoinQQ();
}
