/*
 * Takes a property's document gallery the way a user reaches it: home screen, help screen,
 * property list, then the property's row. It also gives the lookups tests make on the gallery: the
 * visible tab's list, a row by its text, a tab switch, the upload snackbar's buttons and the share
 * popup. Backend helpers read property_documents and stored_files from backend.state, or store a
 * Sale Deed directly and wait for the gallery to show it. openGallery, or the test itself, must
 * set user and property before document, stored or storeSaleDeed are used.
 */
package com.galtevio.gallery;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.galtevio.AppTest;
import com.galtevio.builderMyProperty.BuilderMyPropertyHome;
import com.galtevio.gallery.nonpremium.BasicGalleryTabFragment;
import com.galtevio.gallery.nonpremium.DocViewActivity;
import com.galtevio.gallery.nonpremium.NewOsDocsGallery;
import com.galtevio.homepage.HomePage;
import com.galtevio.myProperty.MyPropertiesHelpScreen;
import com.galtevio.myapplication.R;
import com.galtevio.service.FileUploadService;
import com.google.gson.JsonObject;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.util.Base64;

import standin.DocumentsApi;
import standin.PropertyApi;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Opening a property's document gallery from the app's start, and what the document tests share. */
public abstract class GalleryTestBase extends AppTest {
    /**
     * Set by openGallery as the logged-in owner of property.
     */
    protected State.User user;
    /**
     * The property row added on the backend; its id builds the expected storage keys.
     */
    protected JsonObject property;
    /** The gallery's lifecycle, to pause and restart it as another screen covers and uncovers it. */
    protected ActivityController<NewOsDocsGallery> galleryScreen;

    /**
     * Runs before every test, so a snackbar from an earlier test cannot satisfy a wait or take a
     * tap.
     */
    @Before
    public void noSnackbarLeft() {
        // process-wide static of the click listener, left over from an earlier test's gallery
        ImageOnClickListener.snackbar = null;
    }

    /** Home, my property, the list, the property's row: its document gallery, with its tabs built. */
    protected NewOsDocsGallery openGallery(boolean premium) {
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        home.findViewById(R.id.home_page_my_property_parent).performClick();
        MyPropertiesHelpScreen help = follow(home, MyPropertiesHelpScreen.class);
        // Login and the property are added once the help screen is open, before its button opens
        // the list, so the list has the property at position 0.
        user = logIn();
        property = PropertyApi.addProperty(backend.state, user, "Lake View 4B", "karnataka", "bengaluru");
        property.addProperty("premium", premium);
        help.findViewById(R.id.mp_lets_go_btn).performClick();
        BuilderMyPropertyHome list = follow(help, BuilderMyPropertyHome.class);
        ListView rows = list.findViewById(R.id.my_property_list);
        waitUntil("property list", () -> rows.getAdapter() != null);
        // Builds row 0's view from the adapter and clicks its clickable part, which starts the
        // gallery intent checked next.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.row_my_prop_click).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(NewOsDocsGallery.class.getName(), next.getComponent().getClassName());
        // The controller is kept so tests can pause, stop, restart and resume the gallery.
        galleryScreen = Robolectric.buildActivity(NewOsDocsGallery.class, next).setup();
        NewOsDocsGallery gallery = galleryScreen.get();
        waitUntil("tabs", () -> page(gallery) != null);
        return gallery;
    }

    /** The document list of the tab on screen. */
    protected static ListView page(NewOsDocsGallery gallery) {
        for (Fragment tab : gallery.getSupportFragmentManager().getFragments()) {
            // The visible tab is the fragment with the visible hint whose view is attached
            // directly to the pager.
            if (tab.getUserVisibleHint() && tab.getView() != null && tab.getView().getParent() == gallery.findViewById(R.id.pager)) {
                // Basic and premium tab fragments hold their lists under different ids.
                return tab.getView().findViewById(tab instanceof BasicGalleryTabFragment ? R.id.gallery_list_view : R.id.premium_gallery_list_view);
            }
        }
        // Null while no tab is attached, which openGallery and showTab wait on.
        return null;
    }

