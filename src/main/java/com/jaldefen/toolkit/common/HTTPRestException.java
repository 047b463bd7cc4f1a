/*
 * Uses negative codes from -1 to -7 for REST client failures, which keeps them apart from the
 * positive codes in the sibling exception classes.
 */
package com.jaldefen.toolkit.common;

public class HTTPRestException extends BackendException {
	private static final long serialVersionUID = 7964236143511668601L;
	public static final String COPYRIGHT = 
	  		"Licensed Materials - Property of Example Vendor\n5725-T18\n" +
	  		"(C)Copyright Example Vendor Ltd. 2014-2016.\n" +
	  		"US Government Users Restricted Rights - Use, duplication or\n" +
	  		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.\n\n";
	public static final int UNEXPECTED_ERROR = -1;
	public static final int SAPGRC_UNREACHABLE = -2;
	public static final int SAPGRC_ERROR = -3;
	public static final int UNKNOWN_HOST = -4;
	public static final int SERVER_UNREACHABLE = -5;
	public static final int TIMEOUT = -6;
	public static final int JSON_PARSE_ERROR = -7;

	/**
	 * The only constructor takes just a code and passes it to BackendException, so no message text
	 * is set here.
	 */
	public HTTPRestException(int code) {
		super(code);
	}
}
