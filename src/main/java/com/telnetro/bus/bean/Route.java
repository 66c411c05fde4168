/*
 * Holds one line's state: name, route id, service times, end stations, the vehicle's current
 * station by index and name, that station's coordinates, remaining distance, direction and ticket
 * price range. It only stores values. Five fields use synchronized accessors that lock on the
 * Route instance; the other fields do not.
 */
package com.telnetro.bus.bean;

import java.io.Serializable;

public class Route implements Serializable {
    private String lineName;

    private byte condition; // 0 未开出 1仍在运营，可以调度 2 报停

    /**
     * indexStation and curStaNo are separate ints that describe the current station in similar
     * terms. Neither setter touches the other, so code that updates the position has to set both.
     */
    private int indexStation;    //当前车辆到了什么站了  当前站在所有站点排列中是第几个

    private String routeId;
    /**
     * Service times are kept as text, with no parsing or checking in this class.
     */
    private String startTime;
    private String endTime;
    private String startStation;
    private String endStation;
    private int curStaNo;           // 当前车辆到了的站点位置 当前站点在所有站点中所有的位置
    private String nameStation;     // 当前到满站名称
    private int stationCount;      //所有的站点
    /**
     * carNum is an int, so only a number can be stored and any leading zeros are lost.
     */
    private int carNum;             // 车牌号
    private double stationLat;      // 当前站纬度
    private double stationLng;      // 当前站经度
    private int distance;           // 距离终点站
    private int upAndDown;          // 上行下行
    private int minticketprice;
    private int maxticketprice;

    public int getCurStaNo() {
        return curStaNo;
    }

    public void setCurStaNo(int curStaNo) {
        this.curStaNo = curStaNo;
    }

    public int getCarNum() {
        return carNum;
    }

    public void setCarNum(int carNum) {
        this.carNum = carNum;
    }

    public byte getCondition() {
        return condition;
    }

    public void setCondition(byte condition) {
        this.condition = condition;
    }

    public int getIndexStation() {
        return indexStation;
    }

    public void setIndexStation(int indexStation) {
        this.indexStation = indexStation;
    }

    public int getUpAndDown() {
        return upAndDown;
    }

    public void setUpAndDown(int upAndDown) {
        this.upAndDown = upAndDown;
    }

    public int getStationCount() {
        return stationCount;
    }

    public void setStationCount(int stationCount) {
        this.stationCount = stationCount;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartStation() {
        return startStation;
    }

    public void setStartStation(String startStation) {
        this.startStation = startStation;
    }

    public String getEndStation() {
        return endStation;
    }

    public void setEndStation(String endStation) {
        this.endStation = endStation;
    }

    public String getNameStation() {
        return nameStation;
    }

    public void setNameStation(String nameStation) {
        this.nameStation = nameStation;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    /**
     * Each synchronized accessor locks the Route only for its own field. Reading stationLat and
     * then stationLng can therefore mix values from two different updates; wrap both calls in a
     * synchronized (route) block to get one consistent pair.
     */
    public synchronized double getStationLat() {
        return stationLat;
    }

    public synchronized void setStationLat(double stationLat) {
        this.stationLat = stationLat;
    }

    public synchronized double getStationLng() {
        return stationLng;
    }

    public synchronized void setStationLng(double stationLng) {
        this.stationLng = stationLng;
    }

    public synchronized int getDistance() {
        return distance;
    }

    public synchronized void setDistance(int distance) {
        this.distance = distance;
    }

    /**
     * The minimum and maximum prices are set separately, and nothing here checks that the minimum
     * does not exceed the maximum.
     */
    public synchronized int getMinticketprice() {
        return minticketprice;
    }

    public synchronized void setMinticketprice(int minticketprice) {
        this.minticketprice = minticketprice;
    }

    public synchronized int getMaxticketprice() {
        return maxticketprice;
    }

    public synchronized void setMaxticketprice(int maxticketprice) {
        this.maxticketprice = maxticketprice;
    }
}
