/*
 * Holds one named property tied to a single Application through an object reference rather than by
 * the application's name.
 */
package com.norterix.configuration.backend.hbean;

import com.jaldefen.pm.entity.Bean;

/**
 * A property of an application.
 */
public class ApplicationProp extends Bean {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until set; no other field links the property to its application.
	 */
	private Application application;
	private String name;
	private String value;

	public Application getApplication() {
		return application;
	}

	public void setApplication(Application application) {
		this.application = application;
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
