// Stand-in for Huawei's HMS agent (not served by any registry): result of a payment. The stand-in never
// produces one (every payment answers unpaid), but the fields let checkSign work on one.
package com.huawei.hms.support.api.pay;

public class PayResultInfo {
    private int returnCode;
    private String errMsg;
    private String orderID;
    private String amount;
    private String time;
    private String requestId;
    private String sign;

    public int getReturnCode() { return returnCode; }
    public void setReturnCode(int v) { returnCode = v; }
    public String getErrMsg() { return errMsg; }
    public void setErrMsg(String v) { errMsg = v; }
    public String getOrderID() { return orderID; }
    public void setOrderID(String v) { orderID = v; }
    public String getAmount() { return amount; }
    public void setAmount(String v) { amount = v; }
    public String getTime() { return time; }
    public void setTime(String v) { time = v; }
    public String getRequestId() { return requestId; }
    public void setRequestId(String v) { requestId = v; }
    public String getSign() { return sign; }
    public void setSign(String v) { sign = v; }
}
