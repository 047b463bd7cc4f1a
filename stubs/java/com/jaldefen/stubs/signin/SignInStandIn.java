package com.jaldefen.stubs.signin;

import com.jaldefen.toolkit.utility.CryptoUtil;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the sign-in service, which lies outside this library: it issues the tokens that
 * ReadToken reads, signed as TokenControl verifies, and the light tokens of the light-token
 * filters. For tests and tries only; it is not packaged.
 */
public class SignInStandIn {

	private static String parameter(String name, Object value) {
		return "<PARAMETER name=\"" + name + "\" value=\"" + value + "\"/>";
	}

	/**
	 * @param realms the realms the user may enter with the application
	 * @param validMillis how long the token holds; a negative value gives an expired token
	 */
	public static String token(String user, String application, List<String> realms, long validMillis, String role, String... functionalities) {
		StringBuilder sb = new StringBuilder("<TOKEN>");
		sb.append(parameter("LAST_MOD_USER", user)).append(parameter("CURRENT_APPLICATION", application));
		sb.append(parameter("EXPIRATION", System.currentTimeMillis() + validMillis));
		sb.append("<USER>").append(parameter("PERSON_CODE", user)).append("</USER>");
		sb.append("<SECENTITY name=\"").append(user).append("\"><Applications><Application name=\"").append(application).append("\">");
		for (String realm : realms)
			sb.append("<Realm name=\"").append(realm).append("\"/>");
		sb.append("</Application></Applications></SECENTITY>");
		sb.append("<ROLES><ROLE name=\"").append(role).append("\">");
		for (String functionality : functionalities)
			sb.append("<FUNCTIONALITY name=\"").append(functionality).append("\"/>");
		sb.append("</ROLE></ROLES>");
		return sb + "<SIGNATURE value=\"" + CryptoUtil.signature(sb.toString()) + "\"/></TOKEN>";
	}

	/**
	 * @return "expiry millis@signature" of the expiry, the user and the account "Ideas"
	 */
	public static String lightToken(String user, long expiryMillis) {
		return expiryMillis + "@" + CryptoUtil.signature(expiryMillis + user + "Ideas");
	}

	/**
	 * Prints, URL-encoded for a "token" header, a token valid for an hour for the user, realm and
	 * functionalities given, and a light token for the user.
	 * Arguments: user realm [functionality...]
	 */
	public static void main(String[] args) throws Exception {
		String[] functionalities = Arrays.copyOfRange(args, 2, args.length);
		System.out.println(URLEncoder.encode(token(args[0], "ACCESSGOVERNANCECORE", Arrays.asList(args[1]), 3600000, "USER", functionalities), "UTF-8"));
		System.out.println(URLEncoder.encode(lightToken(args[0], System.currentTimeMillis() + 3600000), "UTF-8"));
	}
}
