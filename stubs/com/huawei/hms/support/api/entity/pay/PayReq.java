// Stand-in for Huawei's HMS agent (not served by any registry): a pay request, plain public fields.
package com.huawei.hms.support.api.entity.pay;

public class PayReq {
    public String applicationID;
    public String serviceCatalog;
    public String merchantId;
    public String merchantName;
    public String productName;
    public String productDesc;
    public String amount;
    public String requestId;
    public String extReserved;
    public String sign;
}
