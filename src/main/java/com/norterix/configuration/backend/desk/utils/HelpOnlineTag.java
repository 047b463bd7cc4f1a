/*
 * Holds help-online addresses read from a HELPONLINE element, keyed by upper-cased parameter name.
 * The url attribute of each TYPE element is prefixed to the value of every PARAMETER under it: url
 * base/ with a parameter mail of value m.html gives MAIL mapped to base/m.html.
 */
package com.norterix.configuration.backend.desk.utils;

import java.io.Serializable;
import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class HelpOnlineTag implements Serializable {
	public final static String COPYRIGHT = "Licensed Materials - Property of Northwind Software\n5725-T18\n" + "(C)Copyright Northwind Software 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Northwind Software.\n\n";

	private static final long serialVersionUID = 3459486814802859745L;

	private HashMap<String, String> helpOnline = new HashMap<String, String>();

	public HelpOnlineTag() {

	}

	public HelpOnlineTag(Node n) {
		// A null node leaves the map empty, so every lookup returns null.
		if (n != null)
			this.setElement(n);
	}

	private void setElement(Node n) {

		Element e = (Element) n;
		NodeList apps = e.getElementsByTagName("TYPE");

		for (int i = 0; i < apps.getLength(); i++) {
			Element ap = (Element) apps.item(i);

			String url = ap.getAttribute("url");
			NodeList par = ap.getElementsByTagName("PARAMETER");

			for (int j = 0; j < par.getLength(); j++) {
				Element ep = (Element) par.item(j);

				// A name that appears again under a later TYPE overwrites the earlier address.
				helpOnline.put(ep.getAttribute("name").toUpperCase(), url + ep.getAttribute("value"));
			}

		}

	}

	/**
	 * The given map replaces the parsed one, but lookups upper-case their key, so only upper-case
	 * keys in it can be found.
	 */
	public void setHelpOnLine(HashMap<String, String> helpOnline) {
		this.helpOnline = helpOnline;
	}

	public String getHelpOnlineByApplication(String application) {
		return helpOnline.get(application.toUpperCase());
	}
}
