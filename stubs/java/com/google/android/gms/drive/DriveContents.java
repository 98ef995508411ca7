package com.google.android.gms.drive;

import java.io.InputStream;

/** Stand-in for Google Drive's DriveContents: a file's bytes. */
public interface DriveContents {

    InputStream getInputStream();
}
