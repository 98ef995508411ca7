/*
 * Checks the side menu shared by screens built on SideMenuBarActivity, driven through the static
 * listener on MyAdapter. Tests build the home screen and fire positions, then read which activity
 * was started, if any. Feedback opens a dialog instead of a screen. Logout clears the stored token
 * and restarts home.
 */
package com.galtevio.sidemenubar;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.galtevio.AppTest;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.homepage.HomePage;
import com.galtevio.myapplication.R;
import com.galtevio.privacypolicy.PrivacyPolicy;
import com.galtevio.settings.SettingsActivity;
import com.galtevio.termsandconditions.TermAndConditions;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SideMenuTest extends AppTest {
    /**
     * Fires a position through the adapter's static listener and returns the class name of the
     * activity it started, or null when the item started none.
     */
    private static String open(SideMenuBarActivity screen, int position) {
        MyAdapter.mListener.onItemTouch(position);
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void itemsOpenTheirScreens() {
        SideMenuBarActivity home = Robolectric.buildActivity(HomePage.class).setup().get();
        // Positions map as asserted: 1 home, 7 settings, 9 terms, 10 privacy policy.
        assertEquals(HomePage.class.getName(), open(home, 1));
        assertEquals(SettingsActivity.class.getName(), open(home, 7));
        assertEquals(TermAndConditions.class.getName(), open(home, 9));
        assertEquals(PrivacyPolicy.class.getName(), open(home, 10));
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() {
        SideMenuBarActivity home = Robolectric.buildActivity(HomePage.class).setup().get();
        // Item 8 starts no screen; it shows the feedback dialog instead.
        assertNull(open(home, 8));
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.feedback_submit).performClick();
        // An empty message is refused with a toast before any request.
        assertEquals("Please enter feedback", ShadowToast.getTextOfLatestToast());
        ((EditText) popup.findViewById(R.id.feedback_message)).setText("  Lovely app ");
        popup.findViewById(R.id.feedback_submit).performClick();
        waitUntil("feedback reply", () -> home.getString(R.string.feedback_success_msg).equals(ShadowToast.getTextOfLatestToast()));
        // The message is trimmed before sending, so the stored text has no outer spaces.
        assertEquals("Lovely app", backend.state.table("feedback").get(0).getAsJsonObject().get("text").getAsString());
    }

    @Test
    public void logoutClearsTheLoginAndReturnsHome() {
        logIn();
        SideMenuBarActivity home = Robolectric.buildActivity(HomePage.class).setup().get();
        // logIn runs before home is built, so a token is present to be cleared.
        assertTrue(ConstantMethods.getUserAuthToken(home) != null);
        Intent next;
        MyAdapter.mListener.onItemTouch(11);
        next = shadowOf(home).getNextStartedActivity();
        // Logout restarts home and clears the stored token.
        assertEquals(HomePage.class.getName(), next.getComponent().getClassName());
        assertNull(ConstantMethods.getUserAuthToken(home));
    }
}
