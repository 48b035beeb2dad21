/*
 * Three compression choices, declared in the order SPEED, STANDARD, HIGH.
 */
package com.camera.photo.entity;

public enum CompressSize {
    SPEED, STANDARD, HIGH
}
