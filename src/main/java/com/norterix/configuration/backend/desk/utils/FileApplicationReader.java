/*
 * Loads the desk console's application.xml once and serves its contents from memory. init finds
 * the configuration folder through ReadFileCfg and parses the file into a DOM document. It hands
 * that document to a series of private readers, each filling one field: the logout and home tags,
 * a map from each realm to its sorted applications, the help-online tag, the named CONFIG blocks
 * and the per-application LOG parameters. The public getters only read those fields, so init must
 * run first; before it, or when the file is absent, they return null or empty results.
 */
package com.norterix.configuration.backend.desk.utils;

import com.jaldefen.logger.ILogger;
import com.jaldefen.security.xmlwr.Root;
import com.jaldefen.toolkit.common.Log;
import com.jaldefen.toolkit.common.enums.IdeasApplications;
import com.jaldefen.toolkit.common.enums.IdeasEnvironments;
import com.jaldefen.toolkit.utility.ReadFileCfg;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FileApplicationReader {
	public final static String COPYRIGHT = "Licensed Materials - Property of Northwind Software\n5725-T18\n" +
			   "(C)Copyright Northwind Software 2014-2016.\n" +
			   "US Government Users Restricted Rights - Use, duplication or\n" +
			   "disclosure restricted by GSA ADP Schedule Contract with Northwind Software.\n\n";


	/**
	 * The file name is appended straight to the folder returned by ReadFileCfg, so that folder
	 * path must already end with a separator.
	 */
	private final static String APP_MAPPING_FILE = "application.xml";

	private ILogger logger;
	private HashMap<String, HashMap<String, String>> globalConfig = new HashMap<String, HashMap<String, String>>();
	/**
	 * Keys are the parsed realms and values are each realm's applications, already given default
	 * images and sorted; only readFilePath fills it.
	 */
	private final HashMap<RealmTag, List<ApplicationTag>> applicationXML = new HashMap<RealmTag, List<ApplicationTag>>();
	private HashMap<String, HashMap<String, String>> logXML = new HashMap<String, HashMap<String, String>>();
	private ApplicationTag logout;
	private ApplicationTag logoutAdmin;
	private ApplicationTag logoutEndUser;
	private ApplicationTag home;
	private List<ApplicationTag> logoutTags = new ArrayList<ApplicationTag>();
	private HelpOnlineTag helpOnlineTag;
	private final String LOGOUTDEFAULT = "../";
	private String pathDesk = null;

	/**
	 * A null logger is replaced by the desk application's default log, so later calls can log
	 * without a null check.
	 */
	public FileApplicationReader(ILogger lg) {
		if (lg == null)
			lg = Log.getLog(IdeasEnvironments.IDEAS_DB_SERVICE_SCHEMA.getName(), IdeasApplications.IDEAS_DESK);
		logger = lg;
	}

	public ApplicationTag getLogout() {
		return logout;
	}

	public ApplicationTag getLogoutAdmin() {
		return logoutAdmin;
	}

	public ApplicationTag getLogoutEndUser() {
		return logoutEndUser;
	}

	public ApplicationTag getHome() {
		return home;
	}

	/**
	 * Names come from HashMap key iteration, so their order is not the order in the file.
	 */
	public List<String> getRealmsName() {
		List<String> result = new ArrayList<String>();

		for (RealmTag rT : this.applicationXML.keySet()) {
			result.add(rT.getName());
		}

		return result;
	}

	/**
	 * Matches names ignoring case and returns the first match in hash order, or null when no realm
	 * matches.
	 */
	public RealmTag getRealmTag(String name) {
		for (RealmTag rT : this.applicationXML.keySet()) {
			if (rT.getName().equalsIgnoreCase(name)) {
				return rT;
			}
		}
		return null;
	}

	/**
	 * Returns the first realm flagged admin, lower-cased, or null when none is; if several are
	 * flagged, hash order decides which one is returned.
	 */
	public String getAdminRealm() {
		List<RealmTag> realmTags = this.getRealmsTag();

		for (RealmTag realmTag : realmTags) {
			if (realmTag.isAdmin()) {
				return realmTag.getName().toLowerCase();
			}
		}
		return null;
	}

	public String getDefaultSelectedRealm() {
		List<RealmTag> realmTags = this.getRealmsTag();

		for (RealmTag realmTag : realmTags) {
			if (realmTag.isDefault()) {
				return realmTag.getName().toLowerCase();
			}
		}
		return null;
	}

	public List<RealmTag> getRealmsTag() {
		return new ArrayList<RealmTag>(this.applicationXML.keySet());
	}

	/**
	 * For an unknown name getRealmTag returns null, and no null key is ever stored, so the caller
	 * gets a new empty list rather than null.
	 */
	public List<ApplicationTag> getApplicationsTagByName(String nameRT) {
		RealmTag rT = this.getRealmTag(nameRT);
		if (applicationXML.get(rT) == null) {
			return new ArrayList<ApplicationTag>();
		}

		return applicationXML.get(rT);
	}

	public void init() throws Exception {
		// Default folder passed to ReadFileCfg to locate application.xml.
		String path = "desk/console";
		this.readFilePath(path);
	}

	/**
	 * @deprecated use {@link FileApplicationReader#init()}
	 */
	@Deprecated
	public void init(String path) throws Exception {
		this.readFilePath(path);
	}

	private void readFilePath(String path) throws Exception {
		ReadFileCfg readCfg = new ReadFileCfg(path);
		pathDesk = readCfg.getCustomPathFile();

		File f1 = new File(pathDesk + APP_MAPPING_FILE);

		// A missing file is only logged; every field keeps its initial value, so the getters then
		// see nulls and empty collections.
		if (!f1.exists()) {
			logger.warn("Configuration file: '" + pathDesk + APP_MAPPING_FILE + "' not found!");
			return;
		}
		String fileXml = readCfg.readFile(pathDesk + APP_MAPPING_FILE);

		Root root = new Root(null);
		Document document = root.string2Document(fileXml, true);

		// Both logout tags must be set before getLogoutUrls runs, because it copies these two
		// fields rather than reading the document.
		this.logoutAdmin = this.getLogoutAdminUrl(document);
		this.logoutEndUser = this.getLogoutEndUserUrl(document);
		logout = logoutEndUser;
		this.home = this.getHome(document);
		this.logoutTags = this.getLogoutUrls(document);

		List<RealmTag> realmTags = this.getRealms(document);
		List<ApplicationTag> applTags;

		// Each realm's applications are found by searching the document again for a REALM element
		// with the same name.
		for (RealmTag realmTag : realmTags) {
			applTags = this.getApplicationTagsByRealm(document, realmTag);
			this.applicationXML.put(realmTag, applTags);
		}

		this.helpOnlineTag = this.getHelpOnlineTags(document);
		globalConfig = getConfigs(document);
		this.logXML = readApplicationLogs(document);
	}

	/**
	 * @param cfgNodeName
	 *            nodeName to retrieve in application.xml CONFIG
	 * @return Return all parameter inside node cfgNodeName, otherwise if node
	 *         not exists return null
	 */
	public HashMap<String, String> getConfig(String cfgNodeName) {

		try {
			// Keys are the tag names of CONFIG's child elements, matched exactly and
			// case-sensitively.
			if (globalConfig.containsKey(cfgNodeName)) {
				return globalConfig.get(cfgNodeName);
			}
		} catch (Exception e) {
			logger.error("Error during readConfig " + pathDesk + APP_MAPPING_FILE, e);
		}
		return null;
	}

	private List<ApplicationTag> getLogoutUrls(Document document) throws Exception {
		List<ApplicationTag> logout = new ArrayList<ApplicationTag>();

		// An entry is null when its element is absent, so the list always holds these two items.
		logout.add(this.logoutAdmin);
		logout.add(this.logoutEndUser);

		return logout;
	}

	private ApplicationTag getLogoutUrl(Document document) throws Exception {
		return this.getLogoutEndUserUrl(document);
	}

	/**
	 * Only the first LOGOUT_ADMIN element in the document is used, because the loop returns on its
	 * first pass; with no such element the result is null.
	 */
	private ApplicationTag getLogoutAdminUrl(Document document) throws Exception {
		Element docEle = document.getDocumentElement();
		NodeList nl = docEle.getElementsByTagName("LOGOUT_ADMIN");
		for (int i = 0; i < nl.getLength(); i++) {
			return new ApplicationTag(nl.item(i));
		}
		return null;
	}

	private ApplicationTag getLogoutEndUserUrl(Document document) throws Exception {
		Element docEle = document.getDocumentElement();
		NodeList nl = docEle.getElementsByTagName("LOGOUT_ENDUSER");

		for (int i = 0; i < nl.getLength(); i++) {
			return new ApplicationTag(nl.item(i));
		}
		return null;
	}

	private ApplicationTag getHome(Document document) throws Exception {
		Element docEle = document.getDocumentElement();
		NodeList nl = docEle.getElementsByTagName("HOME");

		for (int i = 0; i < nl.getLength(); i++) {
			Element n = Element.class.cast(nl.item(i));
			String type = n.getAttribute("name");

			// DOM getAttribute returns an empty string for a missing attribute, so a HOME element
			// with no name, with an empty name or with name default in any case qualifies. The
			// first such element wins, and named variants such as guest are skipped.
			if ((type == null || type.equalsIgnoreCase("") || type.equalsIgnoreCase("default"))) {
				return new ApplicationTag(nl.item(i));
			}
		}
		return null;
	}

	private List<RealmTag> getRealms(Document document) throws Exception {
		List<RealmTag> result = new ArrayList<RealmTag>();
		Element docEle = document.getDocumentElement();
		NodeList nl = docEle.getElementsByTagName("REALM");
		RealmTag rt;
		if (nl != null && nl.getLength() > 0) {
			for (int i = 0; i < nl.getLength(); i++) {
				rt = new RealmTag(nl.item(i));
				result.add(rt);
			}

		}

		return result;
	}

	/**
	 * Only the first CONFIG element is read. Each child element becomes a block keyed by its tag
	 * name, and that block's child elements become tag-name to text pairs: an SMTP block holding
	 * HOST with text h1 yields {SMTP={HOST=h1}}. Whitespace text nodes are skipped, and a repeated
	 * block name replaces the earlier block.
	 */
	private HashMap<String, HashMap<String, String>> getConfigs(Document document) throws Exception {
		HashMap<String, HashMap<String, String>> allCfgHM = new HashMap<String, HashMap<String, String>>();
		Element docEle = document.getDocumentElement();
		NodeList nl = docEle.getElementsByTagName("CONFIG");

		if (nl != null && nl.getLength() > 0) {
			Element config = (Element) nl.item(0);
			NodeList allCfgs = config.getChildNodes();
			Element singleCfg;
			HashMap<String, String> singleCfgHM;
			Element p;
			NodeList cfgParams;
			for (int i = 0; i < allCfgs.getLength(); i++) {
				if (allCfgs.item(i).getNodeType() == Node.ELEMENT_NODE) {
					singleCfg = (Element) allCfgs.item(i);
					singleCfgHM = new HashMap<String, String>();
					cfgParams = singleCfg.getChildNodes();
					for (int j = 0; j < cfgParams.getLength(); j++) {
						if (cfgParams.item(j).getNodeType() == Node.ELEMENT_NODE) {
							p = (Element) cfgParams.item(j);
							singleCfgHM.put(p.getNodeName(), p.getTextContent());
						}
					}
					// Stored once, after its parameters, also when the block has none.
					allCfgHM.put(singleCfg.getNodeName(), singleCfgHM);
				}
			}

		}

		return allCfgHM;
	}

	private List<ApplicationTag> getApplicationTagsByRealm(Document document, RealmTag rT) throws Exception {
		Element docEle = document.getDocumentElement();
		NodeList nlRealm = docEle.getElementsByTagName("REALM");

		Element el;
		String name;
		for (int i = 0; i < nlRealm.getLength(); i++) {
			el = (Element) nlRealm.item(i);
			name = el.getAttribute("name");
			// The first REALM whose name attribute equals the realm's name, ignoring case,
			// supplies the applications, so two realms with the same name get the same list.
			if (rT.getName().equalsIgnoreCase(name)) {
				return getApplicationTags(el);
			}
		}

		return new ArrayList<ApplicationTag>();
	}

	private ArrayList<ApplicationTag> getApplicationTags(Element element) {
		try {
			ApplicationTag e;
			ArrayList<ApplicationTag> alAppTag = new ArrayList<ApplicationTag>();
			// getElementsByTagName searches every descendant of the realm element, not only its
			// direct children.
			NodeList nl = element.getElementsByTagName("APPLICATION");
			if (nl != null && nl.getLength() > 0) {
				for (int i = 0; i < nl.getLength(); i++) {
					e = new ApplicationTag(nl.item(i));
					// Default image names are filled in before the tag is flagged custom and
					// added.
					e = this.checkImages(e);
					e.setCustom(true);
					alAppTag.add(e);
				}
			}
			// The order comes from ApplicationTagComparator.
			Collections.sort(alAppTag, new ApplicationTagComparator());
			return alAppTag;
		} catch (Exception e) {
			logger.error("Error during find application Tags", e);
		}
		return new ArrayList<ApplicationTag>();
	}

	/**
	 * Blank or whitespace-only image names are replaced with names built from the application
	 * name: for the name mail they become mail_btn.png, mail_btn_dis.png and mail_btn_rol.png. The
	 * tag is changed in place and then returned.
	 */
	private ApplicationTag checkImages(ApplicationTag appTag) {
		if (appTag != null) {
			String appName = appTag.getName();

			if (appTag.getImg() == null || appTag.getImg().trim().length() == 0) {
				appTag.setImg(appName + "_btn.png");
			}
			if (appTag.getImg_dis() == null || appTag.getImg_dis().trim().length() == 0) {
				appTag.setImg_dis(appName + "_btn_dis.png");
			}
			if (appTag.getImg_rol() == null || appTag.getImg_rol().trim().length() == 0) {
				appTag.setImg_rol(appName + "_btn_rol.png");
			}
		}
		return appTag;
	}

	public List<ApplicationTag> getLogoutTags() {
		return logoutTags;
	}

	private HelpOnlineTag getHelpOnlineTags(Document document) throws Exception {
		Element docEle = document.getDocumentElement();
		NodeList nl = docEle.getElementsByTagName("HELPONLINE");

		// item(0) gives null when there is no HELPONLINE element, and the tag is then built empty
		// rather than left null.
		Element e = (Element) nl.item(0);

		return new HelpOnlineTag(e);

	}

	public HelpOnlineTag getHelpOnlineTag() {
		return this.helpOnlineTag;
	}

	/**
	 * Names are upper-cased both when stored and when looked up, so matching ignores case. Null is
	 * returned for a null name, a missing LOG element or an unknown application.
	 */
	public HashMap<String, String> getLogByApplication(String applicationName) {
		if (applicationName == null)
			return null;
		applicationName = applicationName.toUpperCase();
		if (this.logXML != null) {
			return this.logXML.get(applicationName);
		}
		return null;
	}

	/**
	 * Reads the first LOG element and returns null, not an empty map, when there is none. Each
	 * APPLICATION under it maps its upper-cased name to the name and value attributes of its
	 * PARAMETER elements. An application listed twice merges into one map, and a repeated
	 * parameter name keeps its last value.
	 */
	private HashMap<String, HashMap<String, String>> readApplicationLogs(Document document) throws Exception {
		HashMap<String, HashMap<String, String>> result = new HashMap<String, HashMap<String, String>>();
		Element desk = document.getDocumentElement();
		Node log = desk.getElementsByTagName("LOG").item(0);
		if (log == null)
			return null;

		Element logElement = (Element) log;
		NodeList applications = logElement.getElementsByTagName("APPLICATION");
		for (int i = 0; i < applications.getLength(); i++) {
			Node app = applications.item(i);
			Element appElement = (Element) app;
			String applicationName = appElement.getAttribute("name").toUpperCase();
			if (!result.containsKey(applicationName)) {
				result.put(applicationName, new HashMap<String, String>());
			}
			NodeList logs = appElement.getElementsByTagName("PARAMETER");
			for (int j = 0; j < logs.getLength(); j++) {
				Node par = logs.item(j);
				Element parElement = (Element) par;
				String name = parElement.getAttribute("name");
				String value = parElement.getAttribute("value");
				result.get(applicationName).put(name, value);
			}
		}

		return result;
	}

}
