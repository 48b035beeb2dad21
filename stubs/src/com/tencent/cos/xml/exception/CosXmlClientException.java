// Stand-in for the Tencent COS SDK's client-side error (com.tencent.cos.xml.exception.CosXmlClientException), which
// no registry serves: no endpoint, no file, no credentials, a broken connection, or "canceled by user".
package com.tencent.cos.xml.exception;

import com.tencent.qcloud.core.common.QCloudClientException;

public class CosXmlClientException extends QCloudClientException {
    public CosXmlClientException(String message) {
        super(message);
    }

    public CosXmlClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
