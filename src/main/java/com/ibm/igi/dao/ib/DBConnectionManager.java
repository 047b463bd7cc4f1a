package com.ibm.igi.dao.ib;

import com.jaldefen.toolkit.utility.SessionInfoUtility;
import com.ibm.igi.util.PropertiesManager;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Static helper for obtaining and closing JDBC connections and for adapting SQL to the configured
 * database type; all state is static and set once when the class loads.
 */
public  class DBConnectionManager {

	public static final String ISIG_DATASOURCE_REFERENCE = "java:comp/env/jdbc/enroleDataSource";
	public static final String ISIG_DATASOURCE_ABSOLUTE = "enroleDataSource";

	public static final String TYPE_DB2="DB2";
	public static final String TYPE_ZDB2="ZDB2";
	public static final String TYPE_ORACLE="ORACLE";
	public static final String TYPE_POSTGRES="POSTGRES";
	public static final String TYPE_SQL="SQL";
	public static final String TYPE_UNKNOWN="UNKNOWN";

	/**
	 * Defaults to "itimuser"; replaced at class load and by refreshDBOwner whenever the owner
	 * property is present.
	 */
	public static String DBOWNER = "itimuser";

	private static final String FROM_KEY = "FROM";
	private static final Pattern FROM_WORD = Pattern.compile("\\b" + FROM_KEY + "\\b");
	private static final String WHERE_KEY = "WHERE";
	private static final String SELECT_KEY = "SELECT";

	private static final String FOR_READ_ONLY = " FOR READ ONLY";

	private static final String CLASS_NAME = DBConnectionManager.class.getName();

	/**
	 * Stays TYPE_DB2 if reading the type property throws IOException, so SQL is then built in DB2
	 * form.
	 */
	private static String databaseType = TYPE_DB2;
	private static boolean alwaysSetToRC = false;

    //use synchronized so all LOB's statistics are uptodate
    private static Map<String, LOBData> lobsData; 

	static {
		// init DB Owner
		try {
			String prop = PropertiesManager.gInstance().getProperty(
					"enrole.database", "database.db.owner");
			if (prop != null) {
				DBOWNER = prop;
			}

		} catch (IOException ex) {

		}
		//init database type (db2, oracle, posgres...)
		try {
			// Checks for ZDB2 run before DB2, since "ZDB2" also contains "DB2".
			databaseType = determineDatabaseType();
		} catch (IOException ex) {

		}
		
		//should set the IsolationLevel RC
		try {
			String booleanProp = PropertiesManager.gInstance().getProperty(
					"enrole", "enrole.appServer.alwayssetisolevelrc");
			if (booleanProp != null) {
				alwaysSetToRC = Boolean.valueOf(booleanProp).booleanValue();
			}
		} catch (IOException ex) {

		}
		
		// Created last in the static block, so the LOB statistics methods need class
		// initialisation to have finished; a Hashtable keeps single put and get calls
		// synchronized.
		lobsData = new Hashtable<String, LOBData>(16);
	}


   /**
    * Keys are lower-cased, so "Data" and "DATA" share one entry; a second insert under the same
    * key replaces the entry and resets its counts. A null name throws NullPointerException.
    */
   public static void lobStatsInsert(String lobName, int length) {
       lobsData.put(lobName.toLowerCase(), new LOBData(lobName,length));
   }

   /**
    * If no entry exists yet, the update is recorded as a first insert of the new length and
    * oldLength is ignored.
    */
   public static synchronized void lobStatsUpdate(String lobName, int length, int oldLength) {
       LOBData lob = lobsData.get(lobName.toLowerCase());
       if (lob == null)
		lobStatsInsert(lobName,length);
       else
	       lob.update(length,oldLength);
   }

   /**
    * Deleting an unknown LOB is silently ignored; a known one only has its delete count raised.
    */
   public static void lobStatsDelete(String lobName, int length) {
       LOBData lob = lobsData.get(lobName.toLowerCase());

       if (lob != null)
	       lob.delete(length);
   }

