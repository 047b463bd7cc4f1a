/*
 * Reads desk settings from the database through the inherited cntSQL.cmdHome helper. Each method
 * fills a criteria bean (Application, ConfigProp, ApplicationProp or Realm) with the values to
 * match, and passes it to findByCriteria for a list or to checkID for one row. The results are
 * reshaped into maps keyed by application, realm or property name, or into RealmTag,
 * ApplicationTag and HelpOnlineTag objects. Stored values that start with %PATH% or %CUSTOMPATH%
 * are expanded against the directories from the ReadFileCfg built in the constructor. In this
 * document, DBApplicationReader calls setConnection before calling any of these methods.
 */
package com.norterix.configuration.backend.dao;

import com.norterix.configuration.backend.desk.utils.ApplicationTag;
import com.norterix.configuration.backend.desk.utils.HelpOnlineTag;
import com.norterix.configuration.backend.desk.utils.RealmTag;
import com.norterix.configuration.backend.hbean.Application;
import com.norterix.configuration.backend.hbean.ApplicationProp;
import com.norterix.configuration.backend.hbean.ConfigProp;
import com.norterix.configuration.backend.hbean.Realm;
import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.dao.db.DAO;
import com.jaldefen.pm.dao.db.Global;
import com.jaldefen.pm.entity.BackendBean;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.enums.IdeasLanguage;
import com.jaldefen.toolkit.utility.ReadFileCfg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class BackendReaderDao extends DAO {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM"
			+ "\n5725-T18\n(C)Copyright IBM Corp. 2014-2016." 
			+ "\nUS Government Users Restricted Rights - Use, duplication or"
			+ "\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp."
			+ "\n\n";

	/**
	 * Built with a null path. Only checkAbsolutePath reads it, to get the base directories that
	 * replace the %PATH% and %CUSTOMPATH% prefixes.
	 */
	ReadFileCfg readFileCfg;

	public BackendReaderDao(ILogger lg) {
		super(lg);
		readFileCfg = new ReadFileCfg(null);
	}

	@Override
	public void setCodOperation(String codOperation) {
	}

	/**
	 * Returns a map that mixes value types. For each application with type 1 and state 0 it holds
	 * the expanded application value as a String under "HIBER_" + name, and under the bare name a
	 * HashMap from upper-cased realm name to that realm's DBUSER value. An application APP1
	 * therefore yields the keys HIBER_APP1 and APP1, so callers cast according to the key. No
	 * matching applications gives an empty map.
	 */
	public HashMap<String, Object> buildMappingInfo() throws BackendException {
		Application backendApp = new Application();
		backendApp.setType(1L);
		backendApp.setState(0L);

		List<Application> listAppL = (List<Application>) cntSQL.cmdHome.findByCriteria(backendApp);

		HashMap<String, Object> result = new HashMap<String, Object>();
		for (Application application : listAppL) {
			String value = application.getValue();
			value = checkAbsolutePath(value);

			result.put("HIBER_" + application.getName(), value);

			ConfigProp cProp = new ConfigProp();
			cProp.setApplication(application);
			cProp.setConfigKey("DBUSER");
			// Runs one extra query per application, so N applications cost N + 1 queries.
			List<ConfigProp> listCfgProp = (List<ConfigProp>) cntSQL.cmdHome.findByCriteria(cProp);
			HashMap<String, String> applRealmDBUser = new HashMap<String, String>();

			for (ConfigProp configProp : listCfgProp) {
				value = configProp.getValue();
				value = checkAbsolutePath(value);

				// Each DBUSER property needs a realm with a non-null name. Realm names that differ
				// only in case collide here, and the later row wins.
				applRealmDBUser.put(configProp.getRealm().getName().toUpperCase(), value);
			}
			result.put(application.getName(), applRealmDBUser);
		}

		return result;
	}

	/**
	 * Builds, per application matched by the type criterion on 2 and state 0, a map of LOG config
	 * property names to resolved values, keyed by upper-cased application name.
	 */
	public HashMap<String, HashMap<String, String>> buildLogInfo() throws BackendException {
		Application frontendApp = new Application();
		// Type is matched with the BackendBean.GREATER operator against 2, unlike
		// buildMappingInfo, which sets type 1 as a plain value.
		frontendApp.addCriteria("type", 2L, BackendBean.GREATER);
		frontendApp.setState(0L);

		List<Application> listAppL = (List<Application>) cntSQL.cmdHome.findByCriteria(frontendApp);

		HashMap<String, HashMap<String, String>> result = new HashMap<String, HashMap<String, String>>();
		for (Application application : listAppL) {

			ConfigProp cProp = new ConfigProp();
			cProp.setApplication(application);
			cProp.setConfigKey("LOG");
			List<ConfigProp> listCfgProp = (List<ConfigProp>) cntSQL.cmdHome.findByCriteria(cProp);
			HashMap<String, String> logDataXapp = new HashMap<String, String>();

			for (ConfigProp configProp : listCfgProp) {
				String name = configProp.getName();
				String value = configProp.getValue();
				value = checkAbsolutePath(value);
				// If two LOG properties share a name, the later one overwrites the earlier.
				logDataXapp.put(name, value);
			}

			// Upper-cased so that getLogByApplication can find it after upper-casing its argument.
			result.put(application.getName().toUpperCase(), logDataXapp);
		}

		return result;
	}

	/**
	 * Splits each DESK property name at its first underscore into a group and a key. For example,
	 * LOGOUT_DEFAULT ends up as result["LOGOUT"]["DEFAULT"], and A_B_C becomes group A with key
	 * B_C. Names without an underscore are skipped.
	 */
	public HashMap<String, HashMap<String, String>> getDeskConfig() throws Exception {
		HashMap<String, HashMap<String, String>> result = new HashMap<String, HashMap<String, String>>();

		Application filterA = new Application();
		filterA.setType(2L);
		filterA.setName("DESK");

		Application application = (Application) cntSQL.cmdHome.checkID(filterA, true);

		ApplicationProp aP = new ApplicationProp();
		aP.setApplication(application);
		List<ApplicationProp> listAppProp = (List<ApplicationProp>) cntSQL.cmdHome.findByCriteria(aP);

		for (ApplicationProp applicationProp : listAppProp) {
			String key = applicationProp.getName();
			int i = key.indexOf("_");

			if (i < 0) {
				continue;
			}

			String key1 = key.substring(0, i);
			String key2 = key.substring(i + 1);

			// Creates the inner map the first time a group prefix is seen.
			if (!result.containsKey(key1)) {
				result.put(key1, new HashMap<String, String>());
			}

			result.get(key1).put(key2, applicationProp.getValue());
		}
		return result;
	}

	/**
	 * Builds one RealmTag per realm whose enabled value is 1. The default flag starts false and
	 * becomes true only when isDefault is exactly 1. The language list comes from Global for the
	 * realm's database user.
	 */
	public List<RealmTag> getRealms() throws Exception {
		List<RealmTag> result = new ArrayList<RealmTag>();
		Realm realm = new Realm();
		realm.setEnabled(1L);

		List<Realm> listRealm = (List<Realm>) cntSQL.cmdHome.findByCriteria(realm);
		for (Realm currentRealm : listRealm) {
			RealmTag rt = new RealmTag();
			rt.setName(currentRealm.getName());
			rt.setLabel(currentRealm.getLabel());
			// getIsAdmin is compared without a null check, so it must be set, unlike getIsDefault
			// below.
			rt.setAdmin((currentRealm.getIsAdmin().equals(1L)));
			rt.setDefault(false);

			if (currentRealm.getIsDefault() != null) {
				rt.setDefault((currentRealm.getIsDefault().longValue() == 1L));
			}

			String dbUser = Global.getDBUser(currentRealm.getName());
			BeanList<IdeasLanguage> languagesBL = (BeanList<IdeasLanguage>) Global.getRealmElement(Global.ACTIVE_LANGUAGES, dbUser);
			// Two or more active languages set the multi-language flag. With one language or a
			// null list the flag is left unset, while the list itself is still stored.
			if (languagesBL != null && languagesBL.size() > 1) {
				rt.setMultiLanguage(true);
			}

			rt.setActiveLanguages(languagesBL);

			result.add(rt);
		}

		return result;
	}

	/**
	 * For each application matched by type GREATER 2 and state 0, looks up its HELPONLINE property
	 * and maps the upper-cased application name to that value.
	 */
	public HelpOnlineTag getHelpOnlineTags() throws BackendException {
		Application frontendApp = new Application();
		frontendApp.addCriteria("type", 2L, BackendBean.GREATER);
		frontendApp.setState(0L);

		List<Application> listAppL = (List<Application>) cntSQL.cmdHome.findByCriteria(frontendApp);

		HashMap<String, String> helpOnline = new HashMap<String, String>();
		for (Application application : listAppL) {
			ApplicationProp aP = new ApplicationProp();
			aP.setApplication(application);
			aP.setName("HELPONLINE");

			aP = (ApplicationProp) cntSQL.cmdHome.checkID(aP, false);
			// A null key on the bean returned by checkID is treated as "no HELPONLINE row", and
			// that application is left out of the map.
			if (aP.getKey() != null) {
				helpOnline.put(application.getName().toUpperCase(), aP.getValue());
			}
		}

		HelpOnlineTag helpOnLineTag = new HelpOnlineTag();
		helpOnLineTag.setHelpOnLine(helpOnline);

		return helpOnLineTag;
	}

	/**
	 * Turns each ORDER property of the named realm, restricted to applications matched by type
	 * GREATER 2, into an ApplicationTag. The tag's flags, URL and images come from the
	 * application's own properties. The list is returned sorted by order.
	 */
	public List<ApplicationTag> getApplicationTags(String realmName) throws BackendException {
		Realm filterR = new Realm();
		filterR.setName(realmName);

		Realm realm = (Realm) cntSQL.cmdHome.checkID(filterR, true);

		Application filterA = new Application();
		filterA.addCriteria("type", 2L, BackendBean.GREATER);

		ConfigProp cP = new ConfigProp();
		cP.setRealm(realm);
		// The application filter is nested inside the ConfigProp criteria, so a single query
		// returns the ORDER rows together with their applications.
		cP.setApplication(filterA);
		cP.setName("ORDER");

		List<ApplicationTag> result = new ArrayList<ApplicationTag>();
		List<ConfigProp> listAppL = (List<ConfigProp>) cntSQL.cmdHome.findByCriteria(cP);
		for (ConfigProp configProp : listAppL) {
			Application application = configProp.getApplication();

			ApplicationTag aTag = new ApplicationTag();
			aTag.setName(application.getName());
			aTag.setLabel(application.getLabel());

			// Type 3 marks an end-user application and type 2 clears the flag. Any other type or a
			// null type leaves ApplicationTag's default of false.
			if (application.getType() != null) {
				if (application.getType().longValue() == 3L) {
					aTag.setEndUser(true);
				} else if (application.getType().longValue() == 2L) {
					aTag.setEndUser(false);
				}
			}
			// The ORDER value must be a decimal integer: "10" gives order 10. A blank or
			// non-numeric value throws NumberFormatException, which is not a BackendException, out
			// of this method.
			aTag.setOrder(Integer.parseInt(configProp.getValue()));

			ApplicationProp aP = new ApplicationProp();
			aP.setApplication(application);
			List<ApplicationProp> listAppProp = (List<ApplicationProp>) cntSQL.cmdHome.findByCriteria(aP);
			for (ApplicationProp applicationProp : listAppProp) {

				if (applicationProp.getName().equalsIgnoreCase("openInNewWindow")) {
					// Boolean(String) yields true only for "true" in any case. Values such as
					// "yes" or "1" give false.
					aTag.setOpenInNewWindow(new Boolean(applicationProp.getValue()));
				}

				if (applicationProp.getName().equalsIgnoreCase("checkISIGPermission")) {
					aTag.setCheckISIGPermission(new Boolean(applicationProp.getValue()));
				}

				// Property names are matched ignoring case. A repeated name overwrites the value
				// set by the earlier one.
				if (applicationProp.getName().equalsIgnoreCase("URL")) {
					aTag.setUrl(applicationProp.getValue());
				} else if (applicationProp.getName().equalsIgnoreCase("IMG")) {
					aTag.setImg(applicationProp.getValue());
				} else if (applicationProp.getName().equalsIgnoreCase("IMG_ROL")) {
					aTag.setImg_rol(applicationProp.getValue());
				} else if (applicationProp.getName().equalsIgnoreCase("IMG_DIS")) {
					aTag.setImg_dis(applicationProp.getValue());
				}
			}
			aTag = checkImages(aTag);
			result.add(aTag);
		}

		// Collections.sort is stable, so tags with equal order keep the order the query returned
		// them in.
		Collections.sort(result, new ApplicationTagComparator());

		return result;
	}

	/**
	 * Fills each image that is null or only whitespace with a name-based default. For an
	 * application APP, img becomes APP_btn.png, img_dis becomes APP_btn_dis.png and img_rol
	 * becomes APP_btn_rol.png. Non-blank values are kept, and a null tag is returned as null.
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

	/**
	 * Replaces a leading marker with the matching ReadFileCfg directory and appends the rest
	 * unchanged. With getPathFile() returning /opt/cfg/, "%PATH%log.xml" becomes /opt/cfg/log.xml.
	 * Values without a leading marker are returned as they are, and null returns null.
	 */
	private String checkAbsolutePath(String currentPath) {
		if (currentPath == null) {
			return null;
		}

		String result = "";

		// Testing %PATH% first cannot catch a %CUSTOMPATH% value, because the two markers differ
		// in their second character.
		if (currentPath.startsWith("%PATH%")) {
			result = readFileCfg.getPathFile() + currentPath.substring(6);// 6 is
																			// lenght
																			// of
																			// %PATH%
			return result;
		}

		if (currentPath.startsWith("%CUSTOMPATH%")) {
			result = readFileCfg.getCustomPathFile() + currentPath.substring(12);// 12
																					// is
																					// lenght
																					// of
																					// %CUSTOMPATH%
			return result;
		}

		return currentPath;
	}

	@SuppressWarnings("hiding")
	private class ApplicationTagComparator<T> implements Comparator<ApplicationTag> {
		// Comparator della classe che permette l'ordinamento degli ApplicationTag
		@Override
		public int compare(ApplicationTag first, ApplicationTag second) {
			Integer p1 = first.getOrder();
			Integer p2 = second.getOrder();

			if (p1 == null) {
				p1 = -1;
			}

			if (p2 == null) {
				p2 = -1;
			}

			// Sorts ascending: a tag with order 1 comes before one with order 4, and equal orders
			// compare as 0.
			return p1.compareTo(p2);
		}

	}

}
