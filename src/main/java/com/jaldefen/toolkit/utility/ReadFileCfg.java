/*
 * Resolves configuration directories from environment settings or the server.root system property,
 * and loads XML configuration files from them. readCfg and readCfgCustom read a file, parse it
 * with Root into GenericElement nodes, and build a map. The map holds top-level parameters by
 * name, plus one map of upper-cased parameter names for each child element, keyed by the
 * upper-cased element name. Parameter values that start with %PATH% or %CUSTOMPATH% are rewritten
 * against the resolved directories. The context given at construction adds a subdirectory below
 * the configured home.
 */
package com.jaldefen.toolkit.utility;

import com.jaldefen.security.xmlwr.GenericElement;
import com.jaldefen.security.xmlwr.Parameter;
import com.jaldefen.security.xmlwr.Root;
import com.jaldefen.security.xmlwr.SimpleElement;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.Log;
import com.jaldefen.toolkit.common.enums.IdeasApplications;
import com.jaldefen.toolkit.common.enums.IdeasEnvironments;

import java.io.File;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.HashMap;

import org.w3c.dom.Document;

public class ReadFileCfg {

    public static final String COPYRIGHT =
            "Licensed Materials - Property of Example Vendor\n" +
                    "5725-T18\n" +
                    "(C)Copyright Example Vendor 2014-2016.\n" +
                    "US Government Users Restricted Rights - Use, duplication or\n" +
                    "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

    /**
     * Subdirectory appended below a configured home directory. When it is null, the home directory
     * itself is used.
     */
    private final String context;

    public ReadFileCfg(String context) {
        this.context = context;
    }

    /**
     * Joins the resolved base directory with the given relative name, without checking that the
     * file exists.
     */
    public String getExternalMappingPathFile(String fileMapping) {
        return getPathFile() + fileMapping;
    }

    /**
     * Reads the mapping file from the base directory and parses its text into a DOM document. A
     * missing file raises the exception from readFile.
     */
    public Document getExternalMappingXml(String fileMapping) throws Exception {
        String fileXml = null;
        Document xml = null;
        Root root = null;

        fileXml = readFile(getPathFile() + fileMapping);

        root = new Root(null);
        xml = root.string2Document(fileXml);

        return xml;
    }

    /**
     * Builds a directory path that always ends with the separator. With IDEAS_HOME set to
     * "/opt/app" and context "cfg" on Unix, the result is "/opt/app/cfg/".
     */
    public String getPathFile() {
        String pathFile = IdeasEnvironments.IDEAS_HOME.getValue();
        if (pathFile != null) {
            if (!pathFile.endsWith(File.separator))
                pathFile += File.separator;

            if (context != null) {
                pathFile += context;
                if (!pathFile.endsWith(File.separator))
                    pathFile += File.separator;
            }
        } else {
            // Without IDEAS_HOME, the result is server.root plus "/properties/", or
            // "../properties/" when that property is also missing. The context is not used in this
            // fallback.
            pathFile = System.getProperties().getProperty("server.root");
            if (pathFile == null)
                pathFile = "../";
            else
                pathFile += File.separator;
            pathFile += "properties" + File.separator;
        }
        return pathFile;
    }

    /**
     * Same resolution as getPathFile, but starting from IDEAS_CUSTOM_HOME. Both methods fall back
     * to the same properties directory when their setting is missing.
     */
    public String getCustomPathFile() {
        String pathFile = IdeasEnvironments.IDEAS_CUSTOM_HOME.getValue();

        if (pathFile != null) {
            if (!pathFile.endsWith(File.separator))
                pathFile += File.separator;

            if (context != null) {
                pathFile += context;
                if (!pathFile.endsWith(File.separator))
                    pathFile += File.separator;
            }
        } else {
            pathFile = System.getProperties().getProperty("server.root");
            if (pathFile == null)
                pathFile = "../";
            else
                pathFile += File.separator;
            pathFile += "properties" + File.separator;
        }
        return pathFile;
    }

    public String getNodePathFile() {
        String pathFile = getCustomPathFile();

        if (pathFile != null) {

            // Appends the node subdirectory setting to the custom directory and then makes sure
            // the path ends with a separator.
            pathFile += IdeasEnvironments.IDEAS_CUSTOM_SHIFT_TO_NODE_HOME.getValue();
            if (!pathFile.endsWith(File.separator))
                pathFile += File.separator;

        } else {
            pathFile = System.getProperties().getProperty("server.root");
            if (pathFile == null)
                pathFile = "../";
            else
                pathFile += File.separator;
            pathFile += "nodeProperties" + File.separator;
        }
        return pathFile;
    }

