package com.camera.photo.upload.rycusboss.ptp.model;

import android.graphics.Bitmap;

/**
 * One live view frame, and for Nikon the autofocus frame in it.
 */
public class LiveViewData {

    public Bitmap bitmap;
    public boolean hasHistogram;
    public boolean hasAfFrame;
    public int nikonWholeWidth;
    public int nikonWholeHeight;
    public int nikonAfFrameWidth;
    public int nikonAfFrameHeight;
    public int nikonAfFrameCenterX;
    public int nikonAfFrameCenterY;
}
