/*
 * Wraps one Hibernate session per instance: openTransaction or openCurrentTransaction obtains it,
 * the save, remove and find methods work through it, and closeTransaction or rollback releases it.
 * Opening picks a session factory by application and schema, retries once when the pooled
 * connection is found closed, and on PostgreSQL sets the connection's search path. Persistence
 * failures are logged with a dump of the bean and turned into DBMSException codes. Finders build
 * criteria from an example bean through BuilderDetachedCriteria, and the paged ones put a Paging
 * object holding the total count at index 0 of the returned list. Every data method uses session
 * directly, so an open call must succeed first.
 */
package com.jaldefen.pm.dao;

import com.jaldefen.logger.ILogger;
import com.jaldefen.logger.Logger;
import com.jaldefen.pm.dao.db.DBType;
import com.jaldefen.pm.dao.db.Global;
import com.jaldefen.pm.dao.sessionmanagement.ISessionManager;
import com.jaldefen.pm.dao.sessionmanagement.ManualSessionManager;
import com.jaldefen.pm.entity.BackendBean;
import com.jaldefen.pm.entity.Bean;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.BuilderDetachedCriteria;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.DBMSException;
import com.jaldefen.toolkit.common.enums.IdeasApplications;
import com.jaldefen.toolkit.common.enums.IdeasEnvironments;
import com.jaldefen.toolkit.utility.ConverterTester;
import com.jaldefen.toolkit.utility.ExceptionChecker;
import com.jaldefen.toolkit.utility.SessionInfoUtility;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.NonUniqueResultException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projection;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.mapping.Property;
import org.hibernate.proxy.HibernateProxyHelper;
import org.hibernate.type.ComponentType;

/**
 * Command Objects Home. Facade to DAO-PM
 */
public class CmdHome
{

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor" + "\n" + "5725-T18" + "\n"
            + "(C)Copyright Example Vendor Ltd. 2014-2016." + "\n"
            + "US Government Users Restricted Rights - Use, duplication or" + "\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd." + "\n\n";

    /**
     * Default logger, named after the runtime class; the two- and three-argument constructors
     * replace it only when given a non-null logger.
     */
    protected transient ILogger logger = Logger.getImpl(getClass().toString());

    /**
     * The one session this object works through; set by the open methods or the factory
     * constructor, and set back to null by closeTransaction so the next open builds a new one.
     */
    protected Session session;

    /**
     * Application key, always stored in upper case so it matches the key setCmdHome registers the
     * configuration under.
     */
    protected String appl;
    /**
     * Schema of the last open call, upper-cased, with "_DEF" standing for null; rollback(false)
     * reopens with it.
     */
    protected String schema;

    // POSTGRES
    private String searchPathPg;

    /**
     * Registers the Hibernate configuration file for an application before any instance opens a
     * session; the key is upper-cased like the instance field, so "pm" and "PM" share one entry.
     */
    public static void setCmdHome(String hibernateCfgFile, String appl)
    {
        SHiberConf.setHiberCfg(appl.toUpperCase(), hibernateCfgFile);
    }

    /**
     * @deprecated Use constructor that take care of the logger and session factory
     * @param appl
     */
    @Deprecated()
    public CmdHome(String appl)
    {
        // Keeps the default logger and leaves session null until an open method is called.
        this.appl = appl.toUpperCase();
    }

    /**
     * Use logger supplied as input for any output through it
     * 
     * @param appl
     * @param logger
     */
    public CmdHome(String appl, ILogger logger)
    {
        this.appl = appl.toUpperCase();
        if (logger != null)
        {
            this.logger = logger;
        }
    }

    /**
     * Use logger and session factory supplied as input respectively for any output through it and to setup database session
     * 
     * @param appl
     * @param logger
     * @param sessionFactory
     */
    public CmdHome(String appl, ILogger logger, SessionFactory sessionFactory)
    {
        this.appl = appl.toUpperCase();
        if (logger != null)
        {
            this.logger = logger;
        }

        if (sessionFactory != null)
        {
            // Takes the factory's current session; while it is open, later open calls return at
            // once and keep it, without running the search-path setup.
            session = sessionFactory.getCurrentSession();
        }
    }

    /**
     * Open a transaction, throwing exception if not possible
     * 
     * @param schema
     * @throws Exception
     */
    public void openTransaction(String schema) throws Exception
    {
        openTransaction(schema, true);
    }

