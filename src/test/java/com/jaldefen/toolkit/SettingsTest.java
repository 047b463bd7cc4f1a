package com.jaldefen.toolkit;

import static org.junit.Assert.*;

import com.ibm.igi.util.ConfigPropertiesReader;
import com.ibm.igi.util.PropertiesManager;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.utility.ReadFileCfg;

import java.io.File;
import java.util.HashMap;

import org.junit.Test;

/** J8 and J9: the properties files and the XML settings of the shipped home folders. */
public class SettingsTest {

	@Test
	public void propertiesManagerAndConfigOverrides() throws Exception {
		PropertiesManager.clear();
		assertEquals("enroleDataSource", PropertiesManager.gInstance().getProperty("enrole.database", "database.db.datasource.ib"));
		assertFalse(PropertiesManager.gInstance().hasPropertyName("unknown"));
		ConfigPropertiesReader.clear();
		ConfigPropertiesReader config = ConfigPropertiesReader.gInstance();
		assertEquals("45", config.getProperty("session.timeout"));
		assertEquals("30", config.getPropertyFromDefault("session.timeout"));
		assertEquals("localhost", config.getProperty("mail.host"));
		assertNull(config.getProperty("unknown"));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void readXmlSettings() throws Exception {
		ReadFileCfg read = new ReadFileCfg(null);
		HashMap<String, Object> mapping = read.readCfg("desk/backend/mapping.xml");
		assertEquals(read.getPathFile() + "accessgovernancecore/backend/agc.hiber.xml", mapping.get("HIBER_ACCESSGOVERNANCECORE"));
		assertEquals("AGC_DEMO", ((HashMap<String, String>) mapping.get("ACCESSGOVERNANCECORE")).get("DEMO"));
		assertTrue(new ReadFileCfg("desk/console").readCfgCustom("missing.xml").isEmpty());
		try {
			read.readCfg("missing.xml");
			fail("a missing file is an error");
		} catch (BackendException e) {
			assertEquals(0, e.getErrorCode());
		}
		assertTrue(new File(read.getExternalMappingPathFile("desk/backend/mapping.xml")).isFile());
	}
}
