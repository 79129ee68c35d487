/*
 * Gson target for one standard's detail record: fifteen string fields, each filled from the
 * snake_case JSON key in its annotation. Every value, dates included, stays a raw string, so no
 * parsing or format checks happen here. The accessors keep the JSON's underscore spelling, as in
 * getS_state or getTrade_dept_full, while the fields themselves are camelCase. An absent key
 * leaves its field null, so callers should null-check before display.
 */
package com.bravizo.biaozhun.mode;

import com.google.gson.annotations.SerializedName;

public class StandardInfo {

    @SerializedName("title")
    private String title;
    @SerializedName("state")
    private String state;
    /**
     * "s_state" is a separate key from "state", and the two are stored independently.
     */
    @SerializedName("s_state")
    private String sState;
    @SerializedName("e_title")
    private String eTitle;
    /**
     * The field name and accessor mirror the key "std_zxd" as it stands.
     */
    @SerializedName("std_zxd")
    private String stdZxd;
    @SerializedName("unit")
    private String unit;
    @SerializedName("trade_dept_full")
    private String tradeDeptFull;
    @SerializedName("g_province")
    private String gProvince;
    @SerializedName("c_relation")
    private String cRelation;
    @SerializedName("zq_time")
    private String zqTime;
    /**
     * issue_date and act_date both arrive as text; comparing or sorting them needs parsing first.
     */
    @SerializedName("issue_date")
    private String issueDate;
    @SerializedName("act_date")
    private String actDate;
    /**
     * ics_num and css_num are stored as strings, so leading zeros or separators survive.
     */
    @SerializedName("ics_num")
    private String icsNum;
    @SerializedName("css_num")
    private String cssNum;
    /**
     * The key "s_id" also appears in StandardRecord, so both classes can hold the same identifier
     * value.
     */
    @SerializedName("s_id")
    private String sId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Accessor names keep the underscore form rather than matching the camelCase field name.
     */
    public String getS_state() {
        return sState;
    }

    public void setS_state(String sState) {
        this.sState = sState;
    }

    public String getE_title() {
        return eTitle;
    }

    public void setE_title(String eTitle) {
        this.eTitle = eTitle;
    }

    public String getStd_zxd() {
        return stdZxd;
    }

    public void setStd_zxd(String stdZxd) {
        this.stdZxd = stdZxd;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getTrade_dept_full() {
        return tradeDeptFull;
    }

    public void setTrade_dept_full(String tradeDeptFull) {
        this.tradeDeptFull = tradeDeptFull;
    }

    public String getG_province() {
        return gProvince;
    }

    public void setG_province(String gProvince) {
        this.gProvince = gProvince;
    }

    public String getC_relation() {
        return cRelation;
    }

    public void setC_relation(String cRelation) {
        this.cRelation = cRelation;
    }

    public String getZq_time() {
        return zqTime;
    }

    public void setZq_time(String zqTime) {
        this.zqTime = zqTime;
    }

    public String getIssue_date() {
        return issueDate;
    }

    public void setIssue_date(String issueDate) {
        this.issueDate = issueDate;
    }

    public String getAct_date() {
        return actDate;
    }

    public void setAct_date(String actDate) {
        this.actDate = actDate;
    }

    public String getIcs_num() {
        return icsNum;
    }

    public void setIcs_num(String icsNum) {
        this.icsNum = icsNum;
    }

    public String getCss_num() {
        return cssNum;
    }

    public void setCss_num(String cssNum) {
        this.cssNum = cssNum;
    }

    public String getS_id() {
        return sId;
    }

    public void setS_id(String sId) {
        this.sId = sId;
    }
}
