/*
 * Holds, in static state, which database user serves each application and realm. Either
 * initializeFile (reading mapping.xml) or initialize (reading the desk database) loads mappingData
 * once. Both then call initHiber, which registers each Hibernate config with CmdHome, sets the
 * database type and seeds a per-user container. The lookups turn a front-end application name into
 * its back-end one, then map a realm to a DB user or a DB user back to a realm. They need one of
 * the initializers to have run first, because mappingData and mappingFrontendBackend stay null
 * until then.
 */
package com.jaldefen.pm.dao.db;

import com.norterix.configuration.backend.dao.BackendReaderDao;
import com.norterix.configuration.backend.desk.utils.RealmTag;
import com.jaldefen.pm.dao.CmdHome;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.security.token.TokenControl;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.Log;
import com.jaldefen.toolkit.common.enums.IdeasApplications;
import com.jaldefen.toolkit.common.enums.IdeasEnvironments;
import com.jaldefen.toolkit.common.enums.IdeasLanguage;
import com.jaldefen.toolkit.utility.ReadFileCfg;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Global {
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme\n5725-T18\n(C)Copyright Acme Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";
	/**
	 * Realm alias that getDBUser swaps, ignoring case, for the name of admRealm before the lookup.
	 */
	public static String ADMIN_REALM_KEY="PM_ADM";
	private static final String MAPPING_CONFIG_FILE="/desk/backend/mapping.xml";
	private static HashMap<String, String> mappingFrontendBackend;
	private static HashMap<String, HashMap<String,String>> globalCfg;
	public final static String ACTIVE_LANGUAGES = "ActiveLanguages";	
	/**
	 * Besides the application maps, it holds keys starting with "HIBER" whose values are Hibernate
	 * config paths; a non-null value makes both initializers return at once.
	 */
	private static HashMap<String, Object> mappingData=null; //HashMap<SUITE_NAME, HashMap<REALM_NAME, DBUSER>>
	/**
	 * Assigned only in initialize, to the first realm flagged as admin.
	 */
	private static RealmTag admRealm=null;
	/**
	 * Keyed by DB user; filled by initHiber and addRealmElement, read by getRealmElement.
	 */
	private static HashMap<String,Container> realmCnt=new HashMap<String, Container>();
	
	/**
	 * Stays ORACLE until initHiber reads the environment's database type.
	 */
	private static DBType dbType=DBType.ORACLE;
	private static SecureRandom random;
	
	/**
	 * File-based loader; unlike initialize it sets neither admRealm nor globalCfg, and mappingData
	 * is assigned before initHiber runs, so a failure there still leaves later calls returning
	 * early.
	 */
	public static void initializeFile(){
		if (mappingData!=null) return;
		initMappingFrontendBackend();
		ReadFileCfg read=new ReadFileCfg(null);
		try {
			HashMap<String, Object> mapping=read.readCfg(MAPPING_CONFIG_FILE);
			mappingData=mapping;
			initHiber(mappingData);
		} catch (Exception ex) {			
			Log.getLog(IdeasEnvironments.IDEAS_DB_SERVICE_SCHEMA.getName(), IdeasApplications.IDEAS_DESK).error("Error during initialization", ex);
			throw new RuntimeException(ex);
		}
	}
	
	/**
	 * Maps the front-end applications to the back end whose DB users they share; both
	 * initializeFile and initialize need it before any look-up.
	 */
	private static void initMappingFrontendBackend(){
		if (mappingFrontendBackend==null){
			mappingFrontendBackend=new HashMap<String, String>();
			// Core maps to itself so the redirect in the lookups leaves it unchanged; each
			// redirect is applied once, so PROCESSDESIGNER resolves to ACCESSREQUESTS and is not
			// carried on to the core.
			mappingFrontendBackend.put(IdeasApplications.ACCESSGOVERNANCECORE.getName(), IdeasApplications.ACCESSGOVERNANCECORE.getName());			
			mappingFrontendBackend.put(IdeasApplications.ACCESSRISKCONTROLS.getName(), IdeasApplications.ACCESSGOVERNANCECORE.getName());			
			mappingFrontendBackend.put(IdeasApplications.ACCESSCERTIFIER.getName(), IdeasApplications.ACCESSGOVERNANCECORE.getName());			
			mappingFrontendBackend.put(IdeasApplications.ACCOUNTMATCHING.getName(), IdeasApplications.ACCESSGOVERNANCECORE.getName());			
			mappingFrontendBackend.put(IdeasApplications.EASYONBOARDING.getName(), IdeasApplications.ACCESSGOVERNANCECORE.getName());			
			mappingFrontendBackend.put(IdeasApplications.PROCESSDESIGNER.getName(), IdeasApplications.ACCESSREQUESTS.getName());
			mappingFrontendBackend.put(IdeasApplications.REPORTS.getName(), IdeasApplications.CROSSREPORT.getName());
			mappingFrontendBackend.put(IdeasApplications.SELFCARE.getName(), IdeasApplications.ACCESSGOVERNANCECORE.getName());
			mappingFrontendBackend.put(IdeasApplications.ACCESSREQUESTS.getName(), IdeasApplications.ACCESSGOVERNANCECORE.getName());		
		}
	}

	/**
	 * Loads mappings from the database instead of mapping.xml.
	 */
	public static void initialize(){
		if (mappingData!=null) return;
		initMappingFrontendBackend();
		ReadFileCfg read=new ReadFileCfg(null);
		BackendReaderDao dao=new BackendReaderDao(null);
		try {
			String path=read.getPathFile();
			String fileName=path+"desk" + File.separator +"backend" + File.separator + "desk.hiber.xml";
			// Registers the desk's own Hibernate config under the same application name that the
			// DAO connection on the next line uses.
			CmdHome.setCmdHome(fileName, IdeasApplications.IDEAS_DESK.getName());
			dao.setConnection(false, (String)null, "","",IdeasApplications.IDEAS_DESK.getName());
			
			mappingData=dao.buildMappingInfo();
			
			// If no realm is flagged admin, admRealm stays null.
			List<RealmTag> realmTags=dao.getRealms();
			for (RealmTag realmTag : realmTags){
				if (realmTag.isAdmin()){
					admRealm=realmTag;
					break;
				}
			}
			
			HashMap<String, HashMap<String,String>> tmp=dao.getDeskConfig();
			// Only DATEFORMAT is copied from the desk config, and OIDC is rebuilt below; other
			// sections are dropped.
			globalCfg=new HashMap<String, HashMap<String,String>>();
			if (tmp.containsKey("DATEFORMAT")){
				globalCfg.put("DATEFORMAT", tmp.get("DATEFORMAT"));
			}
			
			// Only 0, 1 or 2 are kept; for example "2" stays "2", while "3", "abc"
			// (NumberFormatException) or a missing OIDC section (NullPointerException) all fall
			// back to "0".
			String oidcAdmin = "0";
			try{
				String oidcAdminString = tmp.get("OIDC").get("ADMIN");
				Integer oidcAdminInteger = new Integer(oidcAdminString);
				switch (oidcAdminInteger.intValue()){
				case 0:
				case 1:
				case 2:
					oidcAdmin = oidcAdminString;
					break;
				default: 
					//use default				
				}
			}catch (Throwable t){
				//ignore. use default
			}	

			// Same rule as the admin setting, applied to the end-user value.
			String oidcEnduser = "0";
			try{
				String oidcEnduserString = tmp.get("OIDC").get("ENDUSER");
				Integer oidcEnduserInteger = new Integer(oidcEnduserString);
				switch (oidcEnduserInteger.intValue()){
				case 0:
				case 1:
				case 2:
					oidcEnduser = oidcEnduserString;
					break;
				default: 
					//use default				
				}
			}catch (Throwable t){
				//ignore. use default
			}	

			HashMap<String, String> oidcMap = new HashMap<String, String>();
			oidcMap.put("ADMIN", oidcAdmin);
			oidcMap.put("ENDUSER", oidcEnduser);
			
			// Because each value here is "0", "1" or "2", getOidcAdmin and getOidcEndUser can
			// parse them after initialize.
			globalCfg.put("OIDC", oidcMap);
			
			initHiber(mappingData);
		} catch (Exception ex) {			
			Log.getLog(IdeasEnvironments.IDEAS_DB_SERVICE_SCHEMA.getName(), IdeasApplications.IDEAS_DESK).error("Error during initialization", ex);
			throw new RuntimeException(ex);
		} finally{
			// Runs on both success and failure, so the DAO is rolled back after the reads either
			// way.
			if (dao!=null) dao.rollback(true);
		}
		
	}
	
	/**
	 * With path "/cfg/" on a Unix-like system, this returns "/cfg/db/" plus the type's value plus
	 * "/".
	 */
	public static String getDBSubstPath(String path) {
		String dBSubst="db" + File.separator + dbType.getValue() + File.separator;
        return path + dBSubst;		
	}
	
	public static DBType getDBType(){
		return dbType;
	}
	
	public static boolean isDBType(DBType extDBType){
		return dbType.equals(extDBType);
	}
	
	/**
	 * Maps the DB user back to its realm for the core application, then compares it with the admin
	 * realm ignoring case; an unknown user throws from getRealmName.
	 */
	public static boolean isDBuserAdm(String dbUser) throws BackendException {
		String realm=getRealmName(dbUser);
		return admRealm.getName().equalsIgnoreCase(realm);
	}
	
	public static String getDBUser(String realmName) throws BackendException{
		return getDBUser(IdeasApplications.ACCESSGOVERNANCECORE.getName(), realmName);
	}	
	
	public static String getDBUser(IdeasApplications ideasApplication, String realmName) throws BackendException{
		if (realmName==null) {
			Log.getLog(IdeasEnvironments.IDEAS_DB_SERVICE_SCHEMA.getName(), IdeasApplications.IDEAS_DESK).error("[" + Global.class.getName() + "] realmName is null!!!");
			throw new BackendException("Realm NULL");
		}
		if (ideasApplication==null) {
			Log.getLog(IdeasEnvironments.IDEAS_DB_SERVICE_SCHEMA.getName(), IdeasApplications.IDEAS_DESK).error("[" + Global.class.getName() + "] ideasApplication is null!!!");
			throw new BackendException("ideasApplication NULL");
		}
		
		return getDBUser(ideasApplication.getName(), realmName);

	}	
	/**
	 * Steps in order: swap the admin alias, default an empty application to core, uppercase, apply
	 * the front-end redirect, uppercase the realm, look up. For example ("processdesigner",
	 * "pm_adm") reads mappingData["ACCESSREQUESTS"][admin realm name in upper case].
	 */
	public static String getDBUser(String applicationNameOrig, String realmName) throws BackendException{
		if (realmName==null) {
			Log.getLog(IdeasEnvironments.IDEAS_DB_SERVICE_SCHEMA.getName(), IdeasApplications.IDEAS_DESK).error("[" + Global.class.getName() + "] realmName is null!!!");
			throw new BackendException("Realm NULL");
		}
		if (realmName.equalsIgnoreCase(ADMIN_REALM_KEY)) 
			realmName=admRealm.getName();
		if (applicationNameOrig==null || applicationNameOrig.length()==0) applicationNameOrig=IdeasApplications.ACCESSGOVERNANCECORE.getName();
		String applicationName=applicationNameOrig.toUpperCase();
		
		if (mappingFrontendBackend.containsKey(applicationName)) 
			applicationName=mappingFrontendBackend.get(applicationName);
		
		
		realmName=realmName.toUpperCase();
		if (mappingData.containsKey(applicationName)){
			HashMap<String, String> tmp=(HashMap)mappingData.get(applicationName);
			String result=tmp.get(realmName);
			// A missing realm and a missing application give separate messages, so the caller can
			// tell which entry of the mapping is absent.
			if (result==null) {
				throw new BackendException(BackendException.UNEXPECTED_ERROR, "DBUser not found. Application: '" + applicationNameOrig +"'   realm: '"+ realmName + "'. Please check file mapping.xml");
			}else {
					return result;
			}
		}else {
			throw new BackendException(BackendException.UNEXPECTED_ERROR, "Application: '" + applicationNameOrig + "' not found. Please check file mapping.xml");
		}
	}
	public static String getRealmName(String dbUser) throws BackendException{
		return getRealmName(IdeasApplications.ACCESSGOVERNANCECORE.getName(), dbUser);
	}	
	
	/**
	 * Linear reverse search; the first realm whose user matches ignoring case wins, so with
	 * several realms sharing one user, HashMap iteration order decides. A null application name is
	 * not defaulted here.
	 */
	public static String getRealmName(String applicationNameOrig, String dbUser) throws BackendException{
		String applicationName=applicationNameOrig.toUpperCase();
		
		if (mappingFrontendBackend.containsKey(applicationName)) 
			applicationName=mappingFrontendBackend.get(applicationName);
		
		dbUser=dbUser.toUpperCase();
		if (mappingData.containsKey(applicationName)){
			HashMap<String, String> tmp=(HashMap) mappingData.get(applicationName);
			for (String name : tmp.keySet()) {
				String value=tmp.get(name);
				if (value.equalsIgnoreCase(dbUser)){
					return name;
				}
			}
			
			// Search in AccessRisk Controls 4 SAP in Postgre DB
			if ( isDBType(DBType.POSTGRE) && mappingData.containsKey(IdeasApplications.ACCESSRISKCONTROLS4SAP.getName()) &&
				 applicationName.equalsIgnoreCase(IdeasApplications.ACCESSGOVERNANCECORE.getName())) {
				// Fallback only on Postgre and only when the resolved application is the core: the
				// ACCESSRISKCONTROLS4SAP realms are searched too.
				tmp = (HashMap) mappingData.get(IdeasApplications.ACCESSRISKCONTROLS4SAP.getName());
				for (String name : tmp.keySet()) {
					String value=tmp.get(name);
					if (value.equalsIgnoreCase(dbUser)) {
						return name;
					}
				}
			}
			
			//not found
			throw new BackendException(BackendException.UNEXPECTED_ERROR, "REALM not found. Application: '" + applicationNameOrig +"'   dbUser: '"+ dbUser + "'. Please check file mapping.xml");			
		}else {
			throw new BackendException(BackendException.UNEXPECTED_ERROR, "Application: '" + applicationNameOrig + "' not found. Please check file mapping.xml");
		}
	}	

	
	/**
	 * For each "HIBER" key, drops the first six characters ("HIBER" plus one more) to get an
	 * application name, then resolves that application's user for the realm; the result keeps one
	 * copy of each user.
	 */
	public static List<String> getAllDBUser(String realmName) throws BackendException{
		if (mappingData==null) {}
		List<String> resultDBUser=new ArrayList<String>();
		Iterator iterator=mappingData.keySet().iterator();
		while (iterator.hasNext()){
			Object obj=iterator.next();
			if (obj instanceof String){
				String aName=(String) obj;
				if (!aName.startsWith("HIBER")) continue;
				String appName=aName.substring(6);
				// Applications where the realm is not mapped are skipped, so a single gap does not
				// fail the whole list.
				try{
					String tmp=getDBUser(appName, realmName);
					if (!resultDBUser.contains(tmp))
						resultDBUser.add(tmp);
				}catch (Exception e){
				}				
			}
		}
		return resultDBUser;
		
	}
	
	/**
	 * Creates the user's container on first use; putting it back into realmCnt is harmless when it
	 * already exists.
	 */
	public static void addRealmElement(String key, Object obj, String dbUser){
		Container cnt=realmCnt.get(dbUser);
		if (cnt==null) cnt=new Container();
		cnt.setContainer(key, obj);
		realmCnt.put(dbUser, cnt);
	}
	
	/**
	 * Returns null when no container exists for the DB user.
	 */
	public static Object getRealmElement(String key, String dbUser){
		Container cnt=realmCnt.get(dbUser);
		if (cnt==null){
			return null;
		}
		return cnt.getElement(key);
	}
	/**
	 * Lazy creation; doSyncGeneration checks again while holding the class lock, so concurrent
	 * first callers end up with one instance.
	 */
	public static Random generateRandom() {
		if (random==null){
			doSyncGeneration();
		}
		return random;
	}
	
	private static synchronized void doSyncGeneration() {
		if (random!=null)
			return;
		
		random=new SecureRandom();
		// Reseeds the generator with 40 bytes from its own seed source.
		byte[] b = random.generateSeed(40);
		random.setSeed(b);
	}
	
	/**
	 * Returns a new list of the realm names for the redirected application, in HashMap order; an
	 * application that is not in the mapping throws.
	 */
	public static ArrayList<String> getRealms(String applicationNameOrig) throws BackendException{
		String applicationName=applicationNameOrig.toUpperCase();
		if (mappingFrontendBackend.containsKey(applicationName)) 
			applicationName=mappingFrontendBackend.get(applicationName);
		
		if (mappingData.containsKey(applicationName)){
			HashMap<String, String> tmp=(HashMap)mappingData.get(applicationName);
			return new ArrayList<String>(tmp.keySet());
		}else {
			throw new BackendException("Realm list not found for applicationName: '" + applicationNameOrig + "'. Please, check mapping.xml file");
		}
		

	}
	
	/**
	 * Returns null for an absent section, for example anything but DATEFORMAT or OIDC after
	 * initialize; any exception is logged and rethrown as a BackendException.
	 */
	public static HashMap<String, String> getConfig(String cfgNodeName) throws BackendException{
		String pathDesk=null;
		try {
			HashMap<String, String> aCfg=null;
			if (globalCfg.containsKey(cfgNodeName)){
				aCfg=globalCfg.get(cfgNodeName);
			}
			return aCfg;
		}catch (Exception e){
			Log.getLog(IdeasEnvironments.IDEAS_DB_SERVICE_SCHEMA.getName(), IdeasApplications.IDEAS_DESK).error("Error during read global configuration", e);
			throw new BackendException("Global.getConfig: '" + pathDesk + cfgNodeName + "'. Please, check global.xml file");
		}
	}

	/**
	 * Parses the stored OIDC admin string; after initialize it is 0, 1 or 2.
	 */
	public static int getOidcAdmin() throws BackendException{
		return new Integer((String)getConfig("OIDC").get("ADMIN")).intValue();
	}
	
	public static int getOidcEndUser() throws BackendException{
		return new Integer((String)getConfig("OIDC").get("ENDUSER")).intValue();
	}
	
	
	
	/**
	 * Parses global.xml from the desk/backend folder into a map from section name to (parameter
	 * name to text); only element nodes are read, so whitespace text nodes are skipped.
	 */
	private static synchronized HashMap<String, HashMap<String,String>> readConfigs()throws Exception{
		ReadFileCfg readCfg=new ReadFileCfg("desk/backend");
		String pathDesk=readCfg.getPathFile();
		String fileXml=readCfg.readFile(pathDesk + "global.xml");
		com.jaldefen.security.xmlwr.Root root=new com.jaldefen.security.xmlwr.Root(null);
		Document document=root.string2Document(fileXml, true);
		HashMap<String,HashMap<String,String>> allCfgHM=new HashMap<String,HashMap<String,String>>();
		Element docEle=document.getDocumentElement();
	
		if (docEle.getChildNodes()!=null && docEle.getChildNodes().getLength()>0){
			 for (int k=0; k<docEle.getChildNodes().getLength(); k++) {
				 if (docEle.getChildNodes().item(k).getNodeType() == Node.ELEMENT_NODE) {
					 Element singleCfg=(Element)(docEle.getChildNodes().item(k));
					 HashMap<String,String> singleCfgHM=new HashMap<String,String>();
					 NodeList cfgParams=singleCfg.getChildNodes();
					 for (int j=0; j<cfgParams.getLength(); j++){
						 if (cfgParams.item(j).getNodeType()==Node.ELEMENT_NODE){
							 Element p=(Element)(cfgParams.item(j));
							 singleCfgHM.put(p.getNodeName(), p.getTextContent());
						 }
						 allCfgHM.put(singleCfg.getNodeName(), singleCfgHM);
					 }
				 }
			 }
		}
		return allCfgHM;
	}	
	
	/**
	 * Each "HIBER" entry's value is a Hibernate config path, registered with CmdHome under the key
	 * minus its six-character prefix.
	 */
	private static void initHiber(HashMap<String, Object> mapping){
		Iterator iterator=mapping.keySet().iterator();
		while (iterator.hasNext()){
			Object obj=iterator.next();
			if (obj instanceof String){
				String appName=(String) obj;
				if (!appName.startsWith("HIBER")) continue;
				String pathFileHiberCfg=(String)mapping.get(appName);
				appName=appName.substring(6);
				
				CmdHome.setCmdHome(pathFileHiberCfg, appName);	
			}
		}
		String dbTypeValue=IdeasEnvironments.IDEAS_DB_TYPE.getValue();
		// Set here so that getDBSubstPath and isDBType reflect the environment once loading is
		// done.
		dbType=DBType.get(dbTypeValue);
		// Each DB user gets the TokenControl that the token checks find through getRealmElement,
		// and the languages of the toolkit as its active languages.
		BeanList<IdeasLanguage> languages=new BeanList<IdeasLanguage>();
		// UNUSED is left out of the active languages.
		for (IdeasLanguage language : IdeasLanguage.values()){
			if (language!=IdeasLanguage.UNUSED) languages.add(language);
		}
		// One language list instance is shared by every DB user, across all application maps.
		for (Object value : mapping.values()){
			if (value instanceof HashMap){
				for (Object dbUser : ((HashMap) value).values()){
					addRealmElement("TokenControl", new TokenControl(), (String) dbUser);
					addRealmElement(ACTIVE_LANGUAGES, languages, (String) dbUser);
				}
			}
		}
	}
	
	
}
