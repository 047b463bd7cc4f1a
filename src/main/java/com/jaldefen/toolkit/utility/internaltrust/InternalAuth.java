package com.jaldefen.toolkit.utility.internaltrust;

import com.jaldefen.toolkit.utility.CryptoUtil;

/**
 * Signs the user, application and realm of an internal call.
 */
public class InternalAuth {

	public static String hash(String user, String application, String realm) {
		// Signs "user@application@realm", for example "u@AR@demo"; a null part becomes "null".
		return CryptoUtil.signature(user + "@" + application + "@" + realm);
	}
}
