/*
 * Holds the values of one history row through plain getters and setters, and which fields are
 * filled depends on the row's type. In the transfer screens, types 2 and 5 use beginStation and
 * endStation as a pair, and type 3 uses beginStation alone as a single station. No other field is
 * read for those types there.
 */
package com.telnetro.bus.bean;

/**
 * One row of the history table: a route, a transfer pair, a station or a plate, by type.
 */
public class History {
    private int id;
    private String routeId;
    private String routeName;
    private int upOrDown;
    private String beginStation;
    /**
     * For a type 3 row this is the station itself, and endStation is not read.
     */
    private String endStation;
    private String beginTime;
    private String endTime;
    private int minticketprice;
    private int maxticketprice;
    private String number;
    // 运营车辆数，只在内存中
    private int carNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public int getUpOrDown() {
        return upOrDown;
    }

    public void setUpOrDown(int upOrDown) {
        this.upOrDown = upOrDown;
    }

    public String getBeginStation() {
        return beginStation;
    }

    public void setBeginStation(String beginStation) {
        this.beginStation = beginStation;
    }

    public String getEndStation() {
        return endStation;
    }

    public void setEndStation(String endStation) {
        this.endStation = endStation;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getMinticketprice() {
        return minticketprice;
    }

    public void setMinticketprice(int minticketprice) {
        this.minticketprice = minticketprice;
    }

    public int getMaxticketprice() {
        return maxticketprice;
    }

    public void setMaxticketprice(int maxticketprice) {
        this.maxticketprice = maxticketprice;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getCarNum() {
        return carNum;
    }

    public void setCarNum(int carNum) {
        this.carNum = carNum;
    }
}
