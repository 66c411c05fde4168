/*
 * A callback with one method that passes a raw response string to its implementer.
 */
package com.telnetro.bus.bean;

public interface onReceiveListener {
    void onReceive(String response);
}
