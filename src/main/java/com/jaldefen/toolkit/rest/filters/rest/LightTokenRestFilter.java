/*
 * Validates a temporary token for methods marked @TokenFilterAuthentication and records the
 * outcome in the isAuthorizedTempToken property read by CheckTokenRestFilter. The token header
 * must URL-decode to expiry-millis@signature, where the signature is CryptoUtil.signature over the
 * expiry, the user path parameter and a fixed account name. A missing parameter, parse error,
 * missing part, signature mismatch or past expiry sets the property to false; otherwise it ends
 * true.
 */
package com.jaldefen.toolkit.rest.filters.rest;

import com.jaldefen.logger.ILogger;
import com.jaldefen.logger.Logger;
import com.jaldefen.toolkit.utility.CryptoUtil;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Date;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;
import javax.ws.rs.ext.Provider;

/**
 * Intercepterà tutte le chiamate di rest e, se la chiamata è ritornare un temporary token
 * controllerà se il Token è valid a seconda della data di scadenza.
 *
 */

@Provider
public class LightTokenRestFilter implements ContainerRequestFilter {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	
	/**
	 * Indexes into the token split on @: part 0 is the expiry in epoch milliseconds, part 1 the
	 * signature.
	 */
	private static final int EXPIRATION_DATE = 0;
	private static final int SIGNATURE = 1;
	
	@Context
	UriInfo uriInfo;
	
	private static final ILogger LOG = Logger.getImpl(LightTokenRestFilter.class);
	
	@Override
	public void filter(ContainerRequestContext requestContext) throws IOException {
		LOG.debug("Executes filter: TokenFilterAuthentication for method: " + uriInfo.getPath());		
		MultivaluedMap<String, String> pathParams = requestContext.getUriInfo().getPathParameters();
		
		// Both account and user path parameters must exist, although the account value itself is
		// not read; a fixed name is signed instead.
		if(pathParams.containsKey("account") && pathParams.containsKey("user")) {
			// The user segment is cut at the first ; so a value like u1;x=1 leaves only u1.
			String accountCfgName = "Ideas", userid = pathParams.getFirst("user").split(";")[0];
			
			try {
				String token = URLDecoder.decode(requestContext.getHeaderString("token"), "UTF8");
				String [] temp = token.split("@");
				// A header without @ leaves only part 0, so reading the signature throws and the
				// catch marks the token invalid; a non-numeric expiry fails the same way.
				Date expiration = new Date(Long.parseLong(temp[EXPIRATION_DATE]));
				String signature = temp[SIGNATURE];
				
				// The signed text is the expiry millis followed directly by the user id and the
				// account name, so expiry 1000 and user u1 give 1000u1 followed by the name.
				if(!CryptoUtil.signature(expiration.getTime() + userid + accountCfgName).equals(signature)) {
					throw new Exception("Token expired");
				}
				Date currentTime = new Date();
				// Expiry is compared with the clock only after the signature check passed; an
				// expired token is marked false without going through the catch.
				if (currentTime.after(expiration)) { 
					LOG.debug("Token expired");
					requestContext.setProperty("isAuthorizedTempToken", false);
				} 
			} 
			catch (Exception ex) {
				LOG.warn("Token is not valid: " + ex.getMessage());
				requestContext.setProperty("isAuthorizedTempToken", false);
			}
		}
		else {
			LOG.warn("Bad parameters");
			requestContext.setProperty("isAuthorizedTempToken", false);
		}

		if(requestContext.getProperty("isAuthorizedTempToken") == null) {
			requestContext.setProperty("isAuthorizedTempToken",true);
		}
	}

}
