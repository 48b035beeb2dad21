// Stand-in for the Tencent Cloud SDK's credential provider base (com.tencent.qcloud.core.auth.
// BasicLifecycleCredentialProvider), which no registry serves: it asks the subclass for new credentials when it
// holds none or they have expired.
package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.common.QCloudClientException;

public abstract class BasicLifecycleCredentialProvider {
    private QCloudLifecycleCredentials credentials;

    /** Called off the main thread, by the upload that needs credentials. */
    protected abstract QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException;

    public synchronized QCloudLifecycleCredentials getCredentials() throws QCloudClientException {
        if (credentials == null || !credentials.isValid()) {
            credentials = fetchNewCredentials();
            if (credentials == null) {
                throw new QCloudClientException("fetch credentials failed");
            }
        }
        return credentials;
    }
}
