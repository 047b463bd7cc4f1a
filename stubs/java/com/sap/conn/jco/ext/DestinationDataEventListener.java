package com.sap.conn.jco.ext;

/**
 * Stand-in for SAP JCo, which is not served: called members only, for tests and tries; not packaged.
 */
public interface DestinationDataEventListener {

	void updated(String destinationName);
}
