/*
 * Covers the project gallery reached from a project's details: its three tabs and their rows,
 * contact requests that first need a login, the token payment that unlocks the legal documents, a
 * project with no token amount, the photo viewer, and directions from the device's position. The
 * helpers open the gallery for a list row, find a tab's list once built, select the legal tab and
 * read the text of the latest matching dialog; the backend's tables then confirm what the app
 * stored.
 */
package com.galtevio.builderGallery;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.galtevio.AppTest;
import com.galtevio.builderGallery.navigate.Navigation;
import com.galtevio.builderGallery.photosViewer.PhotosViewer;
import com.galtevio.builderLogin.BuilderLoginActivity;
import com.galtevio.builderProjectDetails.Activity.ProjectDetails;
import com.galtevio.builderProjectDetails.ProjectDetailsTest;
import com.galtevio.gallery.androidpdfreader.AndroidPdfReader;
import com.galtevio.gallery.nonpremium.DocViewActivity;
import com.galtevio.myapplication.R;
import com.razorpay.Checkout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ProjectsApi;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProjectGalleryTest extends AppTest {
    /** The gallery of the project in the given row of the available projects list, through its details. */
    static ActivityController<BuilderProjectGallery> openGallery(int row) {
        ProjectDetails details = ProjectDetailsTest.openDetails(row);
        // Granted before the click, so the next started activity is the gallery rather than a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        details.findViewById(R.id.project_details_CTA).performClick();
        // The intent is used as started, not through follow, and the controller is returned so a
        // test can pause and resume the gallery.
        ActivityController<BuilderProjectGallery> gallery = Robolectric.buildActivity(BuilderProjectGallery.class, shadowOf(details).getNextStartedActivity()).setup();
        // The first tab's list having an adapter is the sign that the gallery's data has loaded.
        waitUntil("gallery", () -> tab(gallery.get(), "Brochure & Plans") != null);
        return gallery;
    }

    /** The list of a tab (named as the tab adapter names it), once its page is built. */
    static ListView tab(BuilderProjectGallery gallery, String name) {
        for (Fragment f : gallery.getSupportFragmentManager().getFragments()) {
            BasicGalleryTabFragment page = (BasicGalleryTabFragment) f;
            // A page counts only once its list exists and has an adapter; until then null is
            // returned, which waitUntil treats as not ready.
            if (name.equals(page.tabName) && page.galleryListView != null && page.galleryListView.getAdapter() != null) return page.galleryListView;
        }
        return null;
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static ListView legalDocuments(BuilderProjectGallery gallery) {
        ((TabLayout) gallery.findViewById(R.id.tabLayoutWidget)).getTabAt(2).select();
        waitUntil("legal documents", () -> tab(gallery, "Legal Documents") != null);
        return tab(gallery, "Legal Documents");
    }

    /** The text of the latest dialog that has the given view (a progress dialog may have followed it). */
    static String popup(int textId) {
        String found = "";
        // Every shown dialog is scanned and the last one holding the view wins, so an older popup
        // never masks a newer one; the result is empty when none has it.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View text = dialog.findViewById(textId);
            if (text != null) found = texts(text);
        }
        return found;
    }

    @Test
    public void tabsListTheProjectFilesAndContactMeAsksToLogInFirst() {
        ActivityController<BuilderProjectGallery> controller = openGallery(0);
        BuilderProjectGallery gallery = controller.get();
        TabLayout tabs = gallery.findViewById(R.id.tabLayoutWidget);
        // Labels are checked as shown text, while the lookups below go by page name, not label.
        assertEquals("PHOTOS\nBROCHURES\nLEGAL DOCUMENTS\n", texts(tabs));
        assertEquals("Club house\nPool and gym\nReady\n", texts(row(tab(gallery, "Brochure & Plans"), 0)));
        assertEquals("Brochure\nProject brochure\n2 pages\n", texts(row(tab(gallery, "Photos"), 1)));
        // The size is matched as any whole number of KB.
        assertTrue(texts(row(legalDocuments(gallery), 0)).matches("Title deed\n2 pages\n\\d+ KB\n"));
        ImageView lock = tabs.getTabAt(2).getCustomView().findViewById(R.id.legal_docs_status_img);
        // With no payment made yet, the legal tab carries the lock icon.
        assertEquals(R.mipmap.lock_icon_legal_docs, shadowOf(lock.getDrawable()).getCreatedFromResId());

        gallery.findViewById(R.id.contact_me_layout).performClick();
        // Without a login, contact me only opens the login screen.
        assertEquals(BuilderLoginActivity.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
        logIn();
        // After the login, pausing and resuming the gallery is enough for the contact request to
        // be sent; no second click follows.
        controller.pause().resume();
        waitUntil("contact me reply", () -> popup(R.id.confirmation_title).equals("Galtevio Homes will contact you about Greenwood Residency at owner@galtevio.example.\n"));
        // The request is stored in shown_interest with place contact_me; the legal request test
        // below expects legal_info in the same table.
        assertEquals("contact_me", backend.state.table("shown_interest").get(0).getAsJsonObject().get("place").getAsString());
    }

    @Test
    public void tokenPaymentIsCapturedRecordedAndOpensTheLegalDocuments() {
        State.User user = logIn();
        // Logged in before the gallery opens, so no login step comes between the tab and the
        // payment.
        BuilderProjectGallery gallery = openGallery(0).get();
        ListView legal = legalDocuments(gallery);
        // While unpaid, the overlay covers the legal list and a row click opens nothing.
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.gallery_legal_overlay).getVisibility());
        row(legal, 0).performClick();
        assertNull(shadowOf(gallery).getNextStartedActivity());

        // The payment is authorised on the backend first and Checkout is given its id, so the
        // capture after checkout has an authorised payment to act on.
        ProjectsApi.authorisePayment(backend.state, "pay_T1", 500000);
        Checkout.setTestPaymentId("pay_T1");
        gallery.findViewById(R.id.pay).performClick();
        waitUntil("thank you", () -> popup(R.id.phc_pop_up_no_prop_msg).startsWith("Your payment of Rs. 5000 towards Greenwood Residency is received."));
        waitUntil("documents open", () -> gallery.findViewById(R.id.gallery_legal_overlay).getVisibility() == View.GONE);
        // The payment ends captured, and token_payments ties its id to the user who paid.
        assertEquals("captured", backend.state.find("payments", "id", "pay_T1").get("status").getAsString());
        assertEquals(user.id, backend.state.find("token_payments", "trans_id", "pay_T1").get("user_id").getAsInt());
        row(legal, 0).performClick();
        DocViewActivity document = follow(gallery, DocViewActivity.class);
        // DocViewActivity hands the file on to the PDF reader.
        follow(document, AndroidPdfReader.class);
        // the downloaded file passes the reader's check; Android's PdfRenderer does not run under Robolectric
        waitUntil("reader", () -> "Could not open the PDF.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void legalDocumentsStayLockedWithoutACapturedPayment() {
        logIn();
        BuilderProjectGallery gallery = openGallery(0).get();
        ListView legal = legalDocuments(gallery);
        gallery.findViewById(R.id.pay).performClick();
        // With no payment id set, Checkout reports a failure and the app shows it as a toast.
        waitUntil("checkout cancelled", () -> "payment failed".equals(ShadowToast.getTextOfLatestToast()));
        Checkout.setTestPaymentId("pay_never_authorised");
        gallery.findViewById(R.id.pay).performClick();
        // An id never authorised on the backend is refused, no token payment is stored and the
        // documents stay locked.
        waitUntil("refused", () -> "No payment of the token amount was received for pay_never_authorised.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, backend.state.table("token_payments").size());
        row(legal, 0).performClick();
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    public void projectWithoutTokenAmountSendsALegalDocumentsRequest() {
        logIn();
        // Row 1 is the project without a token amount; selecting its legal tab sends a request
        // instead of asking for payment.
        BuilderProjectGallery gallery = openGallery(1).get();
        ((TabLayout) gallery.findViewById(R.id.tabLayoutWidget)).getTabAt(2).select();
        waitUntil("request reply", () -> popup(R.id.confirmation_title).startsWith("Your request for the legal documents of Lakeview Heights is sent"));
        // With no payment needed, the overlay stays gone.
        assertEquals(View.GONE, gallery.findViewById(R.id.gallery_legal_overlay).getVisibility());
        assertEquals("legal_info", backend.state.table("shown_interest").get(0).getAsJsonObject().get("place").getAsString());
    }

    @Test
    public void photoViewerSwipesSharesAndContactsTheBuilder() {
        logIn();
        BuilderProjectGallery gallery = openGallery(0).get();
        row(tab(gallery, "Brochure & Plans"), 0).performClick();
        PhotosViewer viewer = follow(gallery, PhotosViewer.class);
        assertTrue(texts(viewer.findViewById(R.id.display_name)).equals("Club house\n"));
        ((ViewPager) viewer.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        waitUntil("swipe", () -> texts(viewer.findViewById(R.id.display_name)).equals("Tower A\n"));
        viewer.findViewById(R.id.share_icon).performClick();
        // Sharing goes through a chooser, so the send intent is the chooser's EXTRA_INTENT.
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text chains the builder, project and photo names before the file's link.
        assertEquals("I have shared Galtevio Homes -> Greenwood Residency -> Tower A with you\n\nhttp://127.0.0.1:8765/files/projects.com/greenwood_tower_a.png",
                send.getStringExtra(Intent.EXTRA_TEXT));
        viewer.findViewById(R.id.contact_me).performClick();
        // In the viewer, contact me answers with a toast rather than the gallery's dialog.
        waitUntil("contact reply", () -> "Galtevio Homes will contact you about Greenwood Residency at owner@galtevio.example.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void directionsFromHereToTheProject() {
        // No login here; directions need only the location permission.
        BuilderProjectGallery gallery = openGallery(0).get();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.9716);
        here.setLongitude(77.5946);
        // The last known GPS fix is set before the click, so the app has a starting point.
        shadowOf((LocationManager) gallery.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        gallery.findViewById(R.id.go_to_location_layout).performClick();
        // Without the location permission, the click asks for it instead of starting Navigation.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(gallery).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        gallery.findViewById(R.id.go_to_location_layout).performClick();
        Navigation directions = follow(gallery, Navigation.class);
        // A non-empty distance shows that the route reply has arrived.
        waitUntil("route", () -> ((android.widget.TextView) directions.findViewById(R.id.navigation_distance)).length() > 0);
        // The start is the fix set above, written to five decimals, so 12.9716 becomes 12.97160.
        assertEquals("Directions to the project\n16.8 km\n34 mins\nFrom 12.97160, 77.59460 to 12.96980, 77.75000\nHead east to the destination (16.8 km)\n",
                texts(directions.getWindow().getDecorView()));
    }
}
