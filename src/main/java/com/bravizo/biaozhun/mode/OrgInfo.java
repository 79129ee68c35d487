/*
 * Holds one organization record from JSON: a name, an id, an organization number, an English name,
 * area, relation, secretary and secretary address, a found date and a session. Every value is kept
 * as the raw string from the server, with no parsing or checks. The accessor names follow the
 * underscore JSON keys, such as getO_id and getEn_name, while the fields are camel case. Gson maps
 * the fields through their annotations, so renaming an accessor does not change the mapping.
 */
package com.bravizo.biaozhun.mode;

import com.google.gson.annotations.SerializedName;

public class OrgInfo {

    @SerializedName("name")
    private String name;
    @SerializedName("o_id")
    private String oId;
    @SerializedName("org_num")
    private String orgNum;
    @SerializedName("en_name")
    private String enName;
    @SerializedName("area")
    private String area;
    @SerializedName("relation")
    private String relation;
    @SerializedName("secretary")
    private String secretary;
    @SerializedName("secretary_addr")
    private String secretaryAddr;
    /**
     * Kept as the raw string; nothing here parses it or checks its format.
     */
    @SerializedName("found_date")
    private String foundDate;
    @SerializedName("session")
    private String session;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getO_id() {
        return oId;
    }

    public void setO_id(String oId) {
        this.oId = oId;
    }

    public String getOrg_num() {
        return orgNum;
    }

    public void setOrg_num(String orgNum) {
        this.orgNum = orgNum;
    }

    public String getEn_name() {
        return enName;
    }

    public void setEn_name(String enName) {
        this.enName = enName;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getSecretary() {
        return secretary;
    }

    public void setSecretary(String secretary) {
        this.secretary = secretary;
    }

    public String getSecretary_addr() {
        return secretaryAddr;
    }

    public void setSecretary_addr(String secretaryAddr) {
        this.secretaryAddr = secretaryAddr;
    }

    public String getFound_date() {
        return foundDate;
    }

    public void setFound_date(String foundDate) {
        this.foundDate = foundDate;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }
}
