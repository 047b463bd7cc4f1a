package com.sap.conn.jco.ext;

/**
 * Stand-in for SAP JCo, which is not served: called members only, for tests and tries; not packaged.
 */
public class Environment {

	private static DestinationDataProvider provider;

	public static void registerDestinationDataProvider(DestinationDataProvider dataProvider) {
		// Overwrites; JCo throws if already registered.
		provider = dataProvider;
	}

	public static DestinationDataProvider getDestinationDataProvider() {
		return provider;
	}
}
