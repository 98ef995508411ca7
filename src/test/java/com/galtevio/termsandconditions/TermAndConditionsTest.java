/*
 * Robolectric test that opens TermAndConditions in two ways: from HomePage's side menu and from
 * SignupActivity's terms link. Both ways load the same page URL. Only the menu way leaves the
 * burger menu visible; the sign-up way hides the menu list and locks the drawer closed.
 */
package com.galtevio.termsandconditions;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.galtevio.AppTest;
import com.galtevio.homepage.HomePage;
import com.galtevio.myapplication.R;
import com.galtevio.sidemenubar.MyAdapter;
import com.galtevio.signup.SignupActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TermAndConditionsTest extends AppTest {
    @Test
    public void pageLoadsFromTheMenuAndFromSignUpWithoutTheMenu() throws Exception {
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        // Goes through the static MyAdapter listener to act as a touch on menu item 9, the entry
        // that leads to TermAndConditions.
        MyAdapter.mListener.onItemTouch(9);
        TermAndConditions terms = follow(home, TermAndConditions.class);
        String url = shadowOf(terms.termsAndConditionWebView).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:8765/pages/terms_and_conditions.html", url);
        // Fetches the loaded URL over HTTP, so the local server must be running and serving the
        // terms page.
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), UTF_8).contains("<h1>Terms and Conditions</h1>"));
        }
        assertEquals(View.VISIBLE, terms.burgerMenu.getVisibility());

        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        signup.findViewById(R.id.signup_terms_condition).performClick();
        TermAndConditions fromSignUp = follow(signup, TermAndConditions.class);
        assertEquals(url, shadowOf(fromSignUp.termsAndConditionWebView).getLastLoadedUrl());
        assertEquals(View.GONE, fromSignUp.burgerMenu.getVisibility());
        assertEquals(View.GONE, fromSignUp.recyclerView.getVisibility());
        DrawerLayout drawer = fromSignUp.findViewById(R.id.drawer_layout_settings);
        // When opened from sign-up, the right-hand drawer stays locked closed, so the menu cannot
        // be swiped open either.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.RIGHT));
    }
}