   /**
    * One line per LOB, in the Hashtable's iteration order, which is unspecified.
    */
   public static String getLOBStats() {
     StringBuffer buf = new StringBuffer(512);
     Iterator<LOBData> elems = lobsData.values().iterator();
     while (elems.hasNext()) {
        LOBData lob = elems.next();
        buf.append(lob.toString()).append('\n');
     }
     return buf.toString();
   }


	/**
	 * @param dataSource the name of a DataSource, as configured in the application server
	 * @param setToRC true if the connection's isolation level should be set to READ_COMMITTED
	 * @param user user identifier/name for 2-phase authentication
	 * @param pwd credential/password for 2-phase authentication
	 * @return the connection on the specified datasource
	 * @throws SQLException
	 * @throws NamingException
	 */
	
	public static Connection getConnection(String dataSource, boolean setToRC, String user, String pwd) throws SQLException, NamingException
	{
		// A failure below closes the connection obtained so far and is thrown to the caller.
		Connection conn = null;

		try
		{
			DataSource ds = DataSourceHelper.getInstance().getDataSource(dataSource);

			// Credentials are passed only when both user and password are non-empty; otherwise the
			// datasource's own configured login is used.
			if(user==null || user.length()==0 || pwd==null || pwd.length()==0)
				conn = ds.getConnection();
			else
				conn = ds.getConnection(user, pwd);

			

			// Records the connection as opened by this thread; safeClose(Connection) records the
			// matching close.
			SessionInfoUtility.saveSessionInfo(conn, DBConnectionManager.class.getSimpleName(),
					Thread.currentThread(), true);

			conn.getTransactionIsolation();
			
			// The configured alwaysSetToRC forces READ_COMMITTED even when the caller passes
			// false.
			if(setToRC || alwaysSetToRC)
			{
				conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);

				conn.getTransactionIsolation();
			}
			
		}

		catch (Throwable e) 
		{
			// One catch is enough: the rethrow keeps the exception's own type.
			safeClose(conn);
			throw e;
		}
		
