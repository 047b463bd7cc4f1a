/*
 * Declares a contract for writing bytes: two init forms take a temp file name, one of them also an
 * encoding, write takes an array slice by offset and length, and flush and close finish the set.
 */
package com.jaldefen.toolkit.interfaces;

public abstract interface IOutputStream {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5725-T18\n(C)Copyright Example Vendor 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	public void init(String tempFileName) throws Exception;
	public void init (String tempFileName, String encoding) throws Exception;
	public void write(byte[] data, int offset, int length) throws Exception;
	public void flush() throws Exception;
	public void close();
}