    /** Reads the file in input "nomeFile" and returns its content */
    public String readFile(String nomeFile) throws Exception {

        File file = new File(nomeFile);

        // A missing file is reported with its absolute path, so relative names such as those built
        // from "../" can be traced.
        if (!file.exists()) {
            String error = "File '" + nomeFile + "' not found. Absolute path :"
                    + file.getAbsolutePath();
            throw new Exception(error);
        }

        FileInputStream fileStream = new FileInputStream(file);
        // The buffer is sized from available() and filled by a single read call. The bytes are
        // decoded with the platform default charset.
        byte[] bytes = new byte[fileStream.available()];
        fileStream.read(bytes);
        fileStream.close();

        return new String(bytes);
    }

    /** Reads the config file in input into a map */
    public HashMap<String, Object> readCfg(String nomeFile) throws BackendException {
        HashMap<String, Object> config = new HashMap<String, Object>();
        GenericElement[] elements;
        String content;
        try {
            content = readFile(getPathFile() + nomeFile);

        } catch (Exception e) {

            // A read failure is logged with the full path and rethrown as a generic
            // BackendException. readCfgCustom instead returns an empty map.
            Log.getLog(IdeasEnvironments.IDEAS_DB_SERVICE_SCHEMA.getName(), IdeasApplications.IDEAS_DESK).error("Error during read file " + getPathFile() + nomeFile, e);
            throw new BackendException(BackendException.UNEXPECTED_ERROR);


        }
        Root root = new Root(null);
        Document document = root.string2Document(content);
        GenericElement element = root.setDocument(document);
        // Top-level parameters keep their names as written. Child-element parameters below are
        // upper-cased.
        Enumeration<Parameter> params = element.getParameters();
        Parameter param;
        while (params.hasMoreElements()) {
            param = params.nextElement();
            String value = param.getValue();
            value = checkAbsolutePath(value);
            config.put(param.getName(), value);
        }

        elements = element.getAllElement();
        for (int i = 0; i < elements.length; i++) {
            element = elements[i];
            // Child keys are upper-cased, and a SimpleElement uses its name instead of its node
            // name. When two children share a key, only the last one's map stays in config.
            String nodeName = element.getNodeName().toUpperCase();

            if (element instanceof SimpleElement)
                nodeName = ((SimpleElement) element).getName().toUpperCase();

            HashMap<String, String> paramMap = new HashMap<String, String>();
            params = element.getParameters();
            while (params.hasMoreElements()) {
                param = params.nextElement();
                String value = param.getValue();
                value = checkAbsolutePath(value);
                paramMap.put(param.getName().toUpperCase(), value);
            }
            config.put(nodeName, paramMap);
        }

        return config;
    }

    /** Reads the custom config file in input into a map */
    public HashMap<String, Object> readCfgCustom(String nomeFile) throws BackendException {
        HashMap<String, Object> config = new HashMap<String, Object>();
        GenericElement[] elements;
        String content;
        try {
            content = readFile(getCustomPathFile() + nomeFile);

        } catch (Exception e) {
            // The custom file is optional: a missing or unreadable file is logged as a warning and
            // an empty map is returned.
            Log.getLog(IdeasEnvironments.IDEAS_DB_SERVICE_SCHEMA.getName(), IdeasApplications.IDEAS_DESK).warn("Cannot read file " + getCustomPathFile() + nomeFile + " it does not exist \n" + e.getMessage());
            return config;
        }
        Root root = new Root(null);
        Document document = root.string2Document(content);
        GenericElement element = root.setDocument(document);
        // Parsing is the same as in readCfg, so both methods produce maps with the same key
        // layout.
        Enumeration<Parameter> params = element.getParameters();
        Parameter param;
        while (params.hasMoreElements()) {
            param = params.nextElement();
            String value = param.getValue();
            value = checkAbsolutePath(value);
            config.put(param.getName(), value);
        }

        elements = element.getAllElement();
        for (int i = 0; i < elements.length; i++) {
            element = elements[i];
            String nodeName = element.getNodeName().toUpperCase();

            if (element instanceof SimpleElement)
                nodeName = ((SimpleElement) element).getName().toUpperCase();

            HashMap<String, String> paramMap = new HashMap<String, String>();
            params = element.getParameters();
            while (params.hasMoreElements()) {
                param = params.nextElement();
                String value = param.getValue();
                value = checkAbsolutePath(value);
                paramMap.put(param.getName().toUpperCase(), value);
            }
            config.put(nodeName, paramMap);
        }

        return config;
    }

    /**
     * Expands a %PATH% or %CUSTOMPATH% prefix into the resolved directory. For example,
     * "%PATH%logs" with base "/opt/app/" becomes "/opt/app/logs". Other values, and null, pass
     * through unchanged.
     */
    private String checkAbsolutePath(String pathFile) {
        if (pathFile == null)
            return null;

        String result = "";
        if (pathFile.startsWith("%PATH%")) {
            result = this.getPathFile() + pathFile.substring("%PATH%".length());
        } else if (pathFile.startsWith("%CUSTOMPATH%")) {
            result = this.getCustomPathFile() + pathFile.substring("%CUSTOMPATH%".length());
        } else {
            return pathFile;
        }
        return result;
    }

}
