/*
 * Keeps per-application Hibernate state in static maps: the config file path registered by
 * setHiberCfg, the Configuration that loadHConfiguration parses from a copy of that file with the
 * database type filled in, one SessionFactory per application-and-schema pair, and one session
 * manager per application. getSessionFactory drives the chain. It loads the configuration and
 * applies the schema, either on each mapped table and sequence (PostgreSQL) or as
 * hibernate.default_schema (other databases). It then adds the numbered query files with the
 * schema filled in, and builds and caches the factory. getHConfiguration, getEscapeCharacter and
 * the column lookups read the configuration cached by the last load, so a load for the same code
 * must come first.
 */
package com.jaldefen.pm.dao;

import com.jaldefen.pm.dao.db.DBType;
import com.jaldefen.pm.dao.db.Global;
import com.jaldefen.pm.dao.sessionmanagement.ISessionManager;
import com.jaldefen.pm.dao.sessionmanagement.ManualSessionManager;
import com.jaldefen.toolkit.common.Log;
import com.jaldefen.toolkit.common.enums.IdeasApplications;
import com.jaldefen.toolkit.common.enums.IdeasEnvironments;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import org.hibernate.HibernateException;
import org.hibernate.MappingNotFoundException;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.hibernate.mapping.Column;
import org.hibernate.mapping.Component;
import org.hibernate.mapping.KeyValue;
import org.hibernate.mapping.PersistentClass;
import org.hibernate.mapping.Property;
import org.hibernate.mapping.RootClass;
import org.hibernate.mapping.SimpleValue;
import org.hibernate.type.Type;
import org.hibernate.mapping.Table;

/**
 * Utility class for retrieve Hibernate Session Factory and Sessions by application code.
 */
public class SHiberConf {

    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
    // tabelle temporanee: non viene impostato lo schema
    private static final String TEMPORARY_TABLE_PREFIX = "tmp_";
    /**
     * Used both as the identifier generator strategy name compared in setSchemaOnTableAndSequence
     * and as the generator parameter key that holds the sequence name.
     */
    private static final String SEQUENCE_PROPERTY_NAME = "sequence";

    /**
     * HashMap containing mapping columns->DAOs properties like :
     * <p>
     * (SSK, DAO.ssk)
     */
    private static HashMap<Class, HashMap<String, String>> columnFieldsMapping = new HashMap<Class, HashMap<String, String>>();
    /**
     * Per entity class, the Hibernate type of each mapped column, keyed by the upper-cased quoted
     * column name; filled lazily by getColumnType and never cleared here.
     */
    private static HashMap<Class, HashMap<String, Type>> columnTypes = new HashMap<Class, HashMap<String, Type>>();
    /**
     * Config file path per application code, stored upper-cased by setHiberCfg; the first
     * registration for a code wins and later ones are ignored.
     */
    private static HashMap<String, String> applConf = new HashMap<String, String>();
    /**
     * Last Configuration loaded per application code; each loadHConfiguration call replaces the
     * entry.
     */
    private static HashMap<String, Configuration> hmConfiguration = new HashMap<String, Configuration>();
    /**
     * Built factories keyed by the application code concatenated with the schema, e.g. "APP" and
     * "_DEF" give "APP_DEF"; entries are added by getSessionFactory and never removed here.
     */
    private static HashMap<String, SessionFactory> hmSessionFactory =
            new HashMap<String, SessionFactory>();
    /**
     * Session manager per application code, created on the first loadHConfiguration for that code
     * and kept across later loads.
     */
    public static HashMap<String, ISessionManager> sessionManagers = new HashMap<String, ISessionManager>();

    /**
     * Registers the hibernate.cfg.xml file path for the application, if not already registered.
     *
     * @param appl
     * @param hibernateCfgFile
     */
    public static void setHiberCfg(String appl, String hibernateCfgFile) {

        // Keys are upper-cased here, but getHiberCfgValue and loadHConfiguration look the code up
        // exactly as given, so they must be passed the upper-cased code.
        appl = appl.toUpperCase();
        if (!applConf.containsKey(appl))
            applConf.put(appl, hibernateCfgFile);
    }

