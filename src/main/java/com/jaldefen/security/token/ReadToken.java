package com.jaldefen.security.token;

import com.jaldefen.logger.ILogger;
import com.jaldefen.security.xmlwr.GenericElement;
import com.jaldefen.security.xmlwr.Parameter;
import com.jaldefen.security.xmlwr.Root;
import com.jaldefen.security.xmlwr.SimpleElement;
import com.jaldefen.toolkit.common.AuthorizationException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;

/**
 * Reads a sign-in token: an XML document whose root holds the token's PARAMETERs (LAST_MOD_USER,
 * MUST_CHANGE_PWD, CURRENT_APPLICATION, ADMIN, CONTEXT_ADMIN, EXPIRATION in epoch millis), a USER
 * element with the user's parameters, a SECENTITY element (Applications/Application/Realm and
 * the user's OU elements, each with a PARENT parameter), a ROLES element
 * (ROLE/FUNCTIONALITY) and, last, a SIGNATURE element that TokenControl verifies.
 */
public class ReadToken implements Serializable {

	private static final long serialVersionUID = -8114587230167415262L;

	public enum ClientInfoParam {
		Realm, Language, Country
	}

	private HashMap<String, String> tokenParams;
	private HashMap<String, String> userParams = new HashMap<String, String>();
	private GenericElement secEntity;
	private GenericElement roles;

	/**
	 * @param checkExpiration whether a token past its EXPIRATION is refused
	 * @throws AuthorizationException EXPIRED_TOKEN for an expired token
	 * @throws IllegalArgumentException when the text is not XML
	 */
	public ReadToken(String token, boolean checkExpiration, ILogger logger) throws AuthorizationException {
		// The token's own PARAMETERs are those of the root element.
		GenericElement root = new Root(null).setDocument(new Root(null).string2Document(token));
		tokenParams = parameters(root);
		// With several USER elements the last one wins. With none, userParams stays empty rather
		// than null.
		for (GenericElement element : root.getElementByNodeName("USER"))
			userParams = parameters(element);
		// Only the first SECENTITY and the first ROLES are kept, and either may be null.
		secEntity = first(root, "SECENTITY");
		roles = first(root, "ROLES");
		String expiration = tokenParams.get("EXPIRATION");
		// A token without EXPIRATION never expires here. A non-numeric value throws
		// NumberFormatException. The value is compared with the local clock in epoch millis.
		if (checkExpiration && expiration != null && Long.parseLong(expiration) < System.currentTimeMillis()) {
			if (logger != null)
				logger.warn("Token expired for " + getLastModUser());
			throw new AuthorizationException(AuthorizationException.EXPIRED_TOKEN);
		}
	}

	private static GenericElement first(GenericElement parent, String nodeName) {
		GenericElement[] found = parent.getElementByNodeName(nodeName);
		// Null when no element of that name exists.
		return found.length > 0 ? found[0] : null;
	}

	private static HashMap<String, String> parameters(GenericElement element) {
		HashMap<String, String> result = new HashMap<String, String>();
		for (Enumeration<Parameter> e = element.getParameters(); e.hasMoreElements();) {
			Parameter p = e.nextElement();
			// Names are uppercased so lookups ignore case, for example last_mod_user is read as
			// LAST_MOD_USER. A repeated name keeps its last value.
			result.put(p.getName().toUpperCase(), p.getValue());
		}
		return result;
	}

	/**
	 * Reads the client information XML (PARAMETERs named Realm, Language, Country) sent beside a
	 * token; a missing parameter is left out.
	 */
	public static HashMap<ClientInfoParam, String> parseRealmXml(String xml) {
		HashMap<ClientInfoParam, String> result = new HashMap<ClientInfoParam, String>();
		GenericElement root = new Root(null).setDocument(new Root(null).string2Document(xml));
		// Only the root's PARAMETERs are read. Names match ignoring case, unknown names are
		// dropped, and a repeat keeps its last value.
		for (Enumeration<Parameter> e = root.getParameters(); e.hasMoreElements();) {
			Parameter p = e.nextElement();
			for (ClientInfoParam param : ClientInfoParam.values()) {
				if (param.name().equalsIgnoreCase(p.getName()))
					result.put(param, p.getValue());
			}
		}
		return result;
	}

