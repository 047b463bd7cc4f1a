/*
 * Contract for looking up named Properties sets, single values, their file paths, and files in a
 * data folder; PropertiesManager implements it.
 */
package com.ibm.igi.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Properties;

public interface IPropertiesManager
{
    public static final String NAME = "propertiesManager";

    public Properties getProperties(String propertiesName) ;

    public String getProperty(String propertiesName, String propName);

    public String getPropertyFilePath (String propertiesName);

    public File findPropertiesFile(String fileName) throws FileNotFoundException;

    public String findDataDir();
}
