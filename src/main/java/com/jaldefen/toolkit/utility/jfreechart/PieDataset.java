/*
 * Pie dataset whose two setValue overrides clean each key with JFreeChartCleaner before storing
 * it, so keys are kept as Strings with apostrophes replaced.
 */
package com.jaldefen.toolkit.utility.jfreechart;

public class PieDataset extends org.jfree.data.general.DefaultPieDataset {

	public static final String COPYRIGHT = "Licensed Materials - Property of Northwind Software\n5725-T18\n" + "(C)Copyright Northwind Software 2014-2016.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Northwind Software.\n\n";

	private static final long serialVersionUID = 8460365215999386654L;

	@Override
	public void setValue(Comparable key, double value) {
		// Keys passed to reads such as getValue must be cleaned the same way to match.
		key = JFreeChartCleaner.clean(key);
		super.setValue(key,value);
	}
	
	@Override
	public void setValue(Comparable key, Number value) {
		key = JFreeChartCleaner.clean(key);
		super.setValue(key,value);
	}
}
