/*
 * Runs in-app payment through the HMS agent and then confirms payments with the app's own server.
 * Init, setAppID and setPayKey supply the activity, callbacks and merchant data, and initHMSAgent
 * connects and logs the player in. huaweiPayOrder builds a signed PayReq, saves the order to
 * SharedPreferences and sends it on a worker thread. Each result passes through onPayResult to
 * onPayResultRunInMain on the main thread. Unclear results go to checkOrders, which polls the
 * server after a delay and retries. The flags m_bEndPay, m_bChecking and m_bReadyCheck, with
 * m_requestId and the other order fields, gate these steps until endPay resets them.
 */
package com.drarelin.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.drarelin.base.adcall.PluginCallManagerBase;
import com.drarelin.base.callback.XXHandlerCallBack;
import com.drarelin.base.plugin.IHuaweiPay;
import com.drarelin.base.plugin.XXCallBackInterface;
import com.drarelin.base.plugin.XXPayInfo;
import com.drarelin.base.plugin.XXPayUtil;
import com.drarelin.base.plugin.XXUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class HuaweiPay implements IHuaweiPay {

	/**
	 * Sent as serviceCatalog in each PayReq built by huaweiPayOrder.
	 */
	private String m_serviceCatalog = "X6";  //商品类别
	/**
	 * Fields of the order in progress; endPay resets the coins, amount and request id, and the
	 * saved record in SharedPreferences mirrors them.
	 */
	private int m_iCoins = 0;
	private String m_amount = "";
	private String m_productDesc = "";
	private String m_productName = "";
	private String m_requestId = "";

	/**
	 * App id tied to the current order; checkOrders does nothing unless this and m_requestId are
	 * both non-empty.
	 */
	private String m_tmpAppId = "";
	/**
	 * Static, so the activity and both callbacks are shared by all instances; m_callback is per
	 * order, while m_addcallback from Init receives results of restored checks.
	 */
	public static Activity m_Context;
	public static XXCallBackInterface m_callback;
	public static XXCallBackInterface m_addcallback;
	/**
	 * Request id a server check was started for; restored results are dropped unless it still
	 * equals m_requestId.
	 */
	private String m_strCheckTradeNo = "";
	private ProgressDialog progressDialog = null;
	/**
	 * True when no order is active, so late results are ignored; it starts true for that reason.
	 */
	private Boolean m_bEndPay = true;
	private Boolean m_bChecking = false;
	private Boolean m_bReadyCheck = false;
	private HashMap<String, XXPayInfo> m_oOrderList = new HashMap<String, XXPayInfo>();
	/**
	 * With MAX_RETRY_TIMES 3 the server is asked at most four times, 1000 ms apart: failures one
	 * to three each schedule a retry, and the fourth makes m_iRetryTimes 4 > 3 and reports -5.
	 */
	private int m_iRetryTimes = 0;
	private static int MAX_RETRY_TIMES = 3;
	private static int DELAY_CHECK_ORDER_TIME = 1000;
	private int m_iPayType = -1;
	private String m_strPayUrl = "";
	/**
	 * Set only by the login callback; huaweiPayOrder refuses to pay while it is false.
	 */
	private Boolean m_userLoginSuccess = false;
	protected String TAGNAME = "HuaweiPay";

	/**
	 * Merchant defaults, replaced together by setPayKey when it receives at least four parts.
	 */
	private String m_strAppID = "";
	private String m_strMerchantId = "YOUR_MERCHANT_ID";
	private String m_strMerchantName = "示例商户名称";
	private String m_strPayPrivateKey = "";
	private String m_strPayPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA1eDjQz1ret1kDTr5CLj7HWHqY0K2VJdaRD9RUahmyMmn6JTB0830UaJ6eXK+IXXqMRjhT8fuJIUyByszlRL4ZVPoHq9U2q4Sy0qwQ2e+mPW7TEjrlIzfGfiR614MbpnqAEtlcR6cn2J5GOggIc1G6sFCKkDDf+Rtu7pnIA9lSPKT5kt5DW6f1IwCeFj+wnQw5mY1vRr7+e7Y+j8I+sQSBS7hRMydS2py9W5pKlHNjZWiaPvgCbIuvgNxeHGXh/Hy5fvvmeJZQ8MEWZ67YtiZW0DqxLSZEZvjbALd85GYsiW8aWqffgKvjRAyzyyEIOefDbkZCsyYKvBNgwRlpzmD/wIDAQAB";
	
	@Override
	public void Init(Activity myActivity, XXCallBackInterface addcallback) {
		// Must run first: m_Context is used for dialogs, preferences and HMS calls throughout, and
		// m_strPayUrl is the base of both server URLs.
		Log.i(TAGNAME,"init huawei with activity succ");
		m_Context = myActivity;
		m_addcallback = addcallback;
		m_strPayUrl = XXUtils.HTTP_PAY_URL;
	}
	
	@Override
	public void setAppID(String strAppID) {
		Log.i(TAGNAME,"setAppID");
		// An empty id leaves the previous value in place.
		if (strAppID.length()>0) {
			m_strAppID = strAppID;
		}
	}
	
	@Override
	public void setPayKey(String strPayKey) {
		Log.i(TAGNAME,"setPayKey");
		if (strPayKey.length()>0) {
			// Splits on a literal '|' as merchantId|merchantName|privateKey|publicKey; with fewer
			// than four parts none of the four fields change, and extra parts are ignored.
			String[] strKeys = strPayKey.split("\\|");
			if (strKeys.length>=4) {
				m_strMerchantId = strKeys[0];
				m_strMerchantName = strKeys[1];
				m_strPayPrivateKey = strKeys[2];
				m_strPayPublicKey = strKeys[3];
				Log.d(TAGNAME, "HuaweiPay m_strMerchantId ------" + m_strMerchantId);
				Log.d(TAGNAME, "HuaweiPay m_strMerchantName ------" + m_strMerchantName);
			}
		}
	}

	@Override
	public void initHMSAgent(Activity activity) {
		Log.i(TAGNAME, "initHMSAgent");
		// init uses the given activity but connect uses m_Context, so Init must have run; login(0)
		// follows whatever rst is, and the float window is shown without waiting for the
		// connection.
		HMSAgent.init(activity);
		HMSAgent.connect(m_Context, new ConnectHandler() {

			@Override
			public void onConnect(int rst) {
				Log.i(TAGNAME,"HMS connect end, rst=" + rst);
				// 检查HMS更新并登录
				HMSAgent.checkUpdate(m_Context);
				login(0);
			}
		});
		showfloat();
	}
	@Override
	public void destroyHMSAgent() {
		HMSAgent.destroy();
	}

	// 检查本地是否有未完成的订单，如果有，则提示用户联网验证
	@Override
	public Boolean checkUnFinishOrder() {
		Log.i(TAGNAME, "checkUnFinishOrder");
		// Returns true only when the restore dialog is shown; a check already running gives false.
		if(m_bChecking) {
			return false;
		}
		Log.i(TAGNAME,"checkUnFinishOrder");
		SharedPreferences prefs = m_Context.getSharedPreferences( "huawei_pay_info", Context.MODE_PRIVATE );
		final String strAppId = prefs.getString( "app_id", "");
		final String strTradeNo = prefs.getString( "trade_no", "");
		final String fPrice = prefs.getString( "price", "0");
		final int coin = prefs.getInt("coins", 0);
		final int payType = prefs.getInt( "paytype", 0);
		// Both values must be non-empty; clearAppidAndTradeNode writes empty strings, so a cleared
		// record never passes.
		if (strAppId.length()>0 && strTradeNo.length()>0) {
			m_bChecking = true;
			// The dialog is built on the main thread, has one button and can't be cancelled, so
			// the user must confirm before the check starts.
			PluginCallManagerBase.runInMain(m_Context, new XXHandlerCallBack() {
				@Override
				public void callBackIntString(int iFlag, String strMsg) {
					AlertDialog mMenuDialog = new AlertDialog.Builder(m_Context)
						.setTitle("提示")
						.setMessage("检测到您最近一次华为支付订单异常，点击确定联网验证")
						.setNegativeButton("确定",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Restores the saved order into the fields checkOrders reads;
								// m_bChecking is cleared because the delayed check returns early
								// while it is true.
								m_tmpAppId = strAppId;
								m_requestId = strTradeNo;
								m_iCoins = coin;
								m_amount = fPrice;
								m_bEndPay = false;
								m_bChecking = false;
								m_iPayType = payType;
								checkOrders();
							}
						}).create();
					mMenuDialog.setCancelable(false);
					mMenuDialog.show();
				}
			}, 0, "", 0);
			return true;
		}
		return false;
	}

	/**
	 * Keeps a given receipt as is; otherwise builds MMddhhmmssSSS (12-hour clock) plus an integer
	 * in 10000..19999, e.g. "0315023045123"+"14567", and adds a prefix when a known package
	 * fragment is found at an index above 0.
	 */
	private String checkRequestId(String strReceipt) {
		Log.i(TAGNAME, "checkRequestId");
		// 订单号
		String tmpReceipt = "";
		if ((strReceipt == null) || strReceipt.equals("")) {
			tmpReceipt = new SimpleDateFormat("MMddhhmmssSSS").format(new Date())
					+ (int) ((Math.random() + 1) * 10000);
			String strPackageName = m_Context.getPackageName();
			if (strPackageName.indexOf("drawsth.standalone.free.android")>0) {
				tmpReceipt = "fk1_" + tmpReceipt;
			}
			else if (strPackageName.indexOf("drarelin.cy.kantu.android")>0) {
				tmpReceipt = "kt1_" + tmpReceipt;
			}
			else if (strPackageName.indexOf("nimostudio.chengyu.two.android")>0) {
				tmpReceipt = "fk2_" + tmpReceipt;
			}
			else if (strPackageName.indexOf("drarelin.kantu.two.android")>0) {
				tmpReceipt = "kt2_" + tmpReceipt;
			}
		} else {
			tmpReceipt = strReceipt;
		}

		return tmpReceipt;
	}
	
	@Override
	public Boolean checkHuaLogin() {
		return m_userLoginSuccess;
	}

	// 发起支付
	@Override
	public Boolean huaweiPayOrder(Activity myActivity, String strOfficialAppId, String strSubject, String strBody, String strPrice,
			int iNumber, int iPay_Type, String strReceiptId, int iAddr, XXCallBackInterface mycallback) {
		Log.i(TAGNAME, "huaweiPayOrder");
		// Checks run in order: login, activity, pending flags, then any saved order, so a new
		// order never overwrites an unverified one.
		if (!m_userLoginSuccess) {
			Toast.makeText(myActivity, "先登录帐号才能支付！", Toast.LENGTH_LONG).show();
			return false;
		}

		String strFixBody = strBody;
		// An empty body becomes subject+count, e.g. "Gold" and 100 give "Gold+100".
		if ((strBody == null) || strBody.equals("")) {
			strFixBody = strSubject + "+" + iNumber;
		}
		String tmpReceipt = checkRequestId(strReceiptId);

		Log.i(TAGNAME, "productid=" + strOfficialAppId + ",subject=" + strSubject + ",body=" + strFixBody + ",price=" + strPrice
				+ ",coins=" + iNumber + ",paytype=" + iPay_Type + ",receipt=" + tmpReceipt + ",uid=" + iAddr);
		Log.i(TAGNAME, "m_strAppID=" + m_strAppID + ", m_strMerchantId=" + m_strMerchantId
				+ ", m_strMerchantName=" + m_strMerchantName);

		// check context
		if (myActivity == null) {
			Log.i(TAGNAME, "HuaweiPayOrder context is null");
			return false;
		}
		if (m_bChecking || m_bReadyCheck) {
			Toast.makeText(myActivity, "您有订单尚未完成，请稍后再试！", Toast.LENGTH_LONG).show();
			return false;
		}
		// 如果本地存在未完成订单则先校验
		if (checkUnFinishOrder()) {
			Log.i(TAGNAME, "HuaweiPayOrder no order");
			Toast.makeText(myActivity, "您有订单尚未完成，正在检查中，请稍后再试！", Toast.LENGTH_LONG).show();
			return false;
		}

		m_Context = myActivity;
		m_callback = mycallback;

		m_tmpAppId = m_strAppID;
		m_requestId = tmpReceipt;
		m_productName = strSubject;
		m_productDesc = strFixBody;
		// Locale.US keeps a '.' separator: "6" gives "6.00", "0.1" gives "0.10"; text that is not
		// a number throws NumberFormatException.
		m_amount = String.format(Locale.US, "%.2f", Double.parseDouble(strPrice)); //金额保留两位小数
		m_iCoins = iNumber;
		m_iPayType = iPay_Type;

		// 透传信息
		String strUserTransdata = "";
		// Pass-through data sent as extReserved; if building it fails, the request goes out with
		// an empty string.
		try {
			JSONObject transdata = new JSONObject();
			transdata.put("uid", iAddr);
			transdata.put("product_id", strOfficialAppId);    //华为中的productid
			transdata.put("package", XXUtils.getAppid());
			strUserTransdata = transdata.toString();
		} catch (Exception e) {
			Log.e(TAGNAME,"create payinfo error...");
		}

        //构造支付请求
        PayReq payReq = new PayReq();
        payReq.applicationID = m_strAppID;
        payReq.serviceCatalog = m_serviceCatalog; //类别
        payReq.merchantId = m_strMerchantId;
        payReq.merchantName = m_strMerchantName; //商户名称
        payReq.productName = m_productName;
        payReq.productDesc = m_productDesc;
        payReq.amount = m_amount;
        payReq.requestId = m_requestId;
        payReq.extReserved = strUserTransdata; //传递参数
        // The signature covers the request fields, so every field has to be set before this line.
        payReq.sign = PaySignUtil.calculateSignString(payReq, m_strPayPrivateKey);

		final String publicKey = m_strPayPublicKey;

		// While this dialog exists, the delayed callback in checkOrders returns without checking.
		progressDialog = ProgressDialog.show(m_Context, "", "连接支付,请稍后...", true, false);

		// The order is marked active and saved with a synchronous commit before the pay call, so
		// an interrupted payment can be verified on a later run.
		m_bEndPay = false;
		XXPayInfo orderItem = new XXPayInfo();
		orderItem.m_callback = m_callback;
		orderItem.m_strPrice = m_amount;
		orderItem.m_strBody = m_productName;
		orderItem.m_strNowTradeNo = m_requestId;
		orderItem.m_iCoins = m_iCoins;
		orderItem.m_strPrePayId = m_requestId;
		m_oOrderList.put(orderItem.m_strPrePayId, orderItem);
		saveAppidAndTradeNode();

        // The pay call runs on a worker thread; each outcome goes through onPayResult, which
        // returns to the main thread.
        PluginCallManagerBase.runInThread(new XXHandlerCallBack() {
            @Override
            public void callBackIntString(int iFlag, String strMsg) {
				//发起支付请求
				HMSAgent.Pay.pay(payReq, new PayHandler() {
					@Override
					public void onResult(int retCode, PayResultInfo payInfo) {
						dismisProgressDialog();
						// Code 0 with a valid signature is success; -1005, 30002 and 30005 go to a
						// server check; any other code is failure. The empty prepay id means no
						// m_oOrderList lookup.
						if (retCode == 0 && payInfo != null) {
							boolean checkSuc = PaySignUtil.checkSign(payInfo, publicKey);
							Log.d(TAGNAME, "game pay: onResult: pay success and checksign=" + checkSuc);
							if (checkSuc) {
								onPayResult(0,"",false);
							}
							else {
								onPayResult(-1,"",false);
							}
						}
						else if (retCode == -1005 || retCode == 30002 || retCode == 30005) {
							// 结果不明确，向服务器查询订单
							checkOrders();
						}
						else {
							Log.d(TAGNAME, "game pay: onResult2: pay fail=" + retCode);
							onPayResult(-1,"",false);
						}
					}
				});
            }
        },0, "");

		return true;
	}

	private void dismisProgressDialog() {
		if(progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * With an item, one already in state 0 is removed and skipped; otherwise its values fill only
	 * the fields that are empty or zero.
	 */
	private void onPaySuccess(XXPayInfo mItem, Boolean isBackListen ) {
		String strPrePayId = "";
		if (mItem!=null) {
			if (mItem.m_iState == 0) {
				m_oOrderList.remove(mItem.m_strPrePayId);
				return;
			}
			mItem.m_iState = 0;
			if (m_callback == null) {
				m_callback = mItem.m_callback;
			}
			if (m_requestId.isEmpty()) {
				m_requestId = mItem.m_strNowTradeNo;
			}
			if (m_amount.isEmpty()) {
				m_amount = mItem.m_strPrice;
			}

			if (m_iCoins == 0) {
				m_iCoins = mItem.m_iCoins;
			}
			m_bEndPay = false;
			strPrePayId = mItem.m_strPrePayId;
		}

		if (m_bEndPay) {
			Log.d(TAGNAME,"onPayFinish skip it, pid= " + m_requestId + ",prepayId=" + strPrePayId);
			return;
		}
		Toast.makeText(m_Context, "恭喜您购买成功!", Toast.LENGTH_SHORT).show();
		boolean bAddCoins = true;
		// A normal result goes to the order callback; a restored one, or one with no order
		// callback, goes to addCoins. Only when a callback ran is the order reported to the
		// server, reset and erased from storage, so otherwise it stays saved for a later check.
		if(!isBackListen && m_callback!=null ) {
			m_callback.setPayTradeNo(m_requestId);
			m_callback.huaweiPayFinish(0);
		} else if(m_addcallback!=null) {
			// The amount is rewritten by Double.toString, e.g. "6.00" becomes "6.0"; an empty
			// amount would throw here.
			m_addcallback.addCoins(m_iPayType,Double.toString(Double.parseDouble(m_amount)), m_iCoins, m_requestId, 0);
		}
		else {
			bAddCoins = false;
		}
		if (bAddCoins) {
			sendOurServerOrderUsed(m_tmpAppId, m_requestId, m_iCoins);
			endPay();
			clearAppidAndTradeNode();
		} else {
			Log.d(TAGNAME, "onPayFinish skip it2222, pid= " + m_requestId + ",prepayId=" + strPrePayId);
		}
	}

	/**
	 * Resets all shared order state; m_bEndPay true makes later results for the order be ignored.
	 */
	private void endPay() {
		m_bEndPay = true;
		m_strCheckTradeNo = "";
		m_callback = null;
		m_iCoins = 0;
		m_amount = "";
		m_bChecking = false;
		m_iRetryTimes = 0;
		m_requestId = "";
		m_tmpAppId = "";
		m_iPayType = -1;
		m_bReadyCheck = false;
		dismisProgressDialog();
	}


	/**
	 * 在主线程处理支付结果
	 */
	private void onPayResultRunInMain(int iFlag, String strPrepayId, Boolean bRestore) {
		Log.d(TAGNAME,"[---onPayResultRunInMain----], flag=" + iFlag + ", strPrepayId=" + strPrepayId + ", bRestore=" + bRestore);
		// A restored result is dropped when its check no longer matches the current order, e.g.
		// after endPay cleared m_strCheckTradeNo; the check flags are cleared so a new check can
		// start.
		if(bRestore && (m_strCheckTradeNo.length()==0 || !m_strCheckTradeNo.contentEquals(m_requestId))) {
			m_bChecking = false;
			m_bReadyCheck = false;
			m_strCheckTradeNo = "";
			Log.d(TAGNAME,"m_strNowTradeNo " + m_requestId + " not same with " + m_strCheckTradeNo);
			return;
		}

		XXPayInfo mItem = null;
		if (strPrepayId != null && strPrepayId.length()>0) {
			mItem = m_oOrderList.get(strPrepayId);
		}
		// Success goes to onPaySuccess; every failure branch returns early once the order has
		// ended.
		if (iFlag == 0 ){
			onPaySuccess(mItem, bRestore);
			return;
		}
		String strShowMsg = "网络异常，请检查网络后重试!";
		if (iFlag == -1) { // 支付失败
			if (m_bEndPay) { return; }
			clearAppidAndTradeNode();
			strShowMsg = "支付失败!";
		}
		else if (iFlag == -2) { // 用户取消
			if (m_bEndPay) { return; }
			clearAppidAndTradeNode();
			strShowMsg = "您已取消了交易!";
		}
		else if (iFlag == -3) {
			if (m_bEndPay) { return; }
			clearAppidAndTradeNode();
		}
		else if(iFlag == -4) {
			if (m_bEndPay) { return; }
		}
		else if(iFlag == -5 ) { // 订单查询未真正支付
			if (m_bEndPay) { return; }
			if(m_addcallback!=null) {
				m_addcallback.gotoJoinQQ();
			}
			clearAppidAndTradeNode();
			strShowMsg = ("查询到该订单未成功支付，如果您已扣费，请联系客服");
		} else {
			if (m_bEndPay) { return;}
			clearAppidAndTradeNode();
			strShowMsg = "支付失败!";
		}
		
		// A normal failure goes to the order callback; a restored one goes to addCoins with status
		// -1, and then state is reset.
		if(!bRestore) {
			if (m_callback!=null) {
				m_callback.huaweiPayFinish(iFlag);
			}
		} else if(m_addcallback!=null) {
			m_addcallback.addCoins(m_iPayType, Double.toString(Double.parseDouble(m_amount)), m_iCoins, m_requestId, -1);
		}
		endPay();
		Toast.makeText(m_Context, strShowMsg, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onPayResult(final int iFlag, final String prePayId, final Boolean restore) {
		// Results arrive from HMS and worker threads, while the handling shows toasts and changes
		// shared fields, so it is moved to the main thread.
		PluginCallManagerBase.runInMain(m_Context, new XXHandlerCallBack() {
			@Override
			public void callBackIntString(int requestCode, String resultStr) {
				onPayResultRunInMain(iFlag,prePayId,restore);
			}
		},0, "", 0);
	}

	/**
	 * 延迟1.5秒后开始校验
	 */
	@Override
	public void checkOrders(){
		/* 可能短期内被调用多次，必须做判断防止多次调用 */
		if (m_bReadyCheck) {
			return;
		}
		m_bReadyCheck = true;
		PluginCallManagerBase.runInMain(m_Context, new XXHandlerCallBack() {
			@Override
			public void callBackIntString(int iFlag, String strMsg) {
				m_bReadyCheck = false;
				// Skips when no order is active, the connecting dialog is still up, or a check is
				// already running.
				if (m_bEndPay || progressDialog!=null || m_bChecking) {
					return;
				}
				// Sets the check flag and m_strCheckTradeNo before querying so the reply can be
				// matched to this order.
				if(m_requestId.length()>0 && m_tmpAppId.length()>0) {
					m_bChecking = true;
					m_strCheckTradeNo = m_requestId;
					Toast.makeText(m_Context, "验证上次支付未完成订单,请保持游戏在前台运行...", Toast.LENGTH_SHORT).show();
					checkOrdersByOurServer();
				}
				else {
					Log.d(TAGNAME,"checkOrders参数不对, m_requestId=" + m_requestId + ", m_tmpAppId=" + m_tmpAppId);
				}
			}
		},0, "",1500);
	}

	@Override
	public Boolean isHasUnFinishOrders(){
		SharedPreferences prefs = m_Context.getSharedPreferences( "huawei_pay_info" , Context.MODE_PRIVATE );
		final String strAppId = prefs.getString( "app_id", "" );
		final String strTradeNo = prefs.getString( "trade_no", "" );
		if( strAppId.length()>0 && strTradeNo.length()>0 ) {
			return true;
		}
		return false;
	}

	/**
	 * 登录游戏
	 */
	@Override
	public void login(final int force) {
		Log.d(TAGNAME, "game login: begin");
		// A force outside 0..1 becomes 0, e.g. 2 gives 0.
		final int realForce = (force<0||force>1) ? 0 : force;
		PluginCallManagerBase.runInMain(m_Context, new XXHandlerCallBack() {
			@Override
			public void callBackIntString(int iFlag, String strMsg) {
				HMSAgent.Game.login(new LoginHandler() {
					@Override
					public void onResult(int retCode, GameUserData userData) {
						if(retCode==0 && userData!=null){
							// Only a successful login sets the flag; a failed login leaves it as
							// it was.
							m_userLoginSuccess =  true;
							Log.d(TAGNAME,"game login: onResult: retCode=" + retCode + "  user="+userData.getDisplayName() + "|"
									+ userData.getPlayerId() + "|" + userData.getIsAuth() + "|" + userData.getPlayerLevel());
						}
						else {
							Log.d(TAGNAME,"game login: onResult: retCode=" + retCode);
						}
					}
					@Override
					public void onChange() {
					}
				}, realForce);
			}
		},0, "", 0);
	}
	/**
	 * 显示浮窗
	 */
	@Override
	public void showfloat() {
		HMSAgent.Game.showFloatWindow(m_Context);
	}
	/**
	 * 隐藏浮窗
	 */
	@Override
	public void hidefloat() {
		HMSAgent.Game.hideFloatWindow(m_Context);
	}

	/**
	 * commit writes synchronously, so the record exists before the pay request starts.
	 */
	private void saveAppidAndTradeNode()
	{
		SharedPreferences prefs = m_Context.getSharedPreferences( "huawei_pay_info" , Context.MODE_PRIVATE );

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString( "app_id" , m_tmpAppId );
		editor.putString( "trade_no" , m_requestId );
		editor.putString( "price" , m_amount );
		editor.putInt( "coins" , m_iCoins );
		editor.putInt( "paytype" , m_iPayType );
		editor.commit();
	}

	/**
	 * Empty strings make the record count as absent in checkUnFinishOrder and isHasUnFinishOrders.
	 */
	private void clearAppidAndTradeNode()
	{
		SharedPreferences prefs = m_Context.getSharedPreferences( "huawei_pay_info" , Context.MODE_PRIVATE );

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString( "app_id" , "" );
		editor.putString( "trade_no" , "" );
		editor.putString( "price" , "" );
		editor.putInt( "coins" , 0 );
		editor.putInt( "paytype" , -1 );
		editor.commit();
	}

	private void checkOrdersByOurServer() {
		Log.d(TAGNAME,"checkOrdersByOurServer.1");
		// Runs first from checkOrders and then from each retry; it stops if the order ended or a
		// different order is now current.
		if (m_bEndPay) {
			return;
		}
		if ( m_strCheckTradeNo.length()==0 || !m_strCheckTradeNo.contentEquals(m_requestId)) {
			m_bChecking = false;
			m_bReadyCheck = false;
			m_strCheckTradeNo = "";
			Log.d(TAGNAME,"checkOrdersByOurServer m_strNowTradeNo " + m_requestId + " not same with " + m_strCheckTradeNo);
			return;
		}
		PluginCallManagerBase.runInThread(new XXHandlerCallBack() {
			@Override
			public void callBackIntString(int iFlag, String strMsg) {
				// Asks the server about the current request id; result "0" is success, a
				// non-numeric result makes parseInt throw and gives -4, and other values retry.
				String strUrl = m_strPayUrl + "/weixin/payCheck/huaweiPayCheck.php?appId=%s&out_trade_no=%s";
				String strCheckUrl = String.format(strUrl, XXUtils.getAppid(),
						m_requestId);
				byte[] byInfo = XXPayUtil.httpGet(strCheckUrl);
				if (byInfo != null && byInfo.length > 0) {
					try {
						String strMsg1 = new String(byInfo);
						JSONObject orderInfo = new JSONObject(strMsg1);

						String strResult = orderInfo.getString("result");
						Log.d(TAGNAME, "[checkOrdersByOurServer callback] strResult=" + strResult);
						if( strResult != null && Integer.parseInt(strResult)==0) {
							onPayResult(0,"",true);
						}
						else if(strResult == null)
						{
							onPayResult(-4,"",true);
						}
						else { //支付失败
							m_iRetryTimes++;
							//订单没处理好订单，1秒后再来一次
							if(m_iRetryTimes>MAX_RETRY_TIMES) {
								onPayResult(-5,"",true);
							} else {
								PluginCallManagerBase.runInMain(m_Context, new XXHandlerCallBack() {
									@Override
									public void callBackIntString(int requestCode, String resultStr) {
										checkOrdersByOurServer();
									}
								}, 0, "", DELAY_CHECK_ORDER_TIME);
							}
						}
					} catch (Exception e) {
						onPayResult(-4,"",true);
						Log.d(TAGNAME, "[checkOrdersByOurServer callback] 2=" + e.getMessage());
					}
				}
				else {
					// An empty or missing reply counts as -4, so the saved record is kept.
					Log.d(TAGNAME, "[checkOrdersByOurServer callback] 3,服务器返回空");
					onPayResult(-4,"",true);
				}

			}
		},0, "");
	}

	private void sendOurServerOrderUsed(String strOfficialAppId, String out_trade_no, int coints) {
		PluginCallManagerBase.runInThread(new XXHandlerCallBack() {
			@Override
			public void callBackIntString(int iFlag, String strMsg) {
				// Reports the order and its coin count as used; the URL is handed to
				// XXUtils.addSafeUrl from a worker thread.
				String strUrl = m_strPayUrl + "/weixin/payCheck/huaweiPayUsed.php?appId=%s&out_trade_no=%s&payNum=%d";
				String strCheckUrl = String.format(strUrl, XXUtils.getAppid(),out_trade_no, coints);
				XXUtils.addSafeUrl(strCheckUrl);
			}
		},0, "");
	}
}
