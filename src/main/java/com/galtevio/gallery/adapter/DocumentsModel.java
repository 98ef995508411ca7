/*
 * Built once: the constructor sets all four values, and they are only read afterwards. fileSize
 * and date hold display text already formatted by DocumentsActivity, so they cannot be sorted by
 * number or time. filePath is the value that goes back to the caller.
 */
package com.galtevio.gallery.adapter;

/**
 * One file row of DocmentAdapter: name, size and date as shown, and the file's path.
 */
public class DocumentsModel {
    private String fileName;
    private String fileSize;
    private String date;
    private String filePath;

    public DocumentsModel(String fileName, String fileSize, String date, String filePath) {
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.date = date;
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getDate() {
        return date;
    }

    public String getFilePath() {
        return filePath;
    }
}
