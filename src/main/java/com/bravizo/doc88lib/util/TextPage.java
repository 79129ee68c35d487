/*
 * Holds a file's whole text, read once at construction, and a character offset from which
 * getPageString returns a window of up to 1000 characters. progress is only stored and returned.
 */
package com.bravizo.doc88lib.util;

import java.io.File;

public class TextPage {
    private File file;
    private long startCharIndex;
    private float progress;

    public String getAllText() {
        return allText;
    }

    public void setAllText(String allText) {
        this.allText = allText;
    }

    // 文件不存在时为空文本
    private String allText = "";

    public TextPage(File file, long startCharIndex) {
        this.file = file;
        this.startCharIndex = startCharIndex;
        FileUtils fileUtils = new FileUtils();
        if(file.exists()) {
            // readFromWhere returns "" on a read failure, so an unreadable file also gives empty
            // text.
            allText = fileUtils.readFromWhere(file.getPath());
        }
    }
    // 最多返回1000个字符, 末页可能更短
    public String getPageString() {
        // startCharIndex must lie between 0 and allText.length(), or substring throws; an offset
        // equal to the length returns "".
        return allText.substring((int)startCharIndex,Math.min((int)startCharIndex+1000, allText.length()));
    }
    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public long getStartCharIndex() {
        return startCharIndex;
    }

    public void setStartCharIndex(int startCharIndex) {
        this.startCharIndex = startCharIndex;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setStartCharIndex(long startCharIndex) {
        this.startCharIndex = startCharIndex;
    }
}
