package com.telnetro.bus.bean;

import java.io.Serializable;

/**
 * Title and address of a web page, handed to LoadUrlActivity as the "url_flag" extra.
 */
public class UrlInfo implements Serializable {
    /**
     * Both fields must stay Serializable types, because the whole object travels inside an Intent
     * extra.
     */
    private String title;
    private String url;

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
