/*
 * Tests the checks applied to signed tokens. Tokens are read and verified, local filters fill
 * ClientInfo and enforce functionalities and applications, light tokens are checked for expiry and
 * user, and the internal trust signature is tested. Service and Reports carry the annotations the
 * filters read: Service allows ACCESSGOVERNANCECORE with VIEW_DEVICES on view and EDIT_DEVICES on
 * edit, while Reports allows only REPORTS. GOOD grants AUDITOR with VIEW_DEVICES in the ideas
 * realm, so view passes and edit and run fail.
 */
package com.jaldefen.toolkit.business;

import static org.junit.Assert.*;

import com.jaldefen.example.Example;
import com.jaldefen.pm.entity.ClientInfo;
import com.jaldefen.security.token.ReadToken;
import com.jaldefen.stubs.signin.SignInStandIn;
import com.jaldefen.toolkit.business.interceptors.AuthInterceptor;
import com.jaldefen.toolkit.business.interceptors.AuthorizedApplicationsBy;
import com.jaldefen.toolkit.business.interceptors.AuthorizedBy;
import com.jaldefen.toolkit.common.AuthorizationException;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.enums.IdeasApplications;
import com.jaldefen.toolkit.rest.filters.local.AuthorizedApplicationsByLocalFilter;
import com.jaldefen.toolkit.rest.filters.local.AuthorizedByLocalFilter;
import com.jaldefen.toolkit.rest.filters.local.InterceptorLocalFilter;
import com.jaldefen.toolkit.rest.filters.local.LightTokenLocalFilter;
import com.jaldefen.toolkit.utility.internaltrust.InternalAuth;
import com.jaldefen.toolkit.utility.internaltrust.InternalToken;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/** Token reading and checks, the local filters, the light token and the internal trust token. */
public class TokenTest {

	/**
	 * Valid for 60000 ms after it is built, for the ideas realm with one role and one
	 * functionality.
	 */
	static final String GOOD = SignInStandIn.token("jdoe", "ACCESSGOVERNANCECORE", Arrays.asList("ideas"), 60000, "AUDITOR", "VIEW_DEVICES");

	@AuthorizedApplicationsBy(applications = { IdeasApplications.ACCESSGOVERNANCECORE })
	public static class Service {
		@AuthorizedBy(auths = { "VIEW_DEVICES" })
		public void view(String token, ClientInfo clientInfo) {
		}

		@AuthorizedBy(auths = { "EDIT_DEVICES" })
		public void edit(String token, ClientInfo clientInfo) {
		}
	}

	@AuthorizedApplicationsBy(applications = { IdeasApplications.REPORTS })
	public static class Reports {
		public void run() {
		}
	}

	@BeforeClass
	public static void start() throws Exception {
		Example.start();
	}

	/**
	 * Returns -1 when the token passes, so a test can compare one number for passing and failing
	 * tokens.
	 */
	private static int errorCode(String token) {
		try {
			AuthInterceptor.checkToken(token, "AGC_IDEAS");
			return -1;
		} catch (BackendException e) {
			return e.getErrorCode();
		}
	}

	@Test
	public void tokenIsReadAndVerified() throws Exception {
		ReadToken rt = AuthInterceptor.checkToken(GOOD, "AGC_IDEAS");
		assertEquals("jdoe", rt.getLastModUser());
		assertEquals("jdoe", rt.getUserParameter("person_code"));
		assertEquals("ACCESSGOVERNANCECORE", rt.getCurrentApplication());
		assertEquals(Arrays.asList("AUDITOR"), rt.getRolesByFunctionality("VIEW_DEVICES"));
		assertEquals(Arrays.asList("VIEW_DEVICES"), rt.getFunctionalitiesByRoles(rt.getRoles()));
		assertFalse(rt.mustChangePwd() || rt.isAdmin());
		// Changing a signed value or adding an unsigned parameter both break the signature.
		assertEquals(AuthorizationException.INVALID_SIGN_TOKEN, errorCode(GOOD.replace("jdoe", "root")));
		assertEquals(AuthorizationException.INVALID_SIGN_TOKEN, errorCode(GOOD.replace("</TOKEN>", "<PARAMETER name=\"LAST_MOD_USER\" value=\"root\"/></TOKEN>")));
		// A negative validity gives a token that has already expired.
		assertEquals(AuthorizationException.EXPIRED_TOKEN, errorCode(SignInStandIn.token("jdoe", "ACCESSGOVERNANCECORE", Arrays.asList("ideas"), -1000, "AUDITOR")));
		try {
			AuthInterceptor.checkToken("123@abc", "AGC_IDEAS");
			fail("a light token is no token");
		} catch (IllegalArgumentException e) {
			// not a BackendException, so that a REST chain can still accept the light token
		}
		try {
			// The token is valid, but the DB user names no known schema, so it is refused as
			// invalid.
			AuthInterceptor.checkToken(GOOD, "NO_SUCH_USER");
			fail("no TokenControl stands for an unknown DB user");
		} catch (BackendException e) {
			assertEquals(AuthorizationException.INVALID_TOKEN, e.getErrorCode());
		}
	}

