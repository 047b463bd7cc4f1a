/*
 * Tracks pooled database connections by the local socket port they use and writes a text trail to
 * standard output. Either saveSessionInfo overload turns tracking on lazily, picks a builder from
 * databaseType, and that builder walks driver-internal fields by reflection to reach the socket
 * object and the JNDI name. workSessionData parses the port from the socket's string form and
 * records an open or removes a close in hmSessionInfo, warning on duplicates or unknown ports. At
 * most once per interval it also dumps every open port with stack traces. All state is static and
 * shared; the private workers are static synchronized, so they share the class lock, and failures
 * are printed as warnings rather than thrown.
 */
package com.jaldefen.toolkit.utility;

import com.jaldefen.pm.dao.db.DBType;
import com.jaldefen.pm.dao.db.Global;
import com.jaldefen.toolkit.common.enums.IdeasEnvironments;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.hibernate.Session;

/**
 * The utility uses Java reflection. In case of a SDK change, this should be
 * checked
 */
public class SessionInfoUtility {
    
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n"+
            "5725-T18\n"+
            "(C)Copyright IBM Corp. 2014-2016.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
    
	/**
	 * Tri-state switch: null means not configured yet. Once startSessionInfoConfig or
	 * isSessionInfoEnabled sets it, startSessionInfoConfig returns at once and does not reread the
	 * system properties.
	 */
	private static Boolean enableSessionInfo = null;
	/**
	 * Summary interval in milliseconds, default 1 * 60 * 60 * 1000 = 3,600,000 (one hour),
	 * replaced when SESSION_INFO_LOG_MINUTES is set.
	 */
	private static Long sessionInfoRepeat = 1 * 60 * 60 * 1000L;
	/**
	 * Open connections keyed by local port string; each value holds three items in fixed order:
	 * [0] the "opened" message, [1] the StackTraceElement[] taken at open, [2] the opening Thread.
	 * workSessionData reads them back by these indexes and casts, so the order must not change.
	 */
	private static HashMap<String, List<Object>> hmSessionInfo = new HashMap<String, List<Object>>();
	/**
	 * Start of the current summary interval; stays null until tracking is enabled.
	 */
	private static Long savedTime = null;
	/**
	 * Resolved once when the class loads; a type other than ORACLE, DB2 or POSTGRE makes both
	 * saveSessionInfo overloads do nothing after reading metadata.
	 */
	private static DBType databaseType = DBType.get(IdeasEnvironments.IDEAS_DB_TYPE.getValue());

	/**
	 * reads system properties ENABLE_SESSION_INFO and SESSION_INFO_LOG_MINUTES
	 */
	public synchronized static void startSessionInfoConfig() {
		// Configuration is done once; a value set earlier, by either path, is kept.
		if (enableSessionInfo != null)
			return;
		try {
			Object propEnable = System.getProperty("ENABLE_SESSION_INFO");
			// Only the exact text "1", after trimming, enables tracking; an absent or other value
			// disables it and skips reading the interval.
			if (propEnable != null && propEnable.toString().trim().equals("1")) {
				enableSessionInfo = Boolean.TRUE;
			} else {
				enableSessionInfo = Boolean.FALSE;
				return;
			}
			Object propRepeat = System.getProperty("SESSION_INFO_LOG_MINUTES");
			if (propRepeat != null) {
				// Minutes are converted to milliseconds, e.g. "5" gives 5 * 60 * 1000 = 300,000. A
				// non-numeric value throws here, and the catch turns tracking back off even though
				// the enable flag was "1".
				Long repeat = Long.valueOf((String) propRepeat);
				sessionInfoRepeat = repeat * 60 * 1000;
			}
			// Starts the first summary interval now.
			savedTime = System.currentTimeMillis();
		} catch (Exception e) {
			enableSessionInfo = Boolean.FALSE;
			System.out.println(" Warning: unable to start session info configuration at timestamp(ms): "
					+ System.currentTimeMillis() + " - " + SessionInfoUtility.class.getSimpleName() + " -");
		}
	}

