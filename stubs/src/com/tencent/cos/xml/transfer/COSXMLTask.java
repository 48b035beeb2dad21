// Stand-in for the Tencent COS SDK's task base (com.tencent.cos.xml.transfer.COSXMLTask), which no registry serves.
// Listeners are called on the upload thread (cancel: on the caller's), outside the task's lock; the state listener
// hears the final state before the result listener hears the result, and each listener set late is told at once.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

public abstract class COSXMLTask {
    protected final CosXmlRequest request;
    private TransferState state = TransferState.WAITING;
    private boolean done;
    private CosXmlResult result;
    private CosXmlClientException clientException;
    private CosXmlServiceException serviceException;
    private CosXmlResultListener resultListener;
    private TransferStateListener stateListener;
    private CosXmlProgressListener progressListener;

    protected COSXMLTask(CosXmlRequest request) {
        this.request = request;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        boolean finished;
        synchronized (this) {
            resultListener = listener;
            finished = done;
        }
        if (finished && listener != null) {
            tellResult(listener);
        }
    }

    public void setTransferStateListener(TransferStateListener listener) {
        TransferState current;
        synchronized (this) {
            stateListener = listener;
            current = state;
        }
        if (current != TransferState.WAITING && listener != null) {
            listener.onStateChanged(current);
        }
    }

    public synchronized void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    /** Stops the upload; the result listener hears a CosXmlClientException "canceled by user". */
    public void cancel() {
        if (finish(TransferState.CANCELED, null, new CosXmlClientException("canceled by user"), null)) {
            onCanceled();
        }
    }

    /** Breaks off the transfer under way, if any. */
    protected abstract void onCanceled();

    protected synchronized boolean isDone() {
        return done;
    }

    /** False when the task had already ended. */
    protected boolean start() {
        TransferStateListener listener;
        synchronized (this) {
            if (done) {
                return false;
            }
            state = TransferState.IN_PROGRESS;
            listener = stateListener;
        }
        if (listener != null) {
            listener.onStateChanged(TransferState.IN_PROGRESS);
        }
        return true;
    }

    protected void progress(long complete, long target) {
        CosXmlProgressListener listener;
        synchronized (this) {
            listener = done ? null : progressListener;
        }
        if (listener != null) {
            listener.onProgress(complete, target);
        }
    }

    /** Ends the task once: COMPLETED with a result, else FAILED or CANCELED with one exception. */
    protected boolean finish(TransferState end, CosXmlResult result, CosXmlClientException clientException,
                             CosXmlServiceException serviceException) {
        TransferStateListener states;
        CosXmlResultListener results;
        synchronized (this) {
            if (done) {
                return false;
            }
            done = true;
            state = end;
            this.result = result;
            this.clientException = clientException;
            this.serviceException = serviceException;
            states = stateListener;
            results = resultListener;
        }
        if (states != null) {
            states.onStateChanged(end);
        }
        if (results != null) {
            tellResult(results);
        }
        return true;
    }

    private void tellResult(CosXmlResultListener listener) {
        if (result != null) {
            listener.onSuccess(request, result);
        } else {
            listener.onFail(request, clientException, serviceException);
        }
    }
}
