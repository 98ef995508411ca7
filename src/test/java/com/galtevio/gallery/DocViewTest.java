/*
 * Opens a stored Sale Deed through openDocument and checks what each file type leads to. A PNG is
 * drawn in the document view itself; a PDF is saved to a local file and handed to AndroidPdfReader
 * by its path. Each test then shares from whichever screen shows the document. It reads the
 * backend's document_shares table to see which key was sent, or that nothing was sent for a bad
 * address.
 */
package com.galtevio.gallery;

import android.widget.ImageView;

import com.galtevio.gallery.androidpdfreader.AndroidPdfReader;
import com.galtevio.gallery.nonpremium.DocViewActivity;
import com.galtevio.myapplication.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class DocViewTest extends GalleryTestBase {
    @Test
    public void storedImageIsShownAndShared() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Encoded at 40 by 30, so a drawable 40 wide shows it is the stored picture at its stored
        // size.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        DocViewActivity view = openDocument(".png", png.toByteArray());
        ImageView image = view.findViewById(R.id.s3Preview2);
        waitUntil("image", () -> image.getDrawable() != null);
        assertEquals(40, image.getDrawable().getIntrinsicWidth());

        view.findViewById(R.id.doc_view_share).performClick();
        share("lawyer@galtevio.example");
        waitUntil("shared", () -> "Document shared with lawyer@galtevio.example.".equals(ShadowToast.getTextOfLatestToast()));
        // The key is the property id, the tab path and the slug plus the extension.
        assertEquals("/" + property.get("id").getAsString() + "/ownership/sale_deed.png",
                backend.state.table("document_shares").get(0).getAsJsonObject().get("key").getAsString());
    }

    @Test
    public void storedPdfIsDownloadedForTheReaderWhichSharesIt() throws Exception {
        // A two-page PDF built with PDFBox by the pdf helper.
        byte[] stored = pdf(2);
        DocViewActivity view = openDocument(".pdf", stored);
        AndroidPdfReader reader = follow(view, AndroidPdfReader.class);
        // The reader gets a local file path whose bytes equal the stored file, so the view
        // downloaded the file before starting it.
        assertArrayEquals(stored, Files.readAllBytes(new File(reader.getIntent().getStringExtra("pdffilepath")).toPath()));
        // the file passes the reader's check (iText stand-in on PDFBox); Android's PdfRenderer does not run under Robolectric
        waitUntil("reader", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Could not open the PDF.", ShadowToast.getTextOfLatestToast());

        reader.findViewById(R.id.doc_view_share).performClick();
        share("lawyer@galtevio.example");
        waitUntil("shared", () -> "Document shared with lawyer@galtevio.example.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("/" + property.get("id").getAsString() + "/ownership/sale_deed.pdf",
                backend.state.table("document_shares").get(0).getAsJsonObject().get("key").getAsString());
    }

    @Test
    public void damagedPdfIsReportedAndAnInvalidAddressIsNotSent() throws Exception {
        // The bytes start like a PDF header but hold no valid PDF structure, so the reader's check
        // rejects the file.
        DocViewActivity view = openDocument(".pdf", "%PDF-1.4 not really".getBytes());
        AndroidPdfReader reader = follow(view, AndroidPdfReader.class);
        waitUntil("check", () -> "This PDF file is damaged and cannot be opened.".equals(ShadowToast.getTextOfLatestToast()));
        reader.findViewById(R.id.doc_view_share).performClick();
        // An address without an @ is refused with a toast, and the empty share table shows nothing
        // reached the backend.
        share("lawyer at galtevio");
        assertEquals("Please enter a valid email address.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.state.table("document_shares").size());
    }
}