	public String getUserParameter(String name) {
		// Uppercased to match how parameters() stores names. A null name throws
		// NullPointerException.
		return userParams.get(name.toUpperCase());
	}

	public String getCurrentUserParam(String name) {
		return getUserParameter(name);
	}

	public String getLastModUser() {
		return tokenParams.get("LAST_MOD_USER");
	}

	/**
	 * Only true in any case counts. A missing or other value gives false, and so do isAdmin and
	 * isContextAdmin.
	 */
	public boolean mustChangePwd() {
		return "true".equalsIgnoreCase(tokenParams.get("MUST_CHANGE_PWD"));
	}

	public String getCurrentApplication() {
		return tokenParams.get("CURRENT_APPLICATION");
	}

	public boolean isAdmin() {
		return "true".equalsIgnoreCase(tokenParams.get("ADMIN"));
	}

	public boolean isContextAdmin() {
		return "true".equalsIgnoreCase(tokenParams.get("CONTEXT_ADMIN"));
	}

	/**
	 * @return the SECENTITY element, a GenericElement
	 */
	public Object getSecEntity() {
		return secEntity;
	}

	/**
	 * @return the name of the user's first OU, or null
	 */
	public String getCurrentOU() {
		GenericElement ou = secEntity == null ? null : first(secEntity, "OU");
		// Looks only at the first OU. An OU that is not a SimpleElement also gives null.
		return ou instanceof SimpleElement ? ((SimpleElement) ou).getName() : null;
	}

	/**
	 * @return the name of the user's OU whose PARENT is the given one, or null
	 */
	public String getSecEntityName(String ouParent) {
		if (secEntity == null)
			return null;
		for (GenericElement ou : secEntity.getElementByNodeName("OU")) {
			String parent = parameters(ou).get("PARENT");
			// PARENT is compared ignoring case, and the first match in document order wins. A null
			// ouParent matches nothing.
			if (parent != null && parent.equalsIgnoreCase(ouParent) && ou instanceof SimpleElement)
				return ((SimpleElement) ou).getName();
		}
		return null;
	}

	private List<SimpleElement> roleElements() {
		List<SimpleElement> result = new ArrayList<SimpleElement>();
		if (roles != null) {
			for (GenericElement role : roles.getElementByNodeName("ROLE")) {
				// ROLE elements that are not SimpleElements are skipped.
				if (role instanceof SimpleElement)
					result.add((SimpleElement) role);
			}
		}
		return result;
	}

	private static List<String> functionalities(GenericElement role) {
		List<String> result = new ArrayList<String>();
		for (GenericElement f : role.getElementByNodeName("FUNCTIONALITY")) {
			if (f instanceof SimpleElement)
				result.add(((SimpleElement) f).getName());
		}
		return result;
	}

	public List<String> getRoles() {
		List<String> result = new ArrayList<String>();
		for (SimpleElement role : roleElements())
			result.add(role.getName());
		return result;
	}

	public List<String> getFunctionalitiesByRoles(List<String> roleNames) {
		List<String> result = new ArrayList<String>();
		for (SimpleElement role : roleElements()) {
			// A null list gives an empty result. Each functionality is listed once, in first-seen
			// order. For example, roles A(f1,f2) and B(f2,f3) give f1, f2, f3.
			if (roleNames != null && roleNames.contains(role.getName())) {
				for (String f : functionalities(role)) {
					if (!result.contains(f))
						result.add(f);
				}
			}
		}
		return result;
	}

	public List<String> getRolesByFunctionality(String functionality) {
		List<String> result = new ArrayList<String>();
		for (SimpleElement role : roleElements()) {
			// A role repeated in the token is listed once for each occurrence.
			if (functionalities(role).contains(functionality))
				result.add(role.getName());
		}
		return result;
	}

	public boolean containFunctionality(String functionality) {
		return !getRolesByFunctionality(functionality).isEmpty();
	}
}
