// Stand-in for the Xiaomi game-center SDK (sign-in and billing can't be had here and are not
// rebuilt). Init, login and exit answer as the service would; billing answers unpaid: a payment is
// reported as failed and an order as not paid, unless a test's own call sets the result or marks
// the order paid. Nothing else sets them.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.pay.QueryOrderCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class MiCommplatform {
    private static final MiCommplatform instance = new MiCommplatform();
    private static int payResult = -18003;
    private static final Set<String> paidOrders = new HashSet<String>();

    public static MiCommplatform getInstance() {
        return instance;
    }

    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        listener.finishInitProcess(new ArrayList<String>(), 0);
    }

    public void onUserAgreed(Activity activity) {
    }

    public void requestPermission(Activity activity) {
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        // The SDK shows its sign-in screen first; here login succeeds at once with a random
        // session id.
        listener.finishLoginProcess(0, new MiAccountInfo(UUID.randomUUID().toString()));
    }

    /**
     * Unlike the SDK, no payment screen appears, and the product and count in buyInfo are never
     * read.
     */
    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        if (payResult == 0) {
            paidOrders.add(buyInfo.getCpOrderId());
        }
        listener.finishPayProcess(payResult);
    }

    public void queryOrderStatus(String cpOrderId, QueryOrderCallback callback) {
        callback.queryResult(paidOrders.contains(cpOrderId) ? "TRADE_SUCCESS" : "WAIT_BUYER_PAY");
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(10001);
    }

    /** For tests only: the code that the next payments answer. */
    public static void setPayResult(int code) {
        payResult = code;
    }

    /** For tests only: an order that the query answers as paid. */
    public static void markPaid(String cpOrderId) {
        paidOrders.add(cpOrderId);
    }
}
