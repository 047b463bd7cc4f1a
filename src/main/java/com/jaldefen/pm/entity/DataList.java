package com.jaldefen.pm.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A list of Dataset rows together with their column metadata and an action link.
 */
public class DataList extends BeanList<Dataset> implements Serializable {

	public static final String COPYRIGHT = 
			"Licensed Materials - Property of Example Vendor\n" 
			+ "5725-T18\n" 
			+ "(C)Copyright Example Vendor 2014-2016.\n" 
			+ "US Government Users Restricted Rights - Use, duplication or\n" 
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	private static final long serialVersionUID = 3892023726689227644L;

	/** The columns. */
	private List<DashColumn> columns = new ArrayList<DashColumn>();

	/** The actionLink. */
	private DataLink actionLink = new DataLink();

	/**
	 * Gets the columns.
	 *
	 * @return the columns
	 */
	public List<DashColumn> getColumns() {
		return columns;
	}

	/**
	 * Sets the columns.
	 *
	 * @param columns the new columns
	 */
	public void setColumns(List<DashColumn> columns) {
		// Accepts null; getColumns then returns null, unlike getActionLink.
		this.columns = columns;
	}

	/**
	 * Gets the action link.
	 *
	 * @return the actionLink
	 */
	public DataLink getActionLink() {
		// Recreated lazily, so getActionLink never returns null even after setActionLink(null).
		if (actionLink == null) {
			actionLink = new DataLink();
		}
		return actionLink;
	}

	/**
	 * Sets the action link.
	 *
	 * @param actionLink the actionLink to set
	 */
	public void setActionLink(DataLink actionLink) {
		this.actionLink = actionLink;
	}

}
