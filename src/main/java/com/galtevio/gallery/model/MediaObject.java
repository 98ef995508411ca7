/*
 * Immutable once built: the constructor sets the id, path and media type, and only getters follow,
 * so a MediaObject is never edited in place.
 */
package com.galtevio.gallery.model;

import com.galtevio.gallery.utils.MediaType;

/**
 * One MediaStore row: its id, the file path and the kind of media.
 */
public class MediaObject {
    private long id;
    private String path;
    private MediaType mediaType;

    public MediaObject(long id, String path, MediaType mediaType) {
        this.id = id;
        this.path = path;
        this.mediaType = mediaType;
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public MediaType getMediaType() {
        return mediaType;
    }
}
