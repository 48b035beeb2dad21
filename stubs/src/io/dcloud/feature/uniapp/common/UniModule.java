// Stand-in for the uni-app host's module base class (io.dcloud.feature.uniapp.common.UniModule): the host
// creates a module by its registered name, sets mUniSDKInstance and forwards permission results.
package io.dcloud.feature.uniapp.common;

import io.dcloud.feature.uniapp.AbsSDKInstance;

public class UniModule {
    public AbsSDKInstance mUniSDKInstance;

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
