/*
 * The two panes from the layout and the splitter added in onFinishInflate make three children.
 * setSplitPosition clamps the fraction, turns it into the panes' weights and tells the
 * LayoutChangeListener. Dragging, onMultiTabEvent, setMin and setMax all end there. The shared bus
 * is registered on attach and unregistered on detach, so only attached layouts hear events.
 */
package com.galtevio.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.galtevio.events.MultiTabEvent;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;

/**
 * Two panes stacked vertically with a draggable splitter between them. The split is the top
 * pane's share of the height, kept between min and max; dragging the splitter or a MultiTabEvent
 * on splitEventBus moves it.
 */
public class SplitPaneLayout extends LinearLayout {
    /**
     * Static, so one MultiTabEvent posted on it moves every attached SplitPaneLayout.
     */
    public static EventBus splitEventBus = new EventBus();

    private float min = 0f;
    private float max = 1f;
    private float splitPosition = 0f;
    // No splitter until setSplitterSize asks for one.
    private int splitterSize = 0;
    private View splitter;
    private LayoutChangeListener layoutChangeListener;

    public interface LayoutChangeListener {
        void onLayoutChange(float top, float bottom);
    }

    public SplitPaneLayout(Context context) {
        this(context, null);
    }

    public SplitPaneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        splitter = new View(context);
        splitter.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    int[] location = new int[2];
                    getLocationOnScreen(location);
                    // The finger's distance below the layout's top, as a fraction of its height:
                    // with the top at 200 on screen and a height of 1000, a finger at 500 gives
                    // 0.3.
                    setSplitPosition((event.getRawY() - location[1]) / getHeight());
                }
                // Returning true keeps the splitter getting the rest of the drag.
                return true;
            }
        });
    }

    /**
     * The splitter goes between the two panes given in the layout.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Index 1 puts it between the two inflated panes, and the current split is then applied to
        // them.
        addView(splitter, 1, new LayoutParams(LayoutParams.MATCH_PARENT, splitterSize));
        setSplitPosition(splitPosition);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        splitEventBus.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        splitEventBus.unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe
    public void onMultiTabEvent(MultiTabEvent event) {
        setSplitPosition(event.getHeight());
    }

    public void setMin(float min) {
        this.min = min;
        setSplitPosition(splitPosition);
    }

    public void setMax(float max) {
        this.max = max;
        setSplitPosition(splitPosition);
    }

    public void setSplitterSize(int splitterSize) {
        this.splitterSize = splitterSize;
        // Before onFinishInflate the splitter has no layout params; the stored size is used when
        // it is added.
        if (splitter.getLayoutParams() != null) {
            splitter.getLayoutParams().height = splitterSize;
            splitter.requestLayout();
        }
    }

    public void setLayoutChangeListener(LayoutChangeListener layoutChangeListener) {
        this.layoutChangeListener = layoutChangeListener;
    }

    /**
     * Shares the height left by the splitter between the panes by weight.
     */
    private void setSplitPosition(float position) {
        // With min 0.2 and max 0.8, a position of 0.1 becomes 0.2 and 0.9 becomes 0.8.
        splitPosition = Math.max(min, Math.min(max, position));
        // Weights are set only with exactly three children; with any other count, only the
        // listener hears of the change.
        if (getChildCount() == 3) {
            setPaneWeight(getChildAt(0), splitPosition);
            setPaneWeight(getChildAt(2), 1f - splitPosition);
            requestLayout();
        }
        if (layoutChangeListener != null) {
            layoutChangeListener.onLayoutChange(splitPosition, 1f - splitPosition);
        }
    }

    private void setPaneWeight(View pane, float weight) {
        LayoutParams params = (LayoutParams) pane.getLayoutParams();
        // A height of 0 lets the weights alone share the space the splitter leaves, e.g. 0.3 and
        // 0.7.
        params.height = 0;
        params.weight = weight;
    }
}
