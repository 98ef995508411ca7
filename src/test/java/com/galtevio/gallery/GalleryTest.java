/*
 * Drives the document gallery through the flows a user starts from a document row. These cover the
 * slots listed for each plan and a PDF picked through the app's own gallery and documents screens.
 * They also cover a camera picture, replacing, sharing and deleting a stored file, and the Drive
 * source. Uploads finish by running the service the screen started, and the outcome is read from
 * the backend's property_documents and stored_files tables through document and stored. The last
 * test opens the gallery straight from a reminder intent instead of through openGallery.
 */
package com.galtevio.gallery;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.galtevio.constants.ConstantVariables;
import com.galtevio.gallery.activity.DocumentsActivity;
import com.galtevio.gallery.activity.GalleryActivity;
import com.galtevio.gallery.nonpremium.NewOsDocsGallery;
import com.galtevio.myapplication.R;
import com.galtevio.service.FileUploadService;
import com.galtevio.utils.FileUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import standin.PropertyApi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GalleryTest extends GalleryTestBase {
    @Test
    public void basicPlanListsTheBasicSlotsOfEachTab() {
        NewOsDocsGallery gallery = openGallery(false);
        TabLayout tabs = gallery.findViewById(R.id.tabs);
        assertEquals("ownership", tabs.getTabAt(0).getText());
        assertEquals("repository", tabs.getTabAt(2).getText());
        // The basic plan shows exactly these two slots on the first tab, in this order.
        assertEquals("Sale Deed\nKhata Certificate\n", texts(page(gallery)));
        showTab(gallery, 2);
        assertEquals("Property Tax Receipt\nElectricity Bill\n", texts(page(gallery)));
    }

    @Test
    public void premiumPlanListsMandatoryThenRecommendedDocuments() {
        NewOsDocsGallery gallery = openGallery(true);
        String ownership = texts(page(gallery));
        // Only the two mandatory slots are required somewhere on the page, with a recommended one
        // as the last row.
        assertTrue(ownership, ownership.contains("Sale Deed\n") && ownership.contains("Khata Certificate\n"));
        assertTrue(ownership, ownership.endsWith("Encumbrance Certificate\n"));
        showTab(gallery, 2);
        assertTrue(texts(page(gallery)).startsWith("Property Tax Receipt\n"));
        assertTrue(texts(page(gallery)).contains("Water Bill\n"));
    }

    @Test
    public void pdfPickedInTheGalleryIsUploadedIntoItsSlot() throws Exception {
        NewOsDocsGallery gallery = openGallery(false);
        byte[] deed = pdf(1);
        // Written under external storage's Download folder so the app's picker finds it.
        File pdf = new File(Environment.getExternalStorageDirectory(), "Download/deed.pdf");
        pdf.getParentFile().mkdirs();
        Files.write(pdf.toPath(), deed);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        row(gallery, "Sale Deed").performClick();
        tapSnackbar(R.id.gallery);
        ShadowActivity.IntentForResult pick = shadowOf(gallery).getNextStartedActivityForResult();
        // Unlike the camera roll's pick, a pick for a gallery slot carries no GALLERY_TYPE.
        assertNull(pick.intent.getStringExtra(ConstantVariables.GALLERY_TYPE));
        GalleryActivity picker = Robolectric.buildActivity(GalleryActivity.class, pick.intent).setup().get();
        ((TabLayout) picker.findViewById(R.id.gallery_tabs)).getTabAt(1).select();
        ListView folders = picker.findViewById(R.id.listView1);
        waitUntil("pdf folders", () -> folders.getAdapter() != null);
        // Position 0, the only folder, which holds the file written above.
        folders.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult folder = shadowOf(picker).getNextStartedActivityForResult();
        DocumentsActivity files = Robolectric.buildActivity(DocumentsActivity.class, folder.intent).setup().get();
        RecyclerView list = files.findViewById(R.id.documents_list);
        // One row, the single PDF written above.
        waitUntil("pdf files", () -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        // Results go back along the chain as each screen set them: documents screen to picker,
        // then picker to gallery.
        shadowOf(picker).receiveResult(folder.intent, Activity.RESULT_OK, shadowOf(files).getResultIntent());
        shadowOf(gallery).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        runUploadService();
        waitUntil("upload", () -> "Upload Successful:Sale Deed".equals(ShadowToast.getTextOfLatestToast()));
        String key = "/" + property.get("id").getAsString() + "/ownership/sale_deed.pdf";
        // The stored bytes under the property id, ownership path and slug key equal the picked
        // file.
        assertArrayEquals(deed, stored(key));
        // The document's s3_url ends with the storage host followed by the same key.
        assertTrue(document("sale_deed").getAsJsonObject("upload_info").get("s3_url").getAsString().endsWith("bucket.com" + key));
        waitUntil("refreshed row", () -> row(gallery, "Sale Deed").getTag().toString().contains("sale_deed.pdf"));
    }

    @Test
    public void uploadTheStorageRefusesIsReportedAsFailed() throws Exception {
        NewOsDocsGallery gallery = openGallery(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        row(gallery, "Sale Deed").performClick();
        tapSnackbar(R.id.camera);
        ShadowActivity.IntentForResult camera = shadowOf(gallery).getNextStartedActivityForResult();
        // FileUtils.getPath turns the EXTRA_OUTPUT uri into a file path, and the test writes there
        // what a camera app would.
        File picture = new File(FileUtils.getPath(gallery, camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        picture.getParentFile().mkdirs();
        // Three bytes starting with the JPEG start marker.
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1});
        // No result data, since the picture is already at the output uri.
        shadowOf(gallery).receiveResult(camera.intent, Activity.RESULT_OK, null);

        // the signed address no longer holds when the upload reaches the storage, which answers 403
        final Intent[] upload = new Intent[1];
        // Each check takes the next started service off the queue, so started services without
        // uploadimagepath are skipped until the upload's own intent appears.
        waitUntil("upload service", () -> (upload[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null && upload[0].hasExtra("uploadimagepath"));
        // Altering the signature parameter of the signed upload address makes the storage refuse
        // it.
        upload[0].putExtra("uploadimageurl", upload[0].getStringExtra("uploadimageurl").replace("signature=", "signature=expired"));
        Robolectric.buildIntentService(FileUploadService.class, upload[0]).create().handleIntent();
        waitUntil("failure", () -> "Upload Failed".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure no key is recorded on the document.
        assertFalse(document("sale_deed").has("key"));
    }

    @Test
    public void driveEndsAtTheStandInsConnectionFailure() {
        NewOsDocsGallery gallery = openGallery(false);
        row(gallery, "Khata Certificate").performClick();
        tapSnackbar(R.id.drive);
        waitUntil("drive failure", () -> ShadowDialog.getLatestDialog() != null);
        // The dialog text is expected to begin with the unavailable-services message.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("Google Play services are not available on this device."));
    }

    @Test
    public void cameraPictureReplacesTheStoredFile() throws Exception {
        NewOsDocsGallery gallery = openGallery(false);
        String pdfKey = storeSaleDeed(gallery, ".pdf", pdf(1));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // A long click opens the options dialog; its rename entry leads to the same upload sources
        // as a fresh upload.
        row(gallery, "Sale Deed").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rename).performClick();
        tapSnackbar(R.id.camera);
        ShadowActivity.IntentForResult camera = shadowOf(gallery).getNextStartedActivityForResult();
        // The camera from the replace path uses request code 6.
        assertEquals(6, camera.requestCode);
        // the camera app writes the picture into the MediaStore row it was given
        byte[] photo = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
        File picture = new File(FileUtils.getPath(gallery, camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        picture.getParentFile().mkdirs();
        Files.write(picture.toPath(), photo);
        shadowOf(gallery).receiveResult(camera.intent, Activity.RESULT_OK, null);

        runUploadService();
        // The key's extension changes from pdf to jpg once the photo replaces the file.
        waitUntil("replaced", () -> document("sale_deed").get("key").getAsString().endsWith("sale_deed.jpg"));
        assertArrayEquals(photo, stored(document("sale_deed").get("key").getAsString()));
        // The earlier PDF is gone from storage, not only unlinked.
        assertNull(stored(pdfKey));
    }

    @Test
    public void storedDocumentIsSharedByMailThenDeleted() throws Exception {
        NewOsDocsGallery gallery = openGallery(false);
        String key = storeSaleDeed(gallery, ".pdf", pdf(1));

        row(gallery, "Sale Deed").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share).performClick();
        share("not an address");
        // On this screen an invalid address is refused in a dialog rather than a toast.
        waitUntil("refusal", () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Enter a valid email address."));
        row(gallery, "Sale Deed").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share).performClick();
        share("lawyer@galtevio.example");
        waitUntil("shared", () -> "Document shared with lawyer@galtevio.example.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(key, backend.state.table("document_shares").get(0).getAsJsonObject().get("key").getAsString());

        row(gallery, "Sale Deed").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        // The delete asks for confirmation in a second dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        waitUntil("deleted", () -> "Sale Deed deleted.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(stored(key));
        // Once the list is read again, the row's tag no longer carries an s3_url.
        waitUntil("emptied row", () -> !row(gallery, "Sale Deed").getTag().toString().contains("s3_url"));
        assertFalse(document("sale_deed").has("key"));
    }

    @Test
    public void reminderOpensItsDocumentsTabAndOffersItsUpload() {
        // Sets up user and property directly, since this gallery is not reached through
        // openGallery.
        user = logIn();
        property = PropertyApi.addProperty(backend.state, user, "Lake View 4B", "karnataka", "bengaluru");
        property.addProperty("premium", true);
        // as the notification list's upload action starts it; no property list was seen, so no plan is stored
        Intent reminder = new Intent(RuntimeEnvironment.getApplication(), NewOsDocsGallery.class)
                .putExtra("OSID", property.get("id").getAsInt()).putExtra("DOCNAME", "Lake View 4B")
                .putExtra("remaindersdocname", "Water Bill").putExtra("remaindersdocpath", "repository")
                .putExtra("remainderpage", true).putExtra("remainderspropstatus", true);
        // The gallery is built straight from the reminder intent, with no screens before it.
        NewOsDocsGallery gallery = Robolectric.buildActivity(NewOsDocsGallery.class, reminder).setup().get();
        waitUntil("upload offer", () -> ImageOnClickListener.snackbar != null);
        // The pager moves to page 2, the tab of the reminder's repository path.
        assertEquals(2, ((ViewPager) gallery.findViewById(R.id.pager)).getCurrentItem());
        // The snackbar offers the upload of the reminded document by name.
        assertEquals("Upload Water Bill\n", texts(ImageOnClickListener.snackbar.getView().findViewById(R.id.snackbar_upload_text)));
    }
}
