/*
 * Signs users up from the login screen's link, by email form or with a Facebook test account. Each
 * success is checked on the backend user and on the device's stored login. Forms are validated
 * locally before any register request. The backend then refuses an email already taken, regardless
 * of letter case. Email sign-up returns to the login screen, where the same activity then logs the
 * new account in. Facebook sign-up goes straight to home.
 */
package com.galtevio.signup;

import android.view.View;
import android.widget.EditText;

import com.facebook.login.LoginManager;
import com.galtevio.AppTest;
import com.galtevio.builderLogin.BuilderLoginActivity;
import com.galtevio.builderLogin.BuilderLoginTest;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.homepage.HomePage;
import com.galtevio.myapplication.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SignupTest extends AppTest {
    /**
     * Follows the sign-up link on the login screen and returns the sign-up activity it started.
     */
    private static SignupActivity openSignup(BuilderLoginActivity login) {
        login.findViewById(R.id.builder_signupText).performClick();
        return follow(login, SignupActivity.class);
    }

    private static void fill(SignupActivity signup, int id, String text) {
        ((EditText) signup.findViewById(id)).setText(text);
    }

    /**
     * Fills name, email, mobile, password and confirmation, then submits; the name is the same in
     * every call.
     */
    private static void register(SignupActivity signup, String email, String mobile, String password, String confirm) {
        fill(signup, R.id.signUp_name, "Kiran Shah");
        fill(signup, R.id.signUp_email, email);
        fill(signup, R.id.signUp_mobile, mobile);
        fill(signup, R.id.signUp_password, password);
        fill(signup, R.id.signup_confirm_password, confirm);
        signup.findViewById(R.id.signup_btn).performClick();
    }

    @Test
    public void emailSignUpFromTheLoginLinkMakesAnAccountThatLogsIn() {
        BuilderLoginActivity login = BuilderLoginTest.openLogin();
        SignupActivity signup = openSignup(login);
        register(signup, "kiran@galtevio.example", "9876543210", "pass123", "pass123");
        // Success finishes the sign-up screen, which returns to the login screen that started it.
        waitUntil("back to login", signup::isFinishing);
        State.User user = backend.state.userByEmail("kiran@galtevio.example");
        assertEquals("9876543210", user.mobile);
        // A local sign-up flag is stored on success.
        assertTrue(ConstantMethods.getSignUpStatus(signup));

        // The same login activity is reused to prove the new credentials work.
        BuilderLoginTest.enter(login, "kiran@galtevio.example", "pass123");
        waitUntil("login", login::isFinishing);
        assertTrue(backend.state.userByToken(ConstantMethods.getUserAuthToken(login)) == user);
    }

    @Test
    public void facebookSignUpStoresTheUserAndOpensHome() {
        // Makes LoginManager hand back this account, token included, when the Facebook button is
        // pressed.
        LoginManager.setTestAccount("fb-9", "Kiran Shah", "kiran@galtevio.example", "fb-token");
        SignupActivity signup = openSignup(BuilderLoginTest.openLogin());
        signup.findViewById(R.id.signup_facebook).performClick();
        // Once the Facebook data fills the form, the password field is hidden, leaving only the
        // mobile number to type.
        waitUntil("form filled", () -> signup.findViewById(R.id.signUp_password).getVisibility() == View.GONE);
        fill(signup, R.id.signUp_mobile, "9876543210");
        signup.findViewById(R.id.signup_btn).performClick();
        HomePage home = follow(signup, HomePage.class);

        State.User user = backend.state.userByEmail("kiran@galtevio.example");
        // Facebook accounts are stored with provider "2" and the account id as socialId, logged in
        // on the device, and given a device row.
        assertEquals("2", user.provider);
        assertEquals("fb-9", user.socialId);
        assertTrue(backend.state.userByToken(ConstantMethods.getUserAuthToken(home)) == user);
        assertEquals(user.id, ConstantMethods.getUserId(home));
        assertEquals(user.id, backend.state.table("fcm_devices").get(0).getAsJsonObject().get("user_id").getAsInt());
    }

    @Test
    public void badFormsAndATakenEmailAreRefused() {
        backend.state.addUser("kiran@galtevio.example", "secret1", "Kiran Shah");
        SignupActivity signup = openSignup(BuilderLoginTest.openLogin());
        // A password mismatch is refused first, then a five-digit mobile, both locally: no
        // register request appears in the log.
        register(signup, "new@galtevio.example", "9876543210", "pass123", "pass124");
        assertEquals("Passwords do not match", ShadowToast.getTextOfLatestToast());
        register(signup, "new@galtevio.example", "98765", "pass123", "pass123");
        assertEquals(signup.getString(R.string.warning_please_enter_mobile_number), ShadowToast.getTextOfLatestToast());
        assertFalse(backend.log.toString().contains("register/"));

        // This email differs from the seeded one only in letter case and is still refused, leaving
        // a single user.
        register(signup, "Kiran@galtevio.example", "9876543210", "pass123", "pass123");
        waitUntil("refusal", () -> "A user with this email already exists.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(signup.isFinishing());
        assertEquals(1, backend.state.usersByEmail.size());
    }
}
