package com.ixnetra.oldocrop;

/**
 * Told about the gestures on a GestureImageView.
 */
public interface GestureImageViewListener {

    /**
     * While dragging; x and y are the image's relative position (getRelX, getRelY).
     */
    void onScroll(float x, float y);

    /**
     * While pinching; scale is the zoom relative to the fitted image (getScale).
     */
    void onScale(float scale);

    /**
     * When the last finger lifts, after the image was moved back to cover the view.
     */
    void onGestureEnd(float scale, float y);
}
