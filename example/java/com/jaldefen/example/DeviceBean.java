/*
 * Holds a device as the front end sees it: an id, the owning user's ID and a name. DeviceConverter
 * copies these field by field to and from the mapped DeviceInfo.
 */
package com.jaldefen.example;

import com.jaldefen.toolkit.common.FrontendBean;

/**
 * The front end's view of a device.
 */
public class DeviceBean extends FrontendBean {

	private static final long serialVersionUID = 1L;

	private long id;
	private String userID;
	private String deviceName;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
}
