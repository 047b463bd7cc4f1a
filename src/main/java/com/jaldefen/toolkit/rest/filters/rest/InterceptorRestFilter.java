/*
 * First filter of the chain, registered at priority 0 by AnnotationRestFilter; it decides the
 * isAuthorizedRealToken property that the authorization filters and CheckTokenRestFilter read. A
 * BackendException from the database-user lookup or the token check ends the request at once with
 * that error as a JSON RestResponse. Any other failure only marks the real token as unauthorized,
 * so a temporary token checked later by LightTokenRestFilter may still let the request through.
 */
package com.jaldefen.toolkit.rest.filters.rest;

import com.jaldefen.logger.ILogger;
import com.jaldefen.logger.Logger;
import com.jaldefen.pm.dao.db.Global;
import com.jaldefen.security.token.ReadToken;
import com.jaldefen.toolkit.business.interceptors.AuthInterceptor;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.rest.bean.RestResponse;

import java.io.IOException;
import java.net.URLDecoder;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;
import javax.ws.rs.ext.Provider;

/**
 * Validates the "token" header against the database user for the "realm" header. Stores the
 * ReadToken as attribute "readToken" and sets the "dbUser" and "clientApplication" headers for later
 * stages.
 */
@Provider
public class InterceptorRestFilter implements ContainerRequestFilter {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	
	private static final ILogger LOG = Logger.getImpl(InterceptorRestFilter.class);
	
	@Context
	private UriInfo uriInfo;
	
	@Context
	private HttpServletRequest request;
	
	@Override
	public void filter(ContainerRequestContext context) throws IOException {
		LOG.debug("Executes filter: InterceptorRestFilter for method: " + uriInfo.getPath());
		String realm = context.getHeaderString("realm");
		
		try {
			String dbUser = Global.getDBUser(realm);
			// The header is URL-decoded and written back so later filters and the resource see the
			// decoded form; a missing token header makes decode throw, which lands in the generic
			// catch.
			String token = URLDecoder.decode(context.getHeaderString("token"), "UTF8");
			context.getHeaders().putSingle("token", token);
			ReadToken readToken = AuthInterceptor.checkToken(token, dbUser);
			request.setAttribute("readToken",readToken);
			
			// putSingle, so a value the client sent cannot stand first and win.
			context.getHeaders().putSingle("dbUser", dbUser);
			context.getHeaders().putSingle("clientApplication", readToken.getCurrentApplication());
		}catch(BackendException e) {
			LOG.error("InterceptorRestFilter",e);
			context.abortWith(Response.ok(new RestResponse<Object>(e), "application/json").build());
		}
		catch(Exception e) {
			LOG.warn("InterceptorRestFilter" + e.getMessage());
			context.setProperty("isAuthorizedRealToken",false);
		}
		
		// Only the generic catch sets false, so the property ends true in every other case,
		// including after a BackendException abort.
		if(context.getProperty("isAuthorizedRealToken") == null) {
			context.setProperty("isAuthorizedRealToken",true);
		}
	}
}