    /**
     * Open a transaction, rethrowing the exception if not possible and if throwExup is true
     * 
     * @param schema
     * @param throwExup
     * @throws Exception
     */
    public void openTransaction(String schema, boolean throwExup) throws Exception
    {
        // A null schema becomes "_DEF", which on PostgreSQL skips the search-path setup.
        if (schema == null) schema = "_DEF";
        schema = schema.toUpperCase();
        this.schema = schema;
        // A new ManualSessionManager is used for this call only, while openCurrentTransaction uses
        // the manager configured for the application; closing always goes through the configured
        // one.
        ISessionManager m = new ManualSessionManager();
        try
        {
            // internal=false lets a HibernateException on the first attempt trigger one retry;
            // when throwExup is false any failure is swallowed silently and session may stay null.
            openGenericTransaction(m, schema, false);
        }
        catch (Exception e)
        {
            if (throwExup)
            {
                throw e;
            }
        }
    }

    /**
     * Open the current transaction, rethrowing the exception if not possible and if throwExup is true
     * 
     * @param schema
     * @param throwExup
     * @throws Exception
     */
    public void openCurrentTransaction(String schema, boolean throwExup) throws Exception
    {
        if (schema == null) schema = "_DEF";
        schema = schema.toUpperCase();
        this.schema = schema;
        // Same steps as openTransaction, except the session comes from the manager registered for
        // the application.
        ISessionManager m = SHiberConf.getSessionManagerImplementor(appl);
        try
        {
            openGenericTransaction(m, schema, false);
        }
        catch (Exception e)
        {
            if (throwExup)
            {
                throw e;
            }
        }
    }

    /**
     * Open the current transaction, logging any exception if not possible
     * 
     * @param schema
     */
    public void openCurrentTransaction(String schema)
    {
        // Failures are logged, not thrown, so the caller is not told whether a session was opened.
        try
        {
            openCurrentTransaction(schema, false);
        }
        catch (Exception e)
        {
            ExceptionChecker.log(e, logger);
        }
    }

    /**
     * Opens or reuses the session, then on PostgreSQL sets the search path; internal is true only
     * on the retry pass, so a second failure is rethrown instead of retried again.
     */
    private void openGenericTransaction(ISessionManager m, String schema, boolean internal) throws Exception
    {
        // An open session is reused as is: schema and search path stay as they were, even if a
        // different schema is passed.
        if (session != null && session.isOpen())
        {
            return;
        }
        else
        {
            try
            {
                // The factory is looked up per application and schema, so each schema can map to
                // its own database settings.
                SessionFactory sf = SHiberConf.getSessionFactory(appl, schema);
                session = m.getSession(sf, appl);

                // A pooled session can hand back a dead connection; it is closed and thrown to the
                // catch below, which opens a new session once.
                boolean isClosed = session.connection().isClosed();

                // A dead connection is disconnected and closed right here before the throw below;
                // cleanup errors are ignored because the session is discarded anyway.
                if (isClosed)
                {
                    if (session != null)
                    {
                        try
                        {
                            SessionInfoUtility.saveSessionInfo(session, this.getClass().getSimpleName(), Thread.currentThread(), Boolean.FALSE);
                            Connection conn = session.disconnect();

                            if (conn != null)
                            {
                                try
                                {
                                    conn.close();
                                }
                                catch (SQLException e)
                                {
                                    e.printStackTrace();
                                }
                            }

                            session.close();
                        }
                        catch (Exception eConn)
                        {
                        }
                    }
                    // Thrown on purpose to reach the catch below, which runs the single retry.
                    throw new HibernateException("The session's connection is closed");
                }
            }
            catch (HibernateException ex)
            {
                // Only HibernateException leads to a retry; other exceptions, such as an
                // SQLException from the connection check, leave the method at once.
                ex.printStackTrace();
                logger.error(ex);
                // On the retry pass the error goes straight to the caller.
                if (internal)
                {
                    throw ex;
                }
                else
                {
                    // ammazza !
                    if (session != null)
                    {
                        try
                        {
                            SessionInfoUtility.saveSessionInfo(session, this.getClass().getSimpleName(), Thread.currentThread(), Boolean.FALSE);
                            Connection conn = session.disconnect();

                            if (conn != null)
                            {
                                try
                                {
                                    conn.close();
                                }
                                catch (SQLException e)
                                {
                                    e.printStackTrace();
                                }
                            }

                            session.close();
                        }
                        catch (Exception eConn)
                        {
                        }
                    }

                    // One retry with internal=true; it assigns a fresh session and, on success,
                    // runs the search-path setup itself.
                    openGenericTransaction(m, schema, true);
                }
            }
        }

        // Reached only after a new session was obtained, never when an open one was reused.
        this.schema = schema;

        // PostgreSQL only: each newly opened session gets a search path built from the DB users of
        // the realm for this application and schema.
        if (Global.isDBType(DBType.POSTGRE))
        {
            if (schema.equalsIgnoreCase("_DEF")) return;

            String realmName = Global.getRealmName(appl, schema);
            // Example: with DB users [A, B], B being the ACCESSRISKCONTROLS4SAP user and appl
            // equal to that application, the list becomes [B, A] and the path is "$user", B, A,
            // public; for any other application it is "$user", A, public.
            String searchPath = "\"" + "$user" + "\", ";
            List<String> dbUsers = Global.getAllDBUser(realmName);
            String ccsSchema = null;
            try
            {
                // If looking up that application's DB user fails, the exception is ignored and the
                // user list is used unchanged.
                ccsSchema = Global.getDBUser(IdeasApplications.ACCESSRISKCONTROLS4SAP.getName(), realmName);
                // Removed for every application and put back, in first place, only for
                // ACCESSRISKCONTROLS4SAP itself.
                dbUsers.remove(ccsSchema);
                if (appl.equalsIgnoreCase(IdeasApplications.ACCESSRISKCONTROLS4SAP.getName())) dbUsers.add(0, ccsSchema);
            }
            catch (Exception e)
            {
            }
            for (String dbUser : dbUsers)
                searchPath += dbUser + ", ";
            searchPath += "public";

            Statement stmt = session.connection().createStatement();
            try
            {
                // Names are joined without quoting, so each DB user name must be a valid unquoted
                // identifier.
                stmt.execute("SET SEARCH_PATH TO " + searchPath);

                // Reads back the value the server actually uses and keeps it in searchPathPg for
                // the debug log.
                ResultSet rs = stmt.executeQuery("show SEARCH_PATH");
                rs.next();
                searchPathPg = rs.getString(1);
                logger.debug(appl + " - SEARCH_PATH: " + searchPathPg);
            }
            catch (SQLException ex)
            {
                ExceptionChecker.log(ex, logger);
                // SQL errors are logged and rethrown so the open fails; the statement is still
                // closed in finally.
                throw ex;
            }
            finally
            {
                try
                {
                    stmt.close();
                }
                catch (Exception e)
                {
                    ExceptionChecker.log(e, logger);
                }
            }
        }

    }

