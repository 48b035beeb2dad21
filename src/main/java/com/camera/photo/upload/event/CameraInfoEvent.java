/*
 * Serializable event holding a camera product name, set once in the constructor and read through a
 * getter.
 */
package com.camera.photo.upload.event;

import java.io.Serializable;

public class CameraInfoEvent implements Serializable {

    String productName;

    public CameraInfoEvent(String productName) {
        this.productName = productName;
    }

    public String getProductName() {
        return productName;
    }
}
