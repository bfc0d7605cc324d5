// Stand-in for the order-query callback of the Xiaomi game-center SDK (see MiCommplatform).
package com.xiaomi.gamecenter.sdk.pay;

public interface QueryOrderCallback {
    void queryResult(String result);

    void onError(int code);
}
