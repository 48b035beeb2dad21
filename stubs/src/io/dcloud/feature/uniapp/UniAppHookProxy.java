// Stand-in for the uni-app host's app-start hook (io.dcloud.feature.uniapp.UniAppHookProxy): the host calls every
// registered hook when the app starts.
package io.dcloud.feature.uniapp;

import android.app.Application;

public interface UniAppHookProxy {
    void onCreate(Application application);

    void onSubProcessCreate(Application application);
}
