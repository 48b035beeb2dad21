// Stand-in for com.github.chrisbanes:PhotoView (not served): an ImageView that zooms its picture about a point
// between a minimum and a medium scale and hands taps to a double-tap listener.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private static final float MINIMUM_SCALE = 1f;
    private static final float MEDIUM_SCALE = 2f;
    private final GestureDetector mGestures = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener());

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getScale() {
        return getScaleX();
    }

    public float getMinimumScale() {
        return MINIMUM_SCALE;
    }

    public float getMediumScale() {
        return MEDIUM_SCALE;
    }

    public void setScale(float scale, boolean animate) {
        setScale(scale, getWidth() / 2f, getHeight() / 2f, animate);
    }

    /** Zooms to scale about the point (focalX, focalY) of the view. */
    public void setScale(float scale, float focalX, float focalY, boolean animate) {
        setPivotX(focalX);
        setPivotY(focalY);
        if (animate) {
            animate().scaleX(scale).scaleY(scale);
        } else {
            setScaleX(scale);
            setScaleY(scale);
        }
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        mGestures.setOnDoubleTapListener(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestures.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
