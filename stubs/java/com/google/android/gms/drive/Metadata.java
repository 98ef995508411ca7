package com.google.android.gms.drive;

/** Stand-in for Google Drive's Metadata. */
public interface Metadata {

    String getFileExtension();
}
