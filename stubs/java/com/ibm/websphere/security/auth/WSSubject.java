package com.ibm.websphere.security.auth;

import java.security.PrivilegedAction;

import javax.security.auth.Subject;

/**
 * Stand-in for the application server's security API, which is not served: called members only, for tests and tries; not packaged.
 */
public class WSSubject {

	/**
	 * Runs the action as the subject.
	 */
	@SuppressWarnings("removal")
	public static Object doAs(Subject subject, PrivilegedAction<?> action) {
		return Subject.doAs(subject, action);
	}
}
