/*
 * Binds plain strings and one bean into the test naming service before any test, then checks three
 * ways of reaching a backend against them. InterfaceFactory and InterfaceFactoryEmail turn a short
 * bean name into a local or remote JNDI name; the lookup type comes from their properties and
 * stays set across calls, even failed ones. LibertyFactory hands out a proxy that logs in and
 * looks the bean up when it is called, reading the Properties object given to setProperties at
 * that moment. SapConnection logs on to the systems that SapSystemStandIn defines. Every look-up
 * here depends on naming() having bound its names first.
 */
package com.jaldefen.toolkit.interfaces;

import static org.junit.Assert.*;

import com.jaldefen.profilemanager.common.interfaces.remote.ScopeRemote;
import com.jaldefen.stubs.sap.SapSystemStandIn;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.liberty.LibertyFactory;
import com.jaldefen.toolkit.utility.CryptoUtil;
import com.jaldefen.toolkit.utility.sap.SapConnection;
import com.norterix.rm.common.interfaces.remote.upload.RMPersonRemote;
import com.sap.conn.jco.JCoException;

import java.lang.reflect.UndeclaredThrowableException;
import java.rmi.RemoteException;
import java.security.AccessController;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.security.auth.Subject;
import javax.security.auth.login.LoginException;

import org.junit.BeforeClass;
import org.junit.Test;

/** EJB look-ups by short name, the remote proxy behind a login, and the SAP connection. */
public class RemoteCallTest {

	/**
	 * The names the short name "profilemanager.ScopeEJB" should resolve to, one for the local
	 * lookup type and one for the remote one.
	 */
	private static final String SCOPE_LOCAL = "java:global/ISIG/AccessGovernanceCoreBackend/profilemanager.ScopeEJB!com.jaldefen.profilemanager.common.interfaces.local.ScopeLocal";
	private static final String SCOPE_REMOTE = "ejb/global/ISIG/AccessGovernanceCoreBackend/profilemanager.ScopeEJB!com.jaldefen.profilemanager.common.interfaces.remote.ScopeRemote";

	/**
	 * Splits the name on "/", creates or enters one subcontext per segment except the last, and
	 * binds the value under the last segment. For SCOPE_REMOTE that means subcontexts "ejb",
	 * "global", "ISIG" and "AccessGovernanceCoreBackend", and then a binding named
	 * "profilemanager.ScopeEJB!…ScopeRemote".
	 */
	static void bind(String name, Object value) throws NamingException {
		Context ctx = new InitialContext();
		String[] parts = name.split("/");
		for (int i = 0; i < parts.length - 1; i++) {
			try {
				// createSubcontext fails when the segment already exists, for example when two
				// names share a prefix. The catch then enters the existing subcontext instead of
				// aborting the binding.
				ctx = ctx.createSubcontext(parts[i]);
			} catch (NamingException e) {
				ctx = (Context) ctx.lookup(parts[i]);
			}
		}
		// rebind replaces any earlier value, so binding the same name again does not throw.
		ctx.rebind(parts[parts.length - 1], value);
	}

	/** The remote bean the stand-in naming service hands out: it serves logged-in callers only. */
	public static class ScopeBean implements ScopeRemote {
		@SuppressWarnings("removal")
		@Override
		public String describe(String scope) {
			// The caller's Subject is taken from the current access-control context. It has
			// principals only when the call runs inside a login, as LibertyFactory's proxy is
			// expected to arrange.
			Subject caller = Subject.getSubject(AccessController.getContext());
			if (caller == null || caller.getPrincipals().isEmpty())
				throw new SecurityException("not logged in");
			return "scope " + scope;
		}
	}

	@BeforeClass
	public static void naming() throws Exception {
		bind(SCOPE_LOCAL, "local scope bean");
		bind(SCOPE_REMOTE, "remote scope bean");
		// This is the only binding that holds a callable bean. The two above hold strings, so the
		// look-up tests can compare results with assertEquals.
		bind("iiop:localhost/NameService#ejb/global/ISIG/AccessGovernanceCoreBackend/profilemanager\\.ScopeEJB!com\\.jaldefen\\.profilemanager\\.common\\.interfaces\\.remote\\.ScopeRemote",
				new ScopeBean());
	}