    public Session getSession()
    {
        return session;
    }

    /**
     * Always closes through the application's configured manager, whichever open method was used,
     * and clears session so the next open starts over; a null session makes this a no-op.
     */
    public void closeTransaction(boolean commit)
    {
        if (session == null) return;
        SHiberConf.getSessionManagerImplementor(appl).closeTransaction(commit, session);
        session = null;
    }

    /**
     * Performs a commit on the current transaction
     */
    public void commit()
    {
        // Uses session without a null check, so an open method must have succeeded first.
        SHiberConf.getSessionManagerImplementor(appl).commit(session);
    }

    /**
     * Performs a rollback on the current transaction
     * 
     * @param closeconn
     */
    public void rollback(boolean closeconn)
    {
        // true rolls back and closes like closeTransaction(false); false rolls back keeping the
        // session, then reopens with the stored schema, and if the session is still open that
        // reopen returns at once.
        if (closeconn)
        {
            closeTransaction(false);
        }
        else
        {
            SHiberConf.getSessionManagerImplementor(appl).rollback(closeconn, session);
            openCurrentTransaction(schema);
        }
    }

    /**
     * The order depends on merge: true merges first and saves the managed copy; false saves the
     * given instance first, then merges. Either way the returned bean is the merged copy, which
     * may not be the object passed in.
     */
    public BackendBean saveORupdate(BackendBean instance, boolean merge) throws DBMSException
    {
        if (merge)
        {
            try
            {
                instance = (BackendBean) session.merge(instance);
            }
            catch (HibernateException e1)
            {
                logger.error("ENTITY_MERGE: " + e1, e1);
                ExceptionChecker.log(e1, logger);
                myPrinterMethod("###############################################################");
                myPrinterMethod("###  saveORupdate(BackendBean instance, boolean merge) Parameter Bean inspection: "
                        + ConverterTester.toString(instance));
                myPrinterMethod("###############################################################");
                throw new DBMSException(DBMSException.ENTITY_MERGE);
            }
        }

        try
        {
            session.saveOrUpdate(instance);
        }
        catch (HibernateException e)
        {
            // A null key is read as a failed insert and gets the parameter dump; a failed update
            // is only logged.
            if (instance.getKey() == null)
            {
                logger.error("ENTITY_INSERT: " + e, e);
                ExceptionChecker.log(e, logger);
                myPrinterMethod("###############################################################");
                myPrinterMethod("###  saveORupdate(BackendBean instance, boolean merge) Parameter Bean inspection: "
                        + ConverterTester.toString(instance));
                myPrinterMethod("###############################################################");
                throw new DBMSException(DBMSException.ENTITY_INSERT);
            }
            else
            {
                logger.error("ENTITY_UPDATE: " + e, e);
                ExceptionChecker.log(e, logger);
                throw new DBMSException(DBMSException.ENTITY_UPDATE);
            }
        }

        // Merging after saveOrUpdate hands the caller the session's managed instance.
        if (!merge)
        {
            try
            {
                instance = (BackendBean) session.merge(instance);
            }
            catch (HibernateException e1)
            {
                logger.error("ENTITY_MERGE: " + e1, e1);
                ExceptionChecker.log(e1, logger);
                myPrinterMethod("###############################################################");
                myPrinterMethod("###  saveORupdate(BackendBean instance, boolean merge) Parameter Bean inspection: "
                        + ConverterTester.toString(instance));
                myPrinterMethod("###############################################################");
                throw new DBMSException(DBMSException.ENTITY_MERGE);
            }
        }

        return instance;
    }

