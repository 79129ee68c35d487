/*
 * Gson model of the new-version check reply, holding the result code, message, checksum,
 * description, version name and code, and size, each read through a getter.
 */
package com.bravizo.biaozhun.mode;

import com.google.gson.annotations.SerializedName;

/**
 * check_new_version 的返回：result 为 0 表示已是最新，1 表示有新版本，message 为新版本下载地址
 */
public class ReadMode {
    /**
     * A field missing from the JSON keeps its Java default: 0 for result and null for the strings.
     */
    @SerializedName("result")
    private int result;
    @SerializedName("message")
    private String message;
    @SerializedName("md5")
    private String md5;
    @SerializedName("description")
    private String description;
    @SerializedName("version_name")
    private String versionName;
    /**
     * Kept as a string, so a caller must parse it before comparing versions as numbers.
     */
    @SerializedName("version_code")
    private String versionCode;
    @SerializedName("size")
    private String size;

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public String getMd5() {
        return md5;
    }

    public String getDescription() {
        return description;
    }

    public String getVersion_name() {
        return versionName;
    }

    public String getVersion_code() {
        return versionCode;
    }

    public String getSize() {
        return size;
    }
}
