/*
 * Loads everything the desk needs from the database once, at construction: the enabled realms with
 * their sorted application tags, the DESK configuration groups, the help-online URLs and
 * per-application log settings. init points the command home at desk.hiber.xml in the configured
 * directory and opens a connection on a BackendReaderDao. Any failure is logged, and the fields
 * not yet filled keep their initial values. After that the getters only read these in-memory maps,
 * so database changes become visible only to a newly built reader.
 */
package com.norterix.configuration.backend.desk.utils;

import com.norterix.configuration.backend.dao.BackendReaderDao;
import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.dao.CmdHome;
import com.jaldefen.toolkit.common.Log;
import com.jaldefen.toolkit.common.enums.IdeasApplications;
import com.jaldefen.toolkit.common.enums.IdeasEnvironments;
import com.jaldefen.toolkit.utility.ReadFileCfg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DBApplicationReader {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM"
			+ "\n5725-T18\n(C)Copyright IBM Corp. 2014-2016." 
			+ "\nUS Government Users Restricted Rights - Use, duplication or"
			+ "\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp."
			+ "\n\n";
	// Applicazioni per ciascun realm, lette dal database
	private HashMap<RealmTag, List<ApplicationTag>> realmApplications = new HashMap<RealmTag, List<ApplicationTag>>();
	/**
	 * Stays null until getDeskConfig succeeds. Afterwards it holds groups such as LOGOUT and HOME.
	 */
	private HashMap<String, HashMap<String, String>> globalConfig = null;
	/**
	 * Keyed by upper-cased application name, as buildLogInfo builds it.
	 */
	private HashMap<String, HashMap<String, String>> applicationLogs = new HashMap<String, HashMap<String, String>>();

	private HelpOnlineTag helpOnlineTag;
	private ILogger logger;

	public DBApplicationReader(String path, ILogger lg) {
		
		// A null logger is replaced by the default log for the desk application.
		if (lg == null) {
			lg = Log.getLog(IdeasEnvironments.IDEAS_DB_SERVICE_SCHEMA.getName(), IdeasApplications.IDEAS_DESK);
		}

		logger = lg;

		init(path);
	}

	private void init(String path) {
		BackendReaderDao dao = new BackendReaderDao(null);
		
		try {
			ReadFileCfg read = new ReadFileCfg(path);
			String pathFull = read.getPathFile();
			// The path already ends with a separator.
			String fileName = pathFull + "desk.hiber.xml";

			// Must run before setConnection and the queries, which use the command home configured
			// from this file.
			CmdHome.setCmdHome(fileName, IdeasApplications.IDEAS_DESK.getName());
			dao.setConnection(false, (String) null, "", "", IdeasApplications.IDEAS_DESK.getName());

			// Issues one getApplicationTags query per enabled realm.
			List<RealmTag> realmTags = dao.getRealms();
			for (RealmTag realmTag : realmTags) {
				List<ApplicationTag> applTags = dao.getApplicationTags(realmTag.getName());
				realmApplications.put(realmTag, applTags);
			}

			globalConfig = dao.getDeskConfig();
			helpOnlineTag = dao.getHelpOnlineTags();
			
			applicationLogs = dao.buildLogInfo();
		} catch (Exception e) {
			logger.error("Error during init product ", e);
		}finally{
			if(dao != null){
				// Runs whether loading succeeded or not. Nothing here writes to the database.
				dao.rollback(true);
			}
		}
	}

	/**
	 * Builds one tag per LOGOUT entry with only the URL set, in unspecified HashMap order. It
	 * needs a LOGOUT group, or it throws NullPointerException.
	 */
	public List<ApplicationTag> getLogoutTags() {
		HashMap<String, String> tmp = globalConfig.get("LOGOUT");
		List<ApplicationTag> result = new ArrayList<ApplicationTag>();

		for (String key : tmp.keySet()) {
			String urlLogout = tmp.get(key);
			ApplicationTag aT = new ApplicationTag();
			aT.setUrl(urlLogout);

			result.add(aT);
		}

		return result;
	}

	public ApplicationTag getLogout() {
		// Needs a LOGOUT group to exist. A missing DEFAULT key (no LOGOUT_DEFAULT property) yields
		// a tag with a null URL.
		String urlLogout = globalConfig.get("LOGOUT").get("DEFAULT");
		ApplicationTag aT = new ApplicationTag();
		aT.setUrl(urlLogout);

		return aT;
	}

	public ApplicationTag getHome() {
		String urlHome = globalConfig.get("HOME").get("DEFAULT");
		ApplicationTag aT = new ApplicationTag();
		aT.setUrl(urlHome);

		return aT;
	}

	public List<String> getRealmsName() {
		List<String> result = new ArrayList<String>();

		for (RealmTag rT : realmApplications.keySet()) {
			result.add(rT.getName());
		}

		return result;

	}

	/**
	 * Case-insensitive linear scan over the loaded realms. Returns null when no realm matches.
	 */
	public RealmTag getRealmTag(String name) {
		for (RealmTag rT : realmApplications.keySet()) {
			if (rT.getName().equalsIgnoreCase(name)) {
				return rT;
			}
		}

		return null;
	}

	/**
	 * Returns the first admin realm in HashMap iteration order, lower-cased. If several realms are
	 * admins, which one comes back is not fixed.
	 */
	public String getAdminRealm() {
		List<RealmTag> realmTags = getRealmsTag();
		for (RealmTag realmTag : realmTags) {
			if (realmTag.isAdmin()) {
				return realmTag.getName().toLowerCase();
			}
		}

		return null;
	}

	public String getDefaultSelectedRealm() {
		List<RealmTag> realmTags = getRealmsTag();
		for (RealmTag realmTag : realmTags) {
			if (realmTag.isDefault()) {
				return realmTag.getName().toLowerCase();
			}
		}

		return null;
	}

	public List<RealmTag> getRealmsTag() {
		return new ArrayList<RealmTag>(realmApplications.keySet());
	}

	public List<ApplicationTag> getApplicationsTagByName(String nameRT) {
		RealmTag rT = getRealmTag(nameRT);

		// An unknown name gives a null RealmTag, HashMap.get(null) returns null, and the caller
		// gets an empty list. Otherwise the stored list itself is returned, so changes the caller
		// makes to it alter the cached data.
		if (realmApplications.get(rT) == null) {
			return new ArrayList<ApplicationTag>();
		}

		return realmApplications.get(rT);
	}

	/**
	 * Returns null for an absent group. If globalConfig was never loaded, the resulting exception
	 * is logged and null is returned.
	 */
	public HashMap<String, String> getConfig(String cfgNodeName) {
		try {
			if (!globalConfig.containsKey(cfgNodeName)) {
				return null;
			}

			return globalConfig.get(cfgNodeName);
		} catch (Exception e) {
			this.logger.error("Error during readConfig ", e);
			return null;
		}
	}

	@SuppressWarnings("unused")
	private HelpOnlineTag getHelpOnlineTags(Document document) throws Exception {
		Element docEle = document.getDocumentElement();

		NodeList nl = docEle.getElementsByTagName("HELPONLINE");
		Element e = (Element) nl.item(0); // ha un solo tag HELPONLINE
		return new HelpOnlineTag(e);
	}

	/**
	 * Null if init failed before getHelpOnlineTags ran.
	 */
	public HelpOnlineTag getHelpOnlineTag() {
		return helpOnlineTag;
	}

	public HashMap<String, String> getLogByApplication(String applicationName) {
		// A null name, or a name with no LOG entries, gives null.
		if (applicationName == null) {
			return null;
		}
		
		// Upper-cased before lookup, as buildLogInfo stores the keys.
		applicationName = applicationName.toUpperCase();
		
		if (applicationLogs != null) {
			return applicationLogs.get(applicationName);
		}

		return null;
	}

}
