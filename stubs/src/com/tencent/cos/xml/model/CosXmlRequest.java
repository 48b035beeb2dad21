// Stand-in for the Tencent COS SDK's request (com.tencent.cos.xml.model.CosXmlRequest), which no registry serves:
// the object a task puts.
package com.tencent.cos.xml.model;

public class CosXmlRequest {
    public final String bucket;
    public final String cosPath;

    public CosXmlRequest(String bucket, String cosPath) {
        this.bucket = bucket;
        this.cosPath = cosPath;
    }
}
