/*
 * Holds one article entry with a link, a title and an image value, which Gson fills from the JSON
 * keys url, title and img; the accessors read and write the fields with no checks.
 */
package com.bravizo.biaozhun.mode;

import com.google.gson.annotations.SerializedName;

public class ArticleItem {
    @SerializedName("url")
    private String url;
    @SerializedName("title")
    private String title;
    @SerializedName("img")
    private String img;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
