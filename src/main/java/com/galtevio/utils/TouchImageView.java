/*
 * The scale detector zooms matrix and tracks scale, onTouchEvent pans the same matrix while
 * zoomed, and setImageDrawable undoes both by restoring the scale type the view started with.
 */
package com.galtevio.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that zooms with two fingers (up to maxScale) and pans while zoomed. A new image starts
 * unzoomed, in the scale type the view was given.
 */
public class TouchImageView extends ImageView {
    protected float maxScale = 3f;
    /**
     * Total zoom against the unzoomed image; onScale keeps it between 1 and maxScale.
     */
    private float scale = 1f;
    private Matrix matrix = new Matrix();
    private PointF last = new PointF();
    private ScaleType baseScaleType;
    private ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseScaleType = getScaleType();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Zooming starts from what is on screen now.
                if (getScaleType() != ScaleType.MATRIX) {
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                // At scale 2 with maxScale 3, a pinch factor of 2 becomes 1.5 (scale 3), and a
                // factor of 0.3 becomes 0.5 (scale 1).
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), maxScale / scale));
                scale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // baseScaleType is still null while the superclass constructor sets android:src.
        if (baseScaleType != null) {
            // Restoring the base scale type drops the zoom; the next pinch reloads matrix from the
            // new image matrix.
            scale = 1f;
            setScaleType(baseScaleType);
        }
        super.setImageDrawable(drawable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (scale > 1f) {
            // A zoomed image keeps the drag, so a pager around it does not turn the page.
            getParent().requestDisallowInterceptTouchEvent(true);
            // Pans only for a moving finger outside a pinch, by the distance moved since last.
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress()) {
                matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                setImageMatrix(matrix);
            }
        }
        // When the first finger lifts, last follows the finger at index 1, so the next move does
        // not jump.
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0) {
            last.set(event.getX(1), event.getY(1));
        } else {
            last.set(event.getX(), event.getY());
        }
        super.onTouchEvent(event);
        // Always true, so the view keeps getting the whole gesture.
        return true;
    }
}