    /**
     * Save or Update a Bean to permanent storage
     * 
     * @see DBMSException
     * @param instance instance to be persisted
     * @exception DBMSException
     */
    public BackendBean saveORupdate(BackendBean instance) throws DBMSException
    {
        // Always merges first; every later step works on the merged copy the session returned.
        try
        {
            instance = (BackendBean) session.merge(instance);
        }
        catch (HibernateException e1)
        {
            logger.error("ENTITY_MERGE: " + e1, e1);
            ExceptionChecker.log(e1, logger);
            myPrinterMethod("###############################################################");
            myPrinterMethod("###  saveORupdate(BackendBean instance) Parameter Bean inspection: " + ConverterTester.toString(instance));
            myPrinterMethod("###############################################################");
            throw new DBMSException(DBMSException.ENTITY_MERGE);
        }

        // Only Bean subclasses are stamped with the current time; other BackendBeans are saved as
        // they are.
        if (instance instanceof Bean)
        {
            ((Bean) instance).setLastModTime(Calendar.getInstance().getTime());
        }

        try
        {
            session.saveOrUpdate(instance);
            return instance;
        }
        catch (HibernateException e)
        {
            logger.error("ENTITY_INSERT: " + e, e);
            ExceptionChecker.log(e, logger);
            myPrinterMethod("###############################################################");
            myPrinterMethod("###  saveORupdate(BackendBean instance) Parameter Bean inspection: " + ConverterTester.toString(instance));
            myPrinterMethod("###############################################################");
            // A null key maps to ENTITY_INSERT, otherwise ENTITY_UPDATE, with the same dump for
            // both.
            if (instance.getKey() == null)
            {
                throw new DBMSException(DBMSException.ENTITY_INSERT);
            }
            else
            {
                throw new DBMSException(DBMSException.ENTITY_UPDATE);
            }
        }
    }

    /**
     * Save or Update a BeanList to permanent storage
     * 
     * @see DBMSException
     * @param blInstance instances to be persisted
     * @exception DBMSException
     */
    public void saveORupdate(BeanList blInstance) throws DBMSException
    {
        // Saves in list order; the first failure throws and stops the loop, and beans already
        // saved are not undone here.
        for (int i = 0; i < blInstance.size(); i++)
        {
            saveORupdate((BackendBean) blInstance.get(i));
        }
    }

    /**
     * Delete a Bean from permanent storage
     * 
     * @see DBMSException
     * @param instance instance to be deleted
     * @exception DBMSException
     */
    public void remove(BackendBean instance) throws BackendException
    {
        // Hibernate failures become ENTITY_DELETE after the bean is dumped for diagnosis.
        try
        {
            session.delete(instance);
        }
        catch (HibernateException e)
        {
            logger.error("ENTITY_DELETE: " + e, e);
            ExceptionChecker.log(e, logger);
            myPrinterMethod("###############################################################");
            myPrinterMethod("###  remove(BackendBean instance) Parameter Bean inspection: " + ConverterTester.toString(instance));
            myPrinterMethod("###############################################################");
            throw new DBMSException(DBMSException.ENTITY_DELETE);
        }
    }

    /**
     * Delete a BeanList from permanent storage
     * 
     * @see DBMSException
     * @param blInstance instance list to be deleted
     * @exception DBMSException
     */
    public void remove(BeanList blInstance) throws BackendException
    {
        int i = 0;
        // i advances only after a successful delete; a failure throws, so the remaining elements
        // are left untouched, and the list itself is never modified.
        while (i < blInstance.size())
        {
            try
            {
                session.delete(blInstance.get(i));
                i++;
            }
            catch (HibernateException hex)
            {
                logger.error("ENTITY_DELETE: " + hex, hex);
                ExceptionChecker.log(hex, logger);
                myPrinterMethod("###############################################################");
                myPrinterMethod("### remove(BeanList blInstance) Parameter Bean inspection: " + ConverterTester.toString(blInstance));
                myPrinterMethod("###############################################################");
                throw new DBMSException(DBMSException.ENTITY_DELETE);
            }
        }
    }

