/*
 * Prepares every intercepted EJB call. It takes the token and client XML from the method's last
 * two arguments and stores them, with the parsed realm, language and country, in the context data
 * under SharedData keys. It then validates the token, settles the current application and checks
 * that the token grants that application the realm. Next it primes the target EJB with the token,
 * a ClientInfo and the db user, and runs init before proceeding. Exceptions from the business
 * method are dumped to standard output and rethrown unchanged.
 */
package com.jaldefen.toolkit.business.interceptors;

import com.jaldefen.logger.ILogger;
import com.jaldefen.logger.Logger;
import com.jaldefen.pm.dao.db.Global;
import com.jaldefen.pm.entity.ClientInfo;
import com.jaldefen.pm.web.bean.AbstractBean;
import com.jaldefen.security.token.ReadToken;
import com.jaldefen.security.xmlwr.GenericElement;
import com.jaldefen.security.xmlwr.SimpleElement;
import com.jaldefen.toolkit.business.EJB;
import com.jaldefen.toolkit.common.AuthorizationException;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.PWDException;
import com.jaldefen.toolkit.common.enums.IdeasApplications;
import com.jaldefen.toolkit.utility.ConverterTester;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public class Interceptor {
	public final static String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	@AroundInvoke
	public Object startStop(InvocationContext context) throws Exception {

		Map<String, Object> sharedData = context.getContextData();

		// Precondition: the intercepted method ends with a token String and an XML String; with
		// fewer than two arguments the index is negative and the access throws.
		String token = (String) context.getParameters()[context.getParameters().length - 2];
		String xml = (String) context.getParameters()[context.getParameters().length - 1];

		// Stored before any check so that later interceptors in the same chain can read them from
		// the shared context data map.
		sharedData.put(SharedData.TOKEN.name(), token);
		sharedData.put(SharedData.XML.name(), xml);

		HashMap<ReadToken.ClientInfoParam, String> parameters = ReadToken.parseRealmXml(xml);

		String realm = parameters.get(ReadToken.ClientInfoParam.Realm);
		sharedData.put(SharedData.REALM.name(), realm);

		String clientLanguage = parameters.get(ReadToken.ClientInfoParam.Language);
		sharedData.put(SharedData.CLIENT_LANGUAGE.name(), clientLanguage);
		
		String clientCountry = parameters.get(ReadToken.ClientInfoParam.Country);
		// The country key is left out when absent, and the Locale below then gets an empty
		// country.
		if(null!=clientCountry)
			sharedData.put(SharedData.CLIENT_COUNTRY.name(), clientCountry);
				

		if (realm == null) {
			System.out.println("[" + Interceptor.class.getName() + "] realm is null");
		}

		String dbUser = Global.getDBUser(realm);

		// If checkToken throws, nothing is set on the EJB and the business method is never
		// reached.
		ReadToken readToken = AuthInterceptor.checkToken(token, dbUser);
		// Without one in the token, the current application falls back to those allowed by the
		// target class and the token; the realm check and the client info both use it.
		String currentApplication = readToken.getCurrentApplication();
		if (currentApplication == null)
			currentApplication = getCurrentApplication(readToken, context);
		// A failed realm check throws a plain Exception that carries no error code.
		if (!isRealmAuth(readToken, realm, currentApplication))
			throw new Exception("Unauthorized user");

		// Every intercepted bean must be an EJB, or this cast throws ClassCastException.
		EJB ejb = (EJB) context.getTarget();
		ejb.setReadToken(readToken);
		
		
		// Recomputed now that the application is known; the realm-only value above served only for
		// token validation.
		dbUser = Global.getDBUser(currentApplication, realm);
		// Example: language "it" with no country gives the tag "it"; with country "CH" it gives
		// "it-CH".
		Locale l = new Locale(clientLanguage, (clientCountry==null?"":clientCountry));
		ClientInfo cInfo = new ClientInfo(l.toLanguageTag(), true);

		cInfo.setDbUser(dbUser);
		cInfo.setRealm(realm);

		cInfo.setClientApplication(IdeasApplications.get(currentApplication));

		ejb.setClientInfo(cInfo);
		ejb.setDbUser(dbUser, realm);

		ILogger logger = ejb.getLogger(dbUser);
		if (logger == null)
			logger = Logger.getImpl("BACKEND");

		ejb.init(dbUser);

		logger.debug("[START] " + dbUser);
		// Logging the method is best effort, and any failure there is swallowed.
		try {
			Logger.getImpl("METHOD").debug(context.getMethod());
		} catch (Exception e) {
		}
		Object ret;
		try {
			ret = context.proceed();
		} catch (Exception e) {
			// The trace is printed first, then the same exception object is rethrown, so callers
			// see its original type.
			exceptionBeautifier(context, e);
			throw e;
		}
		logger.debug("[STOP] " + dbUser);
		return ret;

	}

	/**
	 * Prints a framed trace of the failed call: class, signature, argument values and stack trace.
	 * PWDException is skipped. A RuntimeException raised while printing is caught and reduced to
	 * its message, so the caller still rethrows the original exception.
	 */
	private void exceptionBeautifier(InvocationContext context, Exception e) {
		if (e instanceof PWDException)
			return;
		try {
			EJB ejb = (EJB) context.getTarget();

			// print ERROR TRACE start
			System.out.println("\n\n\n########################################################");
			System.out.println("#### ERROR TRACE START: " + ejb.getClass().getSimpleName() + " ###################");
			System.out.println("########################################################\n");

			// dump CanonicalName and method signature
			System.out.println("#### CanonicalName: " + ejb.getClass().getCanonicalName());
			StringBuffer signature = new StringBuffer();
			System.out.println("\n\n\n########################################################");
			signature.append("#### ---->  Method Name: " + context.getMethod().getName() + "(");
			System.out.println("########################################################\n");

			// get parameter types
			Class<?>[] paramTypes = context.getMethod().getParameterTypes();
			for (Class clazz : paramTypes) {
				signature.append(clazz.getSimpleName() + " " + clazz.getSimpleName().toLowerCase() + ", ");
			}
			// Removes only the last comma: "(String string, int int, " becomes "(String string,
			// int int " and then ends with ")".
			signature.replace(signature.length() - 2, signature.length() - 1, "");
			signature.append(")");
			System.out.println(signature);

			// get Parameters values; the security token is the second-to-last parameter
			int tokenIdx = context.getParameters().length - 2;
			int paramIdx = 0;
			for(Object param: context.getParameters()){
				System.out.println("parameter #: " +paramIdx + " Parameter Type: " + paramTypes[paramIdx]);
				++paramIdx;
				// paramIdx was already incremented, so paramIdx - 1 is the index of this argument;
				// the token's value is masked.
				if (paramIdx - 1 == tokenIdx)
					System.out.println("parameter value: [hidden]");
				else if (param == null)
					System.out.println("parameter value: null");
				else if (param instanceof AbstractBean) {
					System.out.println(ConverterTester.toString(param));
				} else if (param instanceof String) {
					System.out.println(String.class.cast(param).replaceAll("\\s{2,}", " "));
				} else{
					System.out.println(param);
				}
			}
			
			// print the exception details
			System.out.println(e.toString());
			e.printStackTrace(System.out);

			// print ERROR TRACE stop
			System.out.println("########################################################");
			System.out.println("#### ERROR TRACE STOP: " + ejb.getClass().getSimpleName() + " ###################");
			System.out.println("########################################################\n\n\n");
		} catch (RuntimeException re) {
			System.out.println(re.getMessage());
		}
	}

	/**
	 * A token that requires a password change passes regardless of realm. Otherwise the first
	 * Application whose name matches currentAppl, ignoring case, decides the result. It passes if
	 * one of that Application's children is named like the realm, and fails if none is. If no
	 * Application matches, the check fails. Example: APPX with children R1 and R2, currentAppl
	 * "appx" and realm "r2" gives true.
	 */
	private boolean isRealmAuth(ReadToken readToken, String realmAccessed, String currentAppl) {
		if (readToken.mustChangePwd())
			return true;

		GenericElement secEntity = (GenericElement) readToken.getSecEntity();
		GenericElement applicationsNode = secEntity.getElementByNodeName("Applications")[0];
		GenericElement applications[] = applicationsNode.getElementByNodeName("Application");

		for (GenericElement appl : applications) {
			if (((SimpleElement) appl).getName().equalsIgnoreCase(currentAppl)) {
				GenericElement realms[] = appl.getAllElement();
				for (GenericElement realm : realms)
					if (((SimpleElement) realm).getName().equalsIgnoreCase(realmAccessed))
						return true;
				return false;
			}
		}

		return false;
	}

	/**
	 * Allowed names from the target class's own AuthorizedApplicationsBy are intersected, using
	 * equals, with the token's upper-cased names. Without the annotation, the token's list is used
	 * as it is. The first element of the result is returned; an empty result throws
	 * APPLICATION_UNAUTHORIZED (408).
	 */
	private String getCurrentApplication(ReadToken readToken, InvocationContext context) throws BackendException {
		Class<?> clazz = context.getTarget().getClass();
		ArrayList<String> restApplAuth = null;

		if (clazz.isAnnotationPresent(AuthorizedApplicationsBy.class)) {
			IdeasApplications[] appls = clazz.getDeclaredAnnotation(AuthorizedApplicationsBy.class).applications();
			restApplAuth = (ArrayList<String>) Arrays.asList(appls).stream().map(appl -> appl.getName())
					.collect(Collectors.toList());
		}
		ArrayList<String> tokenApplAuth = getTokenApplications(readToken);

		List<String> currentApps = null;
		if (restApplAuth != null)
			currentApps = (List<String>) CollectionUtils.intersection(restApplAuth, tokenApplAuth);
		else
			currentApps = tokenApplAuth;

		if (currentApps != null && currentApps.size() > 0)
			return (currentApps.get(0));

		throw new AuthorizationException(AuthorizationException.APPLICATION_UNAUTHORIZED);

	}

	/**
	 * Names of the Application children under the first Applications node, upper-cased; that node
	 * must exist.
	 */
	private ArrayList<String> getTokenApplications(ReadToken readToken) {
		ArrayList<String> apps = new ArrayList<String>();
		GenericElement secEntity = (GenericElement) readToken.getSecEntity();
		GenericElement applicationsNode = secEntity.getElementByNodeName("Applications")[0];
		GenericElement applications[] = applicationsNode.getElementByNodeName("Application");
		for (GenericElement appl : applications) {
			apps.add(StringUtils.upperCase(((SimpleElement) appl).getName()));
		}
		return apps;
	}

}