	/**
	 * save and work connection data
	 * 
	 * @param session
	 * @param className
	 * @param originalThread
	 * @param isOpenConnection
	 */
	public static void saveSessionInfo(Session session, String className, Thread originalThread,
			Boolean isOpenConnection) {
		// Lazy setup on first use, unless isSessionInfoEnabled has already set the flag.
		if (enableSessionInfo == null)
			startSessionInfoConfig();
		if (!enableSessionInfo)
			return;

		try {
			DatabaseMetaData databaseMetaData = session.connection().getMetaData();
			Long currentTime = System.currentTimeMillis();
			// The trace is captured once here so the same array is stored on open or printed on a
			// mismatch.
			StackTraceElement[] originalStackTrace = originalThread.getStackTrace();
			// Each database type has its own reflective path to the socket; the three builders
			// then converge on workSessionData.
			if (databaseType.equals(DBType.ORACLE)) {
				buildSessionInfoOra(databaseMetaData, className, currentTime, originalStackTrace, originalThread,
						isOpenConnection);
			} else if (databaseType.equals(DBType.DB2)) {
				buildSessionInfoDb2(databaseMetaData, className, currentTime, originalStackTrace, originalThread,
						isOpenConnection);
			} else if (databaseType.equals(DBType.POSTGRE)) {
				buildSessionInfoPg(databaseMetaData, className, currentTime, originalStackTrace, originalThread,
						isOpenConnection);
			}
		} catch (Exception e) {
			System.out.println(" " + className
					+ ". Warning: unable to get DatabaseMetaData at timestamp(ms): "
					+ System.currentTimeMillis()
					+ " - " + SessionInfoUtility.class.getSimpleName() + " -");
		}
	}

	/**
	 * save and work connection data
	 * 
	 * @param conn
	 * @param className
	 * @param originalThread
	 * @param isOpenConnection
	 */
	public static void saveSessionInfo(Connection conn, String className, Thread originalThread,
			Boolean isOpenConnection) {
		// Same flow as the Session overload, but the metadata comes straight from the given JDBC
		// connection.
		if (enableSessionInfo == null)
			startSessionInfoConfig();
		if (!enableSessionInfo)
			return;

		try {
			DatabaseMetaData databaseMetaData = conn.getMetaData();
			Long currentTime = System.currentTimeMillis();
			StackTraceElement[] originalStackTrace = originalThread.getStackTrace();
			if (databaseType.equals(DBType.ORACLE)) {
				buildSessionInfoOra(databaseMetaData, className, currentTime, originalStackTrace, originalThread,
						isOpenConnection);
			} else if (databaseType.equals(DBType.DB2)) {
				buildSessionInfoDb2(databaseMetaData, className, currentTime, originalStackTrace, originalThread,
						isOpenConnection);
			} else if (databaseType.equals(DBType.POSTGRE)) {
				buildSessionInfoPg(databaseMetaData, className, currentTime, originalStackTrace, originalThread,
						isOpenConnection);
			}
		} catch (Exception e) {
			System.out.println(" " + className
					+ ". Warning: unable to get DatabaseMetaData at timestamp(ms): "
					+ System.currentTimeMillis()
					+ " - " + SessionInfoUtility.class.getSimpleName() + " -");
		}
	}

