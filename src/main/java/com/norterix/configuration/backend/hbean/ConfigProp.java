/*
 * Holds one named setting scoped by both an application and a realm, with configKey grouping
 * related names, so the same name can carry different values per application, realm and group.
 */
package com.norterix.configuration.backend.hbean;

import com.jaldefen.pm.entity.Bean;

/**
 * A setting of an application for a realm, grouped by its key (DBUSER, LOG, ...).
 */
public class ConfigProp extends Bean {

	private static final long serialVersionUID = 1L;

	/**
	 * Both references start null and are set only through the setters; nothing here checks that
	 * they belong together.
	 */
	private Application application;
	private Realm realm;
	private String configKey;
	private String name;
	private String value;

	public Application getApplication() {
		return application;
	}

	public void setApplication(Application application) {
		this.application = application;
	}

	public Realm getRealm() {
		return realm;
	}

	public void setRealm(Realm realm) {
		this.realm = realm;
	}

	public String getConfigKey() {
		return configKey;
	}

	public void setConfigKey(String configKey) {
		this.configKey = configKey;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
