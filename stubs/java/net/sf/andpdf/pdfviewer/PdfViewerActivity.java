package net.sf.andpdf.pdfviewer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the andpdf PdfViewerActivity: shows the PDF named by the intent extra
 * EXTRA_PDFFILENAME one page at a time, with previous and next buttons using the subclass's
 * images. Pages are rendered by PDFBox (already used for the iText stand-in), since Android's
 * PdfRenderer does not run under Robolectric. Zoom and password prompts are not offered, so the
 * other resource getters go unused.
 */
public abstract class PdfViewerActivity extends Activity {

    public static final String EXTRA_PDFFILENAME = "net.sf.andpdf.extra.PDFFILENAME";

    private static final String TAG = "PdfViewerActivity";

    private PDDocument document;
    private ImageView pageView;
    private int pageIndex;

    public abstract int getPreviousPageImageResource();

    public abstract int getNextPageImageResource();

    public abstract int getZoomInImageResource();

    public abstract int getZoomOutImageResource();

    public abstract int getPdfPasswordLayoutResource();

    public abstract int getPdfPageNumberResource();

    public abstract int getPdfPasswordEditField();

    public abstract int getPdfPasswordOkButton();

    public abstract int getPdfPasswordExitButton();

    public abstract int getPdfPageNumberEditField();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout buttons = new LinearLayout(this);
        ImageButton previous = new ImageButton(this);
        previous.setImageResource(getPreviousPageImageResource());
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(pageIndex - 1);
            }
        });
        ImageButton next = new ImageButton(this);
        next.setImageResource(getNextPageImageResource());
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(pageIndex + 1);
            }
        });
        buttons.addView(previous);
        buttons.addView(next);
        root.addView(buttons);
        ScrollView scroll = new ScrollView(this);
        pageView = new ImageView(this);
        pageView.setAdjustViewBounds(true);
        scroll.addView(pageView);
        root.addView(scroll);
        setContentView(root);

        String fileName = getIntent().getStringExtra(EXTRA_PDFFILENAME);
        try {
            document = PDDocument.load(new File(fileName));
            showPage(0);
        } catch (IOException e) {
            Log.e(TAG, "Cannot open " + fileName, e);
        }
    }

    private void showPage(int index) {
        if (document == null || index < 0 || index >= document.getNumberOfPages()) {
            return;
        }
        try {
            // PDF pages are 72 points per inch; render at twice that.
            BufferedImage image = new PDFRenderer(document).renderImageWithDPI(index, 144);
            int width = image.getWidth();
            int height = image.getHeight();
            int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
            pageView.setImageBitmap(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
            pageIndex = index;
        } catch (IOException e) {
            Log.e(TAG, "Cannot render page " + (index + 1), e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (document != null) {
            try {
                document.close();
            } catch (IOException e) {
                Log.e(TAG, "close", e);
            }
        }
    }
}
