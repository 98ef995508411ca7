/*
 * A plain mutable holder filled through its setters; GalleryAlbumAdapter reads the name and count
 * back for each row. Until they are set, the name is null and the count is 0.
 */
package com.galtevio.gallery.model;

/**
 * A folder of media: its name and how many files of the listed kind it holds.
 */
public class GalleryPhotoAlbum {
    private String bucketName;
    private int totalCount;

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
