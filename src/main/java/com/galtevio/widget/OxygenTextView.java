/*
 * Sets the app font on itself at construction: each of the three constructors calls init after the
 * TextView super call, so the typeface applies whether the view is created in code or inflated
 * from XML.
 */
package com.galtevio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galtevio.fonts.Font;

/**
 * A TextView in the Oxygen font.
 */
public class OxygenTextView extends TextView {

    public OxygenTextView(Context context) {
        super(context);
        init();
    }

    public OxygenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OxygenTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Font.getGotham() reads the Oxygen asset through the application, so no Activity is needed.
        setTypeface(Font.getGotham());
    }
}
