/*
 * Keeps one shared cache of config.properties values, pairing each key from the default folder
 * with an optional override from the custom folder, both folders supplied by ReadFileCfg. The
 * constructor fills the cache from the default file first and then applies overrides, so only keys
 * present in the default file can be overridden. getProperty returns the override when it is
 * non-empty and the default otherwise. At most once per ten-minute window it checks whether the
 * custom file changed or vanished and reapplies the overrides. clear() drops the instance, so the
 * next gInstance() call rereads both files.
 */
package com.ibm.igi.util;

import com.jaldefen.toolkit.utility.ReadFileCfg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;

// Reads config.properties (a plain properties file, not XML).
// Custom values are reloaded when the custom file is modified.


public class ConfigPropertiesReader {

  /**
   * Null until gInstance() first builds the reader, and null again after clear().
   */
  public static ConfigPropertiesReader gInstance = null;

  private String defaultConfigPath = null ;
  private String customConfigPath  = null;

  /**
   * Holds only keys that have a non-empty value in the default file, each paired with its current
   * custom value or null.
   */
  private Map<String, ConfigPropertiesValue> propertiesCache = new HashMap<String, ConfigPropertiesValue>();

  /**
   * The constructor applies overrides without setting this, so it stays 0 until the first refresh
   * through loadProperties.
   */
  private long lastReadTime  = 0;
  private long lastCheckTime = 0;
  /**
   * This is 600000 ms. Because lastCheckTime starts at 0, the first getProperty call already
   * passes the check, and with lastReadTime at 0 it reloads the custom values once.
   */
  private int  stalePropertiesInterval = 1000 * 60 * 10; //10 minutes

  private static final String PROPERTIES_FILE = "config.properties";

  private ConfigPropertiesReader() throws IOException, FileNotFoundException {

	  customConfigPath = getCustomFilePath();

	  defaultConfigPath = getFilePath ();
	  
    // Defaults must load first, because custom loading only updates keys already cached. A missing
    // default file makes the constructor throw FileNotFoundException.
    loadPropertiesFromDefaultConfig();
    loadPropertiesFromCustomConfig();
  }

  /**
   * A constructor failure propagates and leaves gInstance null, so the next call tries again.
   */
  public static ConfigPropertiesReader gInstance() throws IOException, FileNotFoundException {

    if (gInstance == null) {
      gInstance = new ConfigPropertiesReader();
    }
    return gInstance;
  }

  // Components may call this method to reset the reader instance.
  public static void clear() {
    gInstance = null;
  }

  public String getProperty(String propName) {
    // An unknown key returns null without running the staleness check.
    ConfigPropertiesValue configPropertiesValue = propertiesCache.get(propName);
    if (configPropertiesValue == null) return null;
    // A reload mutates this same entry in place, so the value read below reflects it.
    checkStale();
    String customerValue = configPropertiesValue.getCustomerValue();
    // Example: default "1" with custom "" returns "1", because an empty override counts as unset;
    // custom "2 " returns "2".
    if (customerValue != null && customerValue.length() > 0) return customerValue.trim();
    else return configPropertiesValue.getDefaultValue().trim();
  }

  /**
   * Ignores overrides and never runs the staleness check.
   */
  public String getPropertyFromDefault(String propName) {
    ConfigPropertiesValue configPropertiesValue = propertiesCache.get(propName);
    if (configPropertiesValue == null) return null;
    return configPropertiesValue.getDefaultValue().trim();
  }

  private void checkStale() {
    long now = System.currentTimeMillis();
    if (now > lastCheckTime + stalePropertiesInterval) {
      try {
        File propFile = findPropertiesFile(customConfigPath, PROPERTIES_FILE);
        if (propFile != null) {
          // Reloads only when the file was modified after the last reload.
          if (propFile.lastModified() > lastReadTime) {
            loadProperties();
          }
        }
        // A deleted custom file leaves the defaults.
        else {
          // This runs on every check while the file is absent, since nothing records that the
          // overrides are already cleared.
          loadProperties();
        }
      } catch (Exception e) { } // ignored; the next check tries again
      // Set even when the reload threw, so a failure waits a full interval before the next try.
      lastCheckTime = now;
    }
  }

