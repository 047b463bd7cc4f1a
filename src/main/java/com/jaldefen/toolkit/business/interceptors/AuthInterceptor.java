package com.jaldefen.toolkit.business.interceptors;

import com.jaldefen.pm.dao.db.Global;
import com.jaldefen.security.token.ReadToken;
import com.jaldefen.security.token.TokenControl;
import com.jaldefen.security.xmlwr.GenericElement;
import com.jaldefen.security.xmlwr.SimpleElement;
import com.jaldefen.toolkit.common.AuthorizationException;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.Log;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Token checks shared by the EJB interceptors and the REST and local filters.
 */
public class AuthInterceptor {

	/**
	 * Reads the token and verifies it with the TokenControl registered for the DB user.
	 *
	 * @throws BackendException EXPIRED_TOKEN, INVALID_SIGN_TOKEN, or INVALID_TOKEN when no
	 *         TokenControl stands for the DB user
	 * @throws IllegalArgumentException when the text is not a token at all, so that a REST chain
	 *         can still accept a light token
	 */
	public static ReadToken checkToken(String token, String dbUser) throws BackendException {
		// The token is parsed first, so text that is not a token fails here before any realm
		// lookup.
		ReadToken readToken = new ReadToken(token, true, Log.getLog(dbUser, null));
		TokenControl tokenControl = (TokenControl) Global.getRealmElement("TokenControl", dbUser);
		if (tokenControl == null)
			throw new AuthorizationException(AuthorizationException.INVALID_TOKEN);
		// The ReadToken is returned only after verifyXML passes.
		tokenControl.verifyXML(token);
		return readToken;
	}

	public static ArrayList<String> getAuthFromAnnotation(AuthorizedBy authorizedBy) {
		// A mutable copy of the annotation's array.
		return new ArrayList<String>(Arrays.asList(authorizedBy.auths()));
	}

	public static ArrayList<String> getApplicationsFromAnnotation(AuthorizedApplicationsBy authorizedApplicationsBy) {
		ArrayList<String> result = new ArrayList<String>();
		// Collects the enum constant names, which isApplicationAuth compares ignoring case.
		for (IdeasApplications application : authorizedApplicationsBy.applications())
			result.add(application.getName());
		return result;
	}

	/**
	 * @return true when the token grants one of the functionalities
	 */
	public static boolean isFunctionalityAuth(ArrayList<String> functionalities, ReadToken readToken) {
		// An empty list grants nothing.
		for (String functionality : functionalities) {
			if (readToken.containFunctionality(functionality))
				return true;
		}
		return false;
	}

	/**
	 * @return true when the token's current application (or, without one, any application of
	 *         its security entity) is among the applications
	 */
	public static boolean isApplicationAuth(ArrayList<String> applications, ReadToken readToken) {
		ArrayList<String> tokenApplications = new ArrayList<String>();
		// A current application takes precedence; the security entity's list is read only when
		// there is none.
		if (readToken.getCurrentApplication() != null) {
			tokenApplications.add(readToken.getCurrentApplication());
		} else if (readToken.getSecEntity() != null) {
			// Reads Application children under each Applications child. Each Application is cast
			// to SimpleElement, so it must carry a name attribute.
			for (GenericElement node : ((GenericElement) readToken.getSecEntity()).getElementByNodeName("Applications")) {
				for (GenericElement application : node.getElementByNodeName("Application"))
					tokenApplications.add(((SimpleElement) application).getName());
			}
		}
		// The comparison ignores case. No token applications, or an empty allowed list, gives
		// false.
		for (String application : tokenApplications) {
			for (String allowed : applications) {
				if (allowed.equalsIgnoreCase(application))
					return true;
			}
		}
		return false;
	}
}