    /**
     * Delete a Object from permanent storage
     * 
     * @param instance instance to be deleted
     */
    public void delete(Object instance)
    {
        // No error mapping here: a HibernateException reaches the caller unchanged, unlike remove.
        session.delete(instance);
    }

    /**
     * Delete the Objects matching the given bean from permanent storage
     * 
     * @param b criteria bean
     * @return deleted records
     * @throws BackendException
     */
    public int deleteByCriteria(BackendBean b) throws BackendException
    {
        // Loads every matching entity and deletes each one through the session, so the result is
        // the number loaded, e.g. three matches give 3; no match returns 0 and deletes nothing.
        try
        {
            int deleted;
            BuilderDetachedCriteria bDC = new BuilderDetachedCriteria(appl, session);
            // Built with both flags false, as for the count query in findByCriteria.
            DetachedCriteria dc = bDC.buildDetachedCriteria(b, false, false);
            Criteria c = dc.getExecutableCriteria(session);
            List<?> list = c.list();

            deleted = list.size();

            for (int i = 0; i < list.size(); i++)
            {
                session.delete(list.get(i));
            }

            return deleted;
        }
        catch (HibernateException ex)
        {
            // HibernateException has to be caught before Exception; it becomes ENTITY_DELETE,
            // anything else UNEXPECTED_ERROR, both carrying the message.
            ExceptionChecker.log(ex, logger);
            myPrinterMethod("###############################################################");
            myPrinterMethod("### deleteByCriteria(Object instance) Parameter Bean inspection: " + ConverterTester.toString(b));
            myPrinterMethod("###############################################################");
            throw new DBMSException(DBMSException.ENTITY_DELETE, ex.getMessage());
        }
        catch (Exception e)
        {
            logger.error("ENTITY_SELECT: " + e.getMessage(), e);
            ExceptionChecker.log(e, logger);
            throw new DBMSException(DBMSException.UNEXPECTED_ERROR, e.getMessage());
        }
    }

    /**
     * Retieve a persistent instance by Primary Key
     * 
     * @param id instance Primary Key
     * @param instance instance whose class is looked up
     * @return the persistent instance, or null if not found
     */
    public Object findById(long id, Object instance)
    {

        // The id is boxed as a Long, so this fits only entities whose identifier type is Long; get
        // returns null when no row has that id.
        return session.get(instance.getClass(), new Long(id));

    }

    /**
     * Retrieve a persistent instance by unique instance given in input
     * 
     * @see DBMSException
     * @param instance input instance
     * @return a BackendBean instance that represents the persistent instance
     */
    public BackendBean findUniqueByCriteria(BackendBean instance) throws BackendException
    {
        // Runs the unpaged lookup with excludeNulls false; zero rows give OBJECT_NOT_FOUND and two
        // or more OBJECT_NOT_UNIQUE, so only a single match is returned.
        List<?> result = findByCriteria(instance);
        if (result.size() == 0)
        {
            logger.error("OBJECT_NOT_FOUND: " + instance);
            throw new DBMSException(DBMSException.OBJECT_NOT_FOUND, "OBJECT_NOT_FOUND -" + instance.getClass().getSimpleName() + "-");
        }
        if (result.size() > 1)
        {
            logger.error("OBJECT_NOT_UNIQUE: " + instance);
            throw new DBMSException(DBMSException.OBJECT_NOT_UNIQUE, "OBJECT_NOT_UNIQUE -" + instance.getClass().getSimpleName() + "-");
        }

        return (BackendBean) result.get(0);

    }

