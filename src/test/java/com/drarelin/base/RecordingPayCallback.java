package com.drarelin.base;

import com.drarelin.base.plugin.XXCallBackInterface;

import java.util.ArrayList;
import java.util.List;

/** The caller's side of a pay plugin in the tests: keeps each call as a line. */
public class RecordingPayCallback implements XXCallBackInterface {
	public final List<String> ev = new ArrayList<>();
	public void setPayTradeNo(String t) { ev.add("trade " + t); }
	public void huaweiPayFinish(int r) { ev.add("huawei " + r); }
	public void wechatPayFinish(int r) { ev.add("wechat " + r); }
	public void addCoins(int t, String p, int c, String no, int r) { ev.add("add " + t + " " + p + " " + c + " " + no + " " + r); }
	public void gotoJoinQQ() { ev.add("qq"); }
}
