package com.crashlytics.android;

/**
 * Stand-in for Crashlytics: crash reports go nowhere here, so the user details that would tag
 * them are not kept.
 */
public final class Crashlytics {

    private Crashlytics() {
    }

    public static void setUserEmail(String email) {
    }

    public static void setUserName(String name) {
    }
}
