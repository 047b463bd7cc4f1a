/*
 * Unwraps an EJBException to the exception recorded as its cause, so callers can inspect the
 * underlying failure. Any other exception, or an EJBException whose cause is null, is returned
 * unchanged.
 */
package com.jaldefen.toolkit.utility;

import javax.ejb.EJBException;

public class Jboss6Exception {

    public static final String COPYRIGHT =
            "Licensed Materials - Property of Example Vendor\n" +
                    "5725-T18\n" +
                    "(C)Copyright Example Vendor 2014-2016.\n" +
                    "US Government Users Restricted Rights - Use, duplication or\n" +
                    "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

    public static Exception checkException(Exception e) {
        if (e instanceof EJBException) {
            EJBException ejbEx = (EJBException) e;
            if (ejbEx.getCausedByException() != null)
                e = ejbEx.getCausedByException();
        }
        return e;
    }

}
