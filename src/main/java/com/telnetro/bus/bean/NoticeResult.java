/*
 * Gson model of a notice reply: a list of notices, each with a title and a text, exposed through
 * getters only.
 */
package com.telnetro.bus.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * notices : [{"title":"...","text":"..."}]
 */
public class NoticeResult {
    /**
     * Stays null, not empty, when the reply has no notices key.
     */
    @SerializedName("notices")
    private List<NoticesBean> notices;

    public List<NoticesBean> getNotices() {
        return notices;
    }

    public static class NoticesBean {
        @SerializedName("title")
        private String title;
        @SerializedName("text")
        private String text;

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }
    }
}
