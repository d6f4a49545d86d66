// Stand-in for Huawei's HMS agent (not served by any registry): callback for HMSAgent.Pay.pay.
package com.huawei.android.hms.agent.pay.handler;

import com.huawei.hms.support.api.pay.PayResultInfo;

public interface PayHandler {
    void onResult(int retCode, PayResultInfo payInfo);
}
