/*
 * Mutable bean for one vehicle's state on a route: ids, direction, service times, stop flag,
 * current station and coordinates, plus distance fields. AppBundle keeps a list of these through
 * setLstBus, and every accessor only reads or writes its own field, with no checks or conversions.
 */
package com.telnetro.bus.bean;

public class Bus {
	
	private int busId;
	/**
	 * Direction stored as a plain int; the class does not restrict it to particular values.
	 */
	private int upAndDown;
	private String startTime;
	private String endTime;
	private boolean isStop;
	/**
	 * Route id as a String, whereas BusPosition keeps its rid as an int.
	 */
	private String routeId;
	private int stationIndex;
	/**
	 * An int, separate from the float distance field declared at the end; setting one does not
	 * update the other.
	 */
	private int nextStationDistance;
	private String stationName;
	private double busLongitude;
	private double busLatitude;

	
	public String getRouteId() {
		return routeId;
	}

	public void setRouteId(String routeId) {
		this.routeId = routeId;
	}

	public int getBusId() {
		return busId;
	}

	public void setBusId(int busId) {
		this.busId = busId;
	}

	/**
	 * stationIndex and station_no are independent ints; neither setter touches the other field.
	 */
	public int getStationIndex() {
		return stationIndex;
	}

	public void setStationIndex(int stationIndex) {
		this.stationIndex = stationIndex;
	}

	public int getNextStationDistance() {
		return nextStationDistance;
	}

	public void setNextStationDistance(int nextStationDistance) {
		this.nextStationDistance = nextStationDistance;
	}

	public double getBusLongitude() {
		return busLongitude;
	}

	public void setBusLongitude(double busLongitude) {
		this.busLongitude = busLongitude;
	}

	public double getBusLatitude() {
		return busLatitude;
	}

	public void setBusLatitude(double busLatitude) {
		this.busLatitude = busLatitude;
	}

	public int getUpAndDown() {
		return upAndDown;
	}
	
	public void setUpAndDown(int upAndDown) {
		this.upAndDown = upAndDown;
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
	
	public boolean isStop() {
		return isStop;
	}
	
	public void setStop(boolean isStop) {
		this.isStop = isStop;
	}

	public String getStationName() {
		return stationName;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	public int getStation_no() {
		return station_no;
	}

	public void setStation_no(int station_no) {
		this.station_no = station_no;
	}

	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	private int station_no;
	private float distance;
}
