/*
 * Validates the caller's token on every intercepted call, but brackets only @ManagedConnection
 * methods with open and close debug lines naming the db user. It reads the token and realm from
 * the invocation's context data. So an earlier interceptor in the chain, such as
 * Interceptor.startStop, must already have stored them under the SharedData keys.
 */
package com.jaldefen.toolkit.business.aop;

import com.jaldefen.logger.ILogger;
import com.jaldefen.logger.Logger;
import com.jaldefen.pm.dao.db.Global;
import com.jaldefen.security.token.ReadToken;
import com.jaldefen.toolkit.business.EJB;
import com.jaldefen.toolkit.business.interceptors.AuthInterceptor;
import com.jaldefen.toolkit.business.interceptors.SharedData;

import java.util.Map;

import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;

public class DaoConnectionInterceptor 
{
	public final static String COPYRIGHT ="Licensed Materials - Property of Example Corp\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	@AroundInvoke
    public Object manageConnection(InvocationContext context) 
    		throws Exception 
    {
		
		Map<String, Object> sharedData = context.getContextData();
		String token = (String)sharedData.get(SharedData.TOKEN.name());
		String realm = (String)sharedData.get(SharedData.REALM.name());
		String dbUser = Global.getDBUser(realm);
        // The token is checked before the annotation test, so methods without the annotation are
        // validated too.
        ReadToken readToken = AuthInterceptor.checkToken(token,dbUser);
		String currentApplication = readToken.getCurrentApplication();
		    	
	    ManagedConnection isManagedMethod = context.getMethod().getAnnotation(ManagedConnection.class);
	    
	    if(isManagedMethod == null)
	    {
	    	return context.proceed();
	    }
	    	
	    EJB ejb = (EJB)context.getTarget();
	    dbUser = Global.getDBUser(currentApplication,realm);
	    ILogger logger = ejb.getLogger(dbUser);
	    if(logger == null)
		  logger = Logger.getImpl("BACKEND");
	    logger.debug("[OpenConnection] "+dbUser);
		    
        Object ret = context.proceed(); 
        
        // Skipped when proceed throws; the exception then propagates with no close line.
        logger.debug("[CloseConnection] "+dbUser);
      	        return ret;
    }
}
