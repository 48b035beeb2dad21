// Stand-in for the uni-app host's JavaScript callback (io.dcloud.feature.uniapp.bridge.UniJSCallback).
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    /** Answers once; the host then drops the callback. */
    void invoke(Object data);

    /** Answers and keeps the callback for later answers. */
    void invokeAndKeepAlive(Object data);
}
