package com.google.android.gms.drive;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

/**
 * Stand-in for Google Drive (Play services): there is no Drive account on this host. A client
 * built with API never connects (see GoogleApiClient), and every Drive call fails.
 */
public final class Drive {

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<Api.ApiOptions.NoOptions>("Drive.API", false);
    public static final Scope SCOPE_FILE = new Scope("https://www.googleapis.com/auth/drive.file");
    public static final DriveApi DriveApi = NoDrive.INSTANCE;

    private Drive() {
    }
}
