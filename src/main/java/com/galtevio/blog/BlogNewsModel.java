/*
 * Plain mutable holder with no parsing or checks. Each field stays null until its setter runs.
 */
package com.galtevio.blog;

/**
 * One blog or news post from the feed: title, excerpt, content, date and permalink.
 */
public class BlogNewsModel {

    private String title;
    private String excrept;
    private String content;
    /**
     * The date is kept as the text it was given, not a parsed time, so ordering or reformatting
     * posts by date is up to the caller.
     */
    private String date;
    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExcrept() {
        return excrept;
    }

    public void setExcrept(String excrept) {
        this.excrept = excrept;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
