/*
 * Abstract base for backend components that check a caller's token, open a database connection for
 * dbUser and pass bean check, insert, modify and delete calls to a DAO with the subclass's
 * converter. The checkAB overload that takes a token is the entry point that sets readToken and
 * manages the connection; the overloads that take a DAO only forward to it. generateCod_Operation
 * builds operation keys from the application key, a random number and, when a token is held, its
 * person code.
 */
package com.jaldefen.toolkit.business;

import com.jaldefen.logger.ILogger;
import com.jaldefen.logger.Logger;
import com.jaldefen.pm.dao.db.DAO;
import com.jaldefen.pm.dao.db.Global;
import com.jaldefen.pm.entity.ClientInfo;
import com.jaldefen.pm.web.bean.ABConverter;
import com.jaldefen.pm.web.bean.AbstractBean;
import com.jaldefen.security.token.ReadToken;
import com.jaldefen.security.token.TokenControl;
import com.jaldefen.toolkit.common.AuthorizationException;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.DBMSException;
import com.jaldefen.toolkit.interfaces.IEjb;

import java.util.Random;

public abstract class EJB implements IEjb
{
  public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  // ------------------------------------------------------------------------------
  // Data Members
  // ------------------------------------------------------------------------------
  protected ReadToken readToken;
  /**
   * Database user set by setDbUser; it is passed to getLogger, checkToken and the DAO connection.
   */
  protected String dbUser;
  private ClientInfo clientInfo;

  public abstract void init(String name);

  public abstract ILogger getLogger(String dbUser);

  public abstract String getApplicationKey();

  public abstract String getApplication();

  protected String generateCod_Operation()
  {
	Random rnd = Global.generateRandom();
	long l = rnd.nextLong();
	// A negative draw is negated so the number part of the key has no minus sign, e.g. -42 becomes
	// 42.
	if (l < 0)
	{  // Make sure the id generated is positive
	  l = l * (-1);
	}
	String applKey = getApplicationKey();
	if (applKey == null)
	  applKey = "unknown";
	// Example: application key "APP" and draw 42 give "APP_42"; with a token whose PERSON_CODE is
	// P1 the result is "APP_42_P1".
	String key = applKey + "_" + l;
	if (this.readToken != null)
	{
	  String userid = this.readToken.getUserParameter("PERSON_CODE");
	  key += "_" + userid;
	}
	return key;
  }

  /**
   * A non-empty code is returned unchanged; a null or empty code gets a freshly generated key.
   */
  protected String generateCod_Operation(String cod_oper)
  {
	if (cod_oper == null || cod_oper.isEmpty())
	  return generateCod_Operation();
	else
	  return cod_oper;
  }

  public ReadToken getReadToken()
  {
	return this.readToken;
  }

  public void setReadToken(ReadToken t)
  {
	this.readToken = t;
  }

  public void setDbUser(String db, String realmName)
  {
	this.dbUser = db;
  }

  @Override
  public AbstractBean checkAB(AbstractBean ab, boolean atLeastOne, String token, String realm) throws BackendException
  {

	ILogger eventLog = this.getLogger(this.dbUser);
	if (eventLog == null)
	  eventLog = Logger.getImpl("BACKEND");
	try
	{
	  // The token is checked before any connection is opened; on failure readToken is cleared so a
	  // token from an earlier call does not remain.
	  this.readToken = this.checkToken(token, this.dbUser);
	}
	catch (BackendException e)
	{
	  this.readToken = null;
	  eventLog.error(e);
	  throw e;
	}
	catch (Exception e)
	{
	  this.readToken = null;
	  eventLog.error(e);
	  // BackendException passes through unchanged, while any other failure is logged and replaced
	  // by a generic UNEXPECTED_ERROR.
	  throw new BackendException(BackendException.UNEXPECTED_ERROR);
	}
	setReadToken(readToken);
	// Anonymous DAO whose setCodOperation does nothing, so checks made through this path record no
	// operation code.
	DAO dao = new DAO(eventLog)
	{
	  @Override
	  public void setCodOperation(String codOper)
	  {
		;
	  }
	};
	AbstractBean bean = null;
	try
	{
	  // getReadToken is non-null here because checkToken either returned a new token or threw; the
	  // connection carries the token's last-modifying user.
	  dao.setConnection(true, this.dbUser, this.getReadToken()
		.getLastModUser(), null, this.getApplication());
	  bean = this.checkAB(ab, atLeastOne, dao);
	  dao.closeConnection();

	  return bean;
	}
	catch (DBMSException ex)
	{
	  // On any failure the transaction is rolled back; closeConnection runs only on the success
	  // path.
	  dao.rollback(true);
	  eventLog.error(ex.toString(), ex);
	  throw ex;
	}
	catch (Exception ex)
	{
	  dao.rollback(true);
	  eventLog.error(ex.toString(), ex);
	  throw new BackendException(BackendException.UNEXPECTED_ERROR);
	}

  }// checkAB

  public AbstractBean checkAB(AbstractBean ab, boolean atLeastOne, DAO dao) throws BackendException
  {
	return dao.checkAB(ab, atLeastOne, this.getConverter());
  }

  public void deleteAB(AbstractBean ab, DAO dao) throws BackendException
  {
	dao.deleteAB(ab, this.getConverter());
  }

  public AbstractBean insertAB(AbstractBean ab, DAO dao) throws BackendException
  {
	return dao.insertAB(ab, this.getConverter());
  }

  public AbstractBean modifyAB(AbstractBean ab, DAO dao) throws BackendException
  {
	return dao.modifyAB(ab, this.getConverter());
  }

  protected ReadToken checkToken(String token, String dbUser) throws Exception
  {
	ReadToken readToken = new ReadToken(token, true, this.getLogger(dbUser));

	// Both building the ReadToken and verifying the XML through the realm's TokenControl must
	// succeed before the password flag is checked.
	TokenControl tC = (TokenControl) Global.getRealmElement("TokenControl", dbUser);
	tC.verifyXML(token);

	// A token that passes verification is still refused when the user must change the password,
	// raising UNCHANGED_PWD.
	if (readToken.mustChangePwd())
	  throw new AuthorizationException(AuthorizationException.UNCHANGED_PWD);

	return readToken;
  }

  protected abstract ABConverter getConverter();

  public ClientInfo getClientInfo()
  {
	return clientInfo;
  }

  public void setClientInfo(ClientInfo clientInfo)
  {
	this.clientInfo = clientInfo;
  }

}// EJB
