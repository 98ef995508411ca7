/*
 * Checks the project details screen that is opened from a row of the available projects list,
 * reusing AvailableProjectsTest's helpers to reach it. openDetails gives each test a details
 * screen for a chosen row, and the tests then read its document rows and work its call-to-action
 * button. The button's effect depends on state outside the screen: the storage permission for the
 * gallery, and a stored login for the request for more information, so each test changes that
 * state and clicks again.
 */
package com.galtevio.builderProjectDetails;

import android.Manifest;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.galtevio.AppTest;
import com.galtevio.builderAvailableProjects.AvailableProjectsHomePage;
import com.galtevio.builderGallery.BuilderProjectGallery;
import com.galtevio.builderLogin.BuilderLoginActivity;
import com.galtevio.builderProjectDetails.Activity.ProjectDetails;
import com.galtevio.myapplication.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.galtevio.builderAvailableProjects.AvailableProjectsTest.clickRow;
import static com.galtevio.builderAvailableProjects.AvailableProjectsTest.openList;
import static com.galtevio.builderAvailableProjects.AvailableProjectsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ProjectDetailsTest extends AppTest {
    /** The details of the project in the given row of the available projects list. */
    public static ProjectDetails openDetails(int row) {
        // openList, rows and clickRow come from AvailableProjectsTest, so the row numbers used
        // here follow that list's order.
        AvailableProjectsHomePage list = openList();
        clickRow(rows(list), row);
        return follow(list, ProjectDetails.class);
    }

    @Test
    public void detailsListThenGalleryOnceStorageIsAllowed() {
        ProjectDetails details = openDetails(0);
        ListView rows = details.findViewById(R.id.project_details_listview);
        // Each document row is read as the lines of all its texts joined by newlines, so the
        // expected string lists the label, its status and its documents in screen order.
        assertEquals("Title\nClear\nSale deed, Khata\n", texts(rows.getAdapter().getView(0, null, rows)));
        assertEquals("RERA\nCertification\nPRM/KA/RERA/1251/446\n", texts(rows.getAdapter().getView(2, null, rows)));
        TextView cta = details.findViewById(R.id.project_details_CTA);
        assertEquals("View Project Details", cta.getText().toString());
        cta.performClick();
        // Without storage permission the first click only asks for it, which Robolectric records
        // as the platform's permission-request intent.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(details).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        cta.performClick();
        // Once WRITE_EXTERNAL_STORAGE is granted, the same button opens the gallery instead of
        // asking again.
        assertEquals(BuilderProjectGallery.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreInfoAsksToLogInFirstThenIsSent() {
        // Row 2 is a project whose button asks for more details instead of opening the gallery.
        ProjectDetails details = openDetails(2);
        TextView cta = details.findViewById(R.id.project_details_CTA);
        assertEquals("Send Me More Details", cta.getText().toString());
        cta.performClick();
        // Without a stored login the request is not sent; the login screen is started instead.
        assertEquals(BuilderLoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());

        logIn();
        // The details screen is opened again after logIn so the new login is read when the button
        // is handled.
        details = openDetails(2);
        details.findViewById(R.id.project_details_CTA).performClick();
        // The confirmation popup is the sign that the server replied; earlier dialogs lack
        // confirmation_title, so checking the view skips them.
        waitUntil("reply", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.confirmation_title) != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("More details of Palm Grove Villas will be sent to owner@galtevio.example.\n", texts(popup.findViewById(R.id.confirmation_title)));
        // The server records the interest with place "more_info", which is what tells it apart
        // from other places interest can be shown.
        assertEquals("more_info", backend.state.table("shown_interest").get(0).getAsJsonObject().get("place").getAsString());
    }
}