    /**
     * Retrieve a persistent instance by PK field, if not provided as a criteria query instead
     * 
     * @see DBMSException
     * @param instance an keyless instance
     * @param ex raise an Exception if instance is not found?
     * @return the persistent instance, or the input instance if not found (and ex is false)
     */
    public BackendBean checkID(BackendBean instance, boolean ex) throws DBMSException
    {
        // Finds the stored copy of a bean in one of three ways: a proxy is reattached with update,
        // a keyed bean is loaded with get, and a keyless bean is matched by criteria.
        Object result;

        if (instance == null)
        {
            logger.error("[checkID] Object null");
            return null;
        }

        // verifica se l'instanza di input e' gia' attacchata al DB
        if (isAttached(instance))
        {
            // Reattaches the proxy to this session and returns the same object.
            session.update(instance);
            return instance;
        }

        // se chiave nulla faccio la ricerca per criteri

        if (instance.getKey() != null)
        {
            result = session.get(instance.getClass(), instance.getKey());
        }
        else
        {
            try
            {
                BuilderDetachedCriteria bDC = new BuilderDetachedCriteria(appl, session);
                DetachedCriteria dc = bDC.buildDetachedCriteria(instance, true, false);
                Criteria cri = dc.getExecutableCriteria(session);
                // Five rows are enough to detect duplicates: with two to five matches uniqueResult
                // throws NonUniqueResultException, with one it returns it, with none it returns
                // null.
                cri.setMaxResults(5);
                result = cri.uniqueResult();
            }
            catch (NonUniqueResultException e)
            {
                logger.error("OBJECT_NOT_UNIQUE: " + instance, e);
                ExceptionChecker.log(e, logger);
                myPrinterMethod("###############################################################");
                myPrinterMethod("### checkID() Parameter Bean inspection: " + ConverterTester.toString(instance));
                myPrinterMethod("###############################################################");
                throw new DBMSException(DBMSException.OBJECT_NOT_UNIQUE, "OBJECT_NOT_UNIQUE -" + instance.getClass().getSimpleName() + "-");
            }
            catch (Exception ex1)
            {
                // Any other failure in building or running the criteria becomes UNEXPECTED_ERROR.
                ExceptionChecker.log(ex1, logger);
                myPrinterMethod("###############################################################");
                myPrinterMethod("### checkID() Parameter Bean inspection: " + ConverterTester.toString(instance));
                myPrinterMethod("###############################################################");
                throw new DBMSException(DBMSException.UNEXPECTED_ERROR, ex1.getMessage());
            }
        }

        // Not found: with ex false the input bean itself is returned; with ex true
        // OBJECT_NOT_FOUND is thrown after the dump.
        if (result == null)
        {
            result = instance;
            if (ex)
            {
                logger.error("OBJECT_NOT_FOUND: " + instance);
                myPrinterMethod("###############################################################");
                myPrinterMethod("### checkID() Parameter Bean inspection: " + ConverterTester.toString(instance));
                myPrinterMethod("###############################################################");
                throw new DBMSException(DBMSException.OBJECT_NOT_FOUND, "OBJECT_NOT_FOUND -" + instance.getClass().getSimpleName() + "-");
            }
        }

        return (BackendBean) result;

    }

    /**
     * Returns one page of matches with a Paging object inserted at index 0, so data rows start at
     * index 1; a null Paging becomes a new one with page size 100.
     */
    public List findByCriteria(BackendBean b, boolean excludeNull, Paging p) throws BackendException
    {

        if (p == null)
        {
            p = new Paging();
            p.setPageSize(100);
        }

        List result = null;
        try
        {
            BuilderDetachedCriteria bDC = new BuilderDetachedCriteria(appl, session);
            DetachedCriteria dc = bDC.buildDetachedCriteria(b, excludeNull, true);
            Criteria cri = dc.getExecutableCriteria(session);

            // Pages are numbered from 1: page 3 with size 100 reads rows 200 to 299.
            int start = (p.getCurrentPage() - 1) * p.getPageSize();
            int end = p.getPageSize();

            cri.setFirstResult(start);
            cri.setMaxResults(end);

            result = cri.list();
            // A count query runs when the page came back full, or came back empty on a page after
            // the first; otherwise the total is derived, e.g. page 3, size 100 and 42 rows give
            // 242.
            if (!(result.size() < p.getPageSize() && !(result.size() == 0 && p.getCurrentPage() > 1)))
            {
                // count velocing
                if (b.getOrder() != null) b.getOrder().clear();

                // The ordering on the caller's bean has just been cleared, so b carries no
                // ordering after this call; the count criteria are built with the third flag
                // false.
                dc = bDC.buildDetachedCriteria(b, excludeNull, false);
                // Replaces the row selection with the count projection from getProjection.
                dc.setProjection(getProjection(b, dc));
                cri = dc.getExecutableCriteria(session);
                List resultCount = cri.list();
                int elementi = 0;
                // A single number is the count itself, whether Integer or Long; any other shape,
                // such as the distinct rows of a composite objReturn, is counted by its size.
                if (resultCount.size() == 1 && resultCount.get(0) instanceof Number)
                {
                    if (resultCount.get(0) instanceof Integer)
                    {
                        elementi = (Integer) resultCount.get(0);
                    }
                    else
                    {
                        elementi = ((Long) resultCount.get(0)).intValue();
                    }
                }
                else
                {
                    elementi = resultCount.size();
                }

                p.setCount(elementi);

            }
            else
            {
                p.setCount((p.getCurrentPage() - 1) * p.getPageSize() + result.size());
            }

            // cleanList has to run before the Paging is inserted, because it checks the first
            // element for an Object[] row.
            result = cleanList(result);
            result.add(0, p);
        }
        catch (Exception ex)
        {
            // Any failure, including one from the count query, is logged with the bean dump and
            // becomes UNEXPECTED_ERROR.
            ExceptionChecker.log(ex, logger);
            myPrinterMethod("###############################################################");
            myPrinterMethod("### findByCriteria(Object instance, Paging p) Parameter Bean inspection: " + ConverterTester.toString(b));
            myPrinterMethod("###############################################################");
            throw new DBMSException(DBMSException.UNEXPECTED_ERROR, ex.getMessage());
        }

        myPrinterMethod("find by Criteria successful, result size: " + result.size());

        return result;

    }

