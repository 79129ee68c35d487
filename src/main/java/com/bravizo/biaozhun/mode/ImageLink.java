/*
 * Gson-mapped pair of a "url" string and an "img" string, read and written through plain getters
 * and setters.
 */
package com.bravizo.biaozhun.mode;

import com.google.gson.annotations.SerializedName;

public class ImageLink {

    @SerializedName("url")
    private String url;
    @SerializedName("img")
    private String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
