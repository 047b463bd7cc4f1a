/*
 * Contract for getting a Hibernate session by application name and ending its unit of work through
 * commit, rollback or closeTransaction; the container-managed implementation makes the ending
 * calls no-ops.
 */
package com.jaldefen.pm.dao.sessionmanagement;

import org.hibernate.Session;
import org.hibernate.SessionFactory;

public interface ISessionManager {
	
	public final static String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	
	public Session getSession(SessionFactory sF, String appl);
	public void closeTransaction(boolean commit, Session session);
	public void commit(Session session);
	public void rollback(boolean closeConn, Session session);
}
