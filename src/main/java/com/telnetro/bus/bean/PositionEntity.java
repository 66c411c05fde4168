/*
 * Serializable holder for a located fix: coordinates, fix time, address parts, heading and speed,
 * all in public fields that callers read and write directly.
 */
package com.telnetro.bus.bean;

import java.io.Serializable;

// 车的位置信息
public class PositionEntity implements Serializable {
    public double latitue;   //纬度latitude
    public double longitude; //经度longitude
    public long time;        //定位的时间
    public String city;      //定位的城市
    public String address;   //具体的地址
    public String code;
    public String district;
    public String longAddress; //所有信息
    public String snippet;
    public float direction;//方向
    public float speed; //速度

    public PositionEntity() {

    }

    /**
     * Fills only the coordinates, address and city; time, direction and speed stay 0 and the other
     * strings stay null. The longtitude argument goes to longitude.
     */
    public PositionEntity(double latitude, double longtitude, String address, String city) {
        this.latitue = latitude;
        this.longitude = longtitude;
        this.address = address;
        this.city = city;
    }
}
