/*
 * Mutable event holder. height is 0 until setHeight runs, and a value of 0.25 means a quarter of
 * the screen.
 */
package com.galtevio.events;

/**
 * Posted by MultiTabs with the height of the tabs as a fraction of the screen height.
 */
public class MultiTabEvent {

    private float height;

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }
}
