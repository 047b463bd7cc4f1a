/*
 * Connects to an SAP system through JCo using one destination provider shared by the whole
 * process. Loading the class registers that shared provider with JCo. init then decrypts the
 * password in the given settings, derives a destination name from client, language and host, maps
 * the settings to JCo keys and stores them in the provider. check and getFunction resolve that
 * name through JCoDestinationManager on each call, so init must run first on an instance.
 * Instances with the same client, language and host share one destination entry.
 */
package com.jaldefen.toolkit.utility.sap;

import com.jaldefen.logger.ILogger;
import com.jaldefen.toolkit.common.Log;
import com.jaldefen.toolkit.common.enums.IdeasApplications;
import com.jaldefen.toolkit.common.enums.IdeasEnvironments;
import com.jaldefen.toolkit.utility.CryptoUtil;
import com.sap.conn.jco.JCoDestination;
import com.sap.conn.jco.JCoDestinationManager;
import com.sap.conn.jco.JCoFunction;
import com.sap.conn.jco.JCoRepository;
import com.sap.conn.jco.ext.DestinationDataProvider;
import com.sap.conn.jco.ext.Environment;

import java.util.Enumeration;
import java.util.Properties;

public class SapConnection {

	public static final String COPYRIGHT = "Licensed Materials - Property of Northwind Software\n5725-T18\n" + "(C)Copyright Northwind Software 2014-2016.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Northwind Software.\n\n";

	protected transient ILogger logger = Log.getLog(null, IdeasApplications.ACCESSRISKCONTROLS4SAP);

	/**
	 * Shared by all instances and registered once in the static block below; each init adds or
	 * replaces an entry in it.
	 */
	public static CIDestinationDataProvider dataProvider = new CIDestinationDataProvider();
	static {
		Environment.registerDestinationDataProvider(dataProvider);
	}

	/**
	 * Reassigned on each check or getFunction call.
	 */
	protected JCoDestination destination;
	protected int PAGE_SIZE = 100;

	/**
	 * Set only by init; until then, lookups pass a null name.
	 */
	protected String destinationName;

	public SapConnection() {

	}

	public void open() throws Exception {

	}

	/**
	 * Returns true only when the destination and its repository are obtained; any failure surfaces
	 * as an exception rather than false.
	 */
	public boolean check() throws Exception {
		destination = JCoDestinationManager.getDestination(this.destinationName);
		JCoRepository repository = destination.getRepository();
		return true;
	}

	public JCoFunction getFunction(String functionName) throws Exception {
		destination = JCoDestinationManager.getDestination(this.destinationName);
		JCoRepository repository = destination.getRepository();
		JCoFunction function = repository.getFunctionTemplate(functionName).getFunction();
		return function;
	}

	//Need to decrypt the password property before connecting the data source
	private Properties decryptPwd(Properties prop) throws Exception {
		Enumeration<Object> keys = prop.keys();
		String key = "";
		String value = "";

		while (keys.hasMoreElements()) {
			key = (String) keys.nextElement();
			if (key.equalsIgnoreCase("password")) {
				if (prop.get(key) != null) {
					value = (String) prop.get(key);
					CryptoUtil cryptoUtil = new CryptoUtil();
					value = cryptoUtil.decrypt(value);
					prop.put(key, value);
				}
			}
		}

		return prop;
	}
	
	public void init(Properties prop) throws Exception {
		prop = this.decryptPwd(prop);
		// For example, SAP_CLIENT 100, LANGUAGE EN and HOST_NAME host1 give 100_EN_host1; a
		// missing key appears as null in the name.
		this.destinationName = prop.getProperty("SAP_CLIENT") + "_" + prop.getProperty("LANGUAGE") + "_" + prop.getProperty("HOST_NAME");
		Properties properties = buildProperties(prop);
		dataProvider.setProperties(this.destinationName, properties);
	}

	public void close() {
	}

	public void setPageSize(int pageSize) {
		this.PAGE_SIZE = pageSize;
	}

	
	/**
	 * Missing input keys become empty strings. When the FIPS_ENABLED system property is exactly
	 * true, the connection uses SNC with the crypto library under java.library.path and the
	 * certificate settings, and no user or password is set. Otherwise the user id and password are
	 * passed.
	 */
	private Properties buildProperties(Properties prop) throws Exception {
		boolean isSNC = "true".equals(System.getProperty(IdeasEnvironments.FIPS_ENABLED.getName()));
		Properties properties = new Properties();
		properties.setProperty(DestinationDataProvider.JCO_ASHOST, prop.getProperty("HOST_NAME") != null ? prop.getProperty("HOST_NAME") : "");
		properties.setProperty(DestinationDataProvider.JCO_SYSNR, prop.getProperty("SYSTEM_NUMBER") != null ? prop.getProperty("SYSTEM_NUMBER") : "");
		properties.setProperty(DestinationDataProvider.JCO_CLIENT, prop.getProperty("SAP_CLIENT") != null ? prop.getProperty("SAP_CLIENT") : "");
		properties.setProperty(DestinationDataProvider.JCO_LANG, prop.getProperty("LANGUAGE") != null ? prop.getProperty("LANGUAGE") : "");
		properties.setProperty(DestinationDataProvider.JCO_GWHOST, prop.getProperty("GATEWAY_HOST") != null ? prop.getProperty("GATEWAY_HOST") : "");
		properties.setProperty(DestinationDataProvider.JCO_TRACE, prop.getProperty("TRACE") != null ? prop.getProperty("TRACE") : "");
		properties.setProperty(DestinationDataProvider.JCO_CPIC_TRACE, prop.getProperty("CPIC_TRACE") != null ? prop.getProperty("CPIC_TRACE") : "");
		if (isSNC) {
			properties.setProperty(DestinationDataProvider.JCO_SNC_MODE, "1");
			// For example, a library path of /opt/sap gives /opt/sap/libsapcrypto.so.
			properties.setProperty(DestinationDataProvider.JCO_SNC_LIB, System.getProperty("java.library.path") + "/libsapcrypto.so");
			properties.setProperty(DestinationDataProvider.JCO_SNC_MYNAME, prop.getProperty("SNC_MYNAME") != null ? prop.getProperty("SNC_MYNAME") : "");
			properties.setProperty(DestinationDataProvider.JCO_SNC_PARTNERNAME, prop.getProperty("SNC_PARTNERNAME") != null ? prop.getProperty("SNC_PARTNERNAME") : "");
			properties.setProperty(DestinationDataProvider.JCO_SNC_QOP, prop.getProperty("SNC_QOP") != null ? prop.getProperty("SNC_QOP") : "");
			properties.setProperty(DestinationDataProvider.JCO_X509CERT, prop.getProperty("X509CERT") != null ? prop.getProperty("X509CERT") : "");
		} else {
			properties.setProperty(DestinationDataProvider.JCO_USER, prop.getProperty("USER_ID") != null ? prop.getProperty("USER_ID") : "");
			properties.setProperty(DestinationDataProvider.JCO_PASSWD, prop.getProperty("PASSWORD") != null ? prop.getProperty("PASSWORD") : "");
		}
		return properties;
	}

	

}
