/*
 * Holds one name-value pair as GenericElement reads it from a PARAMETER child; both fields are set
 * once in the constructor and never change.
 */
package com.jaldefen.security.xmlwr;

import java.io.Serializable;

/**
 * A PARAMETER element: its name and value attributes.
 */
public class Parameter implements Serializable {

	private static final long serialVersionUID = 4411284911317395122L;

	private String name;

	private String value;

	public Parameter(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
