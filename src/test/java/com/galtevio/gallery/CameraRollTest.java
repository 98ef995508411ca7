/*
 * Drives the bills flow of a property's gallery from start to finish. Two monthly electricity
 * bills are stored on the backend and the repository tab is shown; tapping the bill row then opens
 * the camera roll screen. There the test checks the bottom strip and shares one bill. It then uses
 * the strip's upload entry twice, first for a month already stored and then for a new one, hands a
 * picked file back as an activity result and runs the upload service. It ends by checking the new
 * month on the backend, and in the gallery once the paused gallery is restarted.
 */
package com.galtevio.gallery;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.galtevio.constants.ConstantMethods;
import com.galtevio.constants.ConstantVariables;
import com.galtevio.gallery.cameraRoll.CameraRollView;
import com.galtevio.gallery.nonpremium.NewOsDocsGallery;
import com.galtevio.myapplication.R;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import standin.DocumentsApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CameraRollTest extends GalleryTestBase {
    /** Picks a month and a year in the upload popup and presses its upload button. */
    private static void chooseMonth(Dialog popup, String month, String year) {
        Spinner months = popup.findViewById(R.id.month_spinner), years = popup.findViewById(R.id.year_spinner);
        // Items are matched by their value; a text the adapter lacks leaves the spinner's
        // selection as it was, and the popup is still submitted with it.
        for (int i = 0; i < months.getAdapter().getCount(); i++) if (months.getAdapter().getItem(i).equals(month)) months.setSelection(i);
        for (int i = 0; i < years.getAdapter().getCount(); i++) if (years.getAdapter().getItem(i).equals(year)) years.setSelection(i);
        waitUntil("month chosen", () -> true);
        popup.findViewById(R.id.upload_bill).performClick();
    }

    @Test
    public void billsShowInTheStripAndANewMonthIsUploaded() throws Exception {
        // A 20 by 20 RGB image, PNG-encoded, gives the bytes of every bill here, including the one
        // later picked from storage.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        NewOsDocsGallery gallery = openGallery(false);
        // The bills are stored after the gallery has opened, so updateUI is needed before the
        // gallery shows them.
        DocumentsApi.storeBill(backend.state, property, "electricity_bill", "Jan", "2024", ".png", png.toByteArray());
        DocumentsApi.storeBill(backend.state, property, "electricity_bill", "Feb", "2024", ".png", png.toByteArray());
        gallery.updateUI();
        showTab(gallery, 2);
        // The row's tag carries the document's data; seeing "Feb 2024" in it shows the list was
        // read again with both bills.
        waitUntil("bills", () -> row(gallery, "Electricity Bill").getTag().toString().contains("Feb 2024"));
        row(gallery, "Electricity Bill").performClick();
        CameraRollView roll = follow(gallery, CameraRollView.class);
        // The camera roll now covers the gallery, so the gallery is paused and stopped here and
        // restarted at the end.
        galleryScreen.pause().stop();
        ViewGroup strip = roll.findViewById(R.id.camera_roll_bottom_layout);
        // Three children: the upload entry plus one per stored month, two here.
        waitUntil("strip", () -> strip.getChildCount() == 3);
        assertTrue(texts(strip), texts(strip).startsWith("Upload Bill\n") && texts(strip).contains("Jan 2024\n") && texts(strip).contains("Feb 2024\n"));
        waitUntil("large image", () -> ((android.widget.ImageView) roll.findViewById(R.id.s3Preview)).getDrawable() != null);

        roll.findViewById(R.id.doc_view_share).performClick();
        share("lawyer@galtevio.example");
        waitUntil("shared", () -> "Document shared successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Either month may be the one shared, so the key may end with either file name, built as
        // slug, month and year plus the extension.
        assertTrue(backend.state.table("document_shares").get(0).getAsJsonObject().get("key").getAsString().endsWith("/repository/electricity_bill_Jan_2024.png")
                || backend.state.table("document_shares").get(0).getAsJsonObject().get("key").getAsString().endsWith("/repository/electricity_bill_Feb_2024.png"));

        // The strip's first child is the upload entry; its view tagged "sample" opens the month
        // popup.
        strip.getChildAt(0).findViewWithTag("sample").performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        chooseMonth(popup, "January", "2024");
        // January 2024 is already stored, so a second dialog reports it; dismissing that dialog
        // leaves the month popup in place for the next choice.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Document already exists"));
        ShadowDialog.getLatestDialog().dismiss();
        // March 2024 is not stored yet, so this choice goes on to the upload sources.
        chooseMonth(popup, "March", "2024");
        // Storage read permission is granted before the source tap, so the pick starts without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        waitUntil("sources", () -> roll.getWindow().getDecorView().findViewById(R.id.gallery) != null);
        roll.getWindow().getDecorView().findViewById(R.id.gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(roll).getNextStartedActivityForResult();
        // The pick from this screen carries GALLERY_TYPE with the constant itself as its value.
        assertEquals(ConstantVariables.GALLERY_TYPE, pick.intent.getStringExtra(ConstantVariables.GALLERY_TYPE));
        File bill = new File(Environment.getExternalStorageDirectory(), "Pictures/march.png");
        bill.getParentFile().mkdirs();
        Files.write(bill.toPath(), png.toByteArray());
        // The result hands back the path of the file just written, as a picker would.
        shadowOf(roll).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("FILE_PATH", bill.getPath()));

        runUploadService();
        // The camera roll finishes once the upload succeeds.
        waitUntil("uploaded", roll::isFinishing);
        assertEquals("Electricity Bill Uploaded successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(ConstantMethods.getRefreshGalleryStatus(roll));
        JsonArray bills = document("electricity_bill").getAsJsonObject("upload_info").getAsJsonArray("old");
        // The new month is expected at index 2 of "old", after the two months stored at the start.
        assertEquals("Mar 2024", bills.get(2).getAsJsonObject().get("display_name").getAsString());
        // back in the gallery, the list is read again
        galleryScreen.restart().resume();
        showTab(gallery, 2);
        waitUntil("refreshed bills", () -> row(gallery, "Electricity Bill").getTag().toString().contains("Mar 2024"));
    }
}
