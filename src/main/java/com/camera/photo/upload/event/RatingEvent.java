package com.camera.photo.upload.event;

import java.io.Serializable;

/**
 * A photo's rating changed on the camera.
 */
public class RatingEvent implements Serializable {

    int rating;

    public RatingEvent(int rating) {
        this.rating = rating;
    }
}