  private void loadPropertiesFromDefaultConfig() throws IOException, FileNotFoundException {
    Properties propertiesProperties = new Properties();
    // The path here is the default one, so a missing file throws instead of returning null.
    try (FileInputStream in = new FileInputStream(findPropertiesFile(defaultConfigPath, PROPERTIES_FILE))) {
      propertiesProperties.load(in);
    }

    if (propertiesProperties != null) {
    	@SuppressWarnings("rawtypes")
		Enumeration e = propertiesProperties.propertyNames();
      while (e.hasMoreElements()) {
        String configKey = (String)e.nextElement();
        String configValue = propertiesProperties.getProperty(configKey);

        // Keys with empty default values stay out of the cache, so getProperty returns null for
        // them and their custom values are ignored.
        if (configValue != null && configValue.length() > 0) {
          propertiesCache.put(configKey, new ConfigPropertiesValue(configValue, null));
        }
      }
    }
  }

  
  private void loadPropertiesFromCustomConfig() throws IOException, FileNotFoundException {
	  // This is null when the custom folder is unset or lacks the file; an empty Properties is
	  // then applied, which clears all overrides.
	  File customConfigFile = findPropertiesFile(customConfigPath , PROPERTIES_FILE);
	  Properties configProperties = new Properties();
	    if (customConfigFile != null && customConfigFile.isFile()) {
	      try (FileInputStream in = new FileInputStream(customConfigFile)) {
	        configProperties.load(in);
	      }
	    }
	    // Once the file is read, or found missing, every custom value is cleared, so a key removed
	    // from the custom file, or a deleted file, falls back to its default.
	    Set<String> configKeySet = propertiesCache.keySet();
	    // Entries are changed in place and the key set stays the same, so the live keySet can be
	    // iterated here.
	    for (String key : configKeySet) {
	      propertiesCache.get(key).setCustomerValue(null);
	    }

	    @SuppressWarnings("rawtypes")
	    Enumeration e = configProperties.propertyNames();
	    while (e.hasMoreElements()) {
	      String configKey = (String)e.nextElement();
	      String configValue = configProperties.getProperty(configKey);

	      // Custom keys absent from the defaults are dropped.
	      if (propertiesCache.containsKey(configKey)) {
	        propertiesCache.get(configKey).setCustomerValue(configValue);
	      }
	    }
	  
	 }
  
  /**
   * Only the custom side is reread; changes to the default file need clear() and a new instance.
   */
  private void loadProperties() throws IOException, FileNotFoundException {
    loadPropertiesFromCustomConfig();
    // Taken after the read and compared with lastModified in checkStale.
    lastReadTime = System.currentTimeMillis();
  }

  // Custom config folder as configured in ReadFileCfg.
  private String getCustomFilePath () {
	  return new ReadFileCfg("").getCustomPathFile();
  }

  private String getFilePath () {
	  return new ReadFileCfg("").getPathFile();
  }

  // Missing files are an error only in the default folder; elsewhere null is returned.
  public File findPropertiesFile(String filePath, String fileName) throws FileNotFoundException {
    if(filePath != null){
        File file = new File(filePath, fileName);
        if (file.exists()) {
          return file;
        }
    }

    // Example: findPropertiesFile(null, x) throws when defaultConfigPath is also null, because
    // Objects.equals treats two nulls as equal.
    if (Objects.equals(filePath, defaultConfigPath)) {
      throw new FileNotFoundException(fileName);
    }else{
    	return null;
    }
  }
  
  /**
   * Entries are created only by the default loader and updated in place by the custom loader.
   */
  private class ConfigPropertiesValue {
    private String defaultValue;
    private String customerValue;

    private ConfigPropertiesValue (String defaultValue, String customerValue) {
      this.defaultValue = defaultValue;
      this.customerValue = customerValue;
    }

    public String getDefaultValue () {
      return this.defaultValue;
    }

    public void setDefaultValue (String defaultValue) {
      this.defaultValue = defaultValue;
    }

    public String getCustomerValue () {
      return this.customerValue;
    }

    public void setCustomerValue (String customerValue) {
      this.customerValue = customerValue;
    }
  }  
  
}