	/**
	 * work connection data
	 * 
	 * @param socket
	 * @param jndiName
	 * @param userName
	 * @param className
	 * @param currentTime
	 * @param originalStackTrace
	 * @param originalThread
	 * @param isOpenConnection
	 */
	private synchronized static void workSessionData(Object socket, Object jndiName, String userName, String className,
			Long currentTime, StackTraceElement[] originalStackTrace, Thread originalThread,
			Boolean isOpenConnection) {
		String toolName = SessionInfoUtility.class.getSimpleName();
		try {
			// Only the socket's string form is used. It must contain "localport=<n>". For
			// "Socket[addr=host,port=50000,localport=41234]" the slice is "localport=41234" and
			// the key is "41234". A null socket or a string without "localport" makes substring
			// throw, so the event is not recorded.
			String socketAttr = "" + socket;
			int lp_start = socketAttr.indexOf("localport");
			int lp_end = socketAttr.indexOf(",", lp_start);
			// When localport is the last attribute, no comma follows, so the closing bracket ends
			// the value.
			if (lp_end == -1)
				lp_end = socketAttr.indexOf("]", lp_start);
			String lp = socketAttr.substring(lp_start, lp_end);
			String localport = lp.substring(lp.indexOf("=") + 1);
			String portInfo = "[port=" + localport + ", jndiName=" + jndiName + ", userName=" + userName + "]";
			String portInfoMessage = " *** " + className + ". Port " + portInfo
					+ " opened at timestamp(ms): "
					+ currentTime + " - " + toolName + " -";
			if (isOpenConnection) {
				List<Object> message = new ArrayList<Object>();
				message.add(portInfoMessage);
				message.add(originalStackTrace);
				message.add(originalThread);
				// put returns any entry already under this port. That means a second open without
				// a close in between; the old entry is replaced and its message, thread and trace
				// are printed next to the current ones.
				List<Object> check = hmSessionInfo.put(localport, message);
				if (check != null) {
					StackTraceElement[] previousSTElements = (StackTraceElement[]) check.get(1);
					Thread previousThread = (Thread) check.get(2);
					System.out.println(" *** Warning. Port already present and replaced at timestamp(ms): "
							+ currentTime
							+ ". Previous value: " + check.get(0).toString());
					System.out.println(" *** Calling thread: " + originalThread.getId() + " - " + toolName + " -");
					System.out.println(" *** Previous Connection thread: " + previousThread.getId() + " - " + toolName
							+ " -");

					System.out.println(" ********** Previous Original StackTrace **********  - " + toolName + " -");
					for (StackTraceElement previousSTElement : previousSTElements)
						System.out.println(" - " + previousSTElement.toString() + " - " + toolName + " -");

					System.out.println(" ********** Current StackTrace **********  - " + toolName + " -");
					for (StackTraceElement stElement : originalStackTrace)
						System.out.println(" - " + stElement.toString() + " - " + toolName + " -");
				}
			} else {
				// A null result means a close for a port with no recorded open, so only the
				// current caller's details can be printed.
				List<Object> check = hmSessionInfo.remove(localport);
				if (check == null) {
					System.out.println(" *** Warning. Port=" + localport
							+ " not present while removing at timestamp(ms): " + currentTime + " - " + toolName + " -");
					System.out.println(" *** Calling thread: " + originalThread.getId() + " - " + toolName + " -");
					System.out.println(" ********** Current StackTrace **********  - " + toolName + " -");
					for (StackTraceElement stElement : originalStackTrace)
						System.out.println(" - " + stElement.toString() + " - " + toolName + " -");
				}
			}
			// Only reached when tracking is enabled, and both enabling paths set savedTime, so it
			// is non-null here. The summary prints at most once per interval, and only when
			// an open or close arrives after the interval has passed. savedTime is reset after
			// printing, so the next summary waits a full interval again.
			if (currentTime - savedTime > sessionInfoRepeat) {
				// Example: with the default 3,600,000 ms interval and savedTime 1,000,000, an
				// event at 4,600,000 prints nothing because the difference only equals the
				// interval, while one at 4,600,001 prints.
				int tot = hmSessionInfo.size();
				if (tot > 0) {
					System.out.println(" *** List of ports opened (tot=" + tot
							+ "). Data collection timestamp(ms): "
							+ currentTime + " - " + toolName + " -");
				} else {
					System.out.println(" *** There are no ports opened. Data collection timestamp(ms): "
							+ currentTime
							+ " - " + toolName + " -");
				}
				System.out.println(" *** Calling thread: " + originalThread.getId() + " - " + toolName + " -");
				// For each open port, prints the message stored at open and the trace from open
				// time, then what the opening thread is doing now.
				for (String key : hmSessionInfo.keySet()) {
					List<Object> info = hmSessionInfo.get(key);
					StackTraceElement[] originalSTElements = (StackTraceElement[]) info.get(1);
					Thread thread = (Thread) info.get(2);
					System.out.println(info.get(0).toString());
					System.out.println(" *** Connection thread: " + thread.getId() + " - " + toolName + " -");
					System.out.println(" ********** Original StackTrace **********  - " + toolName + " -");
					for (StackTraceElement originalSTElement : originalSTElements)
						System.out.println(" - " + originalSTElement.toString() + " - " + toolName + " -");
					// The snapshot holds only live threads, so a thread that has ended maps to
					// null and its current trace is skipped.
					Map<Thread, StackTraceElement[]> map = Thread.getAllStackTraces();
					StackTraceElement[] currentSTElements = map.get(thread);
					if (currentSTElements != null) {
						System.out.println(" ********** Current StackTrace **********  - " + toolName + " -");
						for (StackTraceElement currentSTElement : currentSTElements)
							System.out.println(" - " + currentSTElement.toString() + " - " + toolName + " -");
					}
				}
				// Reset from a fresh clock reading rather than currentTime, so time spent printing
				// is not counted in the next interval.
				savedTime = System.currentTimeMillis();
			}
		} catch (Exception e) {
			// Any failure here, including port parsing, leaves hmSessionInfo as it was for this
			// event.
			System.out.println(" " + className + ". Warning: unable to work session data at timestamp(ms): "
					+ System.currentTimeMillis() + " - " + toolName + " -");
		}
	}

