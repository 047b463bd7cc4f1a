/*
 * Checks a method-level @AuthorizedBy list of functionalities against a read token. A "*" entry
 * admits every caller. Otherwise AuthInterceptor decides, and any denial or error surfaces as an
 * AuthorizationException with FUNCTIONALITY_UNAUTHORIZED.
 */
package com.jaldefen.toolkit.rest.filters.local;

import com.jaldefen.logger.ILogger;
import com.jaldefen.logger.Logger;
import com.jaldefen.security.token.ReadToken;
import com.jaldefen.toolkit.business.interceptors.AuthInterceptor;
import com.jaldefen.toolkit.business.interceptors.AuthorizedBy;
import com.jaldefen.toolkit.common.AuthorizationException;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class AuthorizedByLocalFilter {

  public static final String COPYRIGHT = "Licensed Materials - Property of Acme Vendor\n5725-T18\n(C)Copyright Acme Vendor 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Vendor.\n\n";
  private final static ILogger LOG = Logger.getImpl(AuthorizedByLocalFilter.class);

  public static void filter(Method method, ReadToken rt) throws Exception {
    try {
      AuthorizedBy authAnnotation = method.getAnnotation(AuthorizedBy.class);
      // The list may be null. In that case the wildcard test is skipped and the decision is left
      // to isFunctionalityAuth.
      ArrayList<String> auth = AuthInterceptor.getAuthFromAnnotation(authAnnotation);
      // "*" grants access to everyone
      if ((auth != null) && (auth.contains("*")))
        return;
      if (!AuthInterceptor.isFunctionalityAuth(auth, rt)) {
        LOG.warn("Not authorized");
        // This is caught just below and rethrown as a fresh exception with the same code and
        // message.
        throw new AuthorizationException(AuthorizationException.FUNCTIONALITY_UNAUTHORIZED, "Not authorized");
      }
    } catch (Exception ex) {
      // Every exception, including the denial above, is logged here and mapped to the same
      // unauthorized result.
      LOG.error("ContainerRequestContext", ex);
      throw new AuthorizationException(AuthorizationException.FUNCTIONALITY_UNAUTHORIZED, "Not authorized");
    }
  }
}
