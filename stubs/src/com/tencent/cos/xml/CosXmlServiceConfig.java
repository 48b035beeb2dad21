// Stand-in for the Tencent COS SDK's service settings (com.tencent.cos.xml.CosXmlServiceConfig), which no registry
// serves. The region and scheme would name Tencent's host; the replacement sends to the address of the setting
// cos.endpoint instead (see CosXmlSimpleService).
package com.tencent.cos.xml;

public class CosXmlServiceConfig {
    final String region;
    final boolean https;

    private CosXmlServiceConfig(Builder builder) {
        region = builder.region;
        https = builder.https;
    }

    public static class Builder {
        private String region;
        private boolean https = true;

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder isHttps(boolean https) {
            this.https = https;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
