/*
 * Resolves names to objects through JNDI, keeping one shared static context (ctx) and the remote
 * properties it was built from (prop). setProperties passes a remote lookup type on to
 * setRemoteProperties, which stores the properties and builds the context, while reset drops them
 * and builds a default context. getInterface rebuilds a missing context, translates the name
 * through WSJndiMap and looks it up, nulling ctx on a naming failure so the next call starts over.
 * The overload taking properties uses a throwaway context and leaves the shared state alone.
 */
package com.jaldefen.toolkit.interfaces;

import com.jaldefen.toolkit.common.Log;
import com.jaldefen.toolkit.common.enums.IdeasApplications;
import com.jaldefen.toolkit.common.enums.IdeasEnvironments;

import java.rmi.RemoteException;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class InterfaceFactory {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5725-T18\n(C)Copyright Example Vendor 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	/**
	 * Remote properties from the last setRemoteProperties call; null after reset, which makes
	 * rebuilds use a default context.
	 */
	protected static Properties prop = null;
	/**
	 * Shared context; null means the next getInterface must rebuild it before looking anything up.
	 */
	protected static Context ctx = null;
	
	/**
	 * Only a remote lookup type, compared ignoring case, has an effect; any other value, or null
	 * properties, leaves ctx and prop as they were. The caller's Properties object is modified:
	 * LOOKUP.TYPE=Remote adds the current key with the value remote.
	 */
	public static void setProperties(Properties properties) {
		if (properties != null) {
			
			// the legacy "LOOKUP.TYPE" key is mapped onto the current lookup type key
			String oldLookupType = properties.getProperty("LOOKUP.TYPE");
			if (oldLookupType != null && oldLookupType.equalsIgnoreCase("remote")) {
				properties.put(IdeasEnvironments.IDEAS_EJB_LOOKUP_TYPE.getName(), "remote");
			}
			    	  
			String localLookupType = properties.getProperty(IdeasEnvironments.IDEAS_EJB_LOOKUP_TYPE.getName());
			if(localLookupType!=null && localLookupType.equalsIgnoreCase("remote")) {
			  	 setRemoteProperties(properties);
			  	 return;
			}
		}
	}
	
	public static synchronized void setRemoteProperties(Properties properties) {
		if (properties != null) {
			// print the context properties, skipping security related keys
			for(Object k : properties.keySet()) {
				if(k instanceof String && ((String)k).contains("security")) continue;
				System.out.println(k + "=" + properties.getProperty(k+""));
			}
			
			// Stored before the context is built, so a failed build still leaves the properties
			// for getInterface to retry.
			prop = properties;
			try {
				ctx = new InitialContext(properties);
			} catch (NamingException ex) {
				ex.printStackTrace();
				// A null context makes the next getInterface try these properties again, then fall
				// back to reset(), which rebuilds with default settings.
				ctx = null;
				Log.getLog(null, IdeasApplications.ACCESSGOVERNANCECORE).error("Error during reset", ex);
			}
		}
	}

	/**
	 * Clearing prop means later rebuilds in getInterface use a default InitialContext rather than
	 * the remote settings.
	 */
	public static synchronized void reset() {
		prop = null;
		try {
			ctx = new InitialContext();
		} catch (NamingException ex) {
			ctx = null;
			Log.getLog(null, IdeasApplications.ACCESSGOVERNANCECORE).error("Error during reset", ex);
		}
	}

	/**
	 * Synchronized, as setRemoteProperties and reset are, so that lookups through the shared
	 * context are serialized and ctx is not replaced during a lookup.
	 */
	public static synchronized Object getInterface(String interfaceName) throws RemoteException {
		if (ctx == null && prop != null) setRemoteProperties(prop);
		// Reached when a rebuild from prop also failed; reset then clears prop, so the remote
		// settings are not tried again until they are set anew.
		if (ctx == null) reset();
		String wsInterfaceName = WSJndiMap.getWSInterfaceName(interfaceName, ctx);
		if (wsInterfaceName == null) {
			Log.getLog(null, IdeasApplications.ACCESSGOVERNANCECORE).error("WAS inteface not found! " + interfaceName);
			throw new RemoteException("WAS inteface not found! " + interfaceName);
		}

		try {
			return ctx.lookup(wsInterfaceName);
		} catch (NamingException e) {
			e.printStackTrace();
			// Dropping the context forces a fresh context on the next call, built from the remote
			// properties when they were set.
			ctx = null;
			Log.getLog(null, IdeasApplications.ACCESSGOVERNANCECORE).error("Error during get Interface: " + interfaceName + " WAS Inteface: " + wsInterfaceName, e);
			String tmp = "CREATE_EXCEPTION for " + interfaceName;
			// For example, the message becomes CREATE_EXCEPTION for profilemanager.UserEJB
			// followed by Error: and the root cause's message, when there is one.
			if (e.getRootCause() != null && e.getRootCause().getMessage() != null) {
				tmp += " Error: " + e.getRootCause().getMessage();
			}
			throw new RemoteException(tmp);
		}
	}

	/**
	 * Null or empty properties fall through to the shared context; otherwise a new context is
	 * built on each call and never stored, so ctx and prop are untouched and a failure here does
	 * not reset them.
	 */
	public static synchronized Object getInterface(Properties properties, String interfaceName) throws RemoteException {
		if (properties == null || properties.isEmpty()) {
			return getInterface(interfaceName);
		}
		// Declared outside the try so the failure log can show it; it is still null when building
		// the context itself fails.
		String wsInterfaceName = null;
		try {
            Context context = new InitialContext(properties);
            wsInterfaceName = WSJndiMap.getWSInterfaceName(interfaceName, context);
            if (wsInterfaceName == null) {
                Log.getLog(null, IdeasApplications.ACCESSGOVERNANCECORE).error("WAS inteface not found! " + interfaceName);
                throw new RemoteException("WAS inteface not found! " + interfaceName);
            }

            return context.lookup(wsInterfaceName);
        } catch (NamingException e) {
            e.printStackTrace();
            Log.getLog(null, IdeasApplications.ACCESSGOVERNANCECORE).error("Error during get Interface: " + interfaceName + " WAS Inteface: " + wsInterfaceName, e);
            String tmp = "CREATE_EXCEPTION for " + interfaceName;
            if (e.getRootCause() != null && e.getRootCause().getMessage() != null) {
                tmp += " Error: " + e.getRootCause().getMessage();
            }
            throw new RemoteException(tmp);
        }
	}

}