    /** The row of the named document on the tab on screen. */
    protected static View row(NewOsDocsGallery gallery, String name) {
        ListView list = page(gallery);
        for (int i = 0; i < list.getChildCount(); i++) {
            // The whole row text must equal the name plus a newline, so a name that only contains
            // another name does not match.
            if (texts(list.getChildAt(i)).equals(name + "\n")) return list.getChildAt(i);
        }
        // The failure lists the rows that were found.
        throw new AssertionError("no row " + name + " in " + texts(list));
    }

    protected static void showTab(NewOsDocsGallery gallery, int position) {
        ((ViewPager) gallery.findViewById(R.id.pager)).setCurrentItem(position, false);
        waitUntil("tab " + position, () -> page(gallery) != null);
    }

    /** Runs the upload service the screen started, as the system would, and lets its broadcast arrive. */
    protected static void runUploadService() {
        final Intent[] upload = new Intent[1];
        // Each check takes one started service off the queue; those without uploadimagepath are
        // skipped until the upload's intent is found.
        waitUntil("upload service", () -> (upload[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null && upload[0].hasExtra("uploadimagepath"));
        // handleIntent runs the upload on the test thread, so its work is done when this returns.
        Robolectric.buildIntentService(FileUploadService.class, upload[0]).create().handleIntent();
    }

    /** The upload source buttons of the snackbar a document tap opened. */
    protected static void tapSnackbar(int source) {
        ImageOnClickListener.snackbar.getView().findViewById(source).performClick();
    }

    protected JsonObject document(String slug) {
        for (JsonObject d : backend.state.where("property_documents", "property", property.get("id"))) {
            if (d.get("slug").getAsString().equals(slug)) return d;
        }
        // Null when the property has no row with this slug.
        return null;
    }

    protected byte[] stored(String key) {
        JsonObject f = backend.state.find("stored_files", "key", key);
        // The data field holds Base64; null means nothing is stored under the key, which delete
        // and replace tests assert.
        return f == null ? null : Base64.getDecoder().decode(f.get("data").getAsString());
    }

    /** Fills and sends the share popup on screen. */
    protected static void share(String email) {
        // The most recent dialog must be the share popup when this is called.
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.share_message)).setText(email);
        popup.findViewById(R.id.share_submit).performClick();
    }

    /** The file, stored on the backend as the Sale Deed's upload, shows in the gallery once it reloads its list. */
    protected String storeSaleDeed(NewOsDocsGallery gallery, String extension, byte[] data) {
        // Returns the key the file was stored under, which tests later look up or expect gone.
        String key = DocumentsApi.storeDocument(backend.state, property, "sale_deed", extension, data);
        gallery.updateUI();
        waitUntil("stored row", () -> row(gallery, "Sale Deed").getTag().toString().contains("sale_deed" + extension));
        return key;
    }

    /** The gallery with the file stored as the Sale Deed; its tap opens the document view (started from the application). */
    protected DocViewActivity openDocument(String extension, byte[] data) {
        NewOsDocsGallery gallery = openGallery(false);
        storeSaleDeed(gallery, extension, data);
        row(gallery, "Sale Deed").performClick();
        // The document view is started from the application, not the gallery, so its intent is
        // read from the application's shadow.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DocViewActivity.class.getName(), view.getComponent().getClassName());
        return Robolectric.buildActivity(DocViewActivity.class, view).setup().get();
    }

    protected static byte[] pdf(int pages) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (PDDocument document = new PDDocument()) {
            // Blank pages; zero pages gives an empty document.
            for (int i = 0; i < pages; i++) document.addPage(new PDPage());
            document.save(out);
        }
        return out.toByteArray();
    }
}
