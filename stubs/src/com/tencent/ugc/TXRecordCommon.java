// Stand-in for the Tencent UGC SDK's record result holder (com.tencent.ugc.TXRecordCommon), which no registry
// serves: just the fields RYLivePlayerDataModel reads.
package com.tencent.ugc;

public class TXRecordCommon {
    public static class TXRecordResult {
        public int retCode;
        public String descMsg;
        public String videoPath;
        public String coverPath;
    }
}
