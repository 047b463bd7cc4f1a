package com.sap.conn.jco;

import com.jaldefen.stubs.sap.SapSystemStandIn;
import com.sap.conn.jco.ext.DestinationDataProvider;

import java.util.Properties;

/**
 * Stand-in for SAP JCo, which is not served: called members only, for tests and tries; not packaged.
 */
public class JCoDestination {

	private final Properties properties;

	JCoDestination(Properties properties) {
		this.properties = properties;
	}

	/**
	 * Logs on to the system at the destination's host with its client, user and password.
	 */
	public JCoRepository getRepository() throws JCoException {
		return new JCoRepository(SapSystemStandIn.logon(properties.getProperty(DestinationDataProvider.JCO_ASHOST),
				properties.getProperty(DestinationDataProvider.JCO_CLIENT), properties.getProperty(DestinationDataProvider.JCO_USER),
				properties.getProperty(DestinationDataProvider.JCO_PASSWD)));
	}
}
