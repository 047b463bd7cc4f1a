package com.jaldefen.pm.entity;

import java.io.Serializable;

/**
 * A column of a DataList: the key its datasets use, its label, data type and chart axis.
 */
public class DashColumn implements Serializable {

	private static final long serialVersionUID = 2934474521095331367L;

	/**
	 * Must match the keys in each Dataset's values.
	 */
	private String name;
	private String label;
	/**
	 * Starts as UNKNOWN with NO_AXIS, and is null only if set so.
	 */
	private DashDataType dataType = DashDataType.UNKNOWN;
	private Axis axis = Axis.NO_AXIS;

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

	public DashDataType getDataType() {
		return dataType;
	}

	public void setDataType(DashDataType dataType) {
		this.dataType = dataType;
	}

	public Axis getAxis() {
		return axis;
	}

	public void setAxis(Axis axis) {
		this.axis = axis;
	}
}
