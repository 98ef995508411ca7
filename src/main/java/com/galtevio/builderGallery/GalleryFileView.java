/*
 * Full-screen activity that shows a title from the launching intent above an image in a
 * TouchImageView, with a close icon that acts as the back button. The image is always the bundled
 * one_bhk_plan resource, loaded through Picasso, whatever file the intent names. The
 * ConstantVariables.FROM_LEGAL_TAB extra is kept in isFromLegalTab.
 */
package com.galtevio.builderGallery;

import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtevio.constants.ConstantVariables;
import com.galtevio.fonts.Font;
import com.galtevio.myapplication.R;
import com.galtevio.utils.TouchImageView;
import com.squareup.picasso.Picasso;

public class GalleryFileView extends AppCompatActivity {

    TouchImageView galleryViewImage;
    TextView galleryViewTitle;
    ImageView galleryViewCloseIcon;
    RelativeLayout galleryFileViewPageController, galleryViewParent;
    Button pdfViewerNextPage, pdfViewerPreviousPage;
    EditText pdfViewerPageNumber;
    PdfRenderer.Page mCurrentPage;
    PdfRenderer pdfRenderer;
    /**
     * Device path string kept as a field; onCreate does not read it.
     */
    String PDF_FILE_PATH = "/Download/FILE.pdf";
    String TAG = "GalleryFileView";
    int pdfViewerFirstPage = 0;
    boolean isFromLegalTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_file_view);
        galleryViewImage = (TouchImageView) findViewById(R.id.s3Preview);
        galleryViewTitle = (TextView) findViewById(R.id.doc_view_title);
        galleryViewCloseIcon = (ImageView) findViewById(R.id.doc_view_close_icon);
        pdfViewerNextPage = (Button) findViewById(R.id.pdf_viewer_next_page);
        pdfViewerPreviousPage = (Button) findViewById(R.id.pdf_viewer_previous_page);
        pdfViewerPageNumber = (EditText) findViewById(R.id.pdf_viewer_page_count);
        galleryFileViewPageController = (RelativeLayout) findViewById(R.id.pdf_viewer_controls);
        galleryViewParent = (RelativeLayout) findViewById(R.id.gallery_view_parent);

        // Only the title view gets the custom font.
        galleryViewTitle.setTypeface(Font.getGotham(this));

        getIntent().getStringExtra("File name");
        // A missing extra yields null, which TextView.setText shows as empty text.
        String title = getIntent().getStringExtra("File title");
        // Defaults to false when the launching intent has no such extra.
        isFromLegalTab = getIntent().getBooleanExtra(ConstantVariables.FROM_LEGAL_TAB, false);

        galleryViewTitle.setText(title);

        // The image source is the drawable resource, not an intent extra; only exceptions thrown
        // synchronously by the Picasso call reach this catch and become a short toast.
        try {
            Picasso.with(this).load(R.mipmap.one_bhk_plan).into(galleryViewImage);
        } catch (Exception e) {
            Toast.makeText(this, "Sorry. No image found.", Toast.LENGTH_SHORT).show();
        }

        galleryViewCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegating to onBackPressed makes the close icon finish the activity the same
                // way the back key does.
                GalleryFileView.this.onBackPressed();
            }
        });
    }
}
