/*
 * Opens the home scan screen from the home page's side menu with two properties added, one in
 * bengaluru and one in mysuru. Tapping the mysuru property only shows a popup limiting the service
 * to bangalore. Tapping the bengaluru property records a request, sets the property's
 * home_scan_service flag and shows a confirmation. Once the list is rebuilt, that row reports the
 * scan as in progress.
 */
package com.galtevio.homeScanService;

import android.widget.ListView;

import com.galtevio.AppTest;
import com.galtevio.homepage.HomePage;
import com.galtevio.myapplication.R;
import com.galtevio.sidemenubar.MyAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import standin.PropertyApi;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomeScanTest extends AppTest {
    static String popups() {
        StringBuilder sb = new StringBuilder();
        // Only dialogs still showing count, so text from dismissed dialogs cannot satisfy a check.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) sb.append(texts(d.getWindow().getDecorView()));
        return sb.toString();
    }

    @Test
    public void sideMenuListsPropertiesAndAnEligibleOneIsRequested() {
        State.User user = logIn();
        JsonObject lake = PropertyApi.addProperty(backend.state, user, "Lake View 4B", "karnataka", "bengaluru");
        PropertyApi.addProperty(backend.state, user, "Hill Nest", "karnataka", "mysuru");
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        // Side menu item 5 is reached through the adapter's static listener rather than a touch on
        // the drawer.
        MyAdapter.mListener.onItemTouch(5);
        HomeScanService scan = follow(home, HomeScanService.class);
        ListView list = scan.findViewById(R.id.list_view_scan);
        waitUntil("properties", () -> list.getAdapter() != null);
        // The first adapter is kept so a later, rebuilt adapter can be told apart from it.
        android.widget.ListAdapter first = list.getAdapter();

        // Position 1 is expected to be the mysuru property, refused with the bangalore-only popup.
        list.getAdapter().getView(1, null, list).findViewById(R.id.home_scan_layout).performClick();
        assertTrue(popups().contains("only for bangalore"));

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The flag is read from the property row the test added.
        waitUntil("requested", () -> lake.get("home_scan_service").getAsBoolean());
        waitUntil("message", () -> popups().contains("schedule the home scan of Lake View 4B"));
        // Exactly one request row is recorded.
        assertEquals(1, backend.state.table("homescan_requests").size());

        // A new adapter instance means the list was reloaded after the request.
        waitUntil("reload", () -> list.getAdapter() != first);
        list.getAdapter().getView(0, null, list).findViewById(R.id.home_scan_layout).performClick();
        assertTrue(popups().contains("Home scan service in progress"));
    }
}
