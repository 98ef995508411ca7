/*
 * Callback receiving the file path once a PDF download finishes.
 */
package com.galtevio.interfaces;

public interface PDFDownloadComplete {
    void onPdfDownloadComplete(String filePath);
}
