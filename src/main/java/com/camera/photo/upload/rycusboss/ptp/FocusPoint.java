package com.camera.photo.upload.rycusboss.ptp;

/**
 * An autofocus point of the camera. No camera here reports any.
 */
public class FocusPoint {
}
