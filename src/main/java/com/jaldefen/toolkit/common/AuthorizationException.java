/*
 * Login, token, SAML and access-rights failures, each identified by an int code. The codes run
 * 0-20 for credential and token checks, 313-314 for X509 SAML bearer setup, and 401-413 for denied
 * functionality, realm, role, application and similar. toString and getMessage expose only the
 * code.
 */
package com.jaldefen.toolkit.common;

public class AuthorizationException extends BackendException {
	
	private static final long serialVersionUID = 3500439375777800651L;
	
	public final static String COPYRIGHT ="Licensed Materials - Property of Example Corp\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	
	/**
	 * Leaves the code at the inherited default of 0.
	 */
	public AuthorizationException(){
		super();
	}
	/**
	 * Authorization Error code
	 */
	public static final int UNEXPECTED_ERROR = 0;
	public static final int USER_NOT_FOUND = 1;
	public static final int WRONG_PASSWORD = 2;
	public static final int PASSWORD_EXPIRED = 3;
	public static final int USER_DISABLED = 4;
	public static final int EXCESSIVE_WRONG_PASSWORD = 5;
	public static final int EXCESSIVE_INACTIVE_PERIOD = 6;
	public static final int INVALID_TOKEN = 10;
	public static final int EXPIRED_TOKEN =11;
	public static final int UNCHANGED_PWD = 12;
	//x509 token auth errors
	public static final int UNABLE_SIGN_TOKEN = 13;
	public static final int INVALID_SIGN_TOKEN = 14;
	public static final int FAILED_SIGN_VERIFY = 15;
	public static final int FAILED_X509_VERIFY = 16;
	//Saml token fail errors
	public static final int SAML_X509_NOTFOUND = 17;
	public static final int SAML_INVALID_TOKEN = 18;
	public static final int SAML_DATE_NOTVALID = 19;
	public static final int SAML_IP_NOTVALID = 20;
	//X509 saml bearer -AuthX509 
	public static final int GLOBAL_CONFIG_X509_SAML = 313;
	public static final int SAML_AUTHMETHOD_NOTVALID = 314;
	/**
	 * Authorization Error code
	 */
	public static final int FUNCTIONALITY_UNAUTHORIZED = 401;
	public static final int REALM_UNAUTHORIZED = 402;
	public static final int OU_UNAUTHORIZED = 403;
	public static final int ROLE_UNAUTHORIZED = 404;
	public static final int EMPLOYMENT_UNAUTHORIZED = 405;
	public static final int HIER_UNAUTHORIZED = 406;
	public static final int USER_UNAUTHORIZED = 407;
	public static final int APPLICATION_UNAUTHORIZED = 408;
	public static final int REPRESENTED_UNAUTHORIZED = 409;	
	public static final int LOGIN_UP_UNAUTHORIZED = 410;
	public static final int LOGIN_DN_UNAUTHORIZED = 411;
	public static final int LOGIN_SAML_1_0_UNAUTHORIZED = 412;	
	public static final int TASK_UNAUTHORIZED = 413;

	/**
	 * Constructs a new AuthorizationException
	 * 
	 */
	public AuthorizationException(int errCode){
		super(errCode);
	}
	
	/**
	 * Constructs a new AuthorizationException
	 */
	public AuthorizationException(int errCode, String errMessage){
		super(errCode, errMessage);
	}
	

	/**
	 * Example: new AuthorizationException(APPLICATION_UNAUTHORIZED), as thrown by Interceptor,
	 * prints "[AuthorizationException] ErrorCode: 408".
	 */
	@Override
	public String toString(){
		return "[AuthorizationException] ErrorCode: " + this.errorCode;
	}
	
	/**
	 * Returns only the code as text, for example "408". Any message passed to the two-argument
	 * constructor is ignored here.
	 */
	@Override
	public String getMessage(){
		return "" + errorCode;
	}
}
