/*
 * Abstract base for data-access objects that work on one transaction per instance, held in a
 * CntSQL. A setConnection overload must run first, or setCntSQL/setDAO to share another DAO's
 * state. It resolves the application, opens a CmdHome transaction and calls the subclass's
 * setCodOperation hook. The HB methods stamp and persist Bean instances, and the AB methods
 * convert AbstractBean through an ABConverter before persisting. All of them go through
 * cntSQL.cmdHome, so they fail once cntSQL is null. commit, rollback and closeConnection end the
 * work, and closeConnection also drops cntSQL.
 */
package com.jaldefen.pm.dao.db;

import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.dao.CmdHome;
import com.jaldefen.pm.entity.Bean;
import com.jaldefen.pm.entity.ClientInfo;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.pm.web.bean.ABConverter;
import com.jaldefen.pm.web.bean.AbstractBean;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.ConverterException;
import com.jaldefen.toolkit.common.DBMSException;
import com.jaldefen.toolkit.common.Log;
import com.jaldefen.toolkit.common.enums.IdeasApplications;
import com.jaldefen.toolkit.common.enums.IdeasLanguage;

import java.sql.Clob;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.hibernate.JDBCException;

public abstract  class DAO
{
	public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n5725-T18\n(C)Copyright Sample Vendor 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

	/**
	 * Per-transaction state: each setConnection call replaces it, setDAO shares it by reference,
	 * and closeConnection sets it to null.
	 */
	protected CntSQL cntSQL;

	private String logExt = null;

	protected ILogger logger = Log.getLog(null,null);

	private String applicationName;
	
	/**
	 * Starts with IdeasLanguage.UNUSED; the dbUser overload of setConnection fills in its
	 * application, user and realm, while the ClientInfo overload replaces the object.
	 */
	protected ClientInfo clientInfo = new ClientInfo(IdeasLanguage.UNUSED);
	/**
	 * Set to 1 whenever Global reports a DB2 database in setCntSQL, setDAO or setConnection; no
	 * shown code sets it back to 0.
	 */
	protected int increseINDX=0;
	
	protected ABConverter converter;

	/**
	 * A null logger keeps the one from the field initializer.
	 */
	public DAO(ILogger logger)
	{
		if (logger != null)
		{
			this.logger = logger;
		}
	}

	public CntSQL getCntSQL()
	{
		return this.cntSQL;
	}

	/**
	 * Adopts an existing CntSQL without opening anything, so the caller that created it remains
	 * responsible for committing and closing it.
	 */
	public void setCntSQL(CntSQL cntsql)
	{
		this.cntSQL = cntsql;
		
		if (Global.isDBType(DBType.DB2)) {
			increseINDX=1;
		}
	}

	/**
	 * Copies the connection, logging and client fields from db, so both objects work on the same
	 * CntSQL instance and transaction; the converter is not copied, and increseINDX is recomputed
	 * from the database type.
	 */
	public void setDAO(DAO db)
	{
		this.cntSQL = db.cntSQL;
		this.logExt = db.logExt;
		this.logger = db.logger;
		this.applicationName = db.applicationName;
		this.clientInfo = db.clientInfo;
		
		if (Global.isDBType(DBType.DB2)) {
			increseINDX=1;
		}
	}

	public ILogger getLogger()
	{
		return this.logger;
	}


	/**
	 * A null app is rejected with APPLICATION_NULL before the call is delegated by the
	 * application's name.
	 */
	public void setConnection(boolean commitOnClose, String dbUser, String lastModUser, String cod_oper, IdeasApplications app) throws BackendException
	{
		if(app==null){
			 throw new BackendException(DBMSException.APPLICATION_NULL);
		}
		
		setConnection(commitOnClose,  dbUser,  lastModUser,  cod_oper,  app.getName());
	}

