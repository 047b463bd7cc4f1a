/*
 * Holds one stored device feature settings record as a persistence bean: an enabled flag, an
 * external URL, further name and URL strings, and three numeric validity values, all boxed so each
 * can be null. DeviceBackendDao loads it by id 1 with state 0. DeviceBackendValidation reads only
 * getEnabled and getExternalURL from it to decide whether the feature is on.
 */
package com.ibm.identity.DeviceBackend.hbean;

import com.jaldefen.pm.entity.Bean;

import java.io.Serializable;

public class DeviceFeatureSettings extends Bean implements Serializable{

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
	
	/**
	 * DeviceBackendValidation treats any non-zero value as on. A null here throws when unboxed in
	 * that check, and its catch then caches the feature as off.
	 */
	private Long enabled;
    private String accName;
    private String featureVersion;
    private String tokenGenerateURL;
    private String tokenRegenerateURL;
    private String tokenInvalidateURL;
  	/**
  	 * The feature counts as enabled only when this is non-empty after trimming and removing one
  	 * trailing slash. For example, " /" trims to "/", loses the slash, becomes empty, and the
  	 * feature stays off.
  	 */
  	private String externalURL;
  	private Long qrValidity;
  	private Long tokenAccessValidity;
  	private Long tokenRefreshValidity;
  	
  	public DeviceFeatureSettings(){
        needTurkishToLower = false;
  	}
  	
  	@Override
  	public Serializable getKey()
	{
		// Ids below 1, such as 0 or -2, report no key. Any id from 1 up, like the settings
		// record's 1, is returned as the key.
		if (this.id < 1)
		{
			return null;
		}

		return this.id;
	}

	// ===========================================
	// Getters and Setters
	// ===========================================
	
	public Long getEnabled() {
		return enabled;
	}

	public void setEnabled(Long enabled) {
		this.enabled = enabled;
	}

	public String getAccName() {
		return accName;
	}

	public void setAccName(String accName) {
		this.accName = accName;
	}

	public String getFeatureVersion() {
		return featureVersion;
	}

	public void setFeatureVersion(String featureVersion) {
		this.featureVersion = featureVersion;
	}

	public String getTokenGenerateURL() {
		return tokenGenerateURL;
	}

	public void setTokenGenerateURL(String tokenGenerateURL) {
		this.tokenGenerateURL = tokenGenerateURL;
	}

	public String getTokenRegenerateURL() {
		return tokenRegenerateURL;
	}

	public void setTokenRegenerateURL(String tokenRegenerateURL) {
		this.tokenRegenerateURL = tokenRegenerateURL;
	}

	public String getTokenInvalidateURL() {
		return tokenInvalidateURL;
	}

	public void setTokenInvalidateURL(String tokenInvalidateURL) {
		this.tokenInvalidateURL = tokenInvalidateURL;
	}

	public String getExternalURL() {
		return externalURL;
	}

	public void setExternalURL(String externalURL) {
		this.externalURL = externalURL;
	}

	public Long getQrValidity() {
		return qrValidity;
	}

	public void setQrValidity(Long qrValidity) {
		this.qrValidity = qrValidity;
	}

	public Long getTokenAccessValidity() {
		return tokenAccessValidity;
	}

	public void setTokenAccessValidity(Long tokenAccessValidity) {
		this.tokenAccessValidity = tokenAccessValidity;
	}

	public Long getTokenRefreshValidity() {
		return tokenRefreshValidity;
	}

	public void setTokenRefreshValidity(Long tokenRefreshValidity) {
		this.tokenRefreshValidity = tokenRefreshValidity;
	}
}
