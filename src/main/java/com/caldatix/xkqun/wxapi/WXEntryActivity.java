/*
 * Adds nothing to AbsWXCallbackActivity; all behavior is inherited from it.
 */
package com.caldatix.xkqun.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {

}
