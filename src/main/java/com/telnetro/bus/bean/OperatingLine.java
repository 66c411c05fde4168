/*
 * Pairs a route id string with a one-byte direction, and is Serializable so instances can go
 * through Java serialization.
 */
package com.telnetro.bus.bean;

import java.io.Serializable;

public class OperatingLine implements Serializable{
	private String rid;
	private byte upDown;

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public byte getUpDown() {
		return upDown;
	}

	public void setUpDown(byte upDown) {
		this.upDown = upDown;
	}
}
