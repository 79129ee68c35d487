/*
 * Holds one related entry from JSON: a title, a second title under the key n_title, read through
 * getNTitle, and a url, each stored as a plain string.
 */
package com.bravizo.biaozhun.mode;

import com.google.gson.annotations.SerializedName;

public class RelatedItem {
    @SerializedName("title")
    private String title;
    @SerializedName("n_title")
    private String nTitle;
    @SerializedName("url")
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNTitle() {
        return nTitle;
    }

    public void setNTitle(String nTitle) {
        this.nTitle = nTitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
