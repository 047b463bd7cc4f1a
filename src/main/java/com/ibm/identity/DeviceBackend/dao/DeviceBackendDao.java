package com.ibm.identity.DeviceBackend.dao;

import com.jaldefen.logger.ILogger;
import com.jaldefen.logger.Logger;
import com.jaldefen.pm.dao.CmdHome;
import com.jaldefen.pm.dao.db.DAO;
import com.jaldefen.pm.dao.db.Global;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.enums.IdeasApplications;
import com.jaldefen.toolkit.utility.ReadFileCfg;
import com.ibm.identity.DeviceBackend.hbean.DeviceFeatureSettings;
import com.ibm.identity.DeviceBackend.hbean.DeviceInfo;

import java.util.List;

public class DeviceBackendDao extends DAO {
	public final static String COPYRIGHT =
		    "Licensed Materials - Property of Example Vendor\n5725-T18\n"
		    + "(C)Copyright Example Vendor 2014-2016.\n"
		    + "US Government Users Restricted Rights - Use, duplication or\n"
		    + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor."
		    + "\n\n";

    /**
     * Logger
     */
    protected transient ILogger logger = Logger.getImpl(getClass().toString());

    /**
     * Constructor.
     * 
     * @param logger
     */
    public DeviceBackendDao(ILogger logger) {
        super(logger);
        // The constructor registers the configuration file with CmdHome, so every new instance
        // sets it again before a connection is opened.
        ReadFileCfg read = new ReadFileCfg("accessgovernancecore/backend");
        String pathFull = read.getPathFile(); // configuration directory
        // The path already ends with a separator.
        String fileName = pathFull + "agc.hiber.xml";
        CmdHome.setCmdHome(fileName, IdeasApplications.ACCESSGOVERNANCECORE.getName());
    }

    /**
     * Setup the connection to the database
     * 
     * @throws BackendException
     * @see Global#getDBUser(IdeasApplications, String) used to get the user name
     */
    public void setConnection() throws BackendException {
        try {
            // The connection is opened with autocommit passed as false, so each write method below
            // must call commit itself.
            super.setConnection(false, Global.getDBUser(IdeasApplications.ACCESSGOVERNANCECORE, "IDEAS"), "", "", IdeasApplications.ACCESSGOVERNANCECORE
                    .getName());
        } catch (BackendException be) {
            logger.error("DeviceBackendDao DB connection error");
            throw be;
        }
    }
    
    /**
     * Empty override; this DAO records no operation code.
     */
    @Override
    public void setCodOperation(String param)
    {

    }

    /**
     * Returns the DeviceFeatureSettings
     *        
     * @return
     *          the DeviceFeatureSettings or null if the entity can't be found.
     */
    public DeviceFeatureSettings getDeviceFeatureSettings() throws BackendException {
        // Settings live in a single row with id 1; a missing row returns null, which
        // DeviceBackendValidation treats as the feature being disabled.
        DeviceFeatureSettings setting = new DeviceFeatureSettings();
        // State 0 is set on every lookup template and on every entity before a write, so reads and
        // writes use the same state value.
        setting.setState(0L);
        return (DeviceFeatureSettings) cntSQL.cmdHome.findById(1L, setting);
    }

    /**
     * Get an object DeviceInfo by its key
     * @param id
     *        DeviceInfo's id
     * @return
     *          the DeviceInfo or null if the entity can't be found.
     */
    public DeviceInfo getDeviceInfo(Long id) throws BackendException {
        DeviceInfo inInfo = new DeviceInfo();
        inInfo.setState(0L);
        return (DeviceInfo) cntSQL.cmdHome.findById(id, inInfo);
    }

    /**
     * Get a DeviceInfo by the unique fields
     * @param info
     *        The DeviceInfo as a filter
     * @return
     *          the DeviceInfo for the given filter
     */
    public DeviceInfo getDeviceInfoUnique(DeviceInfo info) throws BackendException {
        // Finds by the fields the bean marks as unique; behaviour when several rows match depends
        // on cmdHome.
        return (DeviceInfo) cntSQL.cmdHome.findUniqueByCriteria(info); // Filtrering by the fields that is defined as "unique" in the bean
    }


    /**
     * Get an object DeviceInfo by its fields
     * @param info
     *        DeviceInfo's attributes
     * @return
     *          the list of DeviceInfo for the given filters
     */
    public List<?> getDeviceInfo(DeviceInfo info) throws BackendException {
        return cntSQL.cmdHome.findByCriteria(info);
    }

    /**
     * Get an object DeviceInfo by its fields
     * @param info
     *        DeviceInfo's attributes
     * @param exact
     *        whether the criteria must match exactly
     * @return
     *          the list of DeviceInfo for the given filters
     */
    public List<?> getDeviceInfo(DeviceInfo info, boolean exact) throws BackendException {
        // The exact flag is passed to cmdHome unchanged, so the meaning of a non-exact match is
        // defined there.
        return cntSQL.cmdHome.findByCriteria(info, exact);
    }

    /**
     * Save or update a DeviceInfo entity.
     * @param info
     *        DeviceInfo to save
     * @return
     *          the saved DeviceInfo
     */
    public DeviceInfo updateDeviceInfo(DeviceInfo info) throws BackendException {
        DeviceInfo outInfo = null;
        if (info.getState() == null) {
            info.setState(0L);
        }

        // Saves a new entity or updates an existing one, then commits at once; each call is its
        // own transaction.
        outInfo = (DeviceInfo) cntSQL.cmdHome.saveORupdate(info);
        commit();
        return outInfo;
    }

    /**
     * Insert a new DeviceInfo entity.
     * 
     * @param info
     *            DeviceInfo to insert
     * @return The inserted entity
     * @throws BackendException
     */
    public DeviceInfo insertDeviceInfo(DeviceInfo info) throws BackendException {
        DeviceInfo outInfo = null;
        if (info.getState() == null) {
            info.setState(0L);
        }

        // The extra false argument is the only difference from updateDeviceInfo.
        outInfo = (DeviceInfo) cntSQL.cmdHome.saveORupdate(info, false);
        commit();
        return outInfo;
    }

    /**
     * Delete a DeviceInfo entity by its filtering fields
     * @param info
     *        DeviceInfo to delete
     * @return The quantity of deleted rows 
     */
    public int deleteDeviceInfo(DeviceInfo info) throws BackendException {
        int outInfo = 0;
        if (info.getState() == null) {
            info.setState(0L);
        }

        // Every non-null field of info becomes a filter, including the defaulted state; an
        // otherwise empty filter may match many rows.
        outInfo = cntSQL.cmdHome.deleteByCriteria(info);
        // The session is flushed before the commit so the delete reaches the database within this
        // transaction.
        cntSQL.cmdHome.getSession().flush();
        commit();
        return outInfo;
    }
}
