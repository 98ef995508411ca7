package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/** Part of the Drive stand-in: every call gives a failed result, with no contents or metadata. */
final class NoDrive implements DriveApi, DriveFile, DriveApi.DriveContentsResult, DriveResource.MetadataResult {

    static final NoDrive INSTANCE = new NoDrive();

    private static final Status NOT_AVAILABLE = new Status(Status.API_NOT_CONNECTED, "Drive is not available on this device");

    @Override
    public PendingResult<DriveApi.DriveContentsResult> newDriveContents(GoogleApiClient client) {
        return new PendingResult<DriveApi.DriveContentsResult>(this);
    }

    @Override
    public OpenFileActivityBuilder newOpenFileActivityBuilder() {
        return new OpenFileActivityBuilder();
    }

    @Override
    public PendingResult<DriveResource.MetadataResult> getMetadata(GoogleApiClient client) {
        return new PendingResult<DriveResource.MetadataResult>(this);
    }

    @Override
    public PendingResult<DriveApi.DriveContentsResult> open(GoogleApiClient client, int mode, DownloadProgressListener listener) {
        return new PendingResult<DriveApi.DriveContentsResult>(this);
    }

    @Override
    public DriveContents getDriveContents() {
        return null;
    }

    @Override
    public Metadata getMetadata() {
        return null;
    }

    @Override
    public Status getStatus() {
        return NOT_AVAILABLE;
    }
}
