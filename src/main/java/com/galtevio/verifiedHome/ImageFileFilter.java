/*
 * Checks whether a path string ends in jpg, png or jpeg, ignoring case; its accept method rejects
 * every file.
 */
package com.galtevio.verifiedHome;

import java.io.File;
import java.io.FileFilter;

public class ImageFileFilter implements FileFilter {

    String imageUrl;
    private final String[] okFileExtensions = new String[]{"jpg", "png", "jpeg"};

    /**
     * Because it declares a return type, this is an ordinary method rather than a constructor, and
     * it also stores the string it checks in imageUrl.
     */
    public boolean ImageFileFilter(String _imageUrl) {
        imageUrl = _imageUrl;
        boolean isImage = false;
        for (String extension : okFileExtensions) {
            if (imageUrl.toLowerCase().endsWith(extension)) {
                isImage = true;
                break;
            }
        }
        return isImage;
    }

    @Override
    public boolean accept(File file) {
        return false;
    }
}
