package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

/** Stand-in for Google Drive's DriveApi. */
public interface DriveApi {

    /**
     * Only two of Drive's DriveApi methods are declared here.
     */
    PendingResult<DriveContentsResult> newDriveContents(GoogleApiClient client);

    OpenFileActivityBuilder newOpenFileActivityBuilder();

    interface DriveContentsResult extends Result {
        DriveContents getDriveContents();
    }
}