	/**
	 * Builds a fresh CntSQL from the arguments and opens its transaction as dbUser, and only then
	 * calls setCodOperation, so the hook runs with the transaction open.
	 */
	public void setConnection(boolean commitOnClose,String dbUser, String lastModUser, String cod_oper,String app) throws BackendException
	{
		// default to the core application when none is given
		if (app == null){
			app = IdeasApplications.ACCESSGOVERNANCECORE.getName();
		}
		this.applicationName = app;
		this.cntSQL = new CntSQL();
		this.cntSQL.lastModUser = lastModUser;
		this.cntSQL.dbUser = dbUser;
		this.cntSQL.commit = commitOnClose;
		
		IdeasApplications ia= IdeasApplications.get(app);
		// default to the core application when unknown
		if (ia == null) ia = IdeasApplications.ACCESSGOVERNANCECORE; 
		// The enum value picks the CmdHome: for example, AUDITHELPER and SCHEDULER open their
		// transaction under IDEAS_DESK, while CONNECTORS or SELFCARE use ACCESSGOVERNANCECORE;
		// values not listed keep their own name.
		switch (ia) {
		case IDEAS_DESK :
		case AUDITHELPER:
		case SCHEDULER:
			ia = IdeasApplications.IDEAS_DESK;
			break;
		case ACCESSGOVERNANCECORE:
		case CONNECTORS : 
		case ACCESSCERTIFIER:
		case EMAILSERVICE:
		case ACCESSREQUESTS:
		case PROCESSDESIGNER:
		case ACCESSRISKCONTROLS:
		case EASYONBOARDING:
		case ACCOUNTMATCHING:
		case SELFCARE:
			ia = IdeasApplications.ACCESSGOVERNANCECORE;
			break;
		}
		
		// If openTransaction throws, the cause is logged and replaced by OPEN_CONNECTION_FAILED,
		// while this.cntSQL stays set to the new CntSQL.
		this.cntSQL.cmdHome = new CmdHome(ia.getName(),this.logger);
		try {
			this.cntSQL.cmdHome.openTransaction(this.cntSQL.dbUser);
		}catch (Exception e) {
			this.logger.error("openConnection failed", e);
			throw new DBMSException(DBMSException.OPEN_CONNECTION_FAILED);
		}

		setCodOperation(cod_oper);
		cntSQL.cod_operation = cod_oper;
		
		// ClientInfo is filled only when a db user is given; it records the application looked up
		// from the name as passed, not the mapped one.
		if (dbUser != null)
		{
			
			clientInfo.setClientApplication(IdeasApplications.get(app));
			clientInfo.setDbUser(dbUser);
			clientInfo.setRealm(Global.getRealmName(app, dbUser));
		}
		
		
		if (Global.isDBType(DBType.DB2)) {
			increseINDX=1;
		}
	}

	public void setConnection(boolean commitOnClose, ClientInfo clientInfo, String lastModUser, String cod_oper, IdeasApplications app) throws BackendException
	{
		if(app==null){
			 throw new BackendException(DBMSException.APPLICATION_NULL);
		}
		setConnection(commitOnClose,clientInfo,  lastModUser,  cod_oper,  app.getName());
	}

