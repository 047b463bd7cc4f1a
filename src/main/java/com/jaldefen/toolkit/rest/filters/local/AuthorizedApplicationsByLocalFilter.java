/*
 * Checks that the application in a read token is one allowed by the @AuthorizedApplicationsBy
 * annotation on the invoked method's declaring class. Any failure, including errors raised while
 * reading the annotation or comparing, ends as an AuthorizationException with
 * APPLICATION_UNAUTHORIZED.
 */
package com.jaldefen.toolkit.rest.filters.local;

import com.jaldefen.logger.ILogger;
import com.jaldefen.logger.Logger;
import com.jaldefen.security.token.ReadToken;
import com.jaldefen.toolkit.business.interceptors.AuthInterceptor;
import com.jaldefen.toolkit.business.interceptors.AuthorizedApplicationsBy;
import com.jaldefen.toolkit.common.AuthorizationException;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class AuthorizedApplicationsByLocalFilter {
  public static final String COPYRIGHT = "Licensed Materials - Property of Acme Vendor\n5725-T18\n(C)Copyright Acme Vendor 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Vendor.\n\n";
  private final static ILogger LOG = Logger.getImpl(AuthorizedApplicationsByLocalFilter.class);

  public static void filter(Method method, ReadToken rt) throws Exception {
    try {
      Class<?> cl = method.getDeclaringClass();
      // The annotation is read from the class, not the method, so every method of the class shares
      // one application list.
      AuthorizedApplicationsBy authAnnotation = cl.getAnnotation(AuthorizedApplicationsBy.class);
      ArrayList<String> applAuth = AuthInterceptor.getApplicationsFromAnnotation(authAnnotation);
      if (!AuthInterceptor.isApplicationAuth(applAuth, rt)) {
        LOG.warn("AuthorizedApplicationsByLocalFilter: Not authorized");
        // This throw is caught by the catch below, logged again as an error, and replaced by an
        // equivalent exception.
        throw new AuthorizationException(AuthorizationException.APPLICATION_UNAUTHORIZED, "Not Authorized");
      }
    } catch (Exception ex) {
      // The catch collapses every failure into one outcome, so callers cannot tell a denial from
      // an internal error.
      LOG.error(ex);
      throw new AuthorizationException(AuthorizationException.APPLICATION_UNAUTHORIZED, "Not Authorized");
    }
  }
}
