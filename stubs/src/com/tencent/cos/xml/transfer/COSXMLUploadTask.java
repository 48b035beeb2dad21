// Stand-in for the Tencent COS SDK's upload task (com.tencent.cos.xml.transfer.COSXMLUploadTask), which no registry
// serves: puts one local file to the storage server and reports where it can be fetched back.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class COSXMLUploadTask extends COSXMLTask {
    private final CosXmlSimpleService service;
    private final String srcPath;
    private Call call;

    COSXMLUploadTask(CosXmlSimpleService service, String bucket, String cosPath, String srcPath) {
        super(new CosXmlRequest(bucket, cosPath));
        this.service = service;
        this.srcPath = srcPath;
    }

    void run() {
        if (!start()) {
            return;
        }
        try {
            File file = new File(srcPath == null ? "" : srcPath);
            if (!file.isFile()) {
                throw new CosXmlClientException("no such file: " + srcPath);
            }
            String url = service.objectUrl(request.bucket, request.cosPath);
            // Sends the whole file in one PUT whatever its size, unlike the SDK's task, which
            // switches to a multipart upload above the TransferConfig division.
            Call put = service.newPutCall(url, file, this::progress);
            synchronized (this) {
                if (isDone()) {
                    return;
                }
                call = put;
            }
            try (Response response = put.execute()) {
                if (!response.isSuccessful()) {
                    ResponseBody body = response.body();
                    throw new CosXmlServiceException(response.code(), body == null ? response.message() : body.string());
                }
            }
            // Only accessUrl is set here; the SDK's result also carries the object's ETag.
            COSXMLUploadTaskResult result = new COSXMLUploadTaskResult();
            result.accessUrl = url;
            finish(TransferState.COMPLETED, result, null, null);
        } catch (CosXmlClientException e) {
            finish(TransferState.FAILED, null, e, null);
        } catch (CosXmlServiceException e) {
            finish(TransferState.FAILED, null, null, e);
        } catch (Exception e) {
            // no credentials (QCloudClientException), the connection broke, or the call was canceled
            finish(TransferState.FAILED, null, new CosXmlClientException(String.valueOf(e.getMessage()), e), null);
        }
    }

    @Override
    protected void onCanceled() {
        Call running;
        synchronized (this) {
            running = call;
        }
        if (running != null) {
            running.cancel();
        }
    }

    public static class COSXMLUploadTaskResult extends CosXmlResult {
    }
}
