/*
 * Holds one notice search result that Gson builds from the server's list. The keys are upper case
 * for title, issue date, NUM and NO, and lower case for url, which the search screen opens in a
 * web view on tap.
 */
package com.bravizo.biaozhun.mode;

import com.google.gson.annotations.SerializedName;

public class NoticeItem {
    /**
     * Keys must match the response exactly, case included.
     */
    @SerializedName("C_TITLE")
    private String cTitle;
    @SerializedName("ISSUE_DATE")
    private String issueDate;
    @SerializedName("NUM")
    private String num;
    @SerializedName("NO")
    private String no;
    @SerializedName("url")
    private String url;

    public String getC_title() {
        return cTitle;
    }

    public void setC_title(String cTitle) {
        this.cTitle = cTitle;
    }

    public String getIssue_date() {
        return issueDate;
    }

    public void setIssue_date(String issueDate) {
        this.issueDate = issueDate;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
