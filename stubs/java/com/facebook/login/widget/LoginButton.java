package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's LoginButton, a Button layouts can hold. A click logs out when
 * a token is current; otherwise it logs in through LoginManager and tells the registered
 * callback: onSuccess with the token, or onCancel when there is no account.
 */
public class LoginButton extends Button {

    private List<String> readPermissions = Collections.emptyList();
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                logInOrOut();
            }
        });
    }

    public void setReadPermissions(String... permissions) {
        readPermissions = Arrays.asList(permissions);
    }

    /**
     * Ignores the callback manager, through which the SDK delivers the result.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    private void logInOrOut() {
        LoginManager loginManager = LoginManager.getInstance();
        if (AccessToken.getCurrentAccessToken() != null) {
            // Logs out at once, where the SDK's button first asks to confirm.
            loginManager.logOut();
            return;
        }
        AccessToken accessToken = loginManager.logIn(readPermissions);
        if (callback == null) {
            return;
        }
        // onError is never called here, unlike the SDK.
        if (accessToken == null) {
            callback.onCancel();
        } else {
            callback.onSuccess(new LoginResult(accessToken));
        }
    }
}
