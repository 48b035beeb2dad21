/*
 * An activity that closes itself as soon as it is created, without setting any layout.
 */
package com.dordevex.camera_otg.activity;

import android.app.Activity;
import android.os.Bundle;

public class OtgTempActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 直接关闭
        finish();
    }
}
