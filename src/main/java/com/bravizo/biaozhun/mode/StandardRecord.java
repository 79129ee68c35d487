/*
 * Gson target for a short standard entry: an "s_id" identifier, a name and prior name, a "std_num"
 * string and a date paired with "date_name". Every field is a String filled from the annotated
 * snake_case key, and the accessors reuse that underscore spelling. An absent key leaves its field
 * null.
 */
package com.bravizo.biaozhun.mode;

import com.google.gson.annotations.SerializedName;

public class StandardRecord {

    @SerializedName("s_id")
    private String sId;
    @SerializedName("name")
    private String name;
    /**
     * Stored apart from name, so either may be null on its own.
     */
    @SerializedName("pre_name")
    private String preName;
    @SerializedName("std_num")
    private String stdNum;
    /**
     * date_name and date are kept as two separate strings; neither is parsed or checked here.
     */
    @SerializedName("date_name")
    private String dateName;
    @SerializedName("date")
    private String date;

    public String getS_id() {
        return sId;
    }

    public void setS_id(String sId) {
        this.sId = sId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPre_name() {
        return preName;
    }

    public void setPre_name(String preName) {
        this.preName = preName;
    }

    public String getStd_num() {
        return stdNum;
    }

    public void setStd_num(String stdNum) {
        this.stdNum = stdNum;
    }

    public String getDate_name() {
        return dateName;
    }

    public void setDate_name(String dateName) {
        this.dateName = dateName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
