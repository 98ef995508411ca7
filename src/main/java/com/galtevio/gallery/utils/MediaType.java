/*
 * Enumerates three media kinds: video, photo and audio.
 */
package com.galtevio.gallery.utils;

public enum MediaType
{
    VIDEO,
    PHOTO,
    AUDIO
}
