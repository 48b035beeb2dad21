// Stand-in for the Tencent Cloud SDK's expiring credentials (com.tencent.qcloud.core.auth.QCloudLifecycleCredentials),
// which no registry serves: what the COS replacement sends with an upload.
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials {
    String getSecretId();

    String getSecretKey();

    String getSecurityToken();

    /** False once the credentials have expired. */
    boolean isValid();
}