	@Test
	public void localFiltersCheckTokenFunctionalityAndApplication() throws Exception {
		// Starts with only the realm; the filter fills in the DB user, application and
		// functionalities from the token.
		ClientInfo clientInfo = new ClientInfo("ideas");
		Object[] args = { GOOD, clientInfo };
		// Expects the token first and the ClientInfo second in the argument array, and returns the
		// token it read.
		ReadToken rt = InterceptorLocalFilter.filter(args);
		assertEquals("AGC_IDEAS", clientInfo.getDbUser());
		assertEquals(IdeasApplications.ACCESSGOVERNANCECORE, clientInfo.getClientApplication());
		assertTrue(clientInfo.containFunctionality("VIEW_DEVICES"));
		AuthorizedByLocalFilter.filter(Service.class.getMethod("view", String.class, ClientInfo.class), rt);
		AuthorizedApplicationsByLocalFilter.filter(Service.class.getMethod("view", String.class, ClientInfo.class), rt);
		try {
			AuthorizedByLocalFilter.filter(Service.class.getMethod("edit", String.class, ClientInfo.class), rt);
			fail("the token lacks EDIT_DEVICES");
		} catch (AuthorizationException e) {
			// A missing functionality gives 401; an application the method does not allow gives
			// 408.
			assertEquals(401, e.getErrorCode());
		}
		try {
			AuthorizedApplicationsByLocalFilter.filter(Reports.class.getMethod("run"), rt);
			fail("the token is for another application");
		} catch (AuthorizationException e) {
			assertEquals(408, e.getErrorCode());
		}
		try {
			// The realm is resolved before the token is used, so an unknown realm fails with the
			// registry's message.
			InterceptorLocalFilter.filter(new Object[] { GOOD, new ClientInfo("nowhere") });
			fail("an unknown realm has no DB user");
		} catch (BackendException e) {
			assertTrue(e.getMessage().startsWith("DBUser not found"));
		}
	}

	@Test
	public void lightTokenExpires() throws Exception {
		long future = System.currentTimeMillis() + 60000;
		// The user argument passes with ";x=1" after the name, while the light token is for the
		// name alone.
		LightTokenLocalFilter.filter(new Object[] { "jdoe;x=1", "account", SignInStandIn.lightToken("jdoe", future), "ideas" });
		// An expired token, a token for another user and an unreadable string must all fail with
		// code 10.
		for (String bad : Arrays.asList(SignInStandIn.lightToken("jdoe", System.currentTimeMillis() - 1000), SignInStandIn.lightToken("other", future), "garbage")) {
			try {
				LightTokenLocalFilter.filter(new Object[] { "jdoe", "account", bad, "ideas" });
				fail(bad + " is refused");
			} catch (BackendException e) {
				assertEquals(10, e.getErrorCode());
			}
		}
	}

	@Test
	public void internalTrustToken() {
		// The signature is a hash of user, application and realm; the last constructor argument
		// plays no part in it, as the assertion shows.
		InternalToken token = new InternalToken("jdoe", "ACCESSGOVERNANCECORE", "ideas", null);
		assertEquals(InternalAuth.hash("jdoe", "ACCESSGOVERNANCECORE", "ideas"), token.getSignature());
		// Changing only the realm gives a different hash.
		assertNotEquals(InternalAuth.hash("jdoe", "ACCESSGOVERNANCECORE", "demo"), token.getSignature());
	}
}
