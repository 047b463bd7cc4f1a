/*
 * Checks the caller's ReadToken against the functionalities listed in the @AuthorizedBy annotation
 * on the matching interface method, through AuthInterceptor.isFunctionalityAuth.
 * AnnotationRestFilter registers it at priority 2 only when that method carries @AuthorizedBy, so
 * it runs after InterceptorRestFilter has set isAuthorizedRealToken and the readToken attribute. A
 * failed check or any exception aborts with an HTTP 200 JSON RestResponse holding
 * FUNCTIONALITY_UNAUTHORIZED.
 */
package com.jaldefen.toolkit.rest.filters.rest;

import com.jaldefen.logger.ILogger;
import com.jaldefen.logger.Logger;
import com.jaldefen.security.token.ReadToken;
import com.jaldefen.toolkit.business.interceptors.AuthInterceptor;
import com.jaldefen.toolkit.business.interceptors.AuthorizedBy;
import com.jaldefen.toolkit.common.AuthorizationException;
import com.jaldefen.toolkit.rest.bean.RestResponse;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.container.ResourceInfo;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.Provider;

@Provider
public class AuthorizedByRestFilter implements ContainerRequestFilter{

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	
	private static final ILogger LOG = Logger.getImpl(AuthorizedByRestFilter.class);
	
	@Context
	private ResourceInfo resourceInfo;
	
	@Context
	private HttpServletRequest request;
	
	@Override
	public void filter(ContainerRequestContext context) throws IOException {
		try {
			// Only a valid real token is checked here; false passes through to
			// CheckTokenRestFilter, and a missing property throws on unboxing and is rejected by
			// the catch.
			if((Boolean) context.getProperty("isAuthorizedRealToken")) {
				Class<?> iface =  resourceInfo.getResourceClass().getInterfaces()[0];
				// The implementation method is mapped to the interface method with the same name
				// and parameter types because the annotation lives on the interface; if none
				// exists, getMethod throws and the request is rejected.
				Method method = iface.getMethod(resourceInfo.getResourceMethod().getName(), resourceInfo.getResourceMethod().getParameterTypes());
				AuthorizedBy authorizedBy = method.getAnnotation(AuthorizedBy.class);
				ArrayList<String> authFunc = AuthInterceptor.getAuthFromAnnotation(authorizedBy);
				
				// A "*" entry lets every caller with a valid real token through without consulting
				// the ReadToken; a null list falls through to isFunctionalityAuth.
				if(authFunc != null && authFunc.contains("*")) {
					// wildcard: every functionality is allowed
				}
				else {
					if(!AuthInterceptor.isFunctionalityAuth(authFunc, (ReadToken)request.getAttribute("readToken"))) {
						LOG.warn("AuthorizedByRestFilter: Not authorized");
						AuthorizationException e = new AuthorizationException(AuthorizationException.FUNCTIONALITY_UNAUTHORIZED, "Not authorized");
						context.abortWith(Response.ok(new RestResponse<Object>(e), "application/json").build());
					}
				}
			}
		} catch (Exception ex) {
			LOG.error("ContainerRequestContext", ex);
			AuthorizationException e = new AuthorizationException(AuthorizationException.FUNCTIONALITY_UNAUTHORIZED, "Not authorized");
			context.abortWith(Response.ok(new RestResponse<Object>(e), "application/json").build());
		}
	}

}
