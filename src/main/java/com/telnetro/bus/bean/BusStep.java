package com.telnetro.bus.bean;

import java.io.Serializable;

/**
 * One step of a Transfer: walking (stepType 1) or riding (stepType 0).
 */
public class BusStep implements Serializable {
    /**
     * Only 0 (riding) and 1 (walking) are given a meaning.
     */
    private int stepType;
    private String instruction;
    private int duration;
    private int distance;
    private String stationName;
}
