/*
 * Adds nothing to AutoCompleteTextView; the three constructors pass straight through, so the field
 * can be made in code or inflated from XML, with or without a style.
 */
package com.galtevio.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * The text field of the questionnaires: an AutoCompleteTextView, so it can show suggestions.
 */
public class OsEdittext extends AutoCompleteTextView {

    public OsEdittext(Context context) {
        super(context);
    }

    public OsEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OsEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
