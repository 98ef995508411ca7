/*
 * Declares a single callback with no arguments, used when an image is clicked.
 */
package com.galtevio.builderGallery;

public interface ImageClickListener {
    void onImageClicked();
}
