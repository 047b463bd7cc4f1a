/*
 * Orders realm tags by name with case-sensitive String.compareTo, so upper-case letters sort
 * first: Zeta comes before alpha. Both names must be non-null.
 */
package com.norterix.configuration.backend.desk.utils;

import java.util.Comparator;

public class RealmTagComparator<T> implements Comparator<RealmTag> {
	public final static String COPYRIGHT = "Licensed Materials - Property of Northwind Software\n5725-T18\n" + "(C)Copyright Northwind Software 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Northwind Software.\n\n";

	@Override
	public int compare(RealmTag arg0, RealmTag arg1) {
		String p1 = arg0.getName();
		String p2 = arg1.getName();

		return p1.compareTo(p2);
	}

}
