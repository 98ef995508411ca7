/*
 * Describes one uploadable document slot and its upload state, filled by Gson. Upload details live
 * in the upload_info map, s3Map: getS3Url, getSize, getPages and getCamerRollData read its s3_url,
 * size, pages and old entries, and setS3Url writes s3_url back into it. getBucketPath strips one
 * leading and one trailing slash on each read. toString serializes the whole object to JSON.
 */
package com.galtevio.models;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class Document {

    @SerializedName("tab_name")
    @Expose
    private String tabName;

    @SerializedName("display_name")
    @Expose
    private String displayName;

    @SerializedName("slug")
    @Expose
    private String slug;
    @SerializedName("bucket_path")
    @Expose
    private String bucketPath;

    /**
     * Initialized empty, so setS3Url can add an entry on a fresh instance. Values stay as Gson
     * parsed them: strings, Doubles, nested maps or lists.
     */
    @SerializedName("upload_info")
    @Expose
    private HashMap<String, Object> s3Map = new HashMap<>();
    @SerializedName("priority")
    @Expose
    private Integer priority;
    @SerializedName("multiple_upload")
    @Expose
    private boolean multipleUpload;

    @SerializedName("size")
    @Expose
    private String size;

    @SerializedName("pages")
    @Expose
    private int pages;

    @SerializedName("project_document")
    @Expose
    private boolean projectDocument;

    /**
     * Reads the size entry of upload_info, which must be a JSON string; a number there is a Double
     * and fails the String cast.
     */
    public String getSize() {
        return s3Map == null ? null : (String) s3Map.get("size");
    }

    public void setSize(String size) {
        this.size = size;
    }

    public double getPages() {

        // Gson parses every JSON number in an Object-valued map as a Double, hence the cast.
        // Returns 0 when the map is null or has no pages entry.
        Object pages = s3Map == null ? null : s3Map.get("pages");
        return pages == null ? 0 : (Double) pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public boolean isMultipleUpload() {
        return multipleUpload;
    }

    public void setMultipleUpload(boolean multipleUpload) {
        this.multipleUpload = multipleUpload;
    }

    /**
     * Returns null when the map or the s3_url entry is missing; a present entry must be a string
     * for the cast to succeed.
     */
    public String getS3Url() {
        return s3Map == null ? null : (String) s3Map.get("s3_url");
    }

    /**
     * Returns the raw old entry without any cast, so callers choose the type.
     */
    public Object getCamerRollData() {
        return s3Map.get("old");
    }

    /**
     * Stores the value in upload_info rather than in a field, so it serializes as
     * upload_info.s3_url.
     */
    public void setS3Url(String s3Url) {
        this.s3Map.put("s3_url", s3Url);
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getBucketPath() {
        return trim(bucketPath);
    }

    /**
     * Removes at most one slash at each end. For example "/user/docs/" becomes "user/docs", "docs"
     * is unchanged, and "//x//" becomes "/x/".
     */
    String trim(String bucketPath) {
        if (bucketPath.startsWith("/")) {
            bucketPath = bucketPath.substring(1);
        }
        return bucketPath.endsWith("/") ? bucketPath.substring(0, bucketPath.length() - 1) : bucketPath;
    }

    public void setBucketPath(String bucketPath) {
        this.bucketPath = bucketPath;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    @Override
    public String toString() {
        // A plain new Gson() ignores @Expose, so every non-transient field is written, with
        // upload_info holding the s3Map contents.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public boolean isProjectDocument() {
        return projectDocument;
    }

    public void setProjectDocument(boolean projectDocument) {
        this.projectDocument = projectDocument;
    }
}
