/*
 * Adds nothing to BaseImageDecoder. The flag is passed straight through and switches the base
 * decoder's logging on or off.
 */
package com.galtevio.builderGallery.photosViewer;

import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;

/**
 * The Universal Image Loader decoder for the gallery images.
 */
public class NutraBaseImageDecoder extends BaseImageDecoder {

    public NutraBaseImageDecoder(boolean loggingEnabled) {
        super(loggingEnabled);
    }
}
