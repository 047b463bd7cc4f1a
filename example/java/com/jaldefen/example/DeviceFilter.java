package com.jaldefen.example;

/**
 * Device search fields, filled from the matrix or the query parameters of a request.
 */
public class DeviceFilter {

	/**
	 * Both fields stay null when the request leaves them out, and list then skips them.
	 */
	private String userID;
	private String deviceName;

	public String getUserID() {
		return userID;
	}

	public String getDeviceName() {
		return deviceName;
	}
}
