/*
 * Forces the SDK level to 19 so that DocViewActivity, opened on a generated two-page PDF, hands
 * the downloaded file to MyPdfViewerActivity instead of rendering it. The test then builds that
 * viewer from the captured intent and searches its view tree for a bitmap of the rendered page
 * size.
 */
package com.galtevio.pdfReader;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galtevio.gallery.GalleryTestBase;
import com.galtevio.gallery.nonpremium.DocViewActivity;

import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PdfViewerTest extends GalleryTestBase {
    /** Whether a view shows a bitmap of the given size: the page, not the buttons' icons. */
    private static boolean showsPage(View v, int width, int height) {
        if (v instanceof ImageView && ((ImageView) v).getDrawable() instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
            if (bitmap.getWidth() == width && bitmap.getHeight() == height) return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (showsPage(((ViewGroup) v).getChildAt(i), width, height)) return true;
        }
        return false;
    }

    @Test
    public void beforeAndroid5TheDownloadedPdfOpensInTheAndpdfViewer() throws Exception {
        // the way a device before Android 5 (no PdfRenderer) takes once the download is done
        int sdk = Build.VERSION.SDK_INT;
        // A one-element array lets the lambda store the intent it found, since a lambda may only
        // capture effectively final locals.
        final Intent[] next = new Intent[1];
        try {
            // SDK_INT is changed by reflection and restored in finally, so later tests see the
            // real level even if the wait fails.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
            DocViewActivity view = openDocument(".pdf", pdf(2));
            // The test polls until the view starts an activity, storing that intent in next[0] as
            // it goes.
            waitUntil("viewer", () -> (next[0] = shadowOf(view).getNextStartedActivity()) != null);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(MyPdfViewerActivity.class.getName(), next[0].getComponent().getClassName());
        // The viewer gets the downloaded file's path under the andpdf file-name extra, and that
        // path must be an existing file.
        assertTrue(new File(next[0].getStringExtra("net.sf.andpdf.extra.PDFFILENAME")).isFile());
        MyPdfViewerActivity viewer = Robolectric.buildActivity(MyPdfViewerActivity.class, next[0]).setup().get();
        // pdf() makes Letter pages (612 x 792 points); the viewer renders at 144 dpi, twice the points
        assertTrue(showsPage(viewer.getWindow().getDecorView(),
                (int) (PDRectangle.LETTER.getWidth() * 2), (int) (PDRectangle.LETTER.getHeight() * 2)));
    }
}