	/**
	 * Unlike the dbUser overload, the db user comes from Global, using the application and the
	 * realm in clientInfo, and the passed ClientInfo becomes this DAO's client info and the
	 * converter's.
	 */
	public void setConnection(boolean commitOnClose, ClientInfo clientInfo, String lastModUser, String cod_oper, String app) throws BackendException
	{
		// default to the core application when none is given
		if (app == null){
			app = IdeasApplications.ACCESSGOVERNANCECORE.getName();
		}
		
		if (clientInfo == null){
			this.logger.error("ClientInfo is a required field in setConnection.");
			throw new DBMSException(DBMSException.OPEN_CONNECTION_FAILED);
		}
		
		// The locale is reset to UNUSED and replaced only when the client's locale names a
		// language active in its realm; an empty active list, or a language not in it, leaves
		// UNUSED.
		clientInfo.setLocale(IdeasLanguage.UNUSED);
		String clientLanguage = clientInfo.getClientLocale(); 
		if (clientLanguage != null){
			ArrayList<IdeasLanguage> activeLanguages = (ArrayList<IdeasLanguage>)Global.getRealmElement(Global.ACTIVE_LANGUAGES,Global.getDBUser(clientInfo.getRealm())); // get the list of supported languages
			IdeasLanguage clientLangCandidate = IdeasLanguage.get(clientLanguage); // get the ideas language
			if ((activeLanguages.size()>0)&&(activeLanguages.contains(clientLangCandidate))){ // valid language!			
				clientInfo.setLocale(clientLangCandidate);
			}
		}
		
		this.applicationName = app;
		this.cntSQL = new CntSQL();
		this.cntSQL.lastModUser = lastModUser;
		this.cntSQL.dbUser = Global.getDBUser(app,clientInfo.getRealm());
		
		this.clientInfo = clientInfo;
		if (converter != null){
			converter.setClientInfo(clientInfo);			
		}
		this.cntSQL.commit = commitOnClose;
		IdeasApplications ia= IdeasApplications.get(app);
		// default to the core application when unknown
		if (ia == null) ia = IdeasApplications.ACCESSGOVERNANCECORE; 
		// Every listed application, IDEAS_DESK, AUDITHELPER and SCHEDULER included, resolves to
		// ACCESSGOVERNANCECORE in this overload; values not listed keep their own name.
		switch (ia) {
		case ACCESSGOVERNANCECORE:
		case CONNECTORS : 
		case ACCESSCERTIFIER:
		case EMAILSERVICE:
		case ACCESSREQUESTS:
		case PROCESSDESIGNER:
		case ACCESSRISKCONTROLS:
		case EASYONBOARDING:
		case ACCOUNTMATCHING:
		case SELFCARE:
			ia = IdeasApplications.ACCESSGOVERNANCECORE;
			break;
		case IDEAS_DESK :
		case AUDITHELPER:
		case SCHEDULER:
			ia = IdeasApplications.ACCESSGOVERNANCECORE;
			break;
		}
		
		this.cntSQL.cmdHome = new CmdHome(ia.getName(),this.logger);
		try {
			this.cntSQL.cmdHome.openTransaction(this.cntSQL.dbUser);					
		}catch (Exception e) {
			this.logger.error("openConnection failed", e);
			throw new DBMSException(DBMSException.OPEN_CONNECTION_FAILED);
		}

		setCodOperation(cod_oper);
		cntSQL.cod_operation = cod_oper;
		
		
		if (Global.isDBType(DBType.DB2)) {
			increseINDX=1;
		}
	}

	/**
	 * Closes the statement, then ends the transaction with the commit flag given at connection
	 * time, then drops cntSQL so that a second call returns at once. If closing the statement
	 * fails, CLOSE_CONNECTION_FAILED is thrown before the transaction is ended, and cntSQL stays
	 * set.
	 */
	public void closeConnection() throws BackendException
	{
		if (cntSQL == null) return;
		if (cntSQL.stmt != null)
		{
			
			try{cntSQL.stmt.close();}catch (SQLException e){this.logger.error(e); throw new DBMSException(DBMSException.CLOSE_CONNECTION_FAILED);}

			cntSQL.stmt = null;
		}
		
		if (cntSQL.cmdHome != null){ 
			cntSQL.cmdHome.closeTransaction(cntSQL.commit);
		}
		cntSQL= null;
	}

	/**
	 * Closes any open statement and asks CmdHome to roll back, passing releaseConnection through;
	 * any exception is caught and discarded, and cntSQL is kept.
	 */
	public void rollback(boolean releaseConnection)
	{
		try
		{
			if (cntSQL == null) return;
			if (cntSQL.stmt != null)
			{
				cntSQL.stmt.close();
				cntSQL.stmt = null;
			}
			
			if (cntSQL.cmdHome != null) {
				cntSQL.cmdHome.rollback(releaseConnection); 
			}
		}
		catch (Exception e){}
		
	}
	
