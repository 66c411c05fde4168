/*
 * Models a response that holds an error number, a message of any type and a list of ad entries, as
 * shown in the block comment. Gson maps the capitalized JSON keys to the fields through
 * @SerializedName.
 */
package com.telnetro.bus.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * ErrNo : 0
 * Msg : null
 * Ads : [{"TxtUrl":"2225","ImgUrl":"2225","AdArea":2225}]
 */
public class test implements Serializable {
    /**
     * The annotation names match the field names, so the JSON keys stay fixed even if a field is
     * renamed.
     */
    @SerializedName("ErrNo")
    private int ErrNo;
    /**
     * Typed as Object, so Gson fills it with whatever arrives: null as in the sample, a String, a
     * Double for a number, a list or a map.
     */
    @SerializedName("Msg")
    private Object Msg;
    @SerializedName("Ads")
    private List<AdsBean> Ads;

    public void setErrNo(int ErrNo) {
        this.ErrNo = ErrNo;
    }

    public void setMsg(Object Msg) {
        this.Msg = Msg;
    }

    public void setAds(List<AdsBean> Ads) {
        this.Ads = Ads;
    }

    public int getErrNo() {
        return ErrNo;
    }

    public Object getMsg() {
        return Msg;
    }

    public List<AdsBean> getAds() {
        return Ads;
    }

    public static class AdsBean {
        /**
         * TxtUrl : 2225
         * ImgUrl : 2225
         * AdArea : 2225
         */
        @SerializedName("TxtUrl")
        private String TxtUrl;
        @SerializedName("ImgUrl")
        private String ImgUrl;
        /**
         * AdArea is an int while the other two ad fields are Strings, so a non-numeric AdArea
         * value fails to parse.
         */
        @SerializedName("AdArea")
        private int AdArea;

        public void setTxtUrl(String TxtUrl) {
            this.TxtUrl = TxtUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }

        public void setAdArea(int AdArea) {
            this.AdArea = AdArea;
        }

        public String getTxtUrl() {
            return TxtUrl;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public int getAdArea() {
            return AdArea;
        }
    }
}
