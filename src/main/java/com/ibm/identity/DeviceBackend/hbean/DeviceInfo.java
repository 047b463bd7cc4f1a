/*
 * Carries one device record as a persistence bean: a user id, a QR token with its generation time,
 * OIDC access and refresh tokens with an expiry, device, platform and version details, capability
 * values and a push token. DeviceBackendDao uses instances both as stored entities and as query
 * filters. It fetches them by id, by criteria or by the bean's unique fields, saves or inserts
 * them, and deletes matching rows. Before each write or delete it sets the inherited state to 0 if
 * that state is null. Every field here starts as null.
 */
package com.ibm.identity.DeviceBackend.hbean;

import com.jaldefen.pm.entity.Bean;

import java.io.Serializable;

public class DeviceInfo extends Bean implements Serializable{

	public static final String COPYRIGHT =
			"Licensed Materials - Property of Example Vendor\n5725-T18\n"
					+ "(C)Copyright Example Vendor 2014-2016.\n"
					+ "US Government Users Restricted Rights - Use, duplication or\n"
					+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor."
					+ "\n\n";

	/**
	 * Fixed at 1, so serialized instances stay compatible across rebuilds only while this value is
	 * left unchanged.
	 */
	private static final long serialVersionUID = 1L;
	
	private String userID = null;
	private String QRToken = null;
	private Long QRGenerationTime = null;
   	private String OIDCAccessToken = null;
   	private String OIDCRefreshToken = null;
  	private Long OIDCTokenExpiry = null;
  	/**
  	 * This is separate from the inherited state that DeviceBackendDao sets to 0 when null. That
  	 * DAO never reads or writes deviceState itself.
  	 */
  	private Long deviceState = null;
  	private String applicationVersion = null;
  	/**
  	 * The capability values are Long rather than boolean, so each can be null as well as any
  	 * number. The shown code gives particular values no meaning.
  	 */
  	private Long fingerprintSupport = null;
  	private Long frontCameraSupport = null;
   	private Long faceSupport = null;
   	private String platformType = null;
   	private String deviceName = null;
  	private String deviceType = null;
  	private String applicationId = null;
  	private String device_UUID = null;
  	private String osVersion = null;
  	private String verifySdkVersion = null;
  	private String pushToken = null; 
  	
  	public DeviceInfo()
 	{
        // This runs for every instance, including the id-lookup templates and criteria filters
        // DeviceBackendDao builds, so all of them carry the flag cleared.
        needTurkishToLower = false;
 	}
  	
  	@Override
  	public Serializable getKey()
	{
		// Same rule as the settings bean: id 0 or -3 gives a null key, while id 5 returns 5.
		if (this.id < 1)
		{
			return null;
		}

		return this.id;
	}

    // ===========================================
    // Getters and Setters
    // ===========================================

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getQRToken() {
		return QRToken;
	}

	/**
	 * The parameter's case differs from the field's (qRToken vs QRToken), so the plain assignment
	 * without "this." still targets the field. The same holds for the other capitalised QR and
	 * OIDC setters.
	 */
	public void setQRToken(String qRToken) {
		QRToken = qRToken;
	}

	public Long getQRGenerationTime() {
		return QRGenerationTime;
	}

	public void setQRGenerationTime(Long qRGenerationTime) {
		QRGenerationTime = qRGenerationTime;
	}

	public String getOIDCAccessToken() {
		return OIDCAccessToken;
	}

	public void setOIDCAccessToken(String oIDCAccessToken) {
		OIDCAccessToken = oIDCAccessToken;
	}

	public String getOIDCRefreshToken() {
		return OIDCRefreshToken;
	}

	public void setOIDCRefreshToken(String oIDCRefreshToken) {
		OIDCRefreshToken = oIDCRefreshToken;
	}

	public Long getOIDCTokenExpiry() {
		return OIDCTokenExpiry;
	}

	public void setOIDCTokenExpiry(Long oIDCTokenExpiry) {
		OIDCTokenExpiry = oIDCTokenExpiry;
	}
	

	public Long getDeviceState() {
		return deviceState;
	}

	public void setDeviceState(Long deviceState) {
		this.deviceState = deviceState;
	}

	public String getApplicationVersion() {
		return applicationVersion;
	}

	public void setApplicationVersion(String applicationVersion) {
		this.applicationVersion = applicationVersion;
	}

	public Long getFingerprintSupport() {
		return fingerprintSupport;
	}

	public void setFingerprintSupport(Long fingerprintSupport) {
		this.fingerprintSupport = fingerprintSupport;
	}

	public Long getFrontCameraSupport() {
		return frontCameraSupport;
	}

	public void setFrontCameraSupport(Long frontCameraSupport) {
		this.frontCameraSupport = frontCameraSupport;
	}

	public Long getFaceSupport() {
		return faceSupport;
	}

	public void setFaceSupport(Long faceSupport) {
		this.faceSupport = faceSupport;
	}

	public String getPlatformType() {
		return platformType;
	}

	public void setPlatformType(String platformType) {
		this.platformType = platformType;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	public String getDevice_UUID() {
		return device_UUID;
	}

	public void setDevice_UUID(String device_UUID) {
		this.device_UUID = device_UUID;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public String getVerifySdkVersion() {
		return verifySdkVersion;
	}

	public void setVerifySdkVersion(String verifySdkVersion) {
		this.verifySdkVersion = verifySdkVersion;
	}

	public String getPushToken() {
		return pushToken;
	}

	public void setPushToken(String pushToken) {
		this.pushToken = pushToken;
	}
}
