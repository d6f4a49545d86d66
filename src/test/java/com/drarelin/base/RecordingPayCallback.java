package com.drarelin.base;

import com.drarelin.base.plugin.XXCallBackInterface;

import java.util.ArrayList;
import java.util.List;

/** The caller's side of a pay plugin in the tests: keeps each call as a line. */
public class RecordingPayCallback implements XXCallBackInterface {
	public final List<String> events = new ArrayList<>();
	public void setPayTradeNo(String tradeNo) { events.add("trade " + tradeNo); }
	public void huaweiPayFinish(int result) { events.add("huawei " + result); }
	public void wechatPayFinish(int result) { events.add("wechat " + result); }
	public void addCoins(int payType, String price, int coins, String tradeNo, int result) { events.add("add " + payType + " " + price + " " + coins + " " + tradeNo + " " + result); }
	public void gotoJoinQQ() { events.add("qq"); }
}
