/*
 * Plain GridView subclass: both constructors pass straight to GridView and nothing is overridden,
 * so layout and scrolling are GridView's own.
 */
package com.galtevio.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid of document tiles.
 */
public class TwoWayGridView extends GridView {

    public TwoWayGridView(Context context) {
        super(context);
    }

    public TwoWayGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
