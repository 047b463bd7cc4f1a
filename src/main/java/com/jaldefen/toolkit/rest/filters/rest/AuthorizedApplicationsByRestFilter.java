/*
 * Rejects a request whose token's application is not among those listed in the
 * @AuthorizedApplicationsBy annotation on the resource's first interface. AnnotationRestFilter
 * registers it at priority 1, so it runs after InterceptorRestFilter (priority 0), which sets the
 * isAuthorizedRealToken property and stores the ReadToken in the readToken request attribute that
 * this filter reads. Rejection goes through abortWith with an HTTP 200 JSON RestResponse carrying
 * an APPLICATION_UNAUTHORIZED error, so callers must read the body, not the status, to see the
 * failure.
 */
package com.jaldefen.toolkit.rest.filters.rest;

import com.jaldefen.logger.ILogger;
import com.jaldefen.logger.Logger;
import com.jaldefen.security.token.ReadToken;
import com.jaldefen.toolkit.business.interceptors.AuthInterceptor;
import com.jaldefen.toolkit.business.interceptors.AuthorizedApplicationsBy;
import com.jaldefen.toolkit.common.AuthorizationException;
import com.jaldefen.toolkit.rest.bean.RestResponse;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.container.ResourceInfo;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.Provider;

@Provider
public class AuthorizedApplicationsByRestFilter implements ContainerRequestFilter {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	
	private static final ILogger LOG = Logger.getImpl(AuthorizedApplicationsByRestFilter.class);
	
	@Context
	private ResourceInfo resourceInfo;
	
	@Context
	private HttpServletRequest request;
	
	@Override
	public void filter(ContainerRequestContext context) throws IOException {
		try {
			// A false value skips the check and leaves the request to CheckTokenRestFilter; if the
			// property was never set, unboxing null throws and the catch below rejects the
			// request.
			if((Boolean) context.getProperty("isAuthorizedRealToken")) {
				// The annotation is read from the first implemented interface, the same place
				// AnnotationRestFilter looked when it decided to register this filter.
				Class<?> iface = resourceInfo.getResourceClass().getInterfaces()[0];
				AuthorizedApplicationsBy authorizedApplicationsBy = iface.getAnnotation(AuthorizedApplicationsBy.class);
				ArrayList<String> applAuth = AuthInterceptor.getApplicationsFromAnnotation(authorizedApplicationsBy);
				
				if(!AuthInterceptor.isApplicationAuth(applAuth,(ReadToken)request.getAttribute("readToken"))) {
					LOG.warn("AuthorizedApplicationsByRestFilter: Not authorized");
					AuthorizationException e = new AuthorizationException(AuthorizationException.APPLICATION_UNAUTHORIZED, "Not Authorized");
					context.abortWith(Response.ok(new RestResponse<Object>(e), "application/json").build());
				}
			}
		} catch (Exception ex) {
			// Any failure, such as a class with no interface or a missing readToken attribute,
			// ends in the same rejection as a failed check.
			LOG.error("AnnotationRestFilter",ex);
			AuthorizationException e = new AuthorizationException(AuthorizationException.APPLICATION_UNAUTHORIZED, "Not Authorized");
			context.abortWith(Response.ok(new RestResponse<Object>(e), "application/json").build());
		}
	}

}
