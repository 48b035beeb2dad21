// Stand-in for the uni-app host's WeChat callback activity (io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity):
// WeChat starts the app's subclass; the host's part is a plain Activity here.
package io.dcloud.feature.payment.weixin;

import android.app.Activity;

public class AbsWXPayCallbackActivity extends Activity {
}
