/*
 * String keys shared by REST code for beans, request values and headers; using the constant keeps
 * every user on the same spelling.
 */
package com.jaldefen.toolkit.rest;

public class RestParameters {
	
	public static final String COPYRIGHT = "Licensed Materials - Property of Example\n"
			+ "5725-T18\n"
			+ "(C)Copyright Example Corp. 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	
	public static final String PWD_CFG_BEAN = "pwdCfgBean";
	public static final String PAGING = "paging";
	public static final String PROPERTY_BEAN = "propertyBean";
	/**
	 * The value, not the constant name, is the key, so a caller writing the literal must use
	 * challegeBean exactly as spelled here.
	 */
	public static final String CHALLENGE_BEAN = "challegeBean";
	public static final String ACCOUNT_BEAN = "accountBean";
	public static final String I18N_MESSAGE_BEAN = "i18nMessageBean";
	public static final String PERMISSION = "permission"; 
	public static final String TOKEN = "token";
	public static final String USER = "user";
	public static final String REALM = "realm";
	/**
	 * Accept-Language is the standard HTTP header name. Password-Callout uses the same hyphenated
	 * style, unlike the camelCase keys around it.
	 */
	public static final String ACCEPT_LANGUAGE = "Accept-Language";
	public static final String PASSWORD_CALLOUT = "Password-Callout";
	public static final String ACCOUNT = "account";
	public static final String EMAIL = "email";
	public static final String PHONE_NUMBER = "phoneNumber";
	public static final String CLIENT_LOCALE = "clientLocale";
	public static final String LOCALE = "locale";
	public static final String CLIENT_APPLICATION = "clientApplication";
	public static final String DBUSER = "dbUser";
	public static final String SWIM_REQUEST_BEAN = "swimRequestBean";
	public static final String WEB_DASHBOARD_BEAN = "webDashboardBean";
	public static final String NEW_PASSWORD = "newPassword";
	public static final String NAME = "name";
	public static final String SURNAME = "surname";
	public static final String LANGUAGE = "language";
	public static final String ADMIN_ROLE_NAME = "adminRoleName";
	public static final String READ_TOKEN = "readToken";
	public static final String TARGET = "target";
	public static final String PERMISSION_NAME = "permissionName";
	public static final String ATTRIBUTE_NAME = "attributeName";
	public static final String ATTRIBUTE = "attribute";
	public static final String VALUE = "value";
	/**
	 * isAuthorizedRealToken and isAuthorizedTempToken differ in one word only, so mixing them up
	 * still compiles.
	 */
	public static final String IS_AUTHORIZED_REAL_TOKEN = "isAuthorizedRealToken";
	public static final String IS_AUTHORIZED_TEMP_TOKEN = "isAuthorizedTempToken";
	public static final String MATRIX_PARAMS = "matrixParams";
	public static final String QUERY_PARAMS = "queryParams";

}
