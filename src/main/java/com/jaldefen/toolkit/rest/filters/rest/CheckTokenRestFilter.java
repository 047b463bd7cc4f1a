/*
 * Final gate of the token chain: AnnotationRestFilter registers it at priority 4, after
 * InterceptorRestFilter and LightTokenRestFilter, and it aborts the request unless at least one of
 * them marked its token as authorized. A property that was never set counts as false, so a request
 * reaching this filter with neither token checked is rejected.
 */
package com.jaldefen.toolkit.rest.filters.rest;

import com.jaldefen.logger.ILogger;
import com.jaldefen.logger.Logger;
import com.jaldefen.toolkit.common.AuthorizationException;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.rest.bean.RestResponse;

import java.io.IOException;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.core.Response;

public class CheckTokenRestFilter implements ContainerRequestFilter{

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	
	private static final ILogger LOG = Logger.getImpl(CheckTokenRestFilter.class);
	
	@Override
	public void filter(ContainerRequestContext context) throws IOException {
		Boolean tempToken = (Boolean) context.getProperty("isAuthorizedTempToken");
		Boolean realToken = (Boolean) context.getProperty("isAuthorizedRealToken");
		
		LOG.debug("Executes filter: CheckTokenRestFilter..");
		LOG.debug("tempToken = " + tempToken + " "  + "realToken = " + realToken);
		
		// if at least one of them is true continue the chain, else
		// interrupt the chain.

		if((tempToken == null || !tempToken) && (realToken == null || !realToken)) {
			// The rejection is an HTTP 200 response whose JSON RestResponse body carries
			// INVALID_TOKEN, so the status code alone does not show the failure.
			BackendException e = new BackendException(AuthorizationException.INVALID_TOKEN,"Token not valid.");
			context.abortWith(Response.ok(new RestResponse<Object>(e), "application/json").build());
		}
	}

}
