// Stand-in for Huawei's HMS agent (not served by any registry): connect and game login succeed with a blank
// player, every payment answers unpaid with a plain failure code. All callbacks are delivered on
// the main thread.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;

public final class HMSAgent {
    private static final String TAG = "HMSAgentStub";
    /** Non-zero result of every payment: a plain failure, not an "unknown, ask the server" code. */
    private static final int PAY_UNPAID_CODE = 30000;

    private HMSAgent() {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static boolean init(Activity activity) {
        Log.i(TAG, "init");
        return true;
    }

    public static void connect(Activity activity, final ConnectHandler handler) {
        Log.i(TAG, "connect");
        if (handler != null) {
            post(() -> handler.onConnect(0));
        }
    }

    public static void checkUpdate(Activity activity) {
        Log.i(TAG, "checkUpdate: nothing to update");
    }

    public static void destroy() {
        Log.i(TAG, "destroy");
    }

    public static final class Game {
        private Game() {
        }

        public static void login(final LoginHandler handler, int forceLogin) {
            Log.i(TAG, "game login, force=" + forceLogin);
            if (handler != null) {
                post(() -> handler.onResult(0, new GameUserData()));
            }
        }

        public static void showFloatWindow(Activity activity) {
            Log.i(TAG, "showFloatWindow");
        }

        public static void hideFloatWindow(Activity activity) {
                Log.i(TAG, "hideFloatWindow");
        }
    }

    public static final class Pay {
        private Pay() {
        }

        public static void pay(PayReq payReq, final PayHandler handler) {
            Log.i(TAG, "pay requestId=" + (payReq == null ? null : payReq.requestId) + ": unpaid");
            if (handler != null) {
                post(() -> handler.onResult(PAY_UNPAID_CODE, null));
            }
        }
    }
}
