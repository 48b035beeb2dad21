// Stand-in for the Tencent Cloud SDK's usage reporting switch (com.tencent.qcloud.track.PrivacyService), which no
// registry serves. The COS replacement in stubs/ reports nothing, so there is nothing to close.
package com.tencent.qcloud.track;

public class PrivacyService {
    /** Turns the SDK's usage reports off; the replacement never sends any. */
    public static void closeReport() {
    }
}
