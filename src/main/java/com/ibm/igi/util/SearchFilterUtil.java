package com.ibm.igi.util;

/**
 * Case-insensitive prefix matching with simple wildcards.
 */
public class SearchFilterUtil
{
	/**
	 * Returns true if srcString starts with targetString, ignoring case.
	 * In targetString "*" and "%" match any sequence of characters; other
	 * characters are used as regular expression.
	 * 
	 * @param srcString
	 * @param targetString
	 * @return
	 */
	public static boolean isContain(String srcString, String targetString)
	{

		boolean checkResult = false;
		String convertWSrc = null;

		// A null or empty srcString or targetString never matches.
		if (srcString == null || srcString.length() == 0)
		{
			return false;

		}
		if (targetString == null || targetString.length() == 0)
		{
			return false;
		}

		// Example: "ab*c" becomes "(?i)ab.*c.*", which matches "ABxxcd". Regex metacharacters in
		// the target keep their meaning, so an invalid pattern throws PatternSyntaxException.
		convertWSrc = "(?i)" + targetString.trim().replace("*", ".*").replace("%", ".*") + ".*";

		checkResult = srcString.matches(convertWSrc);

		return checkResult;

	}

}
