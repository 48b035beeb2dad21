/*
 * Serializable value pair describing one storage area, a numeric id and a display label, which can
 * also be filled after the no-argument constructor through the setters.
 */
package com.camera.photo.upload.been;

import java.io.Serializable;

public class StorageInfoBean implements Serializable {

    private int storageId;

    private String storageLabel;

    public StorageInfoBean() {
    }

    public StorageInfoBean(int storageId, String storageLabel) {
        this.storageId = storageId;
        this.storageLabel = storageLabel;
    }


    public int getStorageId() {
        return storageId;
    }

    public void setStorageId(int storageId) {
        this.storageId = storageId;
    }

    public String getStorageLabel() {
        return storageLabel;
    }

    public void setStorageLabel(String storageLabel) {
        this.storageLabel = storageLabel;
    }

    @Override
    public String toString() {
        // Produces text such as StorageInfoBean{storageId=1, storageLabel='Card'}, with the label
        // in single quotes and a null label printed as null.
        return "StorageInfoBean{" +
                "storageId=" + storageId +
                ", storageLabel='" + storageLabel + '\'' +
                '}';
    }
}
