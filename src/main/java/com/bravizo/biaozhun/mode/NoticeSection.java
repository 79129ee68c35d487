/*
 * Holds one titled group of notice links from JSON: a heading, a link to more entries, and nested
 * entries under the key docs, each with a title, url and code. Because the list's element type is
 * declared, Gson can build NoticeSectionItem objects from the docs array.
 */
package com.bravizo.biaozhun.mode;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NoticeSection {
    @SerializedName("title")
    private String title;
    @SerializedName("more_url")
    private String moreUrl;
    /**
     * Stays null when the JSON has no docs key. getDocs returns this same list, not a copy.
     */
    @SerializedName("docs")
    private List<NoticeSectionItem> docs;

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

    public List<NoticeSectionItem> getDocs() {
        return docs;
    }

    public void setDocs(List<NoticeSectionItem> docs) {
        this.docs = docs;
    }

    /**
     * Declared static, so items can be created without an enclosing NoticeSection.
     */
    public static class NoticeSectionItem {
        @SerializedName("title")
        private String title;
        @SerializedName("url")
        private String url;
        @SerializedName("code")
        private String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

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
    }
}
