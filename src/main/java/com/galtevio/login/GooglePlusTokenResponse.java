package com.galtevio.login;

/**
 * Implemented by the Activity that starts GetGooglePlusAccessToken. It is called on the main
 * thread from onPostExecute, and the token is null when fetching failed.
 */
public interface GooglePlusTokenResponse {

    /**
     * Called with the Google Plus access token and the user's details
     * @param googlePlusAccessToken Google Plus access token
     * @param id google plus id
     * @param emailId g+ email id
     * @param fullName g+ full name
     */
    public void onTokenAndDetailsRecieved(String googlePlusAccessToken, String id, String emailId, String fullName);
}