		return conn;
	}
	
	
	/**
	 * @return a connection on the specified datasource
	 * @param dataSource the name of a DataSource, as configured in the application server
	 * @param setToRC true if the connection's isolation level should be set to READ_COMMITTED
	 * @throws SQLException
	 * @throws NamingException
	 */
	
	public static Connection getConnection(String dataSource, boolean setToRC) throws SQLException, NamingException
	{
		return getConnection (dataSource, setToRC, null, null);
	}
	   
	/**
	 * @return a connection on the default datasource; the isolation level is only set to RC if configured to always do so
	 * @throws SQLException
	 * @throws NamingException
	 */
	public static Connection getConnection() throws SQLException, NamingException
	{

		// Uses the plain name, not the java:comp/env reference, for the JNDI lookup.
		return getConnection (ISIG_DATASOURCE_ABSOLUTE, false);

	}

	/**
	 * @return a connection on the specified datasource; the isolation level is only set to RC if configured to always do so
	 * @param dataSourceReference the name of a DataSource, as configured in the application server
	 * @throws SQLException
	 * @throws NamingException
	 */
	public static Connection getConnection(String dataSourceReference) throws SQLException, NamingException
	{
		return getConnection(dataSourceReference, false);

	}
	

	
	/**
	 * @return a connection on the default datasource; for background operations the isolation level is set to committed read
	 * @param background true if the connection is going to be used for asynchronous operations, false otherwise
	 * @throws SQLException
	 * @throws NamingException
	 */

	public static Connection getConnection(boolean background) throws SQLException, NamingException
	{
		if (background)
		{
			
			// Background work always gets READ_COMMITTED; foreground work gets it only when
			// alwaysSetToRC is set.
			return getConnection(ISIG_DATASOURCE_ABSOLUTE,true);
			
		}
		else
		{
			return getConnection(ISIG_DATASOURCE_ABSOLUTE,false);
		}
	}
	


	
	/**
	 * Re-reads the owner property at run time; an absent property or an IOException leaves the
	 * current DBOWNER unchanged.
	 */
	public static void refreshDBOwner()
	{
		try {
			String prop = PropertiesManager.gInstance().getProperty(
					"enrole.database", "database.db.owner");
			if (prop != null) {
				DBOWNER = prop;
			}

		} catch (IOException ex) {

		}
	}


	public static void logConnectionInfo(Connection conn)
	{
		try {
			// The label is computed but never written anywhere, so the only effect is calling
			// getTransactionIsolation.
			int isoLevel = conn.getTransactionIsolation();
			String strIso = "";
			if (isoLevel == Connection.TRANSACTION_NONE) {
				strIso = "Transaction is not supported";
			} else if (isoLevel == Connection.TRANSACTION_READ_COMMITTED) {
				strIso = "Read Commited";
			} else if (isoLevel == Connection.TRANSACTION_READ_UNCOMMITTED) {
				strIso = "Read UnCommited";
			} else if (isoLevel == Connection.TRANSACTION_REPEATABLE_READ) {
				strIso = "Repeatable Read";
			} else if (isoLevel == Connection.TRANSACTION_SERIALIZABLE) {
				strIso = "Serializable";
			}
		} catch (java.sql.SQLException e) {
		}
	}

	/**
	 *
	 * @return The Database Type, e.g. DB2 or ORACLE
	 */
	public static String getDatabaseType() {
		return databaseType;
	}
	
	
	public static String addRowLimitToSQLSelectString(String sqlString,
			long size) 
	{
		return addRowLimitToSQLSelectString(databaseType, sqlString, size);
	}

	
	/**
	 * Ajoute FOR READ ONLY à la suite d'une requête de type SELECT si le SGBD le supporte
	 * @param sqlString la requête
	 * @return requête avec FOR READ ONLY si supporté pour le type de SGBD utilisé sinon la requête passée en paramètre.
	 */
	public static String addForReadOnlyToSQLSelectString(String sqlString) {
		// DB2.
		if (databaseType.equals(TYPE_DB2)||(databaseType.equals(TYPE_ZDB2)) ){
			// Only DB2 and ZDB2 get the clause; every other type returns the query unchanged.
			return sqlString + FOR_READ_ONLY;
		}
		// ORACLE
		else if (databaseType.equals(TYPE_ORACLE)) {
			return sqlString;
		}
		// POSTGRES
		else if (databaseType.equals(TYPE_POSTGRES)) {
			return sqlString;
		}

		return sqlString;
	}

	/**
	 *
 	 * @param conn
	 * @param stmt
	 * @param resultSet
	 */
	public static void safeClose(Connection conn, Statement stmt, ResultSet resultSet)
	{
		// Nested finally blocks close the result set, then the statement, then the connection;
		// each is still attempted even if an earlier close throws.
		try
		{
			safeClose(resultSet);
			resultSet = null;
		}
		finally
		{
			try
			{
				safeClose(stmt);
				stmt = null;
			}
			finally
			{
				safeClose(conn);
				conn = null;
			}
		}
	}

	/**
	 *
	 * @param conn
	 * @param preparedStmt
	 * @param resultSet
	 */
	public static void safeClose(Connection conn, PreparedStatement preparedStmt, ResultSet resultSet)
	{
		try
		{
			safeClose(resultSet);
			resultSet = null;
		}
		finally
		{
			try
			{
				safeClose(preparedStmt);
				preparedStmt = null;
			}
			finally
			{
				safeClose(conn);
				conn = null;
			}
		}
	}

	public static void safeClose(Connection conn)
	{
		if (conn != null)
		{
			try
		   {
			   // Records the close before closing; any exception from either call is ignored, so
			   // the connection may stay open without notice.
			   SessionInfoUtility.saveSessionInfo(conn, DBConnectionManager.class.getSimpleName(),
				  Thread.currentThread(), false);
				conn.close();
				conn = null;
		   }
			catch (Exception e) { /*ignore*/}
		}
	}

	public static void safeClose(Statement stmt)
	{
		if (stmt != null)
		{
			try
			{
				stmt.close();
				stmt = null;
			}
			catch (Exception e) { /*ignore*/ }
		}
	}

	public static void safeClose(PreparedStatement stmt)
	{
		if (stmt != null)
		{
			try
			{
				stmt.close();
				stmt = null;
			}
			catch (Exception e) { /*ignore*/ }
		}
	}

	public static void safeClose(ResultSet rs)
	{
		if (rs != null)
		{
			try
			{
				rs.close();
				rs = null;
			}
			catch (Exception e) { /*ignore*/ }
		}
	}

	public static boolean isBatchInsertSupportedForStreams()
	{
		// Oracle is the only type reported as not supporting batch inserts of streams; UNKNOWN
		// counts as supported.
		return !TYPE_ORACLE.equals(DBConnectionManager.getDatabaseType());
	}

	/**
	 * A size of 10 gives "... FETCH FIRST 10 ROWS ONLY " on DB2 and "... LIMIT 10" on Postgres. On
	 * Oracle the query is wrapped as "SELECT RLIMIT_TEMP.* FROM (q) RLIMIT_TEMP WHERE ROWNUM <=
	 * 10". UNKNOWN and other types return it unchanged.
	 */
	public static String addRowLimitToSQLSelectString(String dbType, String sqlString, long size)
	{
		// DB2
		if (dbType.equals(TYPE_DB2) ||(dbType.equals(TYPE_ZDB2))) 
		{
			return sqlString + " FETCH FIRST " + size
					+ " ROWS ONLY ";
		} 
		// ORACLE
		else if (dbType.equals(TYPE_ORACLE)) 
		{
			return SELECT_KEY + " RLIMIT_TEMP.* "
					+ FROM_KEY + " (" + sqlString + ") RLIMIT_TEMP "
					+ WHERE_KEY + " ROWNUM <= " + size;
		}
		// POSTGRES
		else if (dbType.equals(TYPE_POSTGRES)) 
		{
			return sqlString + " LIMIT " + size;
		}
		// SQL server
		else if (dbType.equals(TYPE_SQL))
		{
			// The search is case-sensitive, so only an upper-case SELECT gets "top n" inserted
			// after its first occurrence; otherwise the query is returned unchanged.
			int locSelect = sqlString.indexOf(SELECT_KEY);

			if (locSelect != -1)
			{
				return sqlString.substring(0,locSelect+SELECT_KEY.length())
						+ " top " + size +  " "
						+ sqlString.substring(locSelect+SELECT_KEY.length());
			}
		}

		return sqlString;
	}

	/**
	 * On ajoute l'option "LIMIT" pour limiter le nombre de ligne souhaité.
	 *     Pour le cas de jointure de l'audit, on facilite l'ajout du "limit rows"
	 */
	public static String addRowLimitToRequestSQLSelectString(String sqlString,long size, boolean isAuditLogJoin)
	{
		return addRowLimitToRequestSQLSelectString (databaseType,sqlString, size, isAuditLogJoin);
	}

	/**
	 * Add the "limit rows" option in SQL request for some database, with default parameters
	 */
	public static String addRowLimitToRequestSQLSelectString(String sqlString,long size, boolean isAuditLogJoin, String sqlStringOnlyColumnName)
	{
		return addRowLimitToRequestSQLSelectString (databaseType,sqlString, size, isAuditLogJoin, sqlStringOnlyColumnName);
	}

	/**
	 * On ajoute l'option "LIMIT" pour limiter le nombre de ligne souhaité.
	 *     Pour le cas de jointure de l'audit, on facilite l'ajout du "limit rows"
	 */
	private static String addRowLimitToRequestSQLSelectString(
			String dbType, String sqlString, long size, boolean isAuditLogJoin)
	{
		// DB2
		if (dbType.equals(TYPE_DB2)||(dbType.equals(TYPE_ZDB2)))
		{
			return sqlString + " FETCH FIRST " + size
					+ " ROWS ONLY ";
		}
		// ORACLE
		else if (dbType.equals(TYPE_ORACLE))
		{
			String upperCaseString = sqlString.toUpperCase();

			// The search is case-insensitive over the whole query and finds the first FROM word, not
			// FROM inside a column name.
			Matcher from = FROM_WORD.matcher(upperCaseString);
			int locFrom = from.find() ? from.start() : -1;
			//Dans le cas d'une jointure de l'audit (requet trop complexe),on facilite l'ajout de limit rows
			if(isAuditLogJoin)
			{
				// Adds the closing parenthesis, so the caller must pass a query that already has
				// one unclosed "(".
				return sqlString + ")" + " WHERE ROWNUM" + " <= " + size;
			}
			else
			{
				// Keeps the prefix up to and including the first FROM, then wraps the whole query
				// as a subquery. For example, "SELECT a FROM t" gives "SELECT a FROM (SELECT a
				// FROM t) WHERE ROWNUM <= n". With no FROM, locFrom is -1, so the prefix is the
				// first three characters.
				return sqlString.substring(0, locFrom + FROM_KEY.length())
						+ " (" + sqlString + ") " + WHERE_KEY + " ROWNUM" + " <= "
						+ size;
			}
		}
		// POSTGRES
		else if (dbType.equals(TYPE_POSTGRES))
		{
			return sqlString + " LIMIT " + size;
		}
		// SQL server
		else if (dbType.equals(TYPE_SQL))
		{
			int locSelect = sqlString.indexOf(SELECT_KEY);

			if (locSelect != -1)
			{
				return sqlString.substring(0,locSelect+SELECT_KEY.length()) + " top " + size +  " "
						+ sqlString.substring(locSelect+SELECT_KEY.length());
			}
		}

		return sqlString;
	}

	/**
	 * On ajoute l'option "LIMIT" pour limiter le nombre de ligne souhaité APRES le filtrage de la requête.
	 *     Pour le cas de jointure de l'audit, on facilite l'ajout du "limit rows".
	 *
	 *  Pour ORACLE, sqlStringOnlyColumnName sert à trouver le préfixe avant FROM,
	 *  sqlString est la requête complète.
	 */
	private static String addRowLimitToRequestSQLSelectString(
				String dbType, String sqlString, long size, boolean isAuditLogJoin, String sqlStringOnlyColumnName)
	{
		// DB2
		if (dbType.equals(TYPE_DB2)||(dbType.equals(TYPE_ZDB2)))
		{
			return sqlString + " FETCH FIRST " + size
					+ " ROWS ONLY ";
		}
		// ORACLE
		else if (dbType.equals(TYPE_ORACLE))
		{
			// The prefix before FROM is taken from sqlStringOnlyColumnName, while the full
			// filtered query sqlString becomes the subquery.
			String upperCaseString = sqlStringOnlyColumnName.toUpperCase();
			Matcher from = FROM_WORD.matcher(upperCaseString);
			int locFrom = from.find() ? from.start() : -1;
			//Dans le cas d'une jointure de l'audit (requet trop complexe),on facilite l'ajout de limit rows
			if(isAuditLogJoin)
			{
				return sqlString + ")" + " WHERE ROWNUM" + " <= " + size;
			}
			else
			{
				return sqlStringOnlyColumnName.substring(0, locFrom + FROM_KEY.length())
				+ " (" + sqlString + ") " + WHERE_KEY + " ROWNUM" + " <= "
				+ size;
			}
		}
		// POSTGRES
		else if (dbType.equals(TYPE_POSTGRES))
		{
			return sqlString + " LIMIT " + size;
		}
		// SQL server
		else if (dbType.equals(TYPE_SQL))
		{
			int locSelect = sqlString.indexOf(SELECT_KEY);

			if (locSelect != -1)
			{
				return sqlString.substring(0,locSelect+SELECT_KEY.length()) + " top " + size +  " "
						+ sqlString.substring(locSelect+SELECT_KEY.length());
			}
		}

		return sqlString;
	}

    private static String determineDatabaseType() throws IOException
   {

       // A missing type property gives an unknown type.
       String name = PropertiesManager.gInstance().getProperty("enrole.database", "database.db.type");
       if (name == null)
    	   return TYPE_UNKNOWN;

       if (name.indexOf("ZDB2")!=-1)
    	   return TYPE_ZDB2;
       
       if (name.indexOf("DB2")!=-1)
    	   return TYPE_DB2;

       if (name.indexOf("ORACLE")!=-1)  
    	   return TYPE_ORACLE;

       if (name.indexOf("POSTGRES")!=-1)  
            return TYPE_POSTGRES;

	  // Runs after the POSTGRES check; any other name containing "SQL" maps to SQL Server syntax.
	  if (name.indexOf("SQL")!=-1) 
            return TYPE_SQL;

       return TYPE_UNKNOWN;
   }
}
