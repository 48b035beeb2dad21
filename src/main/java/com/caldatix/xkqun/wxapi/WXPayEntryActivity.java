/*
 * Adds nothing to AbsWXPayCallbackActivity; all behavior is inherited from it.
 */
package com.caldatix.xkqun.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity {

}
