package com.telnetro.bus.bean;

/**
 * One banner image: its URL and a label.
 */
public class ADInfo {
    /**
     * The address of the image; content holds its label text.
     */
    private String url;
    private String content;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