	/**
	 * Rolls back and releases the connection.
	 */
	@Deprecated
	public void rollback()
	{
		rollback(true);
	}

	/**
	 * Closes the statement first, so getStmt builds a new one afterwards, then commits through
	 * CmdHome. On failure a JDBCException is logged with its SQL, or with its SQLException and the
	 * next chained one, and every failure is rethrown as ENTITY_INSERT with the cause's message.
	 */
	public void commit() throws DBMSException
	{
		try
		{
			if (cntSQL == null) return;
			if (cntSQL.stmt != null)
			{
				cntSQL.stmt.close();
				cntSQL.stmt = null;
			}
			
			if (cntSQL.cmdHome != null)  {
				cntSQL.cmdHome.commit();
			}
		}
		catch (Exception e)
		{
			if(e instanceof JDBCException )
			{
				JDBCException ex = (JDBCException) e;
				String error = "\n -------- \n\t SQL: "+ex.getSQL();
				if(ex.getSQLException()!=null){
					error = "\n -------- \n\t SQL: "+ex.getSQLException();
					error += "\n\t SQL getNextException: "+ex.getSQLException().getNextException();
				}
				error+="\n --------";
				this.logger.error(error);
			}
			else{
				this.logger.error("", e);
			}
			throw new DBMSException(DBMSException.ENTITY_INSERT,e.getMessage());
		}
		
		// After a successful commit, the operation code stored by setConnection is handed to
		// setCodOperation again.
		this.setCodOperation(cntSQL.cod_operation);
	}

	/**
	 * Subclass hook, called once the transaction is open and after each successful commit, with
	 * the cod_oper value given to setConnection.
	 */
	public abstract void setCodOperation(String paramString);
	
	
	
	/**
	 * Stamps the current time and cntSQL.lastModUser, sets a null state to 0, and returns what
	 * saveORupdate gives back rather than the argument.
	 */
	protected Bean insertHB(Bean beanHibernate) throws DBMSException {
		beanHibernate.setLastModTime(Calendar.getInstance().getTime());
		beanHibernate.setLastModUser(cntSQL.lastModUser);
		if(beanHibernate.getState()==null)
			beanHibernate.setState(0L);
		beanHibernate = (Bean)cntSQL.cmdHome.saveORupdate(beanHibernate);
		return beanHibernate;
	}
	
	/**
	 * Does the same stamping as the one-argument form; merge is passed through to saveORupdate.
	 */
	protected Bean insertHB(Bean beanHibernate,boolean merge) throws DBMSException{
		beanHibernate.setLastModTime(Calendar.getInstance().getTime());
		beanHibernate.setLastModUser(cntSQL.lastModUser);
		if(beanHibernate.getState()==null)
			beanHibernate.setState(0L);
		beanHibernate = (Bean)cntSQL.cmdHome.saveORupdate(beanHibernate ,merge);
		return beanHibernate;
	}
	
	/**
	 * Beans whose id is below 1 are rejected with code 707; otherwise the bean is stamped like in
	 * insertHB.
	 */
	protected Bean updateHB(Bean beanHibernate) throws DBMSException{
		if(beanHibernate.getId()<1){
			throw new DBMSException(707);
		}
		beanHibernate.setLastModTime(new Date());
		beanHibernate.setLastModUser(cntSQL.lastModUser);
		if(beanHibernate.getState()==null)
			beanHibernate.setState(0L);
		
		beanHibernate = (Bean)cntSQL.cmdHome.saveORupdate(beanHibernate);
		return beanHibernate;		
	}
	
