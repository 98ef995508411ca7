/*
 * Callback asking the implementer to refresh its gallery display.
 */
package com.galtevio.interfaces;

public interface UpdateGalleryUI {
    void updateUI();
}
