/*
 * Resolves names to objects through JNDI using its own private static context and remote
 * properties, separate from any other class's state. setProperties forwards a remote lookup type
 * to setRemoteProperties, which stores the properties and builds the context without printing
 * them, while reset drops them for a default context. getInterface rebuilds a missing context,
 * translates the name through WSJndiMap and looks it up, throwing RemoteException on a missing
 * translation or a naming failure.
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

@Deprecated
public class InterfaceFactoryEmail {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5725-T18\n(C)Copyright Example Vendor 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	private static Context ctx = null;
	private static Properties prop = null;

	public static void setProperties(Properties properties) {
		if (properties != null) {
			// The legacy LOOKUP.TYPE key, when set to remote in any letter case, is copied onto
			// the current key in the caller's Properties object.
			String oldLookupType = properties.getProperty("LOOKUP.TYPE");
			if (oldLookupType != null && oldLookupType.equalsIgnoreCase("remote")) {
				properties.put(IdeasEnvironments.IDEAS_EJB_LOOKUP_TYPE.getName(), "remote");
			}
			    	  
			String localLookupType = properties.getProperty(IdeasEnvironments.IDEAS_EJB_LOOKUP_TYPE.getName());
			if (localLookupType != null && localLookupType.equalsIgnoreCase("remote")) {
			  	 setRemoteProperties(properties);
			  	 return;
			}
		}
	}

	public static synchronized void setRemoteProperties (Properties properties) {
		if(properties != null) {
			// Kept even if building the context below fails, which lets getInterface retry with
			// these properties.
			prop = properties;
			try {
				ctx = new InitialContext(properties);
			} catch (NamingException ex) {
				ex.printStackTrace();
				ctx = null;
				Log.getLog(null, IdeasApplications.ACCESSGOVERNANCECORE).error("Error during reset",ex);
			}
		}
	}


	public static synchronized void reset() {
		// From here on, rebuilds use a default context until setRemoteProperties is called again.
		prop = null;
		try {
			ctx = new InitialContext();
		} catch (NamingException ex) {
			ctx = null;
			Log.getLog(null, IdeasApplications.ACCESSGOVERNANCECORE).error("Error during reset", ex);
		}
	}


	public static synchronized Object getInterface (String interfaceName) throws RemoteException {
		// A null context, which is also the state after any failed lookup below, is rebuilt from
		// the remote properties when they were set, else with defaults.
		if (ctx == null && prop != null) setRemoteProperties(prop);
		if (ctx == null) reset();
		// A null translation throws before any lookup and leaves ctx in place.
		String wsInterfaceName = WSJndiMap.getWSInterfaceName(interfaceName, ctx);
		if (wsInterfaceName == null) {
			Log.getLog(null, IdeasApplications.ACCESSGOVERNANCECORE).error("WAS inteface not found! " + interfaceName);
    		throw new RemoteException("WAS inteface not found! " + interfaceName);
    	}

		try {
			return ctx.lookup(wsInterfaceName);
		} catch (NamingException e) {
			e.printStackTrace();
			ctx = null;
    		Log.getLog(null, IdeasApplications.ACCESSGOVERNANCECORE).error("Error during get Interface: " + interfaceName + " WAS Inteface: " + wsInterfaceName, e);
			// The root cause's message, if any, is appended after Error: in the thrown text.
			String tmp = "CREATE_EXCEPTION for " + interfaceName;
			if (e.getRootCause() != null && e.getRootCause().getMessage() != null) {
				tmp += " Error: " + e.getRootCause().getMessage();
			}
			throw new RemoteException(tmp);
		}
	}

}
