/*
 * Turns any exception escaping a JAX-RS resource into a JSON RestResponse that carries an error
 * code, a message and the thrown class name. A WebApplicationException keeps its own response.
 * Every other exception is first normalised into a BackendException so that one code path can
 * build the body.
 */
package com.jaldefen.toolkit.rest.exception;

import com.jaldefen.logger.ILogger;
import com.jaldefen.logger.Logger;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.rest.bean.RestResponse;

import java.io.IOException;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

@Provider
public class RestServicesExceptionMapper implements ExceptionMapper<Exception> {

	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Vendor\n5725-T18\n(C)Copyright Acme Vendor 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Vendor.\n\n";
	
	public static final int JSON_PARSE_ERROR = 15001;
	
	public static final int CLASS_NAME_NOT_FOUND = 15002;

	public static final String JSON_PARSE_ERROR_MESSAGE = "JSON incorrect";
	
	public static final String CLASS_NAME_NOT_FOUND_MESSAGE = "Class name not found";

	private final static ILogger LOG = Logger.getImpl(RestServicesExceptionMapper.class);

	@Override
	public Response toResponse(Exception e) {
		LOG.error(RestServicesExceptionMapper.class.getSimpleName(), e);
		BackendException ex = null;
		if (e instanceof BackendException) {
			ex = (BackendException)e;
		} else if (e instanceof WebApplicationException) {
			// Its own response is returned as built, so the status and entity the exception
			// carries are kept and no RestResponse is made.
			return ((WebApplicationException)e).getResponse();
		} else if (e instanceof IOException) {
			// An IOException is reported as malformed JSON with code 15001, whatever its actual
			// message.
			ex = new BackendException(JSON_PARSE_ERROR, JSON_PARSE_ERROR_MESSAGE);
		} else {
			ex = new BackendException(BackendException.UNEXPECTED_ERROR, e.getMessage());
		} 
		RestResponse<Object> restResponse = new RestResponse<>();
		// The causedBy field is set only when the BackendException holds a cause; otherwise it
		// stays unset.
		if (ex.getCausedBy() != null) restResponse.setCausedBy(ex.getCausedBy().getMessage());
		restResponse.setErrorCode(ex.getErrorCode());
		restResponse.setErrorMessage(ex.getMessage());
		// This uses the original exception, not the wrapper: an IOException reports
		// java.io.IOException here even though the code is JSON_PARSE_ERROR.
		restResponse.setClassFamily(e.getClass().getCanonicalName());
		// The status is 200 even for errors, so clients must inspect errorCode in the body to
		// detect a failure.
		return Response.ok(restResponse, MediaType.APPLICATION_JSON).build();
	}

	
	
}
