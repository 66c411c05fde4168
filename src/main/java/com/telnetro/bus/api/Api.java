package com.telnetro.bus.api;

import com.telnetro.bus.task.OkHttpRequest;

/**
 * Addresses of the app API's form posts, under the apiBaseUrl setting.
 */
public class Api {
    /**
     * Built once, when Api is first used, so a later change of the base address is not picked up.
     */
    public static String COMPLAINT_URL = OkHttpRequest.getAbsoluteUrl("/api/Complaint");
    public static String SUGGEST_URL = OkHttpRequest.getAbsoluteUrl("/api/Suggest");
}