    /**
     * Gets hibernate.cfg.xml file path given the idEs application code.
     *
     * @param appl the idEs application code
     * @return hibernate.cfg.xml file  for the specified applScope
     * @throws Exception if no file is registered for the application
     */
    public static String getHiberCfgValue(String appl) throws Exception {

        String tmp = applConf.get(appl);

        if (tmp == null)
            throw new Exception("Hibernate path not found for application: " + appl + "  Please check 'mapping.xml' file");

        return tmp;
    }

    /**
     * Returns the hibernate session factory for this application code.
     *
     * @param appl the idEs application code.
     * @return SessionFactory associeted to the application.
     */
    public static synchronized SessionFactory getSessionFactory(String appl, String schema)
            throws Exception {

        // The pair is cached after the first build, so later changes to the config file or the
        // schema handling affect only pairs not yet built.
        if (!hmSessionFactory.containsKey(appl + schema)) {
            synchronized (hmSessionFactory) {

                Configuration config = loadHConfiguration(appl);
                Properties prop = config.getProperties();
                // The default schema is taken out of the properties so that on PostgreSQL it is
                // not applied on top of the per-table schema; other databases get it set back
                // below.
                String defSchema = (String) prop.remove("hibernate.default_schema");
                if (defSchema == null)
                    defSchema = schema;
                // The schema "_DEF" means the config file's default schema, or the passed value
                // when the file sets none; any other value is used as given, both for the mappings
                // and for %schema% in the query files.
                String realSchema = schema.equals("_DEF") ? defSchema : schema;

                if (Global.isDBType(DBType.POSTGRE))
                    setSchemaOnTableAndSequence(config, realSchema);
                else
                {
                    if (schema.equals("_DEF"))
                        prop.setProperty("hibernate.default_schema", defSchema);
                    else
                        prop.setProperty("hibernate.default_schema", schema);
                }
                config.setProperties(prop);

                // Query files are looked up as spquery.1, spquery.2 and so on. The loop stops at
                // the first number whose property is missing or whose resource fails to load, so
                // if spquery.2 is missing, spquery.3 is never read.
                int i = 1;
                boolean found = false;
                do
                {
                    found = addQueryFile(config, realSchema, "spquery." + i);
                    i++;
                }
                while (found);

                // Built only after the schema and the query files are in the configuration, so the
                // factory includes both.
                SessionFactory sf = config.buildSessionFactory();
                hmSessionFactory.put(appl + schema, sf);
            }

        }

        return hmSessionFactory.get(appl + schema);
    }

    public static void resetSessionFactory(String appl, String schema) {

    }

    /**
     * Sets the schema directly on the mapping model, which is why buildMappings runs first so
     * getClassMappings has entries to return; every mapping is cast to RootClass.
     */
    private static void setSchemaOnTableAndSequence(Configuration config, String schema) {
        // imposta a runtime lo schema su tabelle e sequence
        config.buildMappings();

        Iterator iter = config.getClassMappings();
        while (iter.hasNext()) {
            RootClass rc = (RootClass) iter.next();
            Table t = rc.getTable();
            // Tables whose name starts with the prefix in any case, e.g. "TMP_ROWS", keep no
            // schema.
            if (!t.getName().toLowerCase().startsWith(TEMPORARY_TABLE_PREFIX.toLowerCase()))
                t.setSchema(schema);
            KeyValue kv = rc.getIdentifier();
            // Only simple identifiers using the sequence strategy are changed; composite
            // identifiers keep their generator settings.
            if (kv instanceof Component) {
                // non posso settare lo schema
            } else if (kv instanceof SimpleValue) {
                SimpleValue sv = (SimpleValue) kv;
                Properties p = sv.getIdentifierGeneratorProperties();
                if (sv.getIdentifierGeneratorStrategy().equalsIgnoreCase(SEQUENCE_PROPERTY_NAME)) {
                    // A missing sequence parameter defaults to "hibernate_sequence". Any schema
                    // prefix before the first dot is dropped and the new one added, e.g. with
                    // schema "APP" both "old.seq_user" and "seq_user" become "APP.seq_user".
                    String schemaTmp = p.getProperty(SEQUENCE_PROPERTY_NAME, "hibernate_sequence");
                    int i = schemaTmp.indexOf(".");
                    if (i > 0)
                        schemaTmp = schemaTmp.substring(i + 1);
                    p.setProperty(SEQUENCE_PROPERTY_NAME, schema + "." + schemaTmp);
                }
            }
        }
    }

