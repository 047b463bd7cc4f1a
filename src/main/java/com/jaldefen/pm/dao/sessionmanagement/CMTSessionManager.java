/*
 * Session handling for container-managed transactions: getSession returns the factory's current
 * session and ignores the application name, while commit, rollback and closeTransaction do
 * nothing, so transaction boundaries and closing happen outside this class.
 */
package com.jaldefen.pm.dao.sessionmanagement;

import org.hibernate.Session;
import org.hibernate.SessionFactory;

public class CMTSessionManager implements
		ISessionManager {

	public final static String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	
	public CMTSessionManager() {
		super();
	}

	@Override
	public Session getSession(SessionFactory sF, String appl) {
		return sF.getCurrentSession();
	}

	@Override
	public void closeTransaction(boolean commit, Session session) {
		//Do nothing
	}

	@Override
	public void commit(Session session) {
		//Do nothing
	}

	@Override
	public void rollback(boolean closeConn, Session session) {
		//Do nothing
	}

}
