/*
 * Declares the 15xxx codes raised by the password service. Both constructors forward the code, and
 * optionally a message, straight to BackendException.
 */
package com.jaldefen.toolkit.common;

public class PasswordServiceException extends BackendException {
	public static final String COPYRIGHT = 
	  		"Licensed Materials - Property of Example Vendor\n5725-T18\n" +
	  		"(C)Copyright Example Vendor Ltd. 2014-2016.\n" +
	  		"US Government Users Restricted Rights - Use, duplication or\n" +
	  		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.\n\n";
	private static final long serialVersionUID = 2402454394254994809L;
	
	/**
	 * Account and token codes run 15000 and then 15002–15009; 15001 is not declared here.
	 */
	public static final int ACCOUNT_NOT_FOUND = 15000;
    public static final int WRONG_RESPONSE = 15002;
    public static final int TOKEN_EXPIRED = 15003;
    public static final int TOKEN_NOT_VALID = 15004;
    public static final int METHOD_NOT_PERMITTED = 15005;
    public static final int NO_ENOUGH_RESPONSE_AVAILABLE = 15006;
    public static final int MAX_ATTEMPT_NUMBER_EXCEEDED = 15007;
    public static final int CHALLENGE_SERVICE_DISABLED = 15008;
    public static final int CHALLENGE_LOCALIZATION_ALREADY_EXISTING = 15009;
    /**
     * 15666 stands apart from the sequential 150xx codes.
     */
    public static final int MALICIOUS_ATTEMPT_DETECTED = 15666;
    /**
     * Password rule conflicts take their own 157xx band.
     */
    public static final int SC_PASSWORD_RULES_CONFLICTING = 15700;
    public static final int ADMIN_PASSWORD_RULES_CONFLICTING = 15701;
    
	
	public PasswordServiceException(int code, String errorMessage) {
		super(code, errorMessage);
	}
	
	public PasswordServiceException(int code) {
		super(code);
	}
}
