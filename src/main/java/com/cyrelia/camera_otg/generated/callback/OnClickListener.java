/*
 * Adapts View.OnClickListener to one Listener method. It passes along the source id fixed at
 * construction, so one implementer can serve several click callbacks.
 */
package com.cyrelia.camera_otg.generated.callback;

import androidx.annotation.NonNull;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener; final int mSourceId ;
    public OnClickListener(@NonNull Listener listener, int sourceId) {
        this.mListener = listener; this.mSourceId = sourceId;
    }
    @Override
    public void onClick(android.view.View callbackArg_0) {        this.mListener._internalCallbackOnClick(this.mSourceId , callbackArg_0); 
    }
    public interface Listener {
        public void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0);
    }
}
