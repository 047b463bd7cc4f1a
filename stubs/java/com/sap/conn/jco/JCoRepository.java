package com.sap.conn.jco;

import java.util.Set;

/**
 * Stand-in for SAP JCo, which is not served: called members only, for tests and tries; not packaged.
 */
public class JCoRepository {

	private final Set<String> functions;

	JCoRepository(Set<String> functions) {
		this.functions = functions;
	}

	/**
	 * @throws JCoException when the system has no such function
	 */
	public JCoFunctionTemplate getFunctionTemplate(String functionName) throws JCoException {
		// Unlike JCo, which returns null here.
		if (!functions.contains(functionName))
			throw new JCoException("Function " + functionName + " does not exist");
		return new JCoFunctionTemplate(functionName);
	}
}
