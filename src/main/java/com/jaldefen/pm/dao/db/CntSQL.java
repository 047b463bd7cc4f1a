/*
 * Holds the state of one database unit of work: the CmdHome that owns the session, the statement
 * taken from it, the db and last-modifying users, the commit-on-close flag and the operation code.
 * DAO fills these fields in setConnection and reads them when persisting, committing or closing.
 */
package com.jaldefen.pm.dao.db;

import com.jaldefen.pm.dao.CmdHome;
import com.jaldefen.toolkit.common.Log;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import java.sql.Connection;
import java.sql.Statement;

public class CntSQL {

	public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n5725-T18\n(C)Copyright Sample Vendor 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

	public Statement stmt = null;

	public String dbUser = null;

	public String lastModUser = null;

	public boolean commit=false; 
	
	public String seq_name = null;

	public String cod_operation = null;
	
	public CmdHome cmdHome = null;
	
	
	

	/**
	 * Creates the statement lazily, and again once it is closed; failures are logged and null is
	 * returned.
	 */
	public Statement getStmt(){
		try {
			if(stmt==null){
				stmt = cmdHome.getSession().connection().createStatement();
				return stmt;
			}
			if(stmt.isClosed()){
				stmt = cmdHome.getSession().connection().createStatement();
			}
			return stmt;			
		} catch (Exception e) {
			Log.getLog(dbUser, IdeasApplications.ACCESSGOVERNANCECORE).error(e);
			return null;
		}
	}
	
	public Connection getConnection(){
		return cmdHome.getSession().connection();
	}
	
	@Deprecated
	public String getRealmDB(){
		return dbUser;		
	}
}
