// Stand-in for the Tencent COS SDK's result (com.tencent.cos.xml.model.CosXmlResult), which no registry serves.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    /** Where the object can be fetched back. */
    public String accessUrl;
}
