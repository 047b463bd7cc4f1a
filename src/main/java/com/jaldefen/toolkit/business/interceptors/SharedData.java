/*
 * Keys, used through name(), for values that interceptors share in the invocation context data.
 */
package com.jaldefen.toolkit.business.interceptors;

public enum SharedData {

	TOKEN, XML, REALM,CLIENT_LANGUAGE,CLIENT_COUNTRY

}
