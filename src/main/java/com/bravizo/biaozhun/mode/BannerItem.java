/*
 * Gson-mapped banner entry: each private field is filled from the JSON key named in its
 * annotation, and plain getters and setters expose it.
 */
package com.bravizo.biaozhun.mode;

import com.google.gson.annotations.SerializedName;

public class BannerItem {

    /**
     * id is an int, so it stays 0 when the JSON has no "id" key.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("img")
    private String img;
    @SerializedName("title")
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
