/*
 * Adapts the library's PdfViewerActivity to this app by overriding its resource getters with this
 * app's icons, layout and view ids; the base class does the rendering and input handling. The
 * password prompt and the page-number prompt get the same layout and the same edit-text id. The
 * lifecycle overrides only call super.
 */
package com.galtevio.pdfReader;

import android.os.Bundle;
import android.os.Environment;

import com.galtevio.myapplication.R;

import java.io.File;

import net.sf.andpdf.pdfviewer.PdfViewerActivity;

public class MyPdfViewerActivity extends PdfViewerActivity {

    String TAG = "MyPdfViewerActivity";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getPreviousPageImageResource() { return R.mipmap.temp_pdf_previous; }

    @Override
    public int getNextPageImageResource() { return R.mipmap.temp_pdf_next; }

    @Override
    public int getZoomInImageResource() { return R.mipmap.temp_pdf_zoom_in; }

    @Override
    public int getZoomOutImageResource() { return R.mipmap.temp_pdf_zoom_out; }

    @Override
    public int getPdfPasswordLayoutResource() { return R.layout.pdf_viewer_layout; }

    @Override
    public int getPdfPageNumberResource() { return R.layout.pdf_viewer_layout; }

    @Override
    public int getPdfPasswordEditField() { return R.id.pdf_reader_edit_text; }

    @Override
    public int getPdfPasswordOkButton() { return R.id.pdf_reader_ok_button; }

    @Override
    public int getPdfPasswordExitButton() { return R.id.pdf_reader_exit_button; }

    /**
     * Same id as the password field, so both prompts read from one edit text.
     */
    @Override
    public int getPdfPageNumberEditField() { return R.id.pdf_reader_edit_text; }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Targets a fixed name, FILE.pdf, in the public Downloads folder; File.delete returns false
     * rather than throwing when the file is absent, and that result is ignored here.
     */
    private void deleteDownloadedPdf() {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),"FILE.pdf");
        file.delete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
