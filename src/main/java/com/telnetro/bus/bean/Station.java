/*
 * Describes one station on a route: line name, index along the line, name, id, direction, two
 * coordinate pairs, and several counters and distances. It only stores values and serializes with
 * a fixed version id.
 */
package com.telnetro.bus.bean;

import java.io.Serializable;

public class Station implements Serializable {
    /**
     * This value is fixed, so serialized Stations stay readable after recompiling. After adding,
     * removing or retyping fields, decide whether old serialized data should still load before
     * keeping it.
     */
    private static final long serialVersionUID = -2854967352380235002L;

    private String lineName;

    /**
     * A byte, so the index ranges from -128 to 127; an int above 127 cast into it wraps to a
     * negative number, for example 130 becomes -126.
     */
    private byte stationIndex;

    private String stationName;

    private double stationLongitude;//是缓冲站的位置

    private double stationLatitude;

    /**
     * stationId is an int, while routeId below is a String, the same type as Route's routeId, so
     * matching a station to a route compares strings.
     */
    private int stationId;

    /**
     * The real coordinates are separate from the buffer-station pair above. Nothing here links the
     * two pairs or derives one from the other, so callers must choose the pair they mean.
     */
    private double stationRealLongitude;

    private double stationRealLatitude;

    private int atCount;

    private int toCount;

    private int staDis;

    private int upAndDown;  // 当前站上行下行

    private int staHrt;

    private String routeId;

    public int getUpAndDown() {
        return upAndDown;
    }

    public void setUpAndDown(int upAndDown) {
        this.upAndDown = upAndDown;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public byte getStationIndex() {
        return stationIndex;
    }

    public void setStationIndex(byte stationIndex) {
        this.stationIndex = stationIndex;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public double getStationLongitude() {
        return stationLongitude;
    }

    public void setStationLongitude(double stationLongitude) {
        this.stationLongitude = stationLongitude;
    }

    public double getStationLatitude() {
        return stationLatitude;
    }

    public void setStationLatitude(double stationLatitude) {
        this.stationLatitude = stationLatitude;
    }

    public int getAtCount() {
        return atCount;
    }

    public void setAtCount(int atCount) {
        this.atCount = atCount;
    }

    public int getToCount() {
        return toCount;
    }

    public void setToCount(int toCount) {
        this.toCount = toCount;
    }

    public double getStationRealLongitude() {
        return stationRealLongitude;
    }

    public void setStationRealLongitude(double stationRealLongitude) {
        this.stationRealLongitude = stationRealLongitude;
    }

    public double getStationRealLatitude() {
        return stationRealLatitude;
    }

    public void setStationRealLatitude(double stationRealLatitude) {
        this.stationRealLatitude = stationRealLatitude;
    }

    public int getStaDis() {
        return staDis;
    }

    public void setStaDis(int staDis) {
        this.staDis = staDis;
    }

    public int getStaHrt() {
        return staHrt;
    }

    public void setStaHrt(int staHrt) {
        this.staHrt = staHrt;
    }

    public int getStationId() {
        return stationId;
    }

    public void setStationId(int stationId) {
        this.stationId = stationId;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }
}
