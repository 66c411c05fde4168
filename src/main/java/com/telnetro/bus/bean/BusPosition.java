/*
 * Holds a route's vehicle positions as a serial, a rid, a time string and a list of Position
 * entries, with every accessor synchronized on the instance.
 */
package com.telnetro.bus.bean;

import java.util.ArrayList;
import java.util.List;

public class BusPosition {
	short serial;
	int rid;
	String ndTime;
	/**
	 * Starts as an empty list, not null, until setCarPoses replaces it; getCarPoses hands out the
	 * live list, so iterating or editing it happens outside the lock.
	 */
	List<Position> carPoses=new ArrayList<Position>();
	
	public synchronized short getSerial() {
		return serial;
	}
	public synchronized void setSerial(short serial) {
		this.serial = serial;
	}
	public synchronized int getRid() {
		return rid;
	}
	public synchronized void setRid(int rid) {
		this.rid = rid;
	}
	public synchronized String getNdTime() {
		return ndTime;
	}
	public synchronized void setNdTime(String ndTime) {
		this.ndTime = ndTime;
	}
	public synchronized List<Position> getCarPoses() {
		return carPoses;
	}
	public synchronized void setCarPoses(List<Position> carPoses) {
		this.carPoses = carPoses;
	}
	
	
}
