/*
 * Holds an operating-lines reply as Gson reads it through the SerializedName keys. There are no
 * setters or constructor, so only reflection fills the fields, and ServiceThread passes getRoutes
 * on to AppBundle.
 */
package com.telnetro.bus.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * routes : [{"rid":101,"upDown":0,"carnum":2}], in the order of the request's routes
 */
public class OperatingLineResult {
    /**
     * Null when the reply has no routes key.
     */
    @SerializedName("routes")
    private List<RoutesBean> routes;

    public List<RoutesBean> getRoutes() {
        return routes;
    }

    public static class RoutesBean {
        @SerializedName("rid")
        private int rid;
        @SerializedName("upDown")
        private int upDown;
        @SerializedName("carnum")
        private int carnum;

        public int getRid() {
            return rid;
        }

        public int getUpDown() {
            return upDown;
        }

        public int getCarnum() {
            return carnum;
        }
    }
}
