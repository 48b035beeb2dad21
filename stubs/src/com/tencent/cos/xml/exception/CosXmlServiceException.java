// Stand-in for the Tencent COS SDK's server-side error (com.tencent.cos.xml.exception.CosXmlServiceException), which
// no registry serves: the storage server answered with an error status.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(int statusCode, String message) {
        super("HTTP " + statusCode + " " + message);
    }
}
