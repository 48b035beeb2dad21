// Stand-in for the Tencent Cloud SDK's client-side error (com.tencent.qcloud.core.common.QCloudClientException),
// which no registry serves.
package com.tencent.qcloud.core.common;

public class QCloudClientException extends Exception {
    public QCloudClientException(String message) {
        super(message);
    }

    public QCloudClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
