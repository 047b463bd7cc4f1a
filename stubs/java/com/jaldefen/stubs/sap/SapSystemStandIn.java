package com.jaldefen.stubs.sap;

import com.sap.conn.jco.JCoException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the SAP systems the JCo stand-in reaches: each host has a client, one user with its
 * password, and the functions it offers. For tests and tries only; it is not packaged.
 */
public class SapSystemStandIn {

	private static final Map<String, String[]> logons = new HashMap<String, String[]>();
	private static final Map<String, Set<String>> functions = new HashMap<String, Set<String>>();

	public static synchronized void define(String host, String client, String user, String password, String... functionNames) {
		logons.put(host, new String[] { client, user, password });
		functions.put(host, new HashSet<String>(Arrays.asList(functionNames)));
	}

	/**
	 * @return the functions of the system
	 * @throws JCoException for an unknown host or a wrong client, user or password
	 */
	public static synchronized Set<String> logon(String host, String client, String user, String password) throws JCoException {
		String[] logon = logons.get(host);
		if (logon == null)
			throw new JCoException("No system at " + host);
		if (!logon[0].equals(client) || !logon[1].equals(user) || !logon[2].equals(password))
			throw new JCoException("Logon to " + host + " refused");
		return functions.get(host);
	}
}
