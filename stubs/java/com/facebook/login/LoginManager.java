package com.facebook.login;

import com.facebook.AccessToken;
import com.facebook.FacebookException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;

/**
 * Stand-in for the Facebook SDK's LoginManager. There is no Facebook account on this device:
 * a login finds no account (the LoginButton then reports a cancel) unless a test has set one
 * with setTestAccount.
 */
public class LoginManager {

    private static final LoginManager instance = new LoginManager();

    private static String testId, testName, testEmail, testToken;

    public static LoginManager getInstance() {
        return instance;
    }

    /** Test hook: the account a login gets. A null id removes it. */
    public static void setTestAccount(String id, String name, String email, String token) {
        testId = id;
        testName = name;
        testEmail = email;
        testToken = id == null ? null : token;
    }

    /** Logs in with the device's account: the new current token, or null when there is none. */
    public AccessToken logIn(Collection<String> permissions) {
        // Answers at once and grants every requested permission, where the SDK starts a login
        // activity and returns nothing.
        if (testToken == null) {
            return null;
        }
        AccessToken accessToken = new AccessToken(testToken, testId, permissions);
        AccessToken.setCurrentAccessToken(accessToken);
        return accessToken;
    }

    public void logOut() {
        // Clears only the token; the SDK's logOut also clears the current Profile.
        AccessToken.setCurrentAccessToken(null);
    }

    /** The profile of the token's user (id, name, and email if granted), or null if unknown. */
    public JSONObject getProfile(AccessToken accessToken) {
        if (accessToken == null || testToken == null || !testToken.equals(accessToken.getToken())) {
            return null;
        }
        try {
            JSONObject profile = new JSONObject().put("id", testId).put("name", testName);
            if (accessToken.getPermissions().contains("email")) {
                profile.put("email", testEmail);
            }
            return profile;
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
    }
}
