// Stand-in for okhttputils' StringCallback in this project (the library can't be had from the
// registries here); written from the app's callers.
package com.zhy.http.okhttp.callback;

import okhttp3.Response;
import okhttp3.ResponseBody;

/** Delivers the reply body as a String (an empty string when there is no body). */
public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response) throws Exception {
        ResponseBody body = response.body();
        return body != null ? body.string() : "";
    }
}
