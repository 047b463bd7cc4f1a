package com.ibm.igi.dao.ib;

import com.jaldefen.toolkit.utility.SessionInfoUtility;
import com.ibm.igi.util.PropertiesManager;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Connections for the IB datasource. The user, password, owner, datasource name and type each fall
 * back to a default when their property is absent.
 */
public class IBDAO {

	public static final String CLASS_NAME = IBDAO.class.getName();

	public static String IB_DATASOURCE_ABSOLUTE = "enroleDataSource";

	public static String IB_USER = null;
	public static String IB_PWD = null;
	public static String IB_OWNER = null;
	public static String IB_DB_TYPE = null;
	
	public final static String CLIENTID = "igi_user";


	static {
		try {

			String prop = PropertiesManager.gInstance().getProperty("enrole.database","database.db.user.ib");
			if (prop != null) {
				IB_USER = prop;
				// The owner follows the IB user only when the user property is set; otherwise
				// getDBOwner falls back to DBConnectionManager.DBOWNER.
				IB_OWNER = IB_USER; // set same value as the IB_USER because there
									// is not separate property for db user in
									// propertyFile
			}

			prop = PropertiesManager.gInstance().getProperty("enrole.database", "database.db.password.ib");
			if (prop != null) {
				IB_PWD = prop;
			}

			prop = PropertiesManager.gInstance().getProperty("enrole.database", "database.db.datasource.ib");
			if (prop != null) {
				IB_DATASOURCE_ABSOLUTE = prop;
			}

			prop = PropertiesManager.gInstance().getProperty("enrole.database", "database.db.type.ib");
			if (prop != null) {
				IB_DB_TYPE = prop;
			}

		} 
		catch (Exception e) {
		}
	}

	
	/**
	 * @return a connection using the IB datasource
	 * @throws SQLException
	 * @throws NamingException
	 */
	public Connection getConnection() throws SQLException, NamingException
	{
		DataSource ds = DataSourceHelper.getInstance().getDataSource(IB_DATASOURCE_ABSOLUTE);

		// Unlike DBConnectionManager, IB_USER and IB_PWD are not passed here, and a null
		// datasource from a failed lookup causes a NullPointerException.
		Connection conn = ds.getConnection();
		
		SessionInfoUtility.saveSessionInfo(conn, getClass().getSimpleName(), Thread.currentThread(), true);

		return conn;

	}

	/**
	 * @return database type (DB2 or oracle ). This can be configured in
	 *         properties file
	 * @throws SQLException
	 */
	public String getDatabaseType() throws SQLException {
		if (IB_DB_TYPE == null) {
			return DBConnectionManager.getDatabaseType();
		}

		else
			return IB_DB_TYPE;
	}
	
	/**
	 * @return database owner. This can be configured in enRole properties file
	 * */
	public String getDBOwner() {
		if (IB_OWNER == null) {
			return DBConnectionManager.DBOWNER;
		}

		else
			return IB_OWNER;
	}
}
