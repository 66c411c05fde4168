/*
 * Records one vehicle's report at a station: station number, whether it is leaving or arriving,
 * vehicle id, coordinates, distance and two display strings. Instances sort by station number,
 * highest first, through compareTo.
 */
package com.telnetro.bus.bean;

import android.support.annotation.NonNull;

public class Position implements Comparable<Position>{
    /**
     * These fields have package access, so other classes in this package can read or change them
     * without going through the setters.
     */
    byte staNO;
    byte inOut;//1是出站，2是进站
    int carID;
    String staSpace;

    public String getStaSpace() {
        return staSpace;
    }

    public void setStaSpace(String staSpace) {
        this.staSpace = staSpace;
    }

    public String getArvInfo() {
        return arvInfo;
    }

    public void setArvInfo(String arvInfo) {
        this.arvInfo = arvInfo;
    }

    String arvInfo;
    int distance;

    public int getCarID() {
        return carID;
    }

    public void setCarID(int carID) {
        this.carID = carID;
    }

    public byte getInOut() {
        return inOut;
    }

    public void setInOut(byte inOut) {
        this.inOut = inOut;
    }
    public byte getStaNO() {
        return staNO;
    }
    public void setStaNO(byte staNO) {
        this.staNO = staNO;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    double lat, lng;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    @Override
    public int compareTo(@NonNull Position o) {
        // Subtracts this station number from the other's, so larger numbers come first. For
        // example, with this at 3 and o at 5 the result is 2, which places this after o. Bytes
        // widen to int, so the difference stays within -255..255 and cannot overflow. A null o
        // throws NullPointerException.
        return o.getStaNO() - getStaNO();
    }
}
