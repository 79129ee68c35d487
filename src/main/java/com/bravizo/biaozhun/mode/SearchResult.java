/*
 * Gson target for one search response section: a title, a list of DocItem results and a "more_url"
 * string. Each DocItem maps upper-case JSON keys such as "C_TITLE", "NO", "ISSUE_DATE" and "NUM"
 * to camelCase fields, all kept as raw strings. Callers read the parsed values through getters;
 * only position is meant to be set after parsing.
 */
package com.bravizo.biaozhun.mode;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchResult {

    @SerializedName("title")
    private String title;

    /**
     * Stays null when the JSON has no "docs" key, so callers must check before iterating.
     */
    @SerializedName("docs")
    private List<DocItem> docs;



    @SerializedName("more_url")
    private String moreUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }

    public List<DocItem> getDocs() {
        return docs;
    }

    public void setDocs(List<DocItem> docs) {
        this.docs = docs;
    }

    public static class DocItem {

        @SerializedName("url")
        private String url;
        /**
         * The JSON key "C_TITLE" feeds cTitle, exposed as getCTitle and setCTitle.
         */
        @SerializedName("C_TITLE")
        private String cTitle;
        @SerializedName("NO")
        private String no;

        /**
         * position has no annotation, so Gson reads it only from a JSON key named "position";
         * otherwise it stays 0 until setPosition assigns it.
         */
        private int position;

        /**
         * The issue date is kept as the server's text and is never parsed here.
         */
        @SerializedName("ISSUE_DATE")
        private String issueDate;

        @SerializedName("NUM")
        private String num;

        public String getCTitle() {
            return cTitle;
        }

        public void setCTitle(String cTitle) {
            this.cTitle = cTitle;
        }

        public String getIssueDate() {
            return issueDate;
        }

        public void setIssueDate(String issueDate) {
            this.issueDate = issueDate;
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

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
