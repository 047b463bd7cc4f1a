/*
 * Carries the per-request client context for REST calls. Header values (locales, client
 * application, realm, database user, accept language, password callout) and the codeOperation
 * query parameter are bound to fields, and the HTTP headers and servlet request are injected
 * alongside them. The token-backed methods each call getReadToken, which prefers a "readToken"
 * request attribute over a token stored with setReadToken. Each of those methods also writes what
 * it found back into the readToken field. getUserParameter reads only that field, so it sees a
 * request token only after another token-backed method has stored it.
 */
package com.jaldefen.pm.entity;

import com.jaldefen.security.token.ReadToken;
import com.jaldefen.toolkit.common.enums.IdeasApplications;
import com.jaldefen.toolkit.common.enums.IdeasLanguage;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;

/**
 * The Class ClientInfo.
 */
public class ClientInfo implements Serializable, Cloneable {

	
	/** The Constant COPYRIGHT. */
	public static final String COPYRIGHT = 
			"Licensed Materials - Property of Example Vendor\n" 
			+ "5725-T18\n" 
			+ "(C)Copyright Example Vendor 2014-2016.\n" 
			+ "US Government Users Restricted Rights - Use, duplication or\n" 
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	private static final long serialVersionUID = 6694160935594404959L;

	/**
	 * Injected per request; while non-null, getClientApplication reads the raw header through it
	 * instead of the bound field.
	 */
	@Context
	private HttpHeaders headers;

	/**
	 * Supplies the "readToken" attribute that getReadToken looks up first.
	 */
	@Context
	private HttpServletRequest request;


	/** The client locale. */
	@HeaderParam("clientLocale") 	
	private String clientLocale;

	/** The locale. */
	@HeaderParam("locale") 
	private IdeasLanguage locale = IdeasLanguage.UNUSED;

	/** The client application. */
	@HeaderParam("clientApplication")
	private IdeasApplications clientApplication;

	/** The realm. */
	@HeaderParam("realm")
	private String realm;

	/** The db user. */
	@HeaderParam("dbUser")
	private String dbUser;

	@HeaderParam("Accept-Language")
	private String acceptLanguage;
	
	@HeaderParam("Password-Callout")
	private String passwordCallout;
	
	@QueryParam("codeOperation")
	private String codeOperation;

	/**
	 * Holds the token from setReadToken, and is overwritten by each token-backed getter with
	 * whatever getReadToken returned.
	 */
	private ReadToken readToken;

	/**
	 * Instantiates a new client info.
	 */
	public ClientInfo() {
		super();
	}

	
	/**
	 * Instantiates a new client info for the given realm.
	 *
	 * @param realm the realm
	 */
	public ClientInfo(String realm) {
		this.realm = realm;
	}

	/**
	 * Instantiates a new client info.
	 *
	 * @param clientLocale the client locale
	 * @param flag the flag
	 */
	public ClientInfo(String clientLocale, boolean flag) {
		super();
		this.clientLocale = clientLocale;
	}
	
