package com.jaldefen.pm.entity;

import java.io.Serializable;

/**
 * The action a DataList leads to: its label and address.
 */
public class DataLink implements Serializable {

	private static final long serialVersionUID = 5112787541392811370L;

	private String label;
	/**
	 * Stored as given, with no check.
	 */
	private String url;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
