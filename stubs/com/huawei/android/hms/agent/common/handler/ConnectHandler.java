// Stand-in for Huawei's HMS agent (not served by any registry): callback for HMSAgent.connect.
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    /** rst is 0 when the connection succeeded. */
    void onConnect(int rst);
}
