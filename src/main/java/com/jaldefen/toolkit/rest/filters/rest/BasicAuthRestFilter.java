/*
 * Client-side filter that adds HTTP Basic credentials to each outgoing request of a JAX-RS client
 * it is registered on. The constructor's user and password are joined as user:pwd, encoded as
 * UTF-8 bytes and then Base64, so user a with password b gives the header value Basic YTpi.
 */
package com.jaldefen.toolkit.rest.filters.rest;

import com.jaldefen.logger.ILogger;
import com.jaldefen.logger.Logger;

import java.io.IOException;

import javax.ws.rs.client.ClientRequestContext;
import javax.ws.rs.client.ClientRequestFilter;
import javax.ws.rs.core.MultivaluedMap;
import javax.xml.bind.DatatypeConverter;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

public class BasicAuthRestFilter implements ClientRequestFilter {
  
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	
  private static final ILogger LOG = Logger.getImpl(BasicAuthRestFilter.class);
  
  private String user;
  private String pwd;
  
  public BasicAuthRestFilter(String user, String pwd) {
    this.user = user;
    this.pwd = pwd;
  }
  
  public void filter(ClientRequestContext requestContext) throws IOException
  {
    MultivaluedMap<String, Object> headers = requestContext.getHeaders();
    
    // A null user or password is concatenated as the text null.
    final String token = user + ":" + pwd;
    
    try {
    	JAXBContext.newInstance(BasicAuthRestFilter.class);
    	String basicAuthentication = "Basic " + DatatypeConverter.printBase64Binary(token.getBytes("UTF-8"));
    	// add appends rather than replaces, so an Authorization header already present on the
    	// request stays alongside this one.
    	headers.add("Authorization",basicAuthentication);
    } catch (JAXBException e) {
    	LOG.error("BasicAuthRestFilter",e);
    }
  }

}
