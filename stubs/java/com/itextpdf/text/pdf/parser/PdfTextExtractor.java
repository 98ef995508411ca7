package com.itextpdf.text.pdf.parser;

import com.itextpdf.text.pdf.PdfReader;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;

import java.io.IOException;

/**
 * Stand-in for iText's PdfTextExtractor (iText is AGPL): the text of one page (numbered from 1),
 * extracted by PDFBox. An unreadable or damaged PDF throws IOException.
 */
public final class PdfTextExtractor {

    private PdfTextExtractor() {
    }

    public static String getTextFromPage(PdfReader reader, int pageNumber) throws IOException {
        // The whole file is loaded and closed again on each call, whereas iText extracts the page
        // from the document the reader has already parsed.
        try (PDDocument document = PDDocument.load(reader.getFile())) {
            PDFTextStripper stripper = new PDFTextStripper();
            stripper.setStartPage(pageNumber);
            stripper.setEndPage(pageNumber);
            return stripper.getText(document);
        }
    }
}
