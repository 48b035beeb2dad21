package com.camera.photo.upload.event;

import java.io.Serializable;

/**
 * The state is one of the codes in CameraState.
 */
public class CameraStateEvent implements Serializable {

    int state;

    public CameraStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
