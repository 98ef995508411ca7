/*
 * Wraps the shared TouchImageView with both standard view constructors, and lets callers overwrite
 * its inherited maxScale field through setMaxZoom.
 */
package com.galtevio.gallery.androidpdfreader;

import android.content.Context;
import android.util.AttributeSet;

import com.galtevio.utils.TouchImageView;

/**
 * The zoomable document image, with a settable zoom limit.
 */
public class DocTouchImageView extends TouchImageView {

    public DocTouchImageView(Context context) {
        super(context);
    }

    public DocTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxZoom(float maxZoom) {
        maxScale = maxZoom;
    }
}
