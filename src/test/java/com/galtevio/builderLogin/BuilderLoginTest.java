/*
 * Drives the builder login screen end to end on Robolectric against the test backend that AppTest
 * provides, seeding its state tables and then reading back both the server-side rows and what
 * ConstantMethods stored on the device. Every test reaches the login through openLogin, which
 * walks the real path of home page, pre-check card, help screen and its button, so the login is
 * always entered from the pre-check flow. Email and password go through enter, which fills both
 * fields before clicking so the two validations can be checked separately. Because login requests
 * finish asynchronously, tests poll with waitUntil, on the activity finishing or on a toast or
 * popup text, before asserting.
 */
package com.galtevio.builderLogin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.galtevio.AppTest;
import com.galtevio.compare.CompareActivity;
import com.galtevio.compare.PreCheckHelpActivity;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.homepage.HomePage;
import com.galtevio.myapplication.R;
import com.galtevio.sidemenubar.MyAdapter;
import com.google.android.gms.auth.api.Auth;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BuilderLoginTest extends AppTest {
    /** Home, the pre-check card, its help screen's button: the login prompt. */
    public static BuilderLoginActivity openLogin() {
        // setup() runs the home page through its lifecycle to resumed, so its views exist and
        // clicks on them are handled.
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        home.findViewById(R.id.home_page_pre_check_parent).performClick();
        // The card click is expected to start the help screen, and follow is used to obtain that
        // started activity; the same is done with the help button for the login screen.
        PreCheckHelpActivity help = follow(home, PreCheckHelpActivity.class);
        help.findViewById(R.id.pc_lets_go_btn).performClick();
        return follow(help, BuilderLoginActivity.class);
    }

    public static void enter(BuilderLoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.builder_emailInput)).setText(email);
        ((EditText) login.findViewById(R.id.builder_passwordInput)).setText(password);
        // Both fields are set before the click because the button handler reads them at click
        // time; a test that wants one field empty passes an empty string rather than skipping it.
        login.findViewById(R.id.builder_loginButton).performClick();
    }

    /** The text of the message popup (ConstantMethods.showMessagePopUp) on screen, if any. */
    public static String popup() {
        // Only the most recent dialog is considered, and one that has been dismissed yields null,
        // so a stale popup from an earlier step does not count as the current message.
        Dialog d = ShadowDialog.getLatestDialog();
        TextView text = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.confirmation_title);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void emailLoginStoresProfileAndPaymentFlagsAndRegistersTheDevice() {
        // The user is seeded with a lowercase email, so the padded, capitalised email typed below
        // only logs in if the login trims and ignores case.
        State.User user = backend.state.addUser("owner@galtevio.example", "secret1", "Asha Rao");
        JsonObject paid = new JsonObject();
        paid.addProperty("user_id", user.id);
        // pymt_towards 7 ties this payment row to the "7" later passed to
        // getPropertyPaymentStatus, so that flag is true only if the login copied the user's
        // active payments onto the device.
        paid.addProperty("pymt_towards", 7);
        paid.addProperty("active", true);
        backend.state.table("token_payments").add(paid);

        BuilderLoginActivity login = openLogin();
        enter(login, " Owner@galtevio.example ", "secret1");
        // The login finishes its activity only after the whole chain of responses has been
        // handled, so waiting on isFinishing makes every later read of stored values safe to make.
        waitUntil("login", login::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // Identity comparison: the token stored on the device must resolve to the very user object
        // seeded above, not just an equal one.
        assertTrue(backend.state.userByToken(ConstantMethods.getUserAuthToken(login)) == user);
        assertEquals(user.id, ConstantMethods.getUserId(login));
        assertEquals("Asha Rao", ConstantMethods.getUserFullName(login));
        assertTrue(ConstantMethods.getPropertyPaymentStatus("7", login));
        assertTrue(ConstantMethods.getLoggedInStatus(login));
        JsonObject device = backend.state.table("fcm_devices").get(0).getAsJsonObject();
        assertEquals(user.id, device.get("user_id").getAsInt());
        // builder_id 19 is the same value serverPreCheck in PreCheckTest puts in
        // created_from_builder, so device registration and pre-checks carry one builder id.
        assertEquals(19, device.get("builder_id").getAsInt());
    }

    @Test
    public void badInputIsRefusedBeforeAnyRequestAndBadCredentialsShowTheServerError() {
        backend.state.addUser("owner@galtevio.example", "secret1", "Asha Rao");
        BuilderLoginActivity login = openLogin();
        // "owner@galtevio" has no dot after the at sign, so it must be refused by the email check
        // before the password is looked at.
        enter(login, "owner@galtevio", "secret1");
        assertEquals(login.getString(R.string.warning_invalid_email), ShadowToast.getTextOfLatestToast());
        enter(login, "owner@galtevio.example", "");
        assertEquals(login.getString(R.string.warning_invalid_password), ShadowToast.getTextOfLatestToast());
        // The log holds no request path containing "login/", which shows both refusals above came
        // from checks on the device and no request reached the server.
        assertFalse(backend.log.toString().contains("login/"));

        enter(login, "owner@galtevio.example", "secret2");
        // "secret2" is a wrong password for a known email; the server's own error text must appear
        // in the message popup rather than a toast.
        waitUntil("error popup", () -> "Unable to log in with provided credentials.".equals(popup()));
        assertFalse(login.isFinishing());
        // A failed login leaves no token behind, so the device still counts as logged out.
        assertNull(ConstantMethods.getUserAuthToken(login));
    }

    @Test
    public void facebookLoginOpensAnAccountAndLogsIn() {
        // The account set here is what the Facebook login returns when the button is clicked, so
        // no external screen has to be answered.
        LoginManager.setTestAccount("fb-77", "Ravi Kumar", "ravi@galtevio.example", "fb-token");
        BuilderLoginActivity login = openLogin();
        login.findViewById(R.id.builder_login_facebook).performClick();
        waitUntil("login", login::isFinishing);

        State.User user = backend.state.userByEmail("ravi@galtevio.example");
        assertEquals("Ravi Kumar", user.fullName);
        // provider "2" on the server user and social login type 2 on the device both mark a
        // Facebook account; the Google test below expects type 1.
        assertEquals("2", user.provider);
        assertEquals(user.id, ConstantMethods.getUserId(login));
        assertEquals(2, ConstantMethods.getSocialLoginType(login));
        assertTrue(backend.state.userByToken(ConstantMethods.getUserAuthToken(login)) == user);
    }

    @Test
    public void googleLoginFindsTheAccountByEmail() {
        State.User user = backend.state.addUser("meera@galtevio.example", "secret1", "Meera Iyer");
        Auth.setTestAccount("g-5", "meera@galtevio.example", "Meera Iyer", "g-token");
        BuilderLoginActivity login = openLogin();
        login.findViewById(R.id.builder_login_google).performClick();
        // Google sign-in starts an activity for a result; handing its own intent back with
        // RESULT_OK stands for a completed account choice.
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, signIn);
        waitUntil("login", login::isFinishing);

        // The email already exists, so the social login must reuse that user; a second account
        // would make this count 2.
        assertEquals(1, backend.state.usersByEmail.size());
        assertEquals(user.id, ConstantMethods.getUserId(login));
        assertEquals(1, ConstantMethods.getSocialLoginType(login));
    }

    @Test
    public void withoutSocialAccountsNothingLogsIn() {
        BuilderLoginActivity login = openLogin();
        // With no Facebook test account set this click must do nothing visible, and the cancelled
        // Google result must give the sign-in failure toast.
        login.findViewById(R.id.builder_login_facebook).performClick();
        login.findViewById(R.id.builder_login_google).performClick();
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(signIn, Activity.RESULT_CANCELED, signIn);
        assertEquals(login.getString(R.string.warning_google_sign_in_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // No social_login request may be sent when neither provider returned an account.
        assertFalse(backend.log.toString().contains("social_login/"));
    }

    @Test
    public void forgotPasswordMailsAKnownEmailAndWarnsOfAnUnknownOne() {
        backend.state.addUser("owner@galtevio.example", "secret1", "Asha Rao");
        BuilderLoginActivity login = openLogin();
        login.findViewById(R.id.builder_forgotPassText).performClick();
        Dialog forgot = ShadowDialog.getLatestDialog();
        ((EditText) forgot.findViewById(R.id.forgot_password_email_id)).setText("OWNER@galtevio.example");
        forgot.findViewById(R.id.forgot_password_send).performClick();
        waitUntil("mail sent", () -> login.getString(R.string.success_forgot_password_mail_sent_message).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("owner@galtevio.example", backend.state.table("password_resets").get(0).getAsJsonObject().get("email").getAsString());

        login.findViewById(R.id.builder_forgotPassText).performClick();
        forgot = ShadowDialog.getLatestDialog();
        ((EditText) forgot.findViewById(R.id.forgot_password_email_id)).setText("nobody@galtevio.example");
        forgot.findViewById(R.id.forgot_password_send).performClick();
        waitUntil("warning", () -> login.getString(R.string.warning_email_not_registered).equals(ShadowToast.getTextOfLatestToast()));
        // The unknown email gives a warning and adds no reset row, so the table still holds only
        // the first request.
        assertEquals(1, backend.state.table("password_resets").size());
    }

    @Test
    public void logoutClearsTheLoginAndTheHelpScreenAsksForItAgain() {
        LoginManager.setTestAccount("fb-77", "Ravi Kumar", "ravi@galtevio.example", "fb-token");
        BuilderLoginActivity login = openLogin();
        login.findViewById(R.id.builder_login_facebook).performClick();
        waitUntil("login", login::isFinishing);
        // A fresh home page is built after login so the pre-check card is tried again with the
        // stored login in place.
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        home.findViewById(R.id.home_page_pre_check_parent).performClick();
        PreCheckHelpActivity loggedIn = follow(home, PreCheckHelpActivity.class);
        // When a login is stored, the help screen goes straight to the pre-check list instead of
        // the login screen.
        assertEquals(CompareActivity.class.getName(), shadowOf(loggedIn).getNextStartedActivity().getComponent().getClassName());

        // The side-menu listener is fired directly for item 11, without opening the drawer; the
        // checks that follow show what that item does.
        MyAdapter.mListener.onItemTouch(11);
        // Logging out restarts the home page, and the stored token, user id and Facebook access
        // token are all read from that new screen.
        HomePage after = follow(home, HomePage.class);
        assertNull(ConstantMethods.getUserAuthToken(after));
        assertEquals(0, ConstantMethods.getUserId(after));
        assertNull(AccessToken.getCurrentAccessToken());
        after.findViewById(R.id.home_page_pre_check_parent).performClick();
        PreCheckHelpActivity help = follow(after, PreCheckHelpActivity.class);
        help.findViewById(R.id.pc_lets_go_btn).performClick();
        // After logout the help button must lead back to the login screen, which follow returns or
        // fails on.
        follow(help, BuilderLoginActivity.class);
    }
}
