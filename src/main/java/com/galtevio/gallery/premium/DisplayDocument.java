/*
 * Plain data holder for one gallery document: display name, tab name, a URL string, bucket path,
 * slug and priority, all set and read through accessors. It also holds a map that Gson reads from
 * the JSON key "upload_info", and one entry of that map can be fetched.
 */
package com.galtevio.gallery.premium;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class DisplayDocument
{
    String displayName;
    String s3Url;
    private Integer priority;
    private String bucketPath;
    private String slug;
    String tabName;

    public String getSlug()
    {
        return slug;
    }

    public void setSlug(String slug)
    {
        this.slug = slug;
    }

    public String getBucketPath()
    {
        return bucketPath;
    }

    public void setBucketPath(String bucketPath)
    {
        this.bucketPath = bucketPath;
    }

    public Integer getPriority()
    {
        return priority;
    }

    public void setPriority(Integer priority)
    {
        this.priority = priority;
    }

    public String getS3Url()
    {
        return s3Url;
    }

    public void setS3Url(String s3Url)
    {
        this.s3Url = s3Url;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public String getTabName()
    {
        return tabName;
    }

    public void setTabName(String tabName)
    {
        this.tabName = tabName;
    }
    @Expose
    @SerializedName("upload_info")
    private HashMap<String, Object> s3Map;

    /**
     * Returns the entry under "old", or null when that key is absent. Throws NullPointerException
     * if the map was never filled, for example when the JSON had no upload_info.
     */
    public Object getCamerRollData()
    {
        return s3Map.get("old");
    }
}
