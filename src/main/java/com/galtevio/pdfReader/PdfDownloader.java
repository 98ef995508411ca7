/*
 * Runs as an AsyncTask: doInBackground fetches the first URL on a worker thread and streams the
 * body into one fixed file. onPostExecute then hands the path, or null, to the PDFDownloadComplete
 * given at construction, on the main thread. Every download writes to the same file, so a later
 * download replaces the earlier one.
 */
package com.galtevio.pdfReader;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.galtevio.interfaces.PDFDownloadComplete;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the PDF at the given URL to Download/FILE.pdf on external storage, the file the PDF
 * readers open, and reports its path, or null when the download failed.
 */
public class PdfDownloader extends AsyncTask<String, Void, String> {
    private static final String TAG = "PdfDownloader";
    private PDFDownloadComplete downloadComplete;

    public PdfDownloader(PDFDownloadComplete downloadComplete) {
        this.downloadComplete = downloadComplete;
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            // Only urls[0] is used; with no URL at all, the index error lands in the catch below
            // and the result is null.
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            // Any status other than 200 returns null before the file is opened, so an earlier
            // download stays in place.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "Download failed with status " + connection.getResponseCode());
                return null;
            }
            File directory = new File(Environment.getExternalStorageDirectory(), "Download");
            directory.mkdirs();
            File file = new File(directory, "FILE.pdf");
            InputStream input = connection.getInputStream();
            OutputStream output = new FileOutputStream(file);
            // Copies in 8 KB chunks; read returns -1 only at the end of the body, and each turn
            // writes just the count bytes read, which may be fewer than 8192.
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
            output.close();
            input.close();
            connection.disconnect();
            return file.getPath();
        } catch (Exception e) {
            Log.e(TAG, "Download failed", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String filePath) {
        // Gets doInBackground's return value on the main thread, so the callback must accept null.
        downloadComplete.onPdfDownloadComplete(filePath);
    }
}