	/**
	 * builds Oracle connection interesting data and calls workSessionData
	 * 
	 * @param databaseMetaData
	 * @param className
	 * @param currentTime
	 * @param originalStackTrace
	 * @param originalThread
	 * @param isOpenConnection
	 */
	private synchronized static void buildSessionInfoOra(DatabaseMetaData databaseMetaData, String className,
			Long currentTime, StackTraceElement[] originalStackTrace, Thread originalThread, Boolean isOpenConnection) {
		// Reflective chain: mDataImpl, connection, net, sAtts, nt, socket; a second chain reads
		// dsConfig, value, jndiName. Each hop names a field on one exact class or its direct
		// superclass, so a change in the driver's class layout throws and ends in the catch below.
		try {
			String userName = databaseMetaData.getUserName();

			// getDeclaredField sees only fields declared on that exact class, so the superclass is
			// tried first and the class itself second.
			Field f_oracleDBMD = null;
			try {
				f_oracleDBMD = databaseMetaData.getClass().getSuperclass().getDeclaredField("mDataImpl");
			} catch (NoSuchFieldException ex) {
				f_oracleDBMD = databaseMetaData.getClass().getDeclaredField("mDataImpl");
			}
			// Access is opened only for the read and then turned off again.
			f_oracleDBMD.setAccessible(true);
			Object oracleDBMD = f_oracleDBMD.get(databaseMetaData);
			f_oracleDBMD.setAccessible(false);

			Field f_connection = oracleDBMD.getClass().getSuperclass().getDeclaredField("connection");
			f_connection.setAccessible(true);
			Object connection = f_connection.get(oracleDBMD);
			f_connection.setAccessible(false);

			Field f_net = connection.getClass().getDeclaredField("net");
			f_net.setAccessible(true);
			Object net = f_net.get(connection);
			f_net.setAccessible(false);

			Field f_sAtts = net.getClass().getSuperclass().getDeclaredField("sAtts");
			f_sAtts.setAccessible(true);
			Object sAtts = f_sAtts.get(net);
			f_sAtts.setAccessible(false);

			Field f_nt = sAtts.getClass().getDeclaredField("nt");
			f_nt.setAccessible(true);
			Object nt = f_nt.get(sAtts);
			f_nt.setAccessible(false);

			Field f_socket = nt.getClass().getDeclaredField("socket");
			f_socket.setAccessible(true);
			Object socket = f_socket.get(nt);
			f_socket.setAccessible(false);

			// getField finds only public fields, inherited ones included, unlike the
			// getDeclaredField calls in the rest of the chain.
			Field f_dsConfig = databaseMetaData.getClass().getField("dsConfig");
			f_dsConfig.setAccessible(true);
			Object dsConfig = f_dsConfig.get(databaseMetaData);
			f_dsConfig.setAccessible(false);

			Field f_value = dsConfig.getClass().getDeclaredField("value");
			f_value.setAccessible(true);
			Object dsConfigValue = f_value.get(dsConfig);
			f_value.setAccessible(false);

			Field f_jndiName = dsConfigValue.getClass().getDeclaredField("jndiName");
			f_jndiName.setAccessible(true);
			Object jndiName = f_jndiName.get(dsConfigValue);
			f_jndiName.setAccessible(false);

			// The socket is passed on as a plain Object; workSessionData only uses its toString.
			workSessionData(socket, jndiName, userName, className, currentTime, originalStackTrace, originalThread,
					isOpenConnection);
		} catch (Exception e) {
			System.out.println(" " + className + ". Warning: unable to build session info at timestamp(ms): "
					+ System.currentTimeMillis() + " - " + SessionInfoUtility.class.getSimpleName() + " -");
		}
	}

