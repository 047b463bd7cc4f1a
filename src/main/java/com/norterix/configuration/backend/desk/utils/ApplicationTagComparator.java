/*
 * Orders ApplicationTag objects ascending by getOrder(), so order 1 sorts before order 5. Used
 * with Collections.sort, which is stable, tags with equal orders keep their input order.
 */
package com.norterix.configuration.backend.desk.utils;

import java.util.Comparator;

@SuppressWarnings("hiding")
public class ApplicationTagComparator<T> implements Comparator<ApplicationTag> {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM"
			+ "\n5725-T18\n(C)Copyright IBM Corp. 2014-2016." 
			+ "\nUS Government Users Restricted Rights - Use, duplication or"
			+ "\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp."
			+ "\n\n";
	
	// Comparator della classe che permette l'ordinamento degli ApplicationTag
	
	@Override
	public int compare(ApplicationTag first, ApplicationTag second) {
		Integer p1 = first.getOrder();
        Integer p2 = second.getOrder();
        
        if(p1 == null) {
        	p1 = -1;
        }
        
        if(p2 == null) {
        	p2 = -1;
        }
        
        // Integer.compareTo returns the sign without subtracting the values, so large or negative
        // orders cannot overflow. For example, 3 against 7 gives a negative result.
        return p1.compareTo(p2);
	}

}
