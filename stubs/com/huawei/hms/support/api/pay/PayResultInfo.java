// Stand-in for Huawei's HMS agent (not served by any registry): result of a payment. The stand-in never
// produces one, since every payment answers unpaid.
package com.huawei.hms.support.api.pay;

public class PayResultInfo {
}