	/**
	 * A bean whose id is below 1 is first resolved through checkID; if it still has no positive
	 * id, nothing is deleted and no error is raised.
	 */
	protected void deleteHB(Bean beanHibernate) throws DBMSException{
		if (beanHibernate.getId()<1){
			beanHibernate = (Bean)cntSQL.cmdHome.checkID(beanHibernate,false);			
		}
		if (beanHibernate.getId()>0){
			cntSQL.cmdHome.delete(beanHibernate);
		}
	}
	
	protected List<Bean> findHB(Bean beanHibernate,Paging pNew) throws BackendException
	{			
		return (List<Bean>) cntSQL.cmdHome.findByCriteria(beanHibernate,pNew);
	}
	
	public String getApplicationName(){
		return applicationName;
	}
	
	/**
	 * Round trip: the converter turns the AbstractBean into a Bean, checkID resolves it with
	 * multidata passed through, and the result is converted back.
	 */
	public AbstractBean checkAB(AbstractBean bean, boolean multidata, ABConverter converter) throws BackendException{
		Bean b = converter.AB2HB(bean);
		b = (Bean)cntSQL.cmdHome.checkID(b,multidata);
		return converter.HB2AB(b);
		
	}
	/**
	 * Deletes only when checkID leaves a key on the converted bean; otherwise it returns without
	 * error.
	 */
	public void deleteAB(AbstractBean bean, ABConverter converter) throws BackendException{
		Bean b = converter.AB2HB(bean);
		b = (Bean)cntSQL.cmdHome.checkID(b,false);
		if(b.getKey()!=null)
			cntSQL.cmdHome.delete(b);					
	}
	
	
	/**
	 * A null key is rejected with code 707; unlike the HB methods, the AB methods do not stamp the
	 * last-modification time or user.
	 */
	public AbstractBean modifyAB(AbstractBean bean, ABConverter converter) throws BackendException{
		Bean b = converter.AB2HB(bean);
		if(b.getKey()==null){
			throw new DBMSException(707);
		}
		cntSQL.cmdHome.checkID(b, true);
		b = (Bean)cntSQL.cmdHome.saveORupdate(b);
		return converter.HB2AB(b);
	}
	
	public AbstractBean insertAB(AbstractBean bean, ABConverter converter) throws BackendException{
		Bean b = converter.AB2HB(bean);
		// controllo chiave
		if(b.getKey()!=null)
			throw new DBMSException(DBMSException.ENTITY_INSERT);
		b = (Bean)cntSQL.cmdHome.saveORupdate(b);
		return converter.HB2AB(b);
	}
	
	protected String getRandomCode(){
		return UUID.randomUUID().toString();
	}

	public ClientInfo getClientInfo() {
		return clientInfo;
	}
	
	/**
	 * On PostgreSQL the text stays a plain String; other databases get a Clob made by the
	 * session's LobHelper.
	 */
	public Object convertStr2Clob(String str){
		if(DBType.POSTGRE.equals(Global.getDBType())){
			return str;
		}
		return cntSQL.cmdHome.getSession().getLobHelper().createClob(str);
	}
	
	/**
	 * Reverses convertStr2Clob: on PostgreSQL the value is cast back to String. Otherwise a null
	 * or zero-length Clob yields "", and a Clob of length n is read with getSubString(1, n), since
	 * Clob positions start at 1. Read failures become BEAN_CONVERTING_ERROR.
	 */
	public String convertClob2Str(Object obj) throws ConverterException{
		if(DBType.POSTGRE.equals(Global.getDBType())){
			return (String) obj;
		}
		Clob  clob = (Clob)obj;
		String toRet = "";
		try{	
			if (clob != null)
			{						
				long length = clob.length();
				if (length > 0) 
				{
					toRet = clob.getSubString(1, (int) length);
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
			throw new ConverterException(ConverterException.BEAN_CONVERTING_ERROR);
		}
		return toRet;				
	}
}
