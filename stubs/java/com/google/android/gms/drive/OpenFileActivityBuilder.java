package com.google.android.gms.drive;

import android.content.IntentSender;

import com.google.android.gms.common.api.GoogleApiClient;

/** Stand-in for Google Drive's OpenFileActivityBuilder, the Drive file picker. */
public class OpenFileActivityBuilder {

    public static final String EXTRA_RESPONSE_DRIVE_ID = "response_drive_id";

    public OpenFileActivityBuilder setMimeType(String[] mimeTypes) {
        return this;
    }

    /** The picker needs a client connected to Drive, and none connects here (see Drive). */
    public IntentSender build(GoogleApiClient client) {
        throw new IllegalStateException("Client must be connected to Drive");
    }
}
