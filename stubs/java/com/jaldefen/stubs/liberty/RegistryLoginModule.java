/*
 * Asks the handler for name, password and realm, accepts only when the realm option matches and
 * the option keyed by that name equals the password, and on commit adds a principal with that
 * name.
 */
package com.jaldefen.stubs.liberty;

import java.security.Principal;
import java.util.Arrays;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.TextInputCallback;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

/**
 * Stand-in for the application server's user registry behind the JAAS entry WSLogin: its options
 * name the realm and, as "user=password", the users. For tests and tries only; it is not packaged.
 */
public class RegistryLoginModule implements LoginModule {

	private Subject subject;
	private CallbackHandler handler;
	private Map<String, ?> options;
	private String user;

	@Override
	public void initialize(Subject subject, CallbackHandler handler, Map<String, ?> sharedState, Map<String, ?> options) {
		this.subject = subject;
		this.handler = handler;
		this.options = options;
	}

	@Override
	public boolean login() throws LoginException {
		NameCallback name = new NameCallback("user");
		PasswordCallback password = new PasswordCallback("password", false);
		TextInputCallback realm = new TextInputCallback("realm");
		try {
			handler.handle(new Callback[] { name, password, realm });
		} catch (Exception e) {
			throw new LoginException(e.getMessage());
		}
		Object expected = options.get(name.getName());
		if (!String.valueOf(options.get("realm")).equals(realm.getText()) || expected == null || password.getPassword() == null
				|| !Arrays.equals(expected.toString().toCharArray(), password.getPassword()))
			throw new FailedLoginException("Login refused for " + name.getName());
		user = name.getName();
		return true;
	}

	@Override
	public boolean commit() {
		Principal principal = () -> user;
		subject.getPrincipals().add(principal);
		return true;
	}

	@Override
	public boolean abort() {
		user = null;
		return true;
	}

	@Override
	public boolean logout() {
		subject.getPrincipals().clear();
		return true;
	}
}
