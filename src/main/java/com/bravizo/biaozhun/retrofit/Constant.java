/*
 * Shared string keys; each value is the same text as its constant name.
 */
package com.bravizo.biaozhun.retrofit;

public class Constant {

    public static final String DOWNLOAD = "DOWNLOAD";
    public static final String DOWNLOAD_URL = "DOWNLOAD_URL";
}
