/*
 * Category dataset for JFreeChart whose four value-setting overrides pass both row and column keys
 * through JFreeChartCleaner.clean before storing them. As a result, stored keys are Strings with
 * apostrophes replaced.
 */
package com.jaldefen.toolkit.utility.jfreechart;

public class DefaultCategoryDataset extends org.jfree.data.category.DefaultCategoryDataset {

	public static final String COPYRIGHT = "Licensed Materials - Property of Northwind Software\n5725-T18\n" + "(C)Copyright Northwind Software 2014-2016.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Northwind Software.\n\n";

	private static final long serialVersionUID = 5238092496260273554L;

	@Override
	public void setValue(double value, Comparable rowKey, Comparable columnKey) {
		// Reads such as getValue are not overridden, so lookups must use cleaned keys; an Integer
		// key 5 is stored as the String 5 and no longer equals the Integer.
		rowKey = JFreeChartCleaner.clean(rowKey);
		columnKey = JFreeChartCleaner.clean(columnKey);
		super.setValue(value, rowKey, columnKey);
	}
	
	@Override
	public void setValue(Number value, Comparable rowKey, Comparable columnKey) {
		rowKey = JFreeChartCleaner.clean(rowKey);
		columnKey = JFreeChartCleaner.clean(columnKey);
		super.setValue(value, rowKey, columnKey);
	}
	
	@Override
	public void addValue(Number value, Comparable rowKey, Comparable columnKey) {
		rowKey = JFreeChartCleaner.clean(rowKey);
		columnKey = JFreeChartCleaner.clean(columnKey);
		super.addValue(value, rowKey, columnKey);
	}
	
	@Override
	public void addValue(double value, Comparable rowKey, Comparable columnKey) {
		rowKey = JFreeChartCleaner.clean(rowKey);
		columnKey = JFreeChartCleaner.clean(columnKey);
		super.addValue(value, rowKey, columnKey);
	}
}
