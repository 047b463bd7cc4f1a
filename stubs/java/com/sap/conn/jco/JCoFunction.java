package com.sap.conn.jco;

/**
 * Stand-in for SAP JCo, which is not served: called members only, for tests and tries; not packaged.
 */
public class JCoFunction {

	private final String name;

	JCoFunction(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
