package com.itextpdf.text.pdf;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for iText's PdfReader (iText is AGPL): names the PDF file; PdfTextExtractor reads it
 * with PDFBox.
 */
public class PdfReader {

    private final File file;

    public PdfReader(String filename) throws IOException {
        // Nothing is read here, so a missing or damaged file fails only later in PdfTextExtractor,
        // whereas iText's constructor parses the file and throws IOException at once.
        file = new File(filename);
    }

    public File getFile() {
        return file;
    }
}
