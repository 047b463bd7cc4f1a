package com.ibm.wsspi.security.auth.callback;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.TextInputCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * Stand-in for the application server's security API, which is not served: called members only, for tests and tries; not packaged.
 */
public class WSCallbackHandlerFactory {

	public static WSCallbackHandlerFactory getInstance() {
		return new WSCallbackHandlerFactory();
	}

	/**
	 * Answers the name, password and realm (a text input callback) of a login.
	 */
	public CallbackHandler getCallbackHandler(String user, String realm, String password) {
		return callbacks -> {
			for (Callback callback : callbacks) {
				if (callback instanceof NameCallback)
					((NameCallback) callback).setName(user);
				else if (callback instanceof PasswordCallback)
					((PasswordCallback) callback).setPassword(password == null ? null : password.toCharArray());
				else if (callback instanceof TextInputCallback)
					((TextInputCallback) callback).setText(realm);
				else
					throw new UnsupportedCallbackException(callback);
			}
		};
	}
}
