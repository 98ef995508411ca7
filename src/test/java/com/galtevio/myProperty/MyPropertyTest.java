/*
 * Walks the my-property flow as a user would: from the splash screen to home, then the help
 * screen, then the login screen while logged out. After logging in, it checks the list of the
 * user's properties built from backend.state. Four properties are seeded, and one belongs to
 * another user, so a count of 3 shows the list is limited to the logged-in user. Each of the three
 * rows is set up differently (a stored result, a null builder, neither), and each row's click is
 * checked for a different destination.
 */
package com.galtevio.myProperty;

import android.view.View;
import android.widget.ListView;

import com.galtevio.AppTest;
import com.galtevio.builderLogin.BuilderLoginActivity;
import com.galtevio.builderMyProperty.BuilderMyPropertyHome;
import com.galtevio.homepage.HomePage;
import com.galtevio.myapplication.R;
import com.galtevio.notifications.ResultAndUpdateActivity;
import com.galtevio.splashscreen.SplashScreen;
import com.galtevio.gallery.nonpremium.NewOsDocsGallery;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.PropertyApi;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyPropertyTest extends AppTest {
    /**
     * Asks the adapter for a fresh view for the position, with no convertView, so every call
     * returns a new view bound to that row rather than the one on screen. Clicks on that view then
     * run the listeners the adapter attached for that position.
     */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void helpLeadsToLoginThenTheListWhoseRowsOpenResultUpgradeOrGallery() {
        HomePage home = follow(Robolectric.buildActivity(SplashScreen.class).setup().get(), HomePage.class);
        home.findViewById(R.id.home_page_my_property_parent).performClick();
        MyPropertiesHelpScreen help = follow(home, MyPropertiesHelpScreen.class);
        assertTrue(texts(help.findViewById(R.id.mp_help_text)).startsWith("Add your property, upload its documents"));
        // Tapped here before logIn, this button must lead to BuilderLoginActivity; the same button
        // is tapped again below once a user is logged in.
        help.findViewById(R.id.mp_lets_go_btn).performClick();
        follow(help, BuilderLoginActivity.class);

        State.User user = logIn();
        // In this test, the row with property_result set is the one expected to open
        // ResultAndUpdateActivity.
        PropertyApi.addProperty(backend.state, user, "Lake View 4B", "karnataka", "bengaluru").addProperty("property_result", 3);
        JsonObject mine = PropertyApi.addProperty(backend.state, user, "Hill Nest", "kerala", "kochi");
        // A null builder is what this test pairs with the upgrade path: row 1 starts
        // UpgradeProperty for a result.
        mine.add("builder", null);
        PropertyApi.addProperty(backend.state, user, "Green Acre", "karnataka", "mysuru");
        // This property belongs to a second user and must stay off the list, which keeps the count
        // below at 3.
        PropertyApi.addProperty(backend.state, backend.state.addUser("x@galtevio.example", "x", "X Y"), "Not Mine", "karnataka", "bengaluru");

        help.findViewById(R.id.mp_lets_go_btn).performClick();
        BuilderMyPropertyHome list = follow(help, BuilderMyPropertyHome.class);
        ListView rows = list.findViewById(R.id.my_property_list);
        // The list's adapter appears only after the data has loaded, so the test waits for it
        // before counting rows.
        waitUntil("property list", () -> rows.getAdapter() != null);
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals("Lake View 4B\n", texts(row(rows, 0).findViewById(R.id.prop_name)));

        row(rows, 0).findViewById(R.id.row_my_prop_click).performClick();
        assertEquals(ResultAndUpdateActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        row(rows, 1).findViewById(R.id.row_my_prop_click).performClick();
        // This row starts UpgradeProperty with startActivityForResult, so its intent is read from
        // the for-result queue, not the plain one.
        android.content.Intent upgrade = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(com.galtevio.os.UpgradeProperty.class.getName(), upgrade.getComponent().getClassName());
        // The extra key is "karnataka", but its value is the property's own state, here kerala.
        assertEquals("kerala", upgrade.getStringExtra("karnataka"));
        row(rows, 2).findViewById(R.id.row_my_prop_click).performClick();
        assertEquals(NewOsDocsGallery.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
