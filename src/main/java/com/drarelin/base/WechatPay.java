/*
 * Runs one in-app payment at a time through the social SDK interface given to Init. WechatPayOrder
 * stores the order in instance fields and posts a signed XML unified-order request on a worker
 * thread. It parses the XML reply, signs a client request and hands it to the interface. The
 * pending order is also saved in the "wechat_pay_info" preferences, so that checkUnFinishOrder can
 * later prompt the user and poll the own pay server through checkOrders and
 * checkOrdersByOurServer. Every result goes through onPayResult to the main thread, and success
 * and failure both end in endPay, which resets the shared flags m_bEndPay, m_bChecking and
 * m_bReadyCheck.
 */
package com.drarelin.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.widget.Toast;

import com.drarelin.base.adcall.PluginCallManagerBase;
import com.drarelin.base.callback.XXHandlerCallBack;
import com.drarelin.base.plugin.WechatPayBase;
import com.drarelin.base.plugin.XXCallBackInterface;
import com.drarelin.base.plugin.XXPay;
import com.drarelin.base.plugin.XXPayInfo;
import com.drarelin.base.plugin.XXSocialSdkInterface;
import com.drarelin.base.plugin.XXUtils;

import java.io.StringReader;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class WechatPay extends WechatPayBase {

	private static String TAGNAME = "WechatPay";

	/**
	 * The counter is raised before this comparison, so a trade that keeps returning a non-zero
	 * result is polled four times before the -5 result (counts 1, 2 and 3 retry, count 4 gives
	 * up).
	 */
	private static int MAX_RETRY_TIMES = 3; //查询支付结果最大次数
	private static int DELAY_CHECK_ORDER_TIME = 1000; //再次查询支付结果延迟处理

	/**
	 * Static, so every instance shares it; each WechatPayOrder call replaces it, and the
	 * preference and Toast code all need it non-null.
	 */
	public static Activity m_Context = null;
	public static XXCallBackInterface m_callback = null;
	public static XXCallBackInterface m_addcallback = null;

	/**
	 * Stays null until Init receives a non-null interface; isWechatInstalled then returns false,
	 * so WechatPayOrder refuses every payment.
	 */
	public XXSocialSdkInterface m_wx_interface = null;

	/**
	 * Amount in cents as text, e.g. "600" for a price of "6.00"; it is divided by 100 again
	 * whenever it is passed to addCoins.
	 */
	private String m_strPrice = "";
	private String m_strBody = "";
	private String m_strNowAppid = "";
	private String m_strNowTradeNo = "";
	private String m_strCheckTradeNo = "";
	private int m_iCoins = 0;

	private ProgressDialog progressDialog = null;

	/**
	 * True while no payment is open; most failure results and unmatched success results arriving
	 * in this state are dropped.
	 */
	private Boolean m_bEndPay = true;
	/**
	 * Set while a restore prompt or a server check is running; m_bReadyCheck covers the delay
	 * between checkOrders and its scheduled run.
	 */
	private Boolean m_bChecking = false;
	private Boolean m_bReadyCheck = false;

	/**
	 * Keyed by prepay id; an entry whose m_iState is 0 has already been rewarded, and a second
	 * success for it only removes it.
	 */
	private HashMap<String, XXPayInfo> m_oOrderList = new HashMap<String, XXPayInfo>(); //订单列表，待支付，已支付

	/**
	 * Counts non-zero server results for the trade being checked; endPay sets it back to zero.
	 */
	private int m_iRetryTimes = 0; //重试次数
	private int m_iUid = 0;
	private String m_strProductId = "";
	/**
	 * -1 means no pay type, the value endPay and clearAppidAndTradeNode write.
	 */
	private int m_iPayType = -1; //支付类型
	private String m_strPayUrl = "";

	@Override
	public void Init(Activity context, XXSocialSdkInterface inface,
			XXCallBackInterface callback) {

		// Only a non-null interface stores the context, callback and pay URL; otherwise the object
		// stays unable to pay.
		if (inface != null) {
			m_wx_interface = inface;
			
			Log.i(TAGNAME, "wx init wechat with activity succ");

			m_Context = context;
			m_addcallback = callback;

			m_strPayUrl = XXUtils.HTTP_PAY_URL;
			
		} else {
			Log.i(TAGNAME, "wx init wechat with activity");
		}
	}
	
	//支付的订单是否延时返回，仍在支付或链接中
	@Override
	public Boolean checkUnFinishOrder() {
		// Returns true only when a saved order was found and a prompt was scheduled, so callers
		// know to stop; false while a check is already running.
		if (m_bChecking) return false;

		Log.i(TAGNAME, "checkUnFinishOrder");

		SharedPreferences _preferences = m_Context.getSharedPreferences("wechat_pay_info", Context.MODE_PRIVATE);
		final String strAppId = _preferences.getString("app_id", "");
		final String strTradeNo = _preferences.getString("trade_no", "");
		final String fPrice = _preferences.getString("price", "0");
		final int coin = _preferences.getInt("coins", 0);
		final int payType = _preferences.getInt("paytype", 0);
		// clearAppidAndTradeNode writes empty strings, so a cleared record fails this test just
		// like a missing one.
		if (strAppId.length() > 0 && strTradeNo.length() > 0) {
			// Set before the dialog is queued so a second call does not schedule a second prompt.
			m_bChecking = true;

			XXHandlerCallBack callBack = new XXHandlerCallBack() {
				@Override
				public void callBackIntString(int what, String str) {
					// Not cancelable and with a single button, so the user can only leave it by
					// starting the server check.
					AlertDialog dialog = new AlertDialog.Builder(m_Context)
							.setTitle("提示")
							.setMessage("检测到您最近一次微信订单异常，点击确定联网验证")
							.setNegativeButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int whichButton) {

											// Restores the saved order into the fields that
											// checkOrders requires: not ended, not checking, with
											// a non-empty appid and trade number.
											m_strNowAppid = strAppId;
											m_strNowTradeNo = strTradeNo;
											m_iCoins = coin;
											m_strPrice = fPrice;

											m_bEndPay = false;
											m_bChecking = false;
											m_iPayType = payType;

											checkOrders();
										}
									}).create();
					dialog.setCancelable(false);

					dialog.show();
				}
			};

			PluginCallManagerBase.runInMain(m_Context,
					callBack, 0, "", 0);

			return true;
		}

		return false;
	}

	@Override
	public Boolean WechatPayOrder(Activity context, String productid,
			String subject, String body, String price, int coins, int paytype,
			String receipt, int uid, XXCallBackInterface callback) {
		if (context == null) {
			Log.i(TAGNAME, "WechatPayOrder context is null");
			return false;
		}

		if (!isWechatInstalled()) {
			Log.i(TAGNAME, "Check Wechat No Installed..");
			Toast.makeText(context, "您还没有安装微信！", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (!isSupportWechatPay()) {
			Log.i(TAGNAME, "Wechat Version too low..");
			Toast.makeText(context, "您的微信版本太低，不能购买！", Toast.LENGTH_SHORT).show();
			return false;
		}

		if (m_bChecking || m_bReadyCheck) { //未验证完毕不能再进行支付
			Toast.makeText(context, "您有订单尚未完成，请稍后再试！", Toast.LENGTH_LONG).show();
			return false;
		}

		// A saved unfinished order blocks the new payment; the prompt verifies the old order
		// first.
		if (checkUnFinishOrder()) {
			Log.i(TAGNAME, "WechatPayOrder no order");
			return false;
		}

		m_Context = context;
		m_callback = callback;

		m_strBody = subject;
		// Rounds instead of truncating: "0.29" times 100 is 28.999999999999996 as a double, which
		// rounds to "29".
		double db = Double.parseDouble(price) * 100;
		m_strPrice = String.valueOf(Math.round(db));
		m_iCoins = coins;
		// May be empty; genProductArgs then generates a trade number.
		m_strNowTradeNo = receipt;

		m_strProductId = productid;
		m_iUid = uid;
		m_iPayType = paytype;

		// While this dialog exists, checkOrders will not start a server check.
		progressDialog = ProgressDialog.show(m_Context, "", "连接微信,请稍后...",
				true, false);
		m_bEndPay = false;

		Log.i(TAGNAME, "WechatPayOrder go weixin pay productid="+productid+",receipt="+receipt);

		// The order request and XML parsing are handed to runInThread; sendPayReq and onPayResult
		// continue from that thread.
		XXHandlerCallBack callBack = new XXHandlerCallBack() {
			@Override
			public void callBackIntString(int what, String str) {

				String url = String
						.format(XXUtils.WECHAT_PAY_URL + "/pay/unifiedorder");

				String entity = genProductArgs();

				byte[] buf = Util.httpPost(url, entity);
				if (buf != null && buf.length > 0) {
					
					Log.d(TAGNAME, "buf:" + buf);
					String content = new String(buf);
					Map<String, String> xml = decodeXml(content);

					sendPayReq(xml);
				} else {
					// An empty reply gives -3, which clears the saved order and ends the payment.
					onPayResult(-3, "", false);
				}
			}
		};

		PluginCallManagerBase.runInThread(callBack,
				0, "");

		return true;
	}

	private void dismisProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Nulling it matters: checkOrders reads a null dialog as "no order request in flight".
			progressDialog = null;
		}
	}

	@Override
	public void handleIntent(Intent intent, Object api) {
		if (m_wx_interface != null) {
			m_wx_interface.handleIntent(intent, api);
		}
	}

	/**
	 * payInfo comes from m_oOrderList when the result carries a prepay id; server-check results
	 * pass "" and reach here with null.
	 */
	private void onPaySuccess(XXPayInfo payInfo, Boolean bRestore) {

		String s = "";
		if (payInfo != null) {
			if (payInfo.m_iState == 0) {
				m_oOrderList.remove(payInfo.m_strPrePayId);
				return;	
			}
			
			payInfo.m_iState = 0; //设置已经处理支付
			// Empty fields are filled from the stored order, so a success can still be credited
			// after endPay has cleared them.
			if (m_callback == null)
				m_callback = payInfo.m_callback;

			if (m_strNowTradeNo.isEmpty())
				m_strNowTradeNo = payInfo.m_strNowTradeNo;

			if (m_strPrice.isEmpty())
				m_strPrice = payInfo.m_strPrice;

			if (m_iCoins == 0)
				m_iCoins = payInfo.m_iCoins;

			// Reopens the payment so that a known prepay id is processed even if endPay already
			// ran.
			m_bEndPay = false;
			s = payInfo.m_strPrePayId;
		}

		// Without a stored order, a success arriving after the payment ended is ignored.
		if (m_bEndPay) {
			Log.d("gta", "onPayFinish skip it, pid= " + m_strNowTradeNo + ",prepayId=" + s);
			return;
		}

		String strInfo = "恭喜您购买成功!";
		Toast.makeText(m_Context, strInfo, Toast.LENGTH_SHORT).show();

		boolean bsucc = false;
		// Normal results notify the caller's callback with the trade number; restored results, or
		// ones without that callback, credit coins through addCoins with the price back in yuan,
		// e.g. "600" becomes "6.0".
		if (!bRestore) {
			if (m_callback != null) {
				m_callback.setPayTradeNo(m_strNowTradeNo);
				m_callback.wechatPayFinish(0);
				bsucc = true;
			} else if (m_addcallback != null) {
				m_addcallback.addCoins(m_iPayType, Double
						.toString(Double.parseDouble(m_strPrice) / 100),
						m_iCoins, m_strNowTradeNo, 0);
				bsucc = true;
			}
		} else if (m_addcallback != null) {
			m_addcallback.addCoins(m_iPayType, Double.toString(Double
					.parseDouble(m_strPrice) / 100), m_iCoins, m_strNowTradeNo, 0);
			
			bsucc = true;
		}
		
		// With no callback to notify, nothing is reset and the saved order stays in preferences
		// for a later check.
		if (!bsucc) {
			Log.d("gta", "onPayFinish skip it2222, pid= " + m_strNowTradeNo + ",prepayId=" + s);
			return;
		}

		// Same appid choice as genProductArgs, so the used-report names the appid the order was
		// placed under.
		String appid = "";
		if (m_strPayAppKey.length() > 0)
			appid = m_strPayAppKey;
		else
			appid = m_strAppKey;
		
		sendOurServerOrderUsed(appid, m_strNowTradeNo, m_iCoins);

		endPay();

		clearAppidAndTradeNode();
	}
	
	/**
	 * Resets every per-payment field and flag, but leaves m_oOrderList and the saved preferences
	 * alone.
	 */
	private void endPay() {
		m_bEndPay = true;
		m_strNowAppid = "";
		m_strNowTradeNo = "";
		m_strCheckTradeNo = "";
		m_callback = null;
		m_iCoins = 0;
		m_strPrice = "";
		m_bChecking = false;
		m_iRetryTimes = 0;
		m_strProductId = "";
		m_iUid = 0;
		m_iPayType = -1;
		m_bReadyCheck = false;
		
		dismisProgressDialog();
	}
	
	/**
	 * Runs on the main thread through onPayResult; restored results apply only while the checked
	 * trade number still equals the current one.
	 */
	private void onPayResultRunInMain(int flag, String strPrepayId, Boolean bRestore) {
		if (bRestore) {
			//检测单号为空或与当前单号不同，不发放奖励
			if (m_strCheckTradeNo.length() == 0 || !m_strCheckTradeNo.contentEquals(m_strNowTradeNo)) {
				m_bChecking = false;
				m_bReadyCheck = false;
				m_strCheckTradeNo = "";
		
				Log.d("gta", "m_strNowTradeNo " + m_strNowTradeNo + " not same with " + m_strCheckTradeNo);
				
				return;
			}
		}
			
		XXPayInfo payInfo = null;
		// Server-check results pass an empty prepay id, so they never match a stored order.
		if (strPrepayId != null && strPrepayId.length() > 0) {
			payInfo = m_oOrderList.get(strPrepayId);
		}

		if (flag == 0) { //支付成功
			onPaySuccess(payInfo, bRestore); //支付成功
			return;
		} else {
			String strInfo = "";
			// Every failure code is ignored once the payment has ended; all codes except -4 also
			// clear the saved order.
			if (flag == -1) {
				if (m_bEndPay) return ;

				strInfo = "支付失败!";
				clearAppidAndTradeNode();
			} else if (flag == -2) {
				if (m_bEndPay) return ;

				strInfo = "您已取消了交易!";
				clearAppidAndTradeNode();
			} else if (flag == -3) {
				if (m_bEndPay) return ;

				strInfo = "网络异常，请检查网络后重试!";
				clearAppidAndTradeNode();
			} else if (flag == -4) {
				if (m_bEndPay) return ;
				
				strInfo = "网络异常，请检查网络后重试!";
			} else if (flag == -5) {
				if (m_bEndPay) return ;

				strInfo = "查询到该订单未成功支付，如果您的微信已扣费，请联系客服";

				if (m_addcallback != null)
					m_addcallback.gotoJoinQQ();

				clearAppidAndTradeNode();
			} else {
				if (m_bEndPay) return ;

				strInfo = "支付失败!";
				clearAppidAndTradeNode();
			}
			
			// Restored failures are reported to addCoins with status -1 instead of the caller's
			// callback.
			if (!bRestore) {
				if (m_callback != null) {
					m_callback.wechatPayFinish(flag);
				}
			} else if (m_addcallback != null) {
				m_addcallback.addCoins(m_iPayType, Double.toString(Double
						.parseDouble(m_strPrice) / 100),
						m_iCoins, m_strNowTradeNo, -1);
			}
			
			endPay(); //结束此次支付
			
			Toast.makeText(m_Context, strInfo, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onPayResult(final int flag, final String strPrepayId, final Boolean bRestore) {
		
		XXHandlerCallBack callBack = new XXHandlerCallBack() {
			
			@Override
			public void callBackIntString(int what, String str) {
				onPayResultRunInMain(flag, strPrepayId, bRestore);
			}
		};
		
		PluginCallManagerBase.runInMain(m_Context, callBack, 0, "", 0);
	}

	@Override
	public void checkOrders() {
		// m_bReadyCheck keeps repeated calls from scheduling more than one delayed check.
		if (m_bReadyCheck) return ;
		m_bReadyCheck = true; //开始验证支付定单

		XXHandlerCallBack callBack = new XXHandlerCallBack() {
			@Override
			public void callBackIntString(int what, String str) {
				
				m_bReadyCheck = false;
				
				// Checks only when an order is open, no order request dialog is showing, no check
				// is running, and both trade number and appid are known.
				if (!m_bEndPay && progressDialog == null && !m_bChecking
						&& m_strNowTradeNo.length() > 0
						&& m_strNowAppid.length() > 0) {
					
					m_bChecking = true;
					// Snapshot of the trade being checked; if a new payment replaces
					// m_strNowTradeNo, checkOrdersByOurServer and restored results stop.
					m_strCheckTradeNo = m_strNowTradeNo;
					
					Toast.makeText(m_Context, "验证上次微信未完成订单,请保持游戏在前台运行...",
							Toast.LENGTH_SHORT).show();

					checkOrdersByOurServer();
				}
			}
		};

		PluginCallManagerBase.runInMain(
				m_Context, callBack, 0, "", 1500);
	}

	@Override
	public Boolean isHasUnFinishOrders() {
		// Same test as checkUnFinishOrder, without scheduling a prompt or changing any state.
		SharedPreferences _preferences = m_Context
				.getSharedPreferences("wechat_pay_info",
						Context.MODE_PRIVATE);
		String strAppId = _preferences.getString("app_id", "");
		String strTradeNo = _preferences.getString("trade_no", "");

		if (strAppId.length() > 0 && strTradeNo.length() > 0)
			return true;

		return false;
	}

	private void sendPayReq(Map<String, String> xml) {
		if (xml != null) {

			// Both codes must be SUCCESS; the request fields are then signed in ascending name
			// order, because genAppSign joins them in list order.
			if ((xml.get("return_code").equalsIgnoreCase("SUCCESS")) && (xml.get("result_code").equalsIgnoreCase("SUCCESS"))) {
				XXPay req = new XXPay();
				req.appId = xml.get("appid");
				req.partnerId = xml.get("mch_id");
				req.prepayId = xml.get("prepay_id");
				req.nonceStr = genNonceStr();
				req.timeStamp = String.valueOf(genTimeStamp());
				req.packageValue = "Sign=WXPay";

				List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
				packageParams.add(new BasicNameValuePair("appid", req.appId));
				packageParams
						.add(new BasicNameValuePair("noncestr", req.nonceStr));
				packageParams.add(new BasicNameValuePair("package",
						req.packageValue));
				packageParams.add(new BasicNameValuePair("partnerid",
						req.partnerId));
				packageParams
						.add(new BasicNameValuePair("prepayid", req.prepayId));
				packageParams.add(new BasicNameValuePair("timestamp",
						req.timeStamp));

				req.sign = genAppSign(packageParams, true);

				if (m_wx_interface != null) {
					XXPayInfo payinfo = new XXPayInfo();
					payinfo.m_strPrice = m_strPrice;
					payinfo.m_callback = m_callback;
					payinfo.m_strBody = m_strBody;
					payinfo.m_strNowTradeNo = m_strNowTradeNo;
					payinfo.m_iCoins = m_iCoins;
					payinfo.m_strPrePayId = req.prepayId;
					// Stored before sending so the response can be matched by prepay id in
					// onPaySuccess.
					m_oOrderList.put(req.prepayId, payinfo);
					
					// Saved before the SDK is launched, so a payment cut off mid-way leaves a
					// record for checkUnFinishOrder; m_strNowAppid was set by genProductArgs.
					saveAppidAndTradeNode();
					
					
					m_wx_interface.wxsendReq(req);
					
					// The progress dialog is dismissed after a delay rather than at once.
					XXHandlerCallBack callBack = new XXHandlerCallBack() {
						@Override
						public void callBackIntString(int what, String str) {
							dismisProgressDialog();
						}
					};
					
					PluginCallManagerBase.runInMain(m_Context, callBack, 0, "", 800);
				}

			} else {
				Log.d(TAGNAME, "签名可能出了问题");
				onPayResult(-1, "", false);
			}
		} else {
			onPayResult(-1, "", false);
		}
	}

	private Boolean isWechatInstalled() {
		if (m_wx_interface == null)
			return false;

		return m_wx_interface.isWcInstalled();
	}

	private Boolean isSupportWechatPay() {
		if (m_wx_interface == null)
			return false;
		return m_wx_interface.isSupportWcPay();
	}

	private String genNonceStr() {
		// Random number 0 to 9999, turned into a digest string by MD5.getMessageDigest.
		Random random = new Random();
		return MD5.getMessageDigest(String.valueOf(random.nextInt(10000))
				.getBytes());
	}

	private static long genTimeStamp() {
		// Seconds since the epoch, not milliseconds.
		return System.currentTimeMillis() / 1000;
	}

	/**
	 * Builds "name=value&" for each pair in list order, then appends "key=" and the private key;
	 * e.g. appid A, noncestr N gives "appid=A&noncestr=N&key=K" before digesting and optional
	 * upper-casing.
	 */
	private String genAppSign(List<NameValuePair> params, Boolean bUpper) {
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		Log.e("orion  strs....", "sign str\n" + sb.toString() + "\n\n");
		sb.append("key=");
		sb.append(this.m_strAppPrivateKey);

		String appSign = null;
		if (bUpper)
			appSign = MD5.getMessageDigest(sb.toString().getBytes()).toUpperCase();
		else
			appSign = MD5.getMessageDigest(sb.toString().getBytes());

		Log.e("orion", appSign);
		return appSign;
	}

	private void saveAppidAndTradeNode() {
		SharedPreferences _preferences = m_Context
				.getSharedPreferences("wechat_pay_info",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = _preferences.edit();
		editor.putString("app_id", m_strNowAppid);
		editor.putString("trade_no", m_strNowTradeNo);
		editor.putString("price", m_strPrice);
		editor.putInt("coins", m_iCoins);
		editor.putInt("paytype", m_iPayType);
		editor.commit();
	}

	private void clearAppidAndTradeNode() {
		SharedPreferences _preferences = m_Context
				.getSharedPreferences("wechat_pay_info",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = _preferences.edit();
		// Keys are overwritten with empty values rather than removed, so the reader defaults never
		// apply after a clear.
		editor.putString("app_id", "");
		editor.putString("trade_no", "");
		editor.putString("price", "");
		editor.putInt("coins", 0);
		editor.putInt("paytype", -1);
		editor.commit();
	}

	private void checkOrdersByOurServer() {
		// The guard mirrors onPayResultRunInMain: a stale or empty snapshot ends the check and
		// clears both check flags.
		if (m_bEndPay) return ;
		
		if (m_strCheckTradeNo.length() == 0 || !m_strCheckTradeNo.contentEquals(m_strNowTradeNo)) {
			m_bChecking = false;
			m_bReadyCheck = false;
			m_strCheckTradeNo = "";
			
			Log.d("gta", "checkOrdersByOurServer m_strNowTradeNo " + m_strNowTradeNo + " not same with " + m_strCheckTradeNo);
			
			return ;
		}

		XXHandlerCallBack callBack = new XXHandlerCallBack() {
			@Override
			public void callBackIntString(int what, String str) {
				String url = String
						.format(m_strPayUrl + "/weixin/payCheck/wechatPayCheck.php?appId=%s&out_trade_no=%s",
								m_strNowAppid, m_strNowTradeNo);
				
				Log.d(TAGNAME, "check url :  " + url);

				byte[] buf = Util.httpGet(url);
				if (buf != null && buf.length > 0) {
					try {
						// A result of "0" credits the order; other numbers retry. A missing or
						// non-numeric result throws into the catch and gives -4.
						JSONObject pPacket = new JSONObject(new String(buf));
						
						String strResult = pPacket.getString("result");

						Log.d(TAGNAME, "buffer :  " + strResult);

						if (strResult != null
								&& Integer.parseInt(strResult) == 0)
							

							onPayResult(0, "", true);
						else if (strResult == null) {
							onPayResult(-4, "", true);
						} else {
							m_iRetryTimes += 1;

							if (m_iRetryTimes > MAX_RETRY_TIMES) { //达到最大重试次数，没有成功订单
								onPayResult(-5, "", true);
							} else { //延时再次获取订单查询
								// The retry waits on the main thread, then re-enters this method,
								// which starts a new worker thread for the next request.
								XXHandlerCallBack callBack = new XXHandlerCallBack() {
									@Override
									public void callBackIntString(int what, String str) {
										checkOrdersByOurServer();
									}
								};

								PluginCallManagerBase.runInMain(
										m_Context, callBack, 0, "", DELAY_CHECK_ORDER_TIME);
								
							}
						}

					} catch (Exception e) {
						onPayResult(-4, "", true);
					}
				} else {
					onPayResult(-4, "", true);
				}
			}
		};

		PluginCallManagerBase.runInThread(callBack,
				0, "");
	}

	@SuppressWarnings("unused")
	private void checkOrdersByWechatServer() {
		XXHandlerCallBack callBack = new XXHandlerCallBack() {
			@Override
			public void callBackIntString(int what, String str) {
				String url = String
						.format(XXUtils.WECHAT_PAY_URL + "/pay/orderquery");

				String entity = genCheckArgs();

				byte[] buf = Util.httpPost(url, entity);
				if (buf != null && buf.length > 0) {
					String content = new String(buf);
					
					Log.d(TAGNAME, content);
					
					Map<String, String> xml = decodeXml(content);

					if (xml != null) {
						if ((xml.get("return_code")
								.equalsIgnoreCase("SUCCESS"))
								&& (xml.get("result_code")
										.equalsIgnoreCase("SUCCESS"))
								&& (xml.get("trade_state")
										.equalsIgnoreCase("SUCCESS"))) { //支付成功
							onPayResult(0, "", false);
						} else {
							Log.d(TAGNAME, "签名可能出了问题");
							onPayResult(-1, "", false);
						}
					}
				} else {
					onPayResult(-3, "", false);
				}
			}
		};

		PluginCallManagerBase.runInThread(callBack,
				0, "");
	}

	/**
	 * Reports the trade as used to the pay server with the coin count as payNum; the URL is handed
	 * to XXUtils.addSafeUrl and no reply is read here.
	 */
	private void sendOurServerOrderUsed(final String appId,
			final String tradeNo, final int payNum) {
		XXHandlerCallBack callBack = new XXHandlerCallBack() {
			@Override
			public void callBackIntString(int what, String str) {
				String url = String
						.format(m_strPayUrl + "/weixin/payCheck/wechatPayUsed.php?appId=%s&out_trade_no=%s&payNum=%d",
								appId, tradeNo, payNum);
				
				XXUtils.addSafeUrl(url);

			}
		};

		PluginCallManagerBase.runInThread(callBack,
				0, "");
	}

	@SuppressWarnings("unused")
	private String genCheckArgs() {
		try {
			List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
			packageParams.add(new BasicNameValuePair("appid", m_strNowAppid));
			packageParams.add(new BasicNameValuePair("mch_id", m_strAppPartner));
			packageParams.add(new BasicNameValuePair("nonce_str",
					genNonceStr()));
			packageParams.add(new BasicNameValuePair("out_trade_no",
					m_strNowTradeNo));

			String sign = genAppSign(packageParams, true);
			packageParams.add(new BasicNameValuePair("sign", sign));

			String xmlstring = toXml(packageParams);

			String result = new String(xmlstring.getBytes(), "ISO8859-1");
			Log.e("orion", result);

			return result;

		} catch (Exception e) {
			return null;
		}
	}

	private String genProductArgs() {
		try {

			// Side effect: sets m_strNowAppid, which saveAppidAndTradeNode later persists and
			// checkOrders needs.
			if (m_strPayAppKey.length() > 0)
				m_strNowAppid = m_strPayAppKey;
			else
				m_strNowAppid = m_strAppKey;

			if (m_strNowTradeNo == "" || m_strNowTradeNo.isEmpty())
				m_strNowTradeNo = genOutTradNo();
			
			Log.i(TAGNAME, "got m_strNowTradeNo : " + m_strNowTradeNo);

			List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
			packageParams.add(new BasicNameValuePair("appid", m_strNowAppid));
			
			// Extra data carried with the order, e.g. {"uid":5,"product_id":"p1"}.
			JSONObject extData = new JSONObject();
			extData.put("uid", m_iUid);
			extData.put("product_id", m_strProductId);
			
			packageParams.add(new BasicNameValuePair("attach",
					extData.toString()));
			packageParams.add(new BasicNameValuePair("body", m_strBody));
			packageParams.add(new BasicNameValuePair("mch_id", m_strAppPartner));
			packageParams.add(new BasicNameValuePair("nonce_str",
					genNonceStr()));
			packageParams.add(new BasicNameValuePair("notify_url",
					m_strPayUrl + "/weixin/payCheck/wechatPay.php"));
			packageParams.add(new BasicNameValuePair("out_trade_no",
					m_strNowTradeNo));
			packageParams.add(new BasicNameValuePair("spbill_create_ip",
					"127.0.0.1"));
			packageParams
					.add(new BasicNameValuePair("total_fee", m_strPrice));
			packageParams
					.add(new BasicNameValuePair("trade_type", "APP"));

			// The sign is computed over the pairs added so far and appended last, so it never
			// signs itself.
			String sign = genAppSign(packageParams, true);
			packageParams.add(new BasicNameValuePair("sign", sign));

			String xmlstring = toXml(packageParams);

			// Re-reads the bytes of the default charset as ISO-8859-1, one character per byte,
			// before posting.
			String s = new String(xmlstring.getBytes(), "ISO8859-1");

			Log.e("orion", s);
			
			return s;

		} catch (Exception e) {
			Log.e(TAGNAME, "genProductArgs fail, ex = "
					+ e.getMessage());
		}

		return null;
	}

	/**
	 * Timestamp seconds followed by a five-digit number from 10000 to 99999: nextDouble times
	 * 90000 gives 0 to 89999, plus 10000.
	 */
	private String genOutTradNo() {
		String s = String.valueOf(genTimeStamp());
		Random random = new Random();
		int rannum = (int) (random.nextDouble() * (99999 - 10000 + 1)) + 10000;// 获取5位随机数
		return s + rannum;
	}

	/**
	 * Names are written raw and values are HTML-encoded; e.g. one pair appid=A gives
	 * "<xml><appid>A</appid></xml>".
	 */
	private String toXml(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();
		sb.append("<xml>");
		for (int i = 0; i < params.size(); i++) {
			sb.append("<" + params.get(i).getName() + ">");

			sb.append(TextUtils.htmlEncode(params.get(i).getValue()));
			sb.append("</" + params.get(i).getName() + ">");
		}
		sb.append("</xml>");
		return sb.toString();
	}

	/**
	 * Flattens each element except the root "xml" into a name-to-text map; a repeated name keeps
	 * its last value, and any parse error returns null, which sendPayReq treats as failure -1.
	 */
	public static Map<String, String> decodeXml(String content) {

		try {
			Map<String, String> xml = new HashMap<String, String>();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(content));
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {

				String nodeName = parser.getName();
				switch (event) {
					case XmlPullParser.START_DOCUMENT:

						break;
					case XmlPullParser.START_TAG:

						if ("xml".equals(nodeName) == false) {
							xml.put(nodeName, parser.nextText());
						}
						break;
					case XmlPullParser.END_TAG:
						break;
				}
				event = parser.next();
			}

			return xml;
		} catch (Exception e) {
			Log.e("orion", e.toString());
		}
		return null;

	}

}
