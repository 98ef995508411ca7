/*
 * Transforms ViewPager pages while they scroll: pages within one page width of the centre are
 * shifted, rotated and faded, and pages further away are made invisible. The constructor's degrees
 * value sets how fast the pages rotate.
 */
package com.galtevio.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CircularPageRotate implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.7f;
    private static final float MIN_ALPHA = 0.5f;

    private int degrees;

    public CircularPageRotate(int degrees) {
        this.degrees = degrees;
    }

    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0);
        } else if (position <= 1) { // [-1,1]
            // The scale is clamped at 0.7. For example, position 0.2 gives 0.8, and position 0.5
            // gives 0.7.
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float vertMargin = pageHeight * (1 - scaleFactor) / 2.5f;
            float horzMargin = pageWidth * (1 - scaleFactor) / 4.5f;
            if (position < 0) {
                view.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                view.setTranslationX(-horzMargin + vertMargin / 2);
            }

            // The rotation grows linearly with position. For example, with degrees 150 and
            // position 0.5, the page turns by 18 × 0.5 = 9 degrees.
            view.setRotation((168 - degrees) * position);
            // Fade the page relative to its size.
            view.setAlpha(MIN_ALPHA +
                    (scaleFactor - MIN_SCALE) /
                            (1 - MIN_SCALE) * (1 - MIN_ALPHA));
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0);
        }
    }
}
