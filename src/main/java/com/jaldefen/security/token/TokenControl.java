package com.jaldefen.security.token;

import com.jaldefen.toolkit.common.AuthorizationException;
import com.jaldefen.toolkit.utility.CryptoUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Verifies a token's signature: the value of its last SIGNATURE element must be the signature of
 * the text before that element, and only the token's closing tag may follow it. Global registers
 * one for each DB user.
 */
public class TokenControl {

	public static final String SIGNATURE = "<SIGNATURE";

	private static final Pattern SIGNED_END = Pattern.compile("<SIGNATURE\\s+value=\"([^\"]*)\"\\s*/>\\s*</\\w+>\\s*");

	/**
	 * @throws AuthorizationException INVALID_SIGN_TOKEN when the signature is missing or wrong
	 */
	public void verifyXML(String token) throws AuthorizationException {
		// The last occurrence is taken, so an earlier "<SIGNATURE" text counts as signed content.
		// A null token is rejected the same way as a missing signature.
		int i = token == null ? -1 : token.lastIndexOf(SIGNATURE);
		if (i < 0)
			throw new AuthorizationException(AuthorizationException.INVALID_SIGN_TOKEN);
		Matcher m = SIGNED_END.matcher(token.substring(i));
		// The whole tail must match, and the signed text is everything before the element: for
		// "<T>a<SIGNATURE value="x"/></T>" it is "<T>a".
		if (!m.matches() || !CryptoUtil.signature(token.substring(0, i)).equals(m.group(1)))
			throw new AuthorizationException(AuthorizationException.INVALID_SIGN_TOKEN);
	}
}
