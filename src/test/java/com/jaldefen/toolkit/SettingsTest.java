/*
 * Tests how the settings are read: key lookups in the properties files with overrides over
 * defaults, and XML configuration maps. It also covers the application descriptor file and the
 * realm registry built from the settings files. Each reader is cleared or built fresh before it is
 * checked, so cached instances do not hide the files' content. The last test opens a CmdHome on
 * the desk back end to show that the registry and the persistence layer agree.
 */
package com.jaldefen.toolkit;

import static org.junit.Assert.*;

import com.ibm.igi.util.ConfigPropertiesReader;
import com.ibm.igi.util.PropertiesManager;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.utility.ReadFileCfg;

import com.jaldefen.pm.dao.CmdHome;
import com.jaldefen.pm.dao.db.Global;
import com.jaldefen.toolkit.common.enums.IdeasApplications;
import com.norterix.configuration.backend.desk.utils.ApplicationTag;
import com.norterix.configuration.backend.desk.utils.FileApplicationReader;
import com.norterix.configuration.backend.hbean.Realm;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.HashMap;

import org.junit.Test;

/** The properties files, the XML settings, the application descriptors and the file-based realm registry. */
public class SettingsTest {

	@Test
	public void propertiesManagerAndConfigOverrides() throws Exception {
		// Clearing drops the cached singleton, so gInstance reads the files again.
		PropertiesManager.clear();
		assertEquals("enroleDataSource", PropertiesManager.gInstance().getProperty("enrole.database", "database.db.datasource.ib"));
		assertFalse(PropertiesManager.gInstance().hasPropertyName("unknown"));
		ConfigPropertiesReader.clear();
		ConfigPropertiesReader config = ConfigPropertiesReader.gInstance();
		// The configured value 45 overrides the default 30, and getPropertyFromDefault still gives
		// the default.
		assertEquals("45", config.getProperty("session.timeout"));
		assertEquals("30", config.getPropertyFromDefault("session.timeout"));
		assertEquals("localhost", config.getProperty("mail.host"));
		assertNull(config.getProperty("unknown"));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void readXmlSettings() throws Exception {
		// With null, paths are resolved under the reader's own base path, as the HIBER_ entry
		// shows.
		ReadFileCfg read = new ReadFileCfg(null);
		HashMap<String, Object> mapping = read.readCfg("desk/backend/mapping.xml");
		assertEquals(read.getPathFile() + "accessgovernancecore/backend/agc.hiber.xml", mapping.get("HIBER_ACCESSGOVERNANCECORE"));
		// Each application's entry is a nested map from realm name to schema.
		assertEquals("AGC_DEMO", ((HashMap<String, String>) mapping.get("ACCESSGOVERNANCECORE")).get("DEMO"));
		// readCfgCustom returns an empty map for a missing file, while readCfg throws an exception
		// with code 0.
		assertTrue(new ReadFileCfg("desk/console").readCfgCustom("missing.xml").isEmpty());
		try {
			read.readCfg("missing.xml");
			fail("a missing file is an error");
		} catch (BackendException e) {
			assertEquals(0, e.getErrorCode());
		}
		assertTrue(new File(read.getExternalMappingPathFile("desk/backend/mapping.xml")).isFile());
	}

	@Test
	public void applicationDescriptorsFromTheFile() throws Exception {
		FileApplicationReader reader = new FileApplicationReader(null);
		// Called again below to check that a second init does not duplicate the realms.
		reader.init();
		assertEquals("ideas", reader.getAdminRealm());
		assertEquals("ideas", reader.getDefaultSelectedRealm());
		assertEquals("/desk/home", reader.getHome().getUrl());
		assertEquals("/desk/logout/admin", reader.getLogoutAdmin().getUrl());
		assertEquals("/desk/logout/user", reader.getLogout().getUrl());
		List<ApplicationTag> apps = reader.getApplicationsTagByName("IDEAS");
		// Applications for a realm come back in file order, each with its name and button image.
		assertEquals("accessgovernancecore", apps.get(0).getName());
		assertEquals("accessgovernancecore_btn.png", apps.get(0).getImg());
		assertEquals("rep.png", apps.get(1).getImg());
		assertTrue(reader.getApplicationsTagByName("demo").get(0).isEndUser());
		assertTrue(reader.getApplicationsTagByName("unknown").isEmpty());
		assertEquals("localhost", reader.getConfig("MAIL").get("HOST"));
		assertEquals("1", reader.getLogByApplication("AccessGovernanceCore").get("LEVEL"));
		assertEquals("/help/agc.html", reader.getHelpOnlineTag().getHelpOnlineByApplication("accessgovernancecore"));
		reader.init();
		// Still two realms after the second init.
		assertEquals(2, reader.getRealmsTag().size());
		FileApplicationReader missing = new FileApplicationReader(null);
		// A location with no descriptor file gives an empty realm list rather than an error.
		missing.init("nowhere");
		assertTrue(missing.getRealmsTag().isEmpty());
	}

	@Test
	public void realmRegistryFromTheFile() throws Exception {
		// The property is set before initializeFile, and this test does not clear it.
		System.setProperty("IDEAS_DEVELOPER_MODE", "true");
		Global.initializeFile();
		// Realm names are matched without regard to case.
		assertEquals("AGC_DEMO", Global.getDBUser("demo"));
		assertEquals("DESK", Global.getDBUser(IdeasApplications.IDEAS_DESK, "ideas"));
		assertEquals("AGC_IDEAS", Global.getDBUser("SELFCARE", "IDEAS"));
		// A schema name maps back to the upper-case realm name.
		assertEquals("DEMO", Global.getRealmName("agc_demo"));
		// Compared as sets because the order of realms and DB users is not asserted.
		assertEquals(new HashSet<String>(Arrays.asList("IDEAS", "DEMO")), new HashSet<String>(Global.getRealms("ACCESSCERTIFIER")));
		assertEquals(new HashSet<String>(Arrays.asList("AGC_IDEAS", "DESK")), new HashSet<String>(Global.getAllDBUser("IDEAS")));
		try {
			Global.getDBUser("nowhere");
			fail("an unknown realm has no DB user");
		} catch (BackendException e) {
			assertTrue(e.getMessage().startsWith("DBUser not found"));
		}
		try {
			Global.getRealmName("ACCESSGOVERNANCECORE", "NOBODY");
			fail("an unknown DB user has no realm");
		} catch (BackendException e) {
			assertTrue(e.getMessage().startsWith("REALM not found"));
		}
		// The desk back end registered by the file opens on its default schema.
		CmdHome desk = new CmdHome("IDEAS_DESK", null);
		desk.openTransaction(null);
		// The desk schema's realm table holds the two realms from the file.
		assertEquals(2, desk.findByCriteria(new Realm()).size());
		desk.closeTransaction(false);
	}
}
