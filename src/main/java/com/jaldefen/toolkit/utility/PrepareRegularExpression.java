/*
 * Converts a filter with "_" and "%" wildcards into a Java regular expression, keeping all other
 * characters literal.
 */
package com.jaldefen.toolkit.utility;

public class PrepareRegularExpression {

    public static final String COPYRIGHT =
            "Licensed Materials - Property of Example Vendor\n" +
                    "5725-T18\n" +
                    "(C)Copyright Example Vendor 2014-2016.\n" +
                    "US Government Users Restricted Rights - Use, duplication or\n" +
                    "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

    /** Turns a filter with "_" and "%" wildcards ("#" escapes them) into a regular expression */
    public static String prepare(String filter) {
        // Quoting the whole filter between \Q and \E makes every character literal. Each wildcard
        // then closes the quote, inserts its regex token and reopens it.
        String regex = "\\Q" + filter + "\\E";
        regex = regex.replaceAll("_", "\\\\E.\\\\Q");
        regex = regex.replaceAll("%", "\\\\E.\\*\\\\Q");
        // An escaped wildcard was turned into a token above and is restored here, dropping the
        // "#". For example, "a#_b" becomes "\Qa#\E.\Qb\E" and then "\Qa_b\E".
        regex = regex.replaceAll("#\\\\E\\.\\\\Q", "_");
        regex = regex.replaceAll("#\\\\E\\.\\*\\\\Q", "%");
        return regex;
    }

}