    public List findByCriteria(BackendBean b, Paging p) throws BackendException
    {
        return findByCriteria(b, false, p);
    }

    /**
     * Unpaged variant: returns every match, first column only for array rows, with no Paging
     * element.
     */
    public List<?> findByCriteria(BackendBean b, boolean excludeNulls) throws BackendException
    {

        List<?> result = null;
        try
        {
            BuilderDetachedCriteria bDC = new BuilderDetachedCriteria(appl, session);
            DetachedCriteria dc = bDC.buildDetachedCriteria(b, excludeNulls, true);
            result = dc.getExecutableCriteria(session).list();
            result = cleanList(result);
            return result;
        }
        catch (Exception ex)
        {
            ExceptionChecker.log(ex, logger);
            myPrinterMethod("###############################################################");
            myPrinterMethod("### findByCriteria(Object instance) Parameter Bean inspection: " + ConverterTester.toString(b));
            myPrinterMethod("###############################################################");
            throw new DBMSException(DBMSException.UNEXPECTED_ERROR, ex.getMessage());
        }

    }

    /**
     * Same as the two-argument form with excludeNulls false.
     */
    public List<?> findByCriteria(BackendBean b) throws BackendException
    {
        return findByCriteria(b, false);

    }

    /**
     * Runs the HQL string with no paging or row cleaning; Hibernate exceptions reach the caller
     * unchanged.
     */
    public List findGenericQuery(BackendBean instance, String query)
    {
        Query query1 = session.createQuery(query);
        List result = query1.list();
        myPrinterMethod("find by Criteria successful, result size: " + result.size());
        return result;
    }

    /**
     * Paged HQL with the same start and size arithmetic as findByCriteria and Paging at index 0,
     * but no count query and no row cleaning.
     */
    public List findGenericQuery(BackendBean instance, String hSql, Paging p)
    {
        if (p == null)
        {
            p = new Paging();
            p.setPageSize(100);
        }

        Query query = session.createQuery(hSql);

        int start = (p.getCurrentPage() - 1) * p.getPageSize();
        int end = p.getPageSize();

        query.setMaxResults(end);
        query.setFirstResult(start);

        List result = query.list();
        // The total is estimated: a full page adds 10, so page 1 of size 100 with 100 rows reports
        // 110, which leaves a second page; a short page gives the exact total.
        if (result.size() >= p.getPageSize())
        {
            p.setCount((p.getCurrentPage() - 1) * p.getPageSize() + result.size() + 10); /* serve la SELECT COUNT sulla HQL */
        }
        else
        {
            p.setCount((p.getCurrentPage() - 1) * p.getPageSize() + result.size());
        }
        result.add(0, p);
        myPrinterMethod("find by findGenericQuery successful, result size: " + result.size());

        return result;
    }

    /**
     * Same paging and count estimate, for a query the caller built, e.g. one with its parameters
     * already bound.
     */
    public List findGenericQuery(Query query, Paging p)
    {

        if (p == null)
        {
            p = new Paging();
            p.setPageSize(100);
        }

        int start = (p.getCurrentPage() - 1) * p.getPageSize();
        int end = p.getPageSize();
        query.setMaxResults(end);
        query.setFirstResult(start);
        List result = query.list();
        if (result.size() >= p.getPageSize())
        {
            p.setCount((p.getCurrentPage() - 1) * p.getPageSize() + result.size() + 10); /* serve la SELECT COUNT sulla HQL */
        }
        else
        {
            p.setCount((p.getCurrentPage() - 1) * p.getPageSize() + result.size());
        }
        result.add(0, p);

        myPrinterMethod("find by findGenericQuery successful, result size: " + result.size());

        return result;
    }

