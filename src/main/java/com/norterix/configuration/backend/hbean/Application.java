package com.norterix.configuration.backend.hbean;

import com.jaldefen.pm.entity.Bean;

/**
 * An application of the suite: type 1 is a back end whose value is its Hibernate configuration, types 2 and 3 are front ends.
 */
public class Application extends Bean {

	private static final long serialVersionUID = 1L;

	private String name;
	private String label;
	/**
	 * A boxed Long, so it may be null. Compare it with equals, not ==.
	 */
	private Long type;
	/**
	 * For type 1 this holds the Hibernate configuration.
	 */
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public Long getType() {
		return type;
	}

	public void setType(Long type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
