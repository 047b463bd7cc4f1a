/*
 * Account errors carrying a BackendException code. 20000 equals
 * BackendException.CIA_SERVICE_UNAVAILABLE, so a code identifies an error only together with the
 * exception class. A missing message reads " - ".
 */
package com.jaldefen.toolkit.common;

public class AccountException extends BackendException {
	
	public final static String COPYRIGHT ="Licensed Materials - Property of Example Corp\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	
	private static final long serialVersionUID = -5153859568354074082L;
	/**
	 * Account Error code
	 */
	
	public static final int ATTRIBUTE_VALUE_ALREADY_EXIST = 20000;
	public static final int ACCOUNT_DEFAULT_VALUE_INVALID = 90000;
	
	public AccountException(int errCode, String errMessage){
		super(errCode,errMessage);
	}

	public AccountException(int errCode) {
		super(errCode);
	}

}
