/*
 * Declares a contract for reading bytes, with no implementation here: init takes a bean and a
 * string key, one readByte returns a new array for a requested size and the other fills a caller's
 * buffer and returns an int, alongside isAvailable and close.
 */
package com.jaldefen.toolkit.interfaces;

import com.jaldefen.pm.web.bean.AbstractBean;

public abstract interface IInputStream {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5725-T18\n(C)Copyright Example Vendor 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	public byte[] readByte (int size) throws Exception;
	
	public int readByte(byte[] buffer) throws Exception;
	
	public boolean isAvailable();
	
	public void init(AbstractBean abstractBean, String uniqueKey) throws Exception;
	public void close();
}