	/**
	 * builds DB2 connection interesting data and calls workSessionData
	 * 
	 * @param databaseMetaData
	 * @param className
	 * @param currentTime
	 * @param originalStackTrace
	 * @param originalThread
	 * @param isOpenConnection
	 */
	private synchronized static void buildSessionInfoDb2(DatabaseMetaData databaseMetaData, String className,
			Long currentTime, StackTraceElement[] originalStackTrace, Thread originalThread, Boolean isOpenConnection) {
		// Reflective chain: mDataImpl, agent_, q. The object held in q is used as the socket, and
		// the JNDI name comes from the same dsConfig chain as in the ORACLE builder.
		try {
			String userName = databaseMetaData.getUserName();

			Field f_db2DBMD = null;
			try {
				f_db2DBMD = databaseMetaData.getClass().getSuperclass().getDeclaredField("mDataImpl");
			} catch (NoSuchFieldException ex) {
				f_db2DBMD = databaseMetaData.getClass().getDeclaredField("mDataImpl");
			}
			f_db2DBMD.setAccessible(true);
			Object db2DBMD = f_db2DBMD.get(databaseMetaData);
			f_db2DBMD.setAccessible(false);

			// agent_ is looked up on the superclass of the mDataImpl object, not on its own class.
			Field f_agent = db2DBMD.getClass().getSuperclass().getDeclaredField("agent_");
			f_agent.setAccessible(true);
			Object agent = f_agent.get(db2DBMD);
			f_agent.setAccessible(false);

			Field f_socket = agent.getClass().getDeclaredField("q");
			f_socket.setAccessible(true);
			Object socket = f_socket.get(agent);
			f_socket.setAccessible(false);

			Field f_dsConfig = databaseMetaData.getClass().getField("dsConfig");
			f_dsConfig.setAccessible(true);
			Object dsConfig = f_dsConfig.get(databaseMetaData);
			f_dsConfig.setAccessible(false);

			Field f_value = dsConfig.getClass().getDeclaredField("value");
			f_value.setAccessible(true);
			Object dsConfigValue = f_value.get(dsConfig);
			f_value.setAccessible(false);

			Field f_jndiName = dsConfigValue.getClass().getDeclaredField("jndiName");
			f_jndiName.setAccessible(true);
			Object jndiName = f_jndiName.get(dsConfigValue);
			f_jndiName.setAccessible(false);

			workSessionData(socket, jndiName, userName, className, currentTime, originalStackTrace, originalThread,
					isOpenConnection);
		} catch (Exception e) {
			System.out.println(" " + className + ". Warning: unable to build session info at timestamp(ms): "
					+ System.currentTimeMillis() + " - " + SessionInfoUtility.class.getSimpleName() + " -");
		}
	}

