/*
 * Stand-in for the uni-app host's WeChat payment callback screen (a billing service, not rebuilt):
 * with no WeChat to answer, it reports the order unpaid and closes.
 */
package io.dcloud.feature.payment.weixin;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public abstract class AbsWXPayCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the host's screen, no WeChat reply is handed on to the payment feature; the stub
        // only logs and closes.
        Log.i("WXPayCallback", "payment callback " + getIntent() + ": unpaid");
        finish();
    }
}
