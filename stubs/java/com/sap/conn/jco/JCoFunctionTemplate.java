package com.sap.conn.jco;

/**
 * Stand-in for SAP JCo, which is not served: called members only, for tests and tries; not packaged.
 */
public class JCoFunctionTemplate {

	private final String name;

	JCoFunctionTemplate(String name) {
		this.name = name;
	}

	public JCoFunction getFunction() {
		return new JCoFunction(name);
	}
}
