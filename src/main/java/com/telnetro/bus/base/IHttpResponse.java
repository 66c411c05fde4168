package com.telnetro.bus.base;

/**
 * Receives the app API's replies; code tells which request answered, 1111 a failure.
 */
public interface IHttpResponse {
    /**
     * One method serves every request, so body is read according to code.
     */
    void OnHttpResponse(int code, String body);
}
