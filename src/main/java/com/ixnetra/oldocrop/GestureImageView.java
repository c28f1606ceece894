package com.ixnetra.oldocrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image the user pinches and drags inside the view. At scale 1 the image just covers the view,
 * centred; it can be zoomed up to MAX_SCALE times that and is moved back to cover the view when
 * the fingers lift. getCropImage returns what the view shows.
 */
public class GestureImageView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private Bitmap bitmap;
    private Matrix matrix = new Matrix();
    /**
     * Scale of the bitmap that makes it cover the view.
     */
    private float baseScale = 1;
    /**
     * Zoom relative to baseScale, 1 to MAX_SCALE.
     */
    private float scale = 1;
    /**
     * Position of the image's top-left corner in the view.
     */
    private float transX, transY;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private GestureImageViewListener listener;

    public GestureImageView(Context context) {
        this(context, null);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float newScale = Math.max(1, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                float factor = newScale / scale;
                // Zooms about the fingers' focus point.
                transX = detector.getFocusX() - (detector.getFocusX() - transX) * factor;
                transY = detector.getFocusY() - (detector.getFocusY() - transY) * factor;
                scale = newScale;
                updateMatrix();
                if (listener != null) {
                    listener.onScale(scale);
                }
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                transX -= distanceX;
                transY -= distanceY;
                updateMatrix();
                if (listener != null) {
                    listener.onScroll(getRelX(), getRelY());
                }
                return true;
            }
        });
    }

    public void setGestureImageViewListener(GestureImageViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    /**
     * Scales the image so it covers the view and centres it, at scale 1. Before the view has a
     * size this waits for onSizeChanged.
     */
    public void resetImage() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        baseScale = Math.max((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        scale = 1;
        transX = (getWidth() - bitmap.getWidth() * baseScale) / 2;
        transY = (getHeight() - bitmap.getHeight() * baseScale) / 2;
        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            keepCovered();
            if (listener != null) {
                listener.onGestureEnd(scale, getRelY());
            }
        }
        return true;
    }

    /**
     * Moves the image back so no edge of it lies inside the view.
     */
    private void keepCovered() {
        float w = displayedWidth();
        float h = displayedHeight();
        transX = Math.min(0, Math.max(getWidth() - w, transX));
        transY = Math.min(0, Math.max(getHeight() - h, transY));
        updateMatrix();
    }

    private void updateMatrix() {
        matrix.setScale(baseScale * scale, baseScale * scale);
        matrix.postTranslate(transX, transY);
        setImageMatrix(matrix);
    }

    private float displayedWidth() {
        return bitmap.getWidth() * baseScale * scale;
    }

    private float displayedHeight() {
        return bitmap.getHeight() * baseScale * scale;
    }

    public float getScale() {
        return scale;
    }

    /**
     * Offset of the image's left edge from the view's, as a fraction of the displayed image width.
     */
    public float getRelX() {
        return bitmap == null ? 0 : transX / displayedWidth();
    }

    /**
     * Offset of the image's top edge from the view's, as a fraction of the displayed image height.
     */
    public float getRelY() {
        return bitmap == null ? 0 : transY / displayedHeight();
    }

    /**
     * The part of the image the view shows, at the view's size.
     */
    public Bitmap getCropImage() {
        Bitmap crop = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(crop);
        canvas.drawBitmap(bitmap, new Matrix(matrix), new Paint(Paint.FILTER_BITMAP_FLAG));
        return crop;
    }
}
