package com.jaldefen.pm.entity;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A row of a DataList: its values by column name.
 */
public class Dataset implements Serializable {

	private static final long serialVersionUID = -6203394981011232395L;

	/**
	 * Linked, so values keep their insertion order, for example user before devices.
	 */
	private Map<String, Object> values = new LinkedHashMap<String, Object>();

	public Map<String, Object> getValues() {
		return values;
	}

	public void setValues(Map<String, Object> values) {
		this.values = values;
	}
}
