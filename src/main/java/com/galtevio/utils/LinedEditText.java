/*
 * onDraw first draws a light grey rule under each line, then lets EditText draw the text on top of
 * the rules.
 */
package com.galtevio.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText ruled with a line under every text line, like notepaper.
 */
public class LinedEditText extends EditText {

    private Paint mPaint;

    public LinedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.LTGRAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int lineHeight = getLineHeight();
        // Rules the whole box, past the last line of text.
        int count = Math.max(getLineCount(), getHeight() / lineHeight);
        int baseline = getLineBounds(0, null);

        for (int i = 0; i < count; i++) {
            // Each rule lies one pixel under a baseline, and the next one is a line height lower.
            canvas.drawLine(getPaddingLeft(), baseline + 1, getWidth() - getPaddingRight(), baseline + 1, mPaint);
            baseline += lineHeight;
        }

        super.onDraw(canvas);
    }
}
