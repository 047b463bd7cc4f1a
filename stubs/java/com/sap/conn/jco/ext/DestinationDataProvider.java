package com.sap.conn.jco.ext;

import java.util.Properties;

/**
 * Stand-in for SAP JCo, which is not served: called members only, for tests and tries; not packaged.
 */
public interface DestinationDataProvider {

	/**
	 * Real JCo prefixes keys, as jco.client.ashost.
	 */
	String JCO_ASHOST = "ashost";
	String JCO_SYSNR = "sysnr";
	String JCO_CLIENT = "client";
	String JCO_USER = "user";
	String JCO_PASSWD = "passwd";
	String JCO_LANG = "lang";
	String JCO_GWHOST = "gwhost";
	String JCO_TRACE = "trace";
	String JCO_CPIC_TRACE = "cpic_trace";
	String JCO_SNC_MODE = "snc_mode";
	String JCO_SNC_LIB = "snc_lib";
	String JCO_SNC_MYNAME = "snc_myname";
	String JCO_SNC_PARTNERNAME = "snc_partnername";
	String JCO_SNC_QOP = "snc_qop";
	String JCO_X509CERT = "x509cert";
	String JCO_REPOSITORY_DEST = "repository_dest";

	Properties getDestinationProperties(String destinationName);

	void setDestinationDataEventListener(DestinationDataEventListener eventListener);

	boolean supportsEvents();
}
