/*
 * Holds one bus ride option for a trip: the line's service window and end stations, where to board
 * and alight by index and name, walking and ride distances, a duration, a prebuilt instruction
 * string and an ordered list of steps. It only stores values. The sample in the block comment
 * shows the JSON shape it mirrors: stepType 1 entries, which carry an instruction and distance,
 * sit at the start and end, and stepType 0 entries, which carry busesBeans and numList, sit
 * between them.
 */
package com.telnetro.bus.bean;

import java.io.Serializable;
import java.util.List;

public class Transfer implements Serializable {
    /**
     * walkDistance : 4.416
     * distance : 17.7
     * distanceToTakeOn : 2
     * distanceToDestination : 16698
     * takeOnStationIndex : 1
     * takeOffStationIndex : 5
     * stopNum : 4
     * startTip : 你没关注某公交, 所以短时间未上传当前公交
     * startName : 福州宾馆江滨1
     * routeId : 00001
     * routeName : K3路
     * startTime : 0725
     * endTime : 2255
     * startStation : 福发厂
     * endStation : 快安
     * takeOnStationName : 福州宾馆-江滨1
     * takeOffStationName : 福州宾馆-江滨1
     * duration : 18
     * stepInstr : 0725 福发厂 步行 靠近公交 你没关注某公交, 所以短时间未上传当前公交 走到 福州宾馆-江滨1 需要2米 上车时间: 04时26分
     * carNum : 1
     * stepsBeans : [{"stepType":1,"instruction":"步行 ","duration":3,"distance":5,"stationName":"福发厂"},{"stepType":0,"duration":0,"busesBeans":{"siInfo":"11122","carNum":8,"nodeType":1,"stationName":"福发厂"},"numList":[[16,5,6,2,9,4,15,8,12,3,19,13,8,3],[15,15,12,-40,-9,-33,-24,-4,-14,-13,-36,-3,-20,-29]],"stationName":"你没关注某公交,&nbsp;所以短时间未上传当前公交"},{"stepType":0,"duration":0,"busesBeans":{"siInfo":"01222","carNum":1,"nodeType":0,"stationName":"福州宾馆-江滨1"},"numList":[[19,4,13,8,3],[-37,-5,-16,0,-6]],"stationName":"第1站 福州宾馆-江滨1"},{"stepType":0,"duration":0,"busesBeans":{"siInfo":"01222","carNum":4,"nodeType":0,"stationName":"大腾明城"},"numList":[[20,5,3],[5,-19,-22]],"stationName":"第2站 大腾明城"},{"stepType":0,"duration":0,"busesBeans":{"siInfo":"01222","carNum":2,"nodeType":0,"stationName":"大腾明城"},"numList":[[20,5,3],[5,-19,-22]],"stationName":"第5站 大腾明城"},{"stepType":1,"instruction":"步行 到达 终点","duration":10,"distance":17,"stationName":"快安"}]
     */

    private int upAndDown;
    /**
     * walkDistance and distance are doubles while the other distances are ints. In the sample,
     * walkDistance is 4.416, distance is 17.7, distanceToTakeOn is 2 and distanceToDestination is
     * 16698, so don't assume the two groups share a unit or add them without converting.
     */
    private double walkDistance;
    private double distance;
    private int distanceToTakeOn;
    private int distanceToDestination;
    /**
     * In the sample, takeOnStationIndex is 1 and takeOffStationIndex is 5, and stopNum is 4, their
     * difference. No setter derives or checks stopNum, so whatever fills these fields must keep
     * them consistent.
     */
    private int takeOnStationIndex;
    private int takeOffStationIndex;
    private int stopNum;
    private int duration;
    /**
     * The sample's stepInstr repeats startTip, the start time, the start station and the boarding
     * station word for word. It is a prebuilt summary, not text assembled from these fields by
     * this class.
     */
    private String startTip;
    private String startName;
    private String routeId;
    private String routeName;
    /**
     * Times are held as Strings, which keeps the leading zero of a value like 0725; nothing here
     * parses them.
     */
    private String startTime;
    private String endTime;
    private String startStation;
    private String endStation;
    private String takeOnStationName;
    private String takeOffStationName;
    private String stepInstr;
    private int carNum;
    /**
     * Steps are kept in travel order as given. The getter returns the stored list itself, so a
     * caller's changes are seen by every holder of this Transfer. The list is null until set.
     */
    private List<BusStep> stepsBeans;
    private List<Boolean> transfer;//两个，一个true而已，表示可以向下换乘

    public int getCarNum() {
        return carNum;
    }

    public void setCarNum(int carNum) {
        this.carNum = carNum;
    }

    /**
     * Returns the stored list itself, or null if it was never set; callers must check for null
     * before reading its two entries.
     */
    public List<Boolean> getTransfer() {
        return transfer;
    }

    public void setTransfer(List<Boolean> transfer) {
        this.transfer = transfer;
    }

    public double getWalkDistance() {
        return walkDistance;
    }

    public void setWalkDistance(double walkDistance) {
        this.walkDistance = walkDistance;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getStopNum() {
        return stopNum;
    }

    public void setStopNum(int stopNum) {
        this.stopNum = stopNum;
    }

    public String getStartTip() {
        return startTip;
    }

    public void setStartTip(String startTip) {
        this.startTip = startTip;
    }

    public String getStartName() {
        return startName;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public String getStepInstr() {
        return stepInstr;
    }

    public void setStepInstr(String stepInstr) {
        this.stepInstr = stepInstr;
    }

    public int getUpAndDown() {
        return upAndDown;
    }

    public void setUpAndDown(int upAndDown) {
        this.upAndDown = upAndDown;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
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

    public int getDistanceToTakeOn() {
        return distanceToTakeOn;
    }

    public void setDistanceToTakeOn(int distanceToTakeOn) {
        this.distanceToTakeOn = distanceToTakeOn;
    }

    public int getTakeOnStationIndex() {
        return takeOnStationIndex;
    }

    public void setTakeOnStationIndex(int takeOnStationIndex) {
        this.takeOnStationIndex = takeOnStationIndex;
    }

    public String getTakeOnStationName() {
        return takeOnStationName;
    }

    public void setTakeOnStationName(String takeOnStationName) {
        this.takeOnStationName = takeOnStationName;
    }

    public int getDistanceToDestination() {
        return distanceToDestination;
    }

    public void setDistanceToDestination(int distanceToDestination) {
        this.distanceToDestination = distanceToDestination;
    }

    public int getTakeOffStationIndex() {
        return takeOffStationIndex;
    }

    public void setTakeOffStationIndex(int takeOffStationIndex) {
        this.takeOffStationIndex = takeOffStationIndex;
    }

    public String getTakeOffStationName() {
        return takeOffStationName;
    }

    public void setTakeOffStationName(String takeOffStationName) {
        this.takeOffStationName = takeOffStationName;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public List<BusStep> getStepsBeans() {
        return stepsBeans;
    }

    public void setStepsBeans(List<BusStep> stepsBeans) {
        this.stepsBeans = stepsBeans;
    }
}
