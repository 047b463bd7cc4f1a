/*
 * Carries the user, application and realm of an internal token, together with a reference marker
 * and a signature computed from those three values at construction.
 */
package com.jaldefen.toolkit.utility.internaltrust;

public class InternalToken {
	
	public static final String COPYRIGHT = "Licensed Materials - Property of Northwind Software\n5725-T18\n" + "(C)Copyright Northwind Software 2014-2016.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Northwind Software.\n\n";
	/**
	 * Public and not final; tokenRef copies whatever value this holds when each token is created.
	 */
	public static String TOKEN_REF = "{INTERNAL_TOKEN}";
	String tokenRef = TOKEN_REF;
	String signature;
	String user;
	String application;
	String realm;
	
	/**
	 * Leaves every field but tokenRef null.
	 */
	public InternalToken() {
		super();
	}
	
	public InternalToken(String user, String application, String realm, String secret) {
		super();
		this.user = user;
		this.application = application;
		this.realm = realm;
		// The setters below do not recompute this, so the signature keeps reflecting the
		// constructor values.
		this.signature = InternalAuth.hash(user, application, realm);
	}

	public String getTokenRef() {
		return tokenRef;
	}

	public void setTokenRef(String tokenRef) {
		this.tokenRef = tokenRef;
	}

	public String getSignature() {
		return signature;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getApplication() {
		return application;
	}

	public void setApplication(String application) {
		this.application = application;
	}

	public String getRealm() {
		return realm;
	}

	public void setRealm(String realm) {
		this.realm = realm;
	}
}
