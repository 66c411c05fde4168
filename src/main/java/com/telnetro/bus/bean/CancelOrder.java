/*
 * Carries the single integer Result of a cancel-order reply, 0 in the sample.
 */
package com.telnetro.bus.bean;

public class CancelOrder {

    /**
     * Result : 0
     */

    private int Result;

    public int getResult() {
        return Result;
    }

    public void setResult(int Result) {
        this.Result = Result;
    }
}