    /**
     * Restituisce l'oggetto Configuration gia caricato
     *
     * @param appl the idEs application code
     * @return
     * @throws Exception
     */
    public static Configuration getHConfiguration(String appl) throws Exception {
        return SHiberConf.hmConfiguration.get(appl);
    }

    /**
     * Carica l'oggetto Configuration
     *
     * @param appl the idEs application code
     * @return
     * @throws Exception
     */
    public static synchronized Configuration loadHConfiguration(String appl) throws Exception {

        // Each call parses the file again and replaces the cached Configuration; the code is used
        // as given for the path lookup and for both caches.
        try {

            Configuration config = new Configuration();
            File f = new File(getHiberCfgValue(appl));
            if (!f.exists())
                throw new Exception("Hibernate file : " + getHiberCfgValue(appl) + " for application: " + appl + " not found!");

            // The database type from the environment setting replaces each "${...}" placeholder
            // that holds that setting's name, on every line of the file.
            String dbtype = DBType.get(IdeasEnvironments.IDEAS_DB_TYPE.getValue()).getValue();

            BufferedReader confFileReader = new BufferedReader(new FileReader(f));
            // The substituted copy is written next to the original file, so that folder must be
            // writable; the copy is deleted whether configure succeeds or fails.
            File ftmp = File.createTempFile(f.getName(), ".tmp", new File(f.getAbsoluteFile().getParent()));
            PrintStream confFileTmpWriter = new PrintStream(new FileOutputStream(ftmp));
            String tmp = "";
            while ((tmp = confFileReader.readLine()) != null) {
                confFileTmpWriter.println(tmp.replace("${" + IdeasEnvironments.IDEAS_DB_TYPE.getName() + "}", dbtype));
            }
            confFileTmpWriter.close();
            confFileReader.close();

            try {
                config.configure(ftmp);
            } catch (Exception e) {
                ftmp.delete();
                throw e;
            }
            ftmp.delete();

            if (sessionManagers.get(appl) == null) {
                ISessionManager sessionManagerImpl = null;
                try {
                    // The class named by jaldefen.session_manager_impl needs a public no-argument
                    // constructor and must implement ISessionManager; a missing property, an
                    // unknown class or a failed instantiation all fall back to
                    // ManualSessionManager.
                    sessionManagerImpl = (ISessionManager)Class.forName(config.getProperty("jaldefen.session_manager_impl")).newInstance();
                } catch (Exception e) {
                    sessionManagerImpl = new ManualSessionManager();
                }
                sessionManagers.put(appl, sessionManagerImpl);
            }

            hmConfiguration.put(appl, config);

            return config;
        } catch (MappingNotFoundException e) {
            throw e;
        } catch (HibernateException e) {
            throw e;
        }
    }

    /**
     * @param config
     * @return true if the file exists and it is added
     */
    private static boolean addQueryFile(Configuration config, String schema, String propertyName) {
        // The property value is a classpath resource name; an unset property returns false without
        // logging.
        String queryFile = config.getProperty(propertyName);
        if (queryFile != null) {
            try {
                ClassLoader cl = SHiberConf.class.getClassLoader();
                InputStream f1 = cl.getResourceAsStream(queryFile);
                // Reads the whole resource, whatever available() and each read answer.
                ByteArrayOutputStream all = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                for (int n; (n = f1.read(b)) != -1;)
                    all.write(b, 0, n);
                f1.close();
                // Decodes with the platform default charset, and re-encodes with it after every
                // %schema% is replaced by the schema.
                String sB = new String(all.toByteArray());
                b = sB.replaceAll("%schema%", schema).getBytes();
                // il file delle query viene caricato in memoria con lo schema sostituito, senza salvarlo su disco
                ByteArrayInputStream bIn = new ByteArrayInputStream(b);
                config.addInputStream(bIn);
                bIn.close();
                return true;
            } catch (Exception e) {
                // A missing resource makes the read fail and lands here, so it is logged and
                // reported as false, which ends the loop in getSessionFactory.
                Log.getLog(null, IdeasApplications.ACCESSGOVERNANCECORE).error("File -spquery-: " + queryFile + " not found " + schema, e);
            }
        }
        return false;
    }

