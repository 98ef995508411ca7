/*
 * Robolectric tests of the SplashScreen activity against the backend data that AppTest provides.
 * Each test first changes that data or the network state, then builds the activity and checks
 * where it goes next, which dialog or toast it shows and what ConstantMethods has stored.
 */
package com.galtevio.splashscreen;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.galtevio.AppTest;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.homepage.HomePage;
import com.galtevio.myapplication.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashScreenTest extends AppTest {
    @Test
    public void launchStoresBuilderAndHelpTextsThenOpensHome() {
        // setup() takes the activity through create, start and resume, so the splash's startup
        // work begins during this call.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertNotNull(splash.findViewById(R.id.builder_app_splash_layout));
        follow(splash, HomePage.class);
        assertEquals("Galtevio Homes", ConstantMethods.getBuilderName(splash));
        assertTrue(ConstantMethods.getMPHomeScreenData(splash).startsWith("Add your property"));
    }

    @Test
    public void unreadableHelpTextStillOpensHome() {
        // Overwrites the writeup of the RA_screen1 row with an empty JSON object; the only check
        // is that HomePage still opens.
        backend.state.find("app_screens", "screen", "RA_screen1").add("writeup", new JsonObject());
        follow(Robolectric.buildActivity(SplashScreen.class).setup().get(), HomePage.class);
    }

    @Test
    public void newerVersionPromptsForUpgradeAndNoGoesOn() {
        // The first app_versions row now reports version 5, and is_mandatory keeps its seeded
        // value, so the prompt still offers its no button.
        backend.state.table("app_versions").get(0).getAsJsonObject().addProperty("app_version", "5");
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The prompt appears only after startup work that the test cannot see, so it waits for the
        // dialog instead of reading it straight after setup.
        waitUntil("upgrade prompt", () -> ShadowDialog.getLatestDialog() != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.yes_no_no).getVisibility());
        prompt.findViewById(R.id.yes_no_no).performClick();
        follow(splash, HomePage.class);
        // "no" skips the builder details
        assertEquals("", ConstantMethods.getBuilderName(splash));
    }

    @Test
    public void mandatoryUpgradeLeavesOnlyTheStore() {
        // Version 6 together with is_mandatory set to true gives the mandatory form of the prompt,
        // in which the no button is GONE.
        backend.state.table("app_versions").get(0).getAsJsonObject().addProperty("app_version", "6");
        backend.state.table("app_versions").get(0).getAsJsonObject().addProperty("is_mandatory", true);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        waitUntil("upgrade prompt", () -> ShadowDialog.getLatestDialog() != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, prompt.findViewById(R.id.yes_no_no).getVisibility());
        prompt.findViewById(R.id.yes_no_yes).performClick();
        // The yes button starts an activity whose data is a market: URI for the app's package, and
        // the splash then finishes.
        assertEquals("market://details?id=com.galtevio.myapplication",
                shadowOf(splash).getNextStartedActivity().getData().toString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineShowsTheToastAndStays() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info is how Robolectric reports that the device has no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(splash.getString(R.string.warning_no_internet_message), ShadowToast.getTextOfLatestToast());
        // While offline, the splash starts no activity.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // No logged request mentions "mobile", so the startup calls never reached the backend.
        assertFalse(backend.log.stream().anyMatch(l -> l.contains("mobile")));
    }
}
