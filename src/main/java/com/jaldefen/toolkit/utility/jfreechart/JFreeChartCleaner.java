/*
 * Normalises chart dataset keys to Strings.
 */
package com.jaldefen.toolkit.utility.jfreechart;

public class JFreeChartCleaner {
	public static final String COPYRIGHT = "Licensed Materials - Property of Northwind Software\n5725-T18\n" + "(C)Copyright Northwind Software 2014-2016.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Northwind Software.\n\n";

	public static Comparable clean(Comparable key) {
		// Concatenation turns a null key into the String null, and each ASCII apostrophe becomes
		// the modifier letter prime U+02B9.
		String ret = (key+"").replaceAll("'", "\u02B9");
		return ret;
	}	
}
