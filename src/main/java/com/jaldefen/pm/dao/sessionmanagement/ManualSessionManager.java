/*
 * Runs Hibernate sessions by hand. getSession opens a session, straight from the factory in
 * developer mode and otherwise on a connection from a JNDI DataSource, then begins a transaction
 * and records the session as open. closeTransaction or rollback must follow; they end the
 * transaction, record the session as closed, close the JDBC connection and close the session.
 * commit ends the current transaction and begins another on the same session.
 */
package com.jaldefen.pm.dao.sessionmanagement;

import com.jaldefen.pm.dao.SHiberConf;
import com.jaldefen.toolkit.common.enums.IdeasEnvironments;
import com.jaldefen.toolkit.utility.SessionInfoUtility;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

public class ManualSessionManager implements ISessionManager {
	
	public final static String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	public ManualSessionManager() {
		super();
	}

	@Override
	public Session getSession(SessionFactory sf, String appl) {
		Session session = null;
		try {
			if (IdeasEnvironments.isDeveloperMode()) {
				session = sf.openSession();
			} else {
				Configuration conf = SHiberConf.getHConfiguration(appl);
				String dsName = conf.getProperty("connection.datasource");
				// The JNDI name is the text after the first "}", e.g. "${x}jdbc/PM" gives
				// "jdbc/PM"; with no "}" the name "PM" is used, and a missing property throws and
				// surfaces as HibernateException.
				int pos = dsName.indexOf("}");
				if (pos == -1)
					dsName = "PM";
				else
					dsName = dsName.substring(pos+1);
				InitialContext initialContext = new InitialContext();
				DataSource ds = (DataSource) initialContext.lookup(dsName);
				Connection c = ds.getConnection();
				// The session runs on this caller-supplied connection, which is why
				// closeTransaction and rollback close the connection returned by disconnect
				// themselves.
				session = sf.openSession(c);
			}
			session.getTransaction().begin();
			SessionInfoUtility.saveSessionInfo(session, this.getClass().getSimpleName(), Thread.currentThread(), true);
		} catch (Exception e) {
			e.printStackTrace();
			throw new HibernateException(e);
		} 
		return session;
	}

	@Override
	public void closeTransaction(boolean commit, Session session) throws HibernateException {
			HibernateException failure = null;
			try {
				// Commit or rollback failures are printed, the connection is still released below,
				// and a failed commit is then thrown.
				if (commit) {
					session.getTransaction().commit();
				} else {
					session.getTransaction().rollback();
				}
			} catch (Exception ex) {
				System.out.println(this.getClass().getSimpleName() + " - " + ex.getMessage());
				if (commit)
					failure = new HibernateException(ex);
			}
			// Cleanup runs even after a failed commit: the session is recorded as closed, its
			// connection is closed when disconnect returns one, and then the session is closed.
			SessionInfoUtility.saveSessionInfo(session, this.getClass().getSimpleName(), Thread.currentThread(), false);
			Connection conn = session.disconnect();
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			session.close();
			if (failure != null)
				throw failure;
	}

	@Override
	public void commit(Session session) {
		// Begins a fresh transaction at once so the session stays usable; closeTransaction is
		// still needed to release it.
		session.getTransaction().commit();
		session.beginTransaction();
	}
	
	@Override
	public void rollback(boolean closeConn, Session session) {
	    // A null session is ignored. closeConn changes nothing: the connection is released and the
	    // session closed either way, and rollback errors are only printed.
	    if (session != null) {
	        try {
	            session.getTransaction().rollback();
	        } catch (Exception ex) {
	            System.out.println(this.getClass().getSimpleName() + " - " + ex.getMessage());
	        }
	        SessionInfoUtility.saveSessionInfo(session, this.getClass().getSimpleName(), Thread.currentThread(), false);
	        Connection conn = session.disconnect();
	        if (conn != null) {
	            try {
	                conn.close();
	            } catch (SQLException e) {
	                e.printStackTrace();
	            }
	        }

	        session.close();
	    }
	}

}
