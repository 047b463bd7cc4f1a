/*
 * Validates a lightweight token whose format is expiration millis, then "@", then a signature. The
 * signature is recomputed over the expiration, the user id and a fixed account name. A signature
 * mismatch, a past expiry or any parsing problem becomes a BackendException with INVALID_TOKEN.
 * The user is the first argument and the token the second-last.
 */
package com.jaldefen.toolkit.rest.filters.local;

import com.jaldefen.logger.ILogger;
import com.jaldefen.logger.Logger;
import com.jaldefen.toolkit.common.AuthorizationException;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.utility.CryptoUtil;

import java.util.Date;

public class LightTokenLocalFilter {

	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Vendor\n5725-T18\n(C)Copyright Acme Vendor 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Vendor.\n\n";

	private static final int EXPIRATION_DATE = 0;
	private static final int SIGNATURE = 1;
    private final static ILogger LOG = Logger.getImpl(LightTokenLocalFilter.class);

    public static void filter(Object[] args) throws Exception {
        final int USER = 0;
        final int TOKEN = args.length - 2;
        try {
            // The user id is the first ";"-separated field, so "u1;extra" yields "u1".
            String[] info = ((String) args[USER]).split(";");
            String userId = info[0];
            String accountCfgName = "Ideas";
			String token = (String)args[TOKEN];
			try {
                // Token format: <expiration millis>@<signature>
                String[] temp = token.split("@");
                // A non-numeric first part throws NumberFormatException, and a missing "@" part
                // throws an index exception. The inner catch turns both into "Token not valid."
                Date expDate = new Date(Long.parseLong(temp[EXPIRATION_DATE]));
                String signature = temp[SIGNATURE];
                String toVerify = userId + accountCfgName;
                // The signed text is millis, then user id, then account name: expiry 1000 and user
                // "u1" give "1000u1Ideas".
                toVerify = expDate.getTime() + toVerify;
                String computedSignature = CryptoUtil.signature(toVerify);
                if (!computedSignature.equals(signature)) {
                    // This message never reaches the caller; the inner catch replaces it with
                    // "Token not valid."
                    throw new Exception("Token expired");
                }
                Date currentTime = new Date();
                // Expiry is checked only after the signature matches, so a forged expiry cannot
                // pass this check.
                if (currentTime.after(expDate)) {
                    LOG.debug("Token expired");
                    throw new BackendException(AuthorizationException.INVALID_TOKEN, "Token expired.");
                }
            } catch (Exception ex) {
                LOG.warn("Token is not valid: " + ex.getMessage());
                throw new BackendException(AuthorizationException.INVALID_TOKEN, "Token not valid.");
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            LOG.error("All the service methods MUST HAVE the TOKEN as second-last parameter and CLIENT_INFO as last parameter.");
			throw e;
		}
    }

}