	public HttpServletRequest getRequest() {
		return request;
	}
	
	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}
	
	public String getClientLocale() {
		return clientLocale;
	}

	public void setClientLocale(String clientLocale) {
		this.clientLocale = clientLocale;
	}

	/**
	 * Instantiates a new client info.
	 *
	 * @param aLocale the a locale
	 */
	public ClientInfo(IdeasLanguage aLocale) {
		super();
		setLocale(aLocale);
	}

	/**
	 * Gets the locale.
	 *
	 * @return the locale
	 */
	public IdeasLanguage getLocale() {
		// The field can become null through setLocale(null), so callers get UNUSED rather than
		// null.
		if (locale == null) {
			return IdeasLanguage.UNUSED;
		}
		return locale;
	}

	/**
	 * Sets the locale.
	 *
	 * @param aLocale the new locale
	 */
	public void setLocale(IdeasLanguage aLocale) {
		locale = aLocale;
	}

	/**
	 * Gets the client application.
	 *
	 * @return the client application
	 */
	public IdeasApplications getClientApplication() {
		// Without injected headers the field is returned. With them, the header decides, and a
		// missing header yields null even if setClientApplication was called.
		if (headers == null) {
			return clientApplication;
		} else {
			if (headers.getHeaderString("clientApplication") != null) {

				return IdeasApplications
						.get(headers.getHeaderString("clientApplication"));
			} else {
				return null;
			}
		}
	}

	/**
	 * Sets the client application.
	 *
	 * @param aClientApplication the new client application
	 */
	public void setClientApplication(
			IdeasApplications aClientApplication) {
		clientApplication = aClientApplication;
	}

	/**
	 * Gets the db user.
	 *
	 * @return the db user
	 */
	public String getDbUser() {
		return dbUser;
	}

	/**
	 * Sets the db user.
	 *
	 * @param dbUser the new db user
	 */
	public void setDbUser(String dbUser) {
		this.dbUser = dbUser;
	}
	
	public String getAcceptLanguage() {
		return acceptLanguage;
	}

	public void setAcceptLanguage(String acceptLanguage) {
		this.acceptLanguage = acceptLanguage;
	}
	
	public String getPasswordCallout() {
		return passwordCallout;
	}

	public void setPasswordCallout(String passwordCallout) {
		this.passwordCallout = passwordCallout;
	}
	
	public String getRealm() {
		return realm;
	}
	
	public void setRealm(String realm) {
		this.realm = realm;
	}
	
	public String getCodeOperation() {
		// A missing or empty parameter yields a fresh "rest_" plus random UUID on every call, so
		// two calls return different values.
		if(codeOperation == null || codeOperation.isEmpty()) {
			return "rest_" + UUID.randomUUID().toString();
		}
		return codeOperation;
	}
	
	public void setCodeOperation(String codeOperation) {
		this.codeOperation = codeOperation;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() {
		try {
			// Object.clone is shallow, so the copy shares headers, request and readToken with the
			// original.
			ClientInfo clone = (ClientInfo) super.clone();
			clone.locale = locale;
			clone.clientApplication = clientApplication;
			return clone;
		} catch (CloneNotSupportedException e) {
			// The class implements Cloneable, so this exception is not expected; it is rethrown as
			// an unchecked error.
			throw new InternalError();
		}
	}

	public String getLastModUser() {
		// With no token from the request or the field, this and the similar getters below return
		// null.
		readToken = getReadToken();
		if(readToken != null) {
			return readToken.getLastModUser();	
		} else {
			return null;
		}		
	}


	public List<String> getRoles() {
		readToken = getReadToken();
		if(readToken != null) {
			return readToken.getRoles();
		} else {
			return null;
		}
	}


	public List<String> getFunctionalitiesByRoles(List<String> roles) {
		readToken = getReadToken();
		if(readToken != null) {
			return readToken.getFunctionalitiesByRoles(roles);
		} else {
			return null;
		}
	}


	public String getCurrentUserParam(String fullName) {
		readToken = getReadToken();
		if(readToken != null) {
			return readToken.getCurrentUserParam(fullName);
		} else {
			return null;
		}
	}


	public String getCurrentOU() {
		readToken = getReadToken();
		if(readToken != null) {
			return readToken.getCurrentOU();	
		} else {
			return null;
		}
	}


	public String getSecEntityName(String aOuParent) {
		readToken = getReadToken();
		if(readToken != null) {
			return readToken.getSecEntityName(aOuParent);
		} else {
			return null;
		}
	}


	/**
	 * Returns a Boolean so that a missing token gives null rather than false.
	 */
	public Boolean isContextAdmin() {
		readToken = getReadToken();
		if(readToken != null) {
			return  readToken.isContextAdmin();
		} else {
			return null;
		}
	}


	public Boolean containFunctionality(String funCode) {
		readToken = getReadToken();
		if(readToken != null) {
			return readToken.containFunctionality(funCode);
		} else {
			return null;
		}
	}
	
	
	public List<String> getRolesByFunctionality(String funName) {
		readToken = getReadToken();
		if(readToken != null) {
			return readToken.getRolesByFunctionality(funName);
		} else {
			return null;
		}
	}
	
	
	/**
	 * Unlike isContextAdmin, a missing token gives false here.
	 */
	public boolean isAdmin() {
		readToken = getReadToken();
		if(readToken != null) {
			return  readToken.isAdmin();
		} else {
			return false;
		}
	}
	
	
	/**
	 * A request without the attribute, or no injected request, falls back to the stored field.
	 */
	private ReadToken getReadToken() {
		if(request != null && 
				request.getAttribute("readToken") != null) {
			return (ReadToken) request.getAttribute("readToken");	
		} else {
			return this.readToken;
		}
		
	}


	public void setReadToken(ReadToken readToken) {
		this.readToken = readToken;		
	}
	
	@Override
	public String toString() {
		// Leaves out headers, request, token, password callout, accept language and codeOperation.
		return "ClientInfo [clientLocale=" + clientLocale + ", locale="
				+ locale + ", clientApplication=" + clientApplication
				+ ", realm=" + realm + ", dbUser=" + dbUser + "]";
	}


	public String getUserParameter(String parameter) {
		// Uses the field directly, not getReadToken, so a token only present on the request is not
		// seen here.
		if(readToken != null) {
			return readToken.getUserParameter(parameter);
		}
		return null;
	}
}