	@Test
	public void lookUpByShortName() throws Exception {
		// The default set-up looks beans up locally, as the next two asserts show.
		InterfaceFactory.reset();
		// A lower-case short name still resolves, so short names are matched regardless of case.
		assertEquals("local scope bean", InterfaceFactory.getInterface("profilemanager.scopeejb"));
		assertEquals("local scope bean", InterfaceFactoryEmail.getInterface("profilemanager.ScopeEJB"));
		Properties remote = new Properties();
		remote.put(Context.INITIAL_CONTEXT_FACTORY, System.getProperty(Context.INITIAL_CONTEXT_FACTORY));
		remote.put("LOOKUP.TYPE", "remote");
		InterfaceFactory.setProperties(remote);
		assertEquals("remote scope bean", InterfaceFactory.getInterface("profilemanager.ScopeEJB"));
		// setProperties with LOOKUP.TYPE=remote also writes IDEAS_EJB_LOOKUP_TYPE=remote into the
		// caller's own Properties object.
		assertEquals("remote", remote.get("IDEAS_EJB_LOOKUP_TYPE"));
		try {
			InterfaceFactory.getInterface("profilemanager.HistoryEJB");
			fail("the history bean is not bound");
		} catch (RemoteException e) {
		}
		assertEquals("a failed look-up keeps the remote set-up", "remote scope bean", InterfaceFactory.getInterface("profilemanager.ScopeEJB"));
		Properties local = new Properties();
		local.put(Context.INITIAL_CONTEXT_FACTORY, System.getProperty(Context.INITIAL_CONTEXT_FACTORY));
		local.put("IDEAS_EJB_LOOKUP_TYPE", "local");
		// This overload takes its lookup type from the Properties passed with the call.
		assertEquals("local scope bean", InterfaceFactory.getInterface(local, "profilemanager.ScopeEJB"));
		local.put("IDEAS_EJB_LOOKUP_TYPE", "remote");
		InterfaceFactoryEmail.setProperties(local);
		assertEquals("remote scope bean", InterfaceFactoryEmail.getInterface("profilemanager.ScopeEJB"));
		try {
			InterfaceFactoryEmail.getInterface("profilemanager.HistoryEJB");
			fail("the history bean is not bound");
		} catch (RemoteException e) {
		}
		assertEquals("remote scope bean", InterfaceFactoryEmail.getInterface("profilemanager.ScopeEJB"));
		try {
			InterfaceFactory.getInterface("profilemanager.NoSuchEJB");
			fail("an unknown name has no mapping");
		} catch (RemoteException e) {
			assertTrue(e.getMessage().contains("Unable to find interface"));
		}
		// The mapped name has the segment ISIG5.2, not the ISIG that naming() binds under, so it
		// is only compared as a string and never looked up.
		assertEquals("java:global/ISIG5.2/AccessGovernanceCoreBackend/profilemanager.ScopeEJB!com.jaldefen.profilemanager.common.interfaces.local.ScopeLocal",
				WSJndiMapping.getWSInterfaceName("profilemanager.ScopeEJB"));
		assertTrue(WSJndiMapping.getWSInterfaceName("ccs.ApplicationEJB").contains("/ccs.ApplicationEJB!"));
		assertNotNull(WSRemoteJndiMapping.getWSInterfaceName("profilemanager.ScopeEJB"));
	}

	@Test
	public void remoteCallBehindLogin() throws Exception {
		Properties prop = new Properties();
		prop.put(LibertyFactory.URL, "iiop:localhost");
		prop.put(LibertyFactory.USERID, "igiuser");
		prop.put(LibertyFactory.PWD, "igipassword");
		LibertyFactory.setProperties(prop);
		// getInterface only builds the proxy. Login and look-up happen on each call, which is why
		// the calls below can fail after it has succeeded.
		ScopeRemote scope = (ScopeRemote) LibertyFactory.getInterface("profilemanager.ScopeEJB");
		assertEquals("scope sales", scope.describe("sales"));
		// The proxy reads the same Properties object at every call, so changing the password here
		// makes the next call's login fail. The LoginException reaches the caller wrapped in
		// UndeclaredThrowableException, because describe does not declare it.
		prop.put(LibertyFactory.PWD, "wrong");
		try {
			scope.describe("sales");
			fail("a failed login is no call");
		} catch (UndeclaredThrowableException e) {
			assertTrue(e.getCause() instanceof LoginException);
		}
		prop.put(LibertyFactory.PWD, "igipassword");
		// With the correct password but another host, the login passes and the look-up fails. The
		// NamingException arrives wrapped in the same way.
		prop.put(LibertyFactory.URL, "iiop:otherhost");
		LibertyFactory.setProperties(prop);
		try {
			((ScopeRemote) LibertyFactory.getInterface("profilemanager.ScopeEJB")).describe("sales");
			fail("no bean is bound on the other host");
		} catch (UndeclaredThrowableException e) {
			assertTrue(e.getCause() instanceof NamingException);
		}
		assertTrue(LibertyFactory.getInterface("rm.PersonEJB") instanceof RMPersonRemote);
		try {
			// A bean with no matching interface class fails inside getInterface itself, with a
			// BackendException and not through the proxy.
			LibertyFactory.getInterface("profilemanager.HistoryEJB");
			fail("no interface stands for the history bean");
		} catch (BackendException e) {
			assertTrue(e.getMessage().startsWith("Class not found"));
		}
	}

	private static Properties sap(String host, String password) throws Exception {
		Properties prop = new Properties();
		prop.put("SAP_CLIENT", "100");
		prop.put("LANGUAGE", "EN");
		prop.put("HOST_NAME", host);
		prop.put("USER_ID", "sapuser");
		prop.put("PASSWORD", new CryptoUtil().encrypt(password));
		return prop;
	}

	@Test
	public void sapConnection() throws Exception {
		SapSystemStandIn.define("sap1.localhost", "100", "sapuser", "s3cret", "BAPI_USER_GET_DETAIL");
		SapSystemStandIn.define("sap2.localhost", "100", "sapuser", "other", "RFC_READ_TABLE");
		SapConnection first = new SapConnection();
		first.init(sap("sap1.localhost", "s3cret"));
		assertTrue(first.check());
		assertEquals("BAPI_USER_GET_DETAIL", first.getFunction("BAPI_USER_GET_DETAIL").getName());
		SapConnection second = new SapConnection();
		second.init(sap("sap2.localhost", "other"));
		assertEquals("RFC_READ_TABLE", second.getFunction("RFC_READ_TABLE").getName());
		// The three refusals are a wrong password, a function the host does not offer, and a host
		// that was never defined. init accepts each of them; the JCoException comes only from
		// getFunction.
		for (String[] bad : new String[][] { { "sap1.localhost", "wrong", "BAPI_USER_GET_DETAIL" }, { "sap1.localhost", "s3cret", "RFC_READ_TABLE" }, { "sap3.localhost", "x", "RFC_READ_TABLE" } }) {
			SapConnection c = new SapConnection();
			c.init(sap(bad[0], bad[1]));
			try {
				c.getFunction(bad[2]);
				fail(String.join(" ", bad) + " is refused");
			} catch (JCoException e) {
			}
		}
	}
}
