/*
 * Validates the token in a service call's argument array and returns the decoded ReadToken. By
 * convention the token is the second-last argument and client info the last; the last can be a
 * ClientInfo object or a String that builds one. The client's realm selects a DB user, which
 * AuthInterceptor uses to check the token. A ClientInfo argument is then enriched in place with
 * the DB user, application and token.
 */
package com.jaldefen.toolkit.rest.filters.local;

import com.jaldefen.logger.ILogger;
import com.jaldefen.logger.Logger;
import com.jaldefen.pm.dao.db.Global;
import com.jaldefen.pm.entity.ClientInfo;
import com.jaldefen.security.token.ReadToken;
import com.jaldefen.toolkit.business.interceptors.AuthInterceptor;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

public class InterceptorLocalFilter {

	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Vendor\n5725-T18\n(C)Copyright Acme Vendor 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Vendor.\n\n";
    private final static ILogger LOG = Logger.getImpl(InterceptorLocalFilter.class);

    public static ReadToken filter(Object[] args) throws Exception {
        // Positions count from the end. For example, args of [id, token, info] give CLIENT_INFO 2
        // and TOKEN 1. With fewer than two args an index goes negative and the catch below fires.
        final int CLIENT_INFO = args.length - 1;
        final int TOKEN = args.length - 2;
        ClientInfo clientInfo = null;
        try {
            if (args[CLIENT_INFO] instanceof ClientInfo) {
                clientInfo = (ClientInfo) args[CLIENT_INFO];
            } else {
                // A String is wrapped into a temporary ClientInfo that is used only for the realm
                // lookup; it is not written back into args.
                clientInfo = new ClientInfo((String) args[CLIENT_INFO]);
            }
			String token = (String)args[TOKEN];
			String dbUser = Global.getDBUser(clientInfo.getRealm());
			ReadToken readToken = AuthInterceptor.checkToken(token, dbUser);

            // Only a caller-supplied ClientInfo receives the enrichment, so a String argument
            // stays a String.
            if (args[CLIENT_INFO] instanceof ClientInfo) {
                clientInfo.setDbUser(dbUser);
                clientInfo.setClientApplication(IdeasApplications.get(readToken.getCurrentApplication()));
                clientInfo.setReadToken(readToken);
                args[CLIENT_INFO] = clientInfo;
            }
			return readToken;
        } catch (ArrayIndexOutOfBoundsException e) {
            LOG.error("All the service methods MUST HAVE the TOKEN as second-last parameter and CLIENT_INFO as last parameter.");
			throw e;
		}
	}

}
