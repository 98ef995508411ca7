/*
 * Checks HomePage's navigation under Robolectric without a real device. One test clicks each card
 * and the two social buttons on a set-up home screen and reads the intent each click started. The
 * other test builds HomePage with push-style extras and checks which screen it forwards to and
 * which extras it passes. Started intents come out of the shadow's queue in order, so each click
 * is asserted before the next click.
 */
package com.galtevio.homepage;

import android.content.Intent;

import com.galtevio.AppTest;
import com.galtevio.blog.BlogActivity;
import com.galtevio.builderAvailableProjects.AvailableProjectsHomePage;
import com.galtevio.compare.PreCheckHelpActivity;
import com.galtevio.myProperty.MyPropertiesHelpScreen;
import com.galtevio.myapplication.R;
import com.galtevio.notifications.NotificationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomePageTest extends AppTest {
    /**
     * Pops the next queued started intent and returns its component's class name. If nothing was
     * started, getNextStartedActivity returns null and this throws a NullPointerException.
     */
    private static String next(HomePage home) {
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void cardsOpenTheirScreensAndButtonsTheirPages() {
        // setup() runs the activity through create, start and resume, so the click listeners are
        // bound before any view is clicked.
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        home.findViewById(R.id.home_page_verified_home_parent).performClick();
        assertEquals(AvailableProjectsHomePage.class.getName(), next(home));
        home.findViewById(R.id.home_page_pre_check_parent).performClick();
        assertEquals(PreCheckHelpActivity.class.getName(), next(home));
        home.findViewById(R.id.home_page_my_property_parent).performClick();
        assertEquals(MyPropertiesHelpScreen.class.getName(), next(home));
        // The two buttons open external targets by data URI, not by component, so these checks
        // compare getDataString instead of a class name.
        home.findViewById(R.id.fb_button).performClick();
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().contains("facebook.com"));
        home.findViewById(R.id.gplus_button).performClick();
        assertEquals("market://details?id=com.galtevio.myapplication", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void pushExtrasRouteToBlogOrNotifications() {
        // The position is passed as a String, and BlogActivity is expected to receive the same
        // String "2" together with frompagenews set to true.
        Intent news = new Intent().putExtra("type", "news").putExtra("position", "2");
        HomePage home = Robolectric.buildActivity(HomePage.class, news).setup().get();
        Intent blog = shadowOf(home).getNextStartedActivity();
        assertEquals(BlogActivity.class.getName(), blog.getComponent().getClassName());
        assertTrue(blog.getBooleanExtra("frompagenews", false));
        assertEquals("2", blog.getStringExtra("position"));

        // A type of "remainder" is expected to route to NotificationActivity, with the type extra
        // copied across unchanged.
        HomePage other = Robolectric.buildActivity(HomePage.class, new Intent().putExtra("type", "remainder")).setup().get();
        Intent notifications = shadowOf(other).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), notifications.getComponent().getClassName());
        assertEquals("remainder", notifications.getStringExtra("type"));
    }
}