	/**
	 * builds Postgre connection interesting data and calls workSessionData
	 * 
	 * @param databaseMetaData
	 * @param className
	 * @param currentTime
	 * @param originalStackTrace
	 * @param originalThread
	 * @param isOpenConnection
	 */
	private synchronized static void buildSessionInfoPg(DatabaseMetaData databaseMetaData, String className,
			Long currentTime, StackTraceElement[] originalStackTrace, Thread originalThread, Boolean isOpenConnection) {
		// Reflective chain: mDataImpl, connection, protoConnection, pgStream, connection. The last
		// object is used as the socket, and the JNDI name comes from the shared dsConfig chain.
		try {
			String userName = databaseMetaData.getUserName();

			Field f_pgDBMD = null;
			try {
				f_pgDBMD = databaseMetaData.getClass().getSuperclass().getDeclaredField("mDataImpl");
			} catch (NoSuchFieldException ex) {
				f_pgDBMD = databaseMetaData.getClass().getDeclaredField("mDataImpl");
			}
			f_pgDBMD.setAccessible(true);
			Object pgDBMD = f_pgDBMD.get(databaseMetaData);
			f_pgDBMD.setAccessible(false);

			// Unlike the ORACLE builder, connection is read from the mDataImpl object's own class,
			// not its superclass.
			Field f_connection = pgDBMD.getClass().getDeclaredField("connection");
			f_connection.setAccessible(true);
			Object connection = f_connection.get(pgDBMD);
			f_connection.setAccessible(false);

			Field f_protoConnection = connection.getClass().getDeclaredField("protoConnection");
			f_protoConnection.setAccessible(true);
			Object protoConnection = f_protoConnection.get(connection);
			f_protoConnection.setAccessible(false);

			Field f_pgStream = protoConnection.getClass().getDeclaredField("pgStream");
			f_pgStream.setAccessible(true);
			Object pgStream = f_pgStream.get(protoConnection);
			f_pgStream.setAccessible(false);

			Field f_socket = pgStream.getClass().getDeclaredField("connection");
			f_socket.setAccessible(true);
			Object socket = f_socket.get(pgStream);
			f_socket.setAccessible(false);

			Field f_dsConfig = databaseMetaData.getClass().getField("dsConfig");
			f_dsConfig.setAccessible(true);
			Object dsConfig = f_dsConfig.get(databaseMetaData);
			f_dsConfig.setAccessible(false);

			Field f_value = dsConfig.getClass().getDeclaredField("value");
			f_value.setAccessible(true);
			Object dsConfigValue = f_value.get(dsConfig);
			f_value.setAccessible(false);

			Field f_jndiName = dsConfigValue.getClass().getDeclaredField("jndiName");
			f_jndiName.setAccessible(true);
			Object jndiName = f_jndiName.get(dsConfigValue);
			f_jndiName.setAccessible(false);

			workSessionData(socket, jndiName, userName, className, currentTime, originalStackTrace, originalThread,
					isOpenConnection);
		} catch (Exception e) {
			System.out.println(" " + className + ". Warning: unable to build session info at timestamp(ms): "
					+ System.currentTimeMillis() + " - " + SessionInfoUtility.class.getSimpleName() + " -");
		}
	}

	/**
	 * checks enableSessionInfo property
	 */
	public static void isSessionInfoEnabled() {
		// Sets enableSessionInfo from the ENABLE_SESSION_INFO row of the database configuration
		// table rather than returning a value. It overwrites the flag unconditionally, so a later
		// call can switch tracking on or off after startSessionInfoConfig has run;
		// sessionInfoRepeat is not touched.
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			InitialContext initialContext = new InitialContext();
			// The data source is looked up under the JNDI name "PM" in the default initial
			// context.
			DataSource ds = (DataSource) initialContext.lookup("PM");
			connection = ds.getConnection();
			// The schema prefix depends on the database type, read through Global here rather than
			// from the databaseType field.
			String dbuser = "iga_core";
			if (Global.isDBType(DBType.DB2))
				dbuser = "igacore";
			String query = "select value from " + dbuser + ".configuration where name = ?";
			ps = connection.prepareStatement(query);
			ps.setString(1, "ENABLE_SESSION_INFO");

			rs = ps.executeQuery();
			rs.next();
			Object value = rs.getObject(1);
			// Same "1" rule as the system property.
			if (value != null && value.toString().trim().equals("1")) {
				enableSessionInfo = Boolean.TRUE;
				// An interval already running is kept; only the first enable starts one.
				if (savedTime == null)
					savedTime = System.currentTimeMillis();
			} else {
				enableSessionInfo = Boolean.FALSE;
			}
		} catch (Exception e) {
			// Any failure in lookup, connection or query leaves tracking disabled.
			enableSessionInfo = Boolean.FALSE;
		} finally {
			// Statement and connection are closed in finally, and exceptions from closing are
			// ignored.
			if (ps != null)
				try {
					ps.close();
				} catch (SQLException e) {
				}
			try {
				if (connection != null && !connection.isClosed())
					connection.close();
			} catch (SQLException e) {
			}
		}
	}
}