    /**
     * Builds the count projection for the paged finder; the class is read without initializing a
     * proxy so the mapping is found under the entity class name rather than the proxy's.
     */
    private Projection getProjection(BackendBean b, DetachedCriteria dc) throws Exception
    {

        String className = HibernateProxyHelper.getClassWithoutInitializingProxy(b).getName();

        Projection projection;

        if (b.getObjReturn() != null)
        {
            String objReturn = b.getObjReturn();
            Property prop = SHiberConf.getHConfiguration(appl).getClassMapping(className).getProperty(objReturn);
            // A plain property is counted distinct, giving one number.
            if (prop.isComposite() == false)
            {
                projection = Projections.countDistinct(b.getObjReturn());
            }
            else
            {
                String identifierName = prop.getName();

                ComponentType cT = (ComponentType) prop.getType();
                String[] subNameID = cT.getPropertyNames();

                // A component property is projected as the distinct list of all its
                // sub-properties, so the query returns one row per distinct combination and the
                // caller counts rows.
                ProjectionList pL = Projections.projectionList();
                for (int i = 0; i < subNameID.length; i++)
                {
                    pL.add(Projections.property(identifierName + "." + subNameID[i]));
                }
                projection = Projections.distinct(pL);
            }
        }
        else
        {
            // count of the identifier
            Property prop = SHiberConf.getHConfiguration(appl).getClassMapping(className).getIdentifierProperty();
            // Counting the identifier counts every matching row, since a stored entity's
            // identifier is not null.
            String identifierName = prop.getName();
            // Example: an id "pk" with parts a and b is counted as count("pk.a").
            if (prop.isComposite())
            {
                ComponentType cT = (ComponentType) prop.getType();
                String[] subNameID = cT.getPropertyNames();
                identifierName = identifierName + "." + subNameID[0]; // prendo una propieta' a caso. Se no da' errore
            }

            projection = Projections.count(identifierName);
        }
        return projection;
    }

    /**
     * Check for an attached or transient Object
     * 
     * @param b
     * @return <code>true</code> attached, <code>false</code> transient
     */
    private boolean isAttached(BackendBean b)
    {

        // A Hibernate proxy is a generated subclass, so its class name differs from the entity
        // class; only proxies count as attached here, and a loaded non-proxy entity returns false.
        String dirty = b.getClass().getName();
        String clean = HibernateProxyHelper.getClassWithoutInitializingProxy(b).getName();

        if (dirty.equals(clean))
        {
            return false; // transient object
        }
        else
        {
            return true; // atached object
        }

    }

    /**
     * Cleans a list after an HQL query, keeping only the first element of each row
     * 
     * @param l
     */
    private List<?> cleanList(List<?> l)
    {
        // Only the first element is checked: if it is an Object[], every row is taken as one and
        // reduced to its first column, e.g. rows [bean1, 5] and [bean2, 7] give [bean1, bean2]; a
        // null or empty list, or one of plain objects, comes back as the same list.
        if (l == null || l.size() == 0) return l;
        else if (l.get(0) instanceof Object[] == false) return l;
        else
        {
            List<Object> result = new ArrayList<Object>();
            for (Object obj : l)
            {
                Object[] row = (Object[]) obj;
                result.add(row[0]);
            }
            return result;
        }
    }

    /**
     * print current search path (POSTGRES ONLY)
     */
    public void printSearchPath()
    {
        ResultSet rs = null;
        try
        {
            // The statement is closed with the result set.
            rs = session.connection().createStatement().executeQuery("show SEARCH_PATH");
            rs.next();
            // Logged at info level, unlike the debug line written when the path is set.
            logger.info(appl + " - SEARCH_PATH: " + rs.getString(1));
        }
        catch (Exception e)
        {
            ExceptionChecker.log(e, logger);
            return;
        }
        finally
        {
            if (rs != null)
            {
                try
                {
                    rs.getStatement().close();
                    rs.close();
                }
                catch (SQLException e)
                {
                }
            }
        }
    }

    /**
     * <p>
     * It acts as a printer in place of the System.out.println static calls.
     * </p>
     * <p>
     * When run in a developer environment the message goes to System.out, otherwise it is logged at debug level.
     * </p>
     * 
     * @param string
     */
    private void myPrinterMethod(String string)
    {
        // Read on every call; only the exact string "true" sends output to System.out.
        String developer = IdeasEnvironments.IDEAS_DEVELOPER_MODE.getValue();

        if (developer != null && developer.equals("true"))
        {
            System.out.println(string);
        }
        else
        {
            logger.debug(string);
        }
    }

}