    /**
     * Returns application's escape character if exists (null otherwise)
     *
     * @param appl the idEs application code
     * @return
     */
    public static Character getEscapeCharacter(String appl) throws Exception {
        // Needs a configuration already loaded for this exact code; only the first character of
        // the property is used.
        Configuration config = SHiberConf.getHConfiguration(appl);
        String escapeCharacterString = config.getProperty("jaldefen.escape_character");
        if (escapeCharacterString == null)
            return null;
        return new Character(escapeCharacterString.charAt(0));
    }

    /**
     * Returns null until loadHConfiguration has run for this code.
     */
    public static ISessionManager getSessionManagerImplementor(String appl) {
        return SHiberConf.sessionManagers.get(appl);
    }

    /**
     * @param clazz
     * @param appl
     * @return
     */
    public static synchronized HashMap<String, String> getColumn2FieldMapping(Class clazz, String appl) {
        // The cache is keyed by class only, so the first application asked for a class decides the
        // map returned for every later application.
        if ((columnFieldsMapping.get(clazz)) != null)
            return columnFieldsMapping.get(clazz);

        HashMap<String, String> hm = new HashMap<String, String>();
        try
        {
            Configuration c = getHConfiguration(appl.toUpperCase());

            PersistentClass cl = c.getClassMapping(clazz.getCanonicalName());
            Iterator<Property> pi = cl.getPropertyIterator();
            while (pi.hasNext()) {
                Property o = pi.next();
                Iterator<Column> iterator = o.getValue().getColumnIterator();
                while (iterator.hasNext()) {
                    Column ob = iterator.next();
                    // One entry per column, e.g. a property ssk mapped to column ssk gives ("SSK",
                    // "ssk"); a property spread over several columns adds an entry for each.
                    hm.put(ob.getQuotedName().toUpperCase(), o.getName());
                }
            }
        } catch (Exception e) {
            Log.getLog(null, IdeasApplications.ACCESSGOVERNANCECORE).error("", e);
        }

        // The map is cached even when loading failed and it is empty or partial, so a failed
        // lookup is not retried.
        columnFieldsMapping.put(clazz, hm);
        return hm;
    }

    /**
     * @param clazz
     * @param appl
     * @return
     */
    public static synchronized HashMap<String, Type> getColumnType(Class clazz, String appl) {
        // Same lookup and caching as getColumn2FieldMapping, but each column maps to its
        // property's Hibernate type, and the cache is separate.
        if ((columnTypes.get(clazz)) != null)
            return columnTypes.get(clazz);

        HashMap<String, Type> hm = new HashMap<String, Type>();
        try
        {
            Configuration c = getHConfiguration(appl.toUpperCase());

            PersistentClass cl = c.getClassMapping(clazz.getCanonicalName());
            Iterator<Property> pi = cl.getPropertyIterator();
            while (pi.hasNext()) {
                Property o = pi.next();
                Iterator<Column> iterator = o.getValue().getColumnIterator();
                while (iterator.hasNext()) {
                    Column ob = iterator.next();
                    hm.put(ob.getQuotedName().toUpperCase(), o.getType());
                }
            }
        } catch (Exception e) {
            Log.getLog(null, IdeasApplications.ACCESSGOVERNANCECORE).error("", e);
        }

        columnTypes.put(clazz, hm);
        return hm;
    }

}
