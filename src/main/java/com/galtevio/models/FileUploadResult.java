/*
 * Record of one upload: callers set the document name, id and URL, and only the message is read
 * back through a getter.
 */
package com.galtevio.models;

/**
 * Outcome of one document upload to its signed URL. message stays null when the upload went
 * through and holds the failure text otherwise.
 */
public class FileUploadResult {

    private String docName;
    /**
     * An int, so it reads 0 until setOsId is called.
     */
    private int osId;
    private String url;
    private String message;

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public void setOsId(int osId) {
        this.osId = osId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
