/*
 * Stand-in for the uni-app host's WeChat sign-in callback screen (a sign-in service, not rebuilt):
 * with no WeChat to answer, it reports that nobody signed in and closes.
 */
package io.dcloud.feature.oauth.weixin;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public abstract class AbsWXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the host's screen, no WeChat reply is handed on to the sign-in feature; the stub
        // only logs and closes.
        Log.i("WXCallback", "sign-in callback " + getIntent() + ": nobody signed in");
        finish();
    }
}
