package com.ibm.igi.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class PropertiesManager implements IPropertiesManager {
	/**
	 * Lazily created and reset by clear(); creation is not synchronized.
	 */
	public static PropertiesManager gInstance = null;

	private String enRoleDataDir = null;
	/**
	 * Maps a properties name from Properties.properties to the PropertiesHolder for its file.
	 */
	private HashMap<String, PropertiesHolder> propertiesList = new HashMap<String, PropertiesHolder>(10);
	/**
	 * Each holder re-checks its file's modification time at most every 30000 ms.
	 */
	private int stalePropertiesInterval = 1000 * 30; // 30 seconds

	private static final String PROPERTIES_PROPERTIES_FILE = "Properties.properties";

	private PropertiesManager() throws IOException, FileNotFoundException {
		// The data folder must be resolved first, because findPropertiesFile resolves every file
		// against it.
		enRoleDataDir = findDataDir();

		Properties propertiesProperties = new Properties();
		// Throws if Properties.properties is not in the data folder, so construction then fails.
		try (FileInputStream in = new FileInputStream(findPropertiesFile(PROPERTIES_PROPERTIES_FILE))) {
			propertiesProperties.load(in);
		}

		String propertiesName;
		String propertiesFileName;
		PropertiesHolder propsHolder;
		for (Enumeration e = propertiesProperties.propertyNames(); e.hasMoreElements();) {
			try {
				propertiesName = (String) e.nextElement();
				propertiesFileName = propertiesProperties.getProperty(propertiesName);

				// Each value is a file name resolved in the data folder, and the holder reads it
				// at once.
				propsHolder = new PropertiesHolder(findPropertiesFile(propertiesFileName).getAbsolutePath());
				propertiesList.put(propertiesName, propsHolder);
			} catch (Exception e1) {
				// entries whose file is missing or unreadable are skipped
			}
		}
	}

	public static synchronized PropertiesManager gInstance() throws IOException, FileNotFoundException {
		if (gInstance == null) {
			gInstance = new PropertiesManager();
		}
		return gInstance;
	}

	// Components may call this method to reset the manager instance.
	public static synchronized void clear() {
		gInstance = null;
	}

	/**
	 * Get a Properties instance.
	 * 
	 * @param propertiesName
	 * @return the Properties instance that has the name.
	 */
	public Properties getProperties(String propertiesName) {
		// An unknown name gives a null holder and therefore a NullPointerException;
		// hasPropertyName lets callers test first.
		PropertiesHolder holder = propertiesList.get(propertiesName);
		return holder.getProperties();
	}

	/**
	 * Get a property by the given propertyName.
	 * 
	 * @param propertiesName
	 * @param propName
	 * @return The property value.
	 */
	public String getProperty(String propertiesName, String propName) {
		// As in getProperties, an unknown propertiesName throws NullPointerException.
		PropertiesHolder holder = propertiesList.get(propertiesName);
		String propValue = holder.getProperty(propName);

		if (propValue != null)
			return propValue.trim();
		else
			return propValue;
	}

	public boolean hasPropertyName(String propertiesName) {
		return propertiesList.containsKey(propertiesName);
	}

	/**
	 * Get file path of property file.
	 * 
	 * @param propertiesName
	 * @return file path String
	 */
	public String getPropertyFilePath(String propertiesName) {
		PropertiesHolder holder = propertiesList.get(propertiesName);
		return holder.getPropertyFilePath();
	}

	/**
	 * Find properties file in the data folder.
	 * 
	 * @param fileName
	 * @return the file
	 * @throws FileNotFoundException
	 * 
	 */
	public File findPropertiesFile(String fileName) throws FileNotFoundException {
		// check for the default data folder
		File file;
		// Only the data folder is searched; a null folder always ends in FileNotFoundException.
		if (enRoleDataDir != null) {
			file = new File(enRoleDataDir, fileName);
			if (file.isFile()) {
				return file;
			}
		}

		throw new FileNotFoundException(fileName);

	}

	/*
	 * Finds the data folder: ITIM_HOME system property, then the JNDI name
	 * "dataFolder", then the class path entries that contain
	 * Properties.properties.
	 */
	public String findDataDir() {

		String dirName = null;

		// ITIM_HOME takes priority and points to its "data" subfolder, which is not checked for
		// existence.
		dirName = System.getProperty("ITIM_HOME");
		if (dirName != null)
			return dirName + File.separator + "data";

		try {
			InitialContext ic = new InitialContext();
			Object jndiConstant = ic.lookup("dataFolder");
			// A bound value that is not a String throws ClassCastException, which this catch does
			// not handle.
			dirName = (String) jndiConstant;
			if (dirName != null)
				return dirName;
		} catch (NamingException ne) {
			String msg = ne.getLocalizedMessage();
			String expl = ne.getExplanation();
			if (expl != null)
				msg = msg + ", " + expl;
			msg = msg + ", Will use other methods to find data folder";
			// A failed JNDI lookup is reported but not fatal; the search continues with the class
			// path.
			System.err.println(msg);
		}

		// search java.class.path
		try {
			String classPath;
			StringTokenizer st;
			File file;
			classPath = System.getProperty("java.class.path");
			// Any class path entry holding Properties.properties becomes the data folder; the
			// first match wins.
			st = new StringTokenizer(classPath, File.pathSeparator);
			while (st.hasMoreTokens()) {
				dirName = st.nextToken();
				file = new File(dirName, "Properties.properties");
				if (file.isFile())
					return dirName;
			}
		} catch (Exception e1) {
		}

		// search weblogic.class.path
		try {
			String classPath;
			StringTokenizer st;
			File file;
			// If this property is unset, the tokenizer throws NullPointerException, which the
			// catch swallows.
			classPath = System.getProperty("weblogic.class.path");
			st = new StringTokenizer(classPath, File.pathSeparator);
			while (st.hasMoreTokens()) {
				dirName = st.nextToken();
				file = new File(dirName, "Properties.properties");
				if (file.isFile())
					return dirName;
			}
		} catch (Exception e2) {
		}

		// Null makes every later findPropertiesFile call throw FileNotFoundException.
		return null;
	}

	private class PropertiesHolder {
		private long lastReadTime = 0;
		private long lastCheckTime = 0;

		private String fileName = null;
		private Properties properties = null;

		public PropertiesHolder(String fileName) throws IOException, FileNotFoundException {
			this.fileName = fileName;

			// Loads eagerly, so a missing or unreadable file makes the constructor throw and the
			// entry is skipped.
			loadProperties();
		}

		public Properties getProperties() {
			checkStale();

			return properties;
		}

		public String getProperty(String propName) {
			checkStale();

			return properties.getProperty(propName);
		}

		public String getPropertyFilePath() {
			return fileName;
		}

		private void checkStale() {
			long now = System.currentTimeMillis();
			// Both timestamps start at 0, so the first call always performs a check.
			if (now > lastCheckTime + stalePropertiesInterval) {
				try {
					File propFile = new File(fileName);
					// lastModified returns 0 for a deleted file, so the old properties are kept.
					if (propFile.lastModified() > lastReadTime) {
						loadProperties();
					}
				} catch (Exception e) {
				} // ignored; the next check tries again
				// Updated even after a failed reload, so the next attempt waits a full interval.
				lastCheckTime = now;
			}
		}

		private void loadProperties() throws IOException, FileNotFoundException {
			// A new object is assigned, so a Properties instance returned earlier keeps the old
			// values; a failed read keeps them too.
			Properties loaded = new Properties();
			try (FileInputStream in = new FileInputStream(fileName)) {
				loaded.load(in);
			}
			properties = loaded;
			lastReadTime = System.currentTimeMillis();
		}
	}

}
