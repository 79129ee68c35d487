/*
 * Holds one expert record as Gson fills it from JSON: a name, an id, gender, committee, major,
 * major point and an image value, all as strings. The accessors pass the fields through unchanged,
 * and a key missing from the JSON leaves its field null.
 */
package com.bravizo.biaozhun.mode;

import com.google.gson.annotations.SerializedName;

public class ExpertInfo {
    @SerializedName("name")
    private String name;
    @SerializedName("p_id")
    private String pId;
    @SerializedName("gender")
    private String gender;
    /**
     * Gson reads this field from the key committe exactly as written, and the accessors
     * getCommitte and setCommitte use the same form.
     */
    @SerializedName("committe")
    private String committee;
    @SerializedName("major")
    private String major;
    @SerializedName("major_point")
    private String majorPoint;
    @SerializedName("img")
    private String img;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The accessor names use underscores while the field is pId; Gson maps the field through the
     * annotation, not the method names.
     */
    public String getP_id() {
        return pId;
    }

    public void setP_id(String pId) {
        this.pId = pId;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCommitte() {
        return committee;
    }

    public void setCommitte(String committee) {
        this.committee = committee;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getMajor_point() {
        return majorPoint;
    }

    public void setMajor_point(String majorPoint) {
        this.majorPoint = majorPoint;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
