package com.sap.conn.jco;

/**
 * Stand-in for SAP JCo, which is not served: called members only, for tests and tries; not packaged.
 */
public class JCoException extends Exception {

	private static final long serialVersionUID = 1L;

	public JCoException(String message) {
		super(message);
	}
}
