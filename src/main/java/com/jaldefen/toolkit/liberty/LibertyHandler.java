/*
 * Forwards every call made on a proxy to a remote object found through JNDI under corbaURL. invoke
 * first logs in with the user and password held in prop. Running as that subject, it looks up the
 * object, narrows it to the method's declaring interface, finds the method with the same name and
 * parameter types, and calls it reflectively. ctx is created with the handler and reused, while
 * login and lookup repeat on each call.
 */
package com.jaldefen.toolkit.liberty;

import com.jaldefen.toolkit.common.Log;
import com.jaldefen.toolkit.common.enums.IdeasApplications;
import com.ibm.websphere.security.auth.WSSubject;
import com.ibm.wsspi.security.auth.callback.WSCallbackHandlerFactory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.PrivilegedAction;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;
import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

public class LibertyHandler implements InvocationHandler
{

	private Properties		prop;

	/**
	 * Built when the handler is constructed; this initializer is where the constructor's
	 * NamingException comes from.
	 */
	private InitialContext	ctx	= new InitialContext();

	private String			corbaURL;

	/**
	 * @param corbaURL
	 * @param prop
	 * @throws NamingException
	 */
	public LibertyHandler(String corbaURL, Properties prop)
			throws NamingException
	{
		this.prop = prop;
		this.corbaURL = corbaURL;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable
	{

		final Class clazz = method.getDeclaringClass();
		// A new JAAS login happens on every proxied call, and the lookup runs inside doAs so it
		// uses that subject. A failure of the lookup or of the remote method is thrown to the caller.
		Subject subjectForGSSUP = loginToBasicRegistry();
		// run can't throw checked exceptions, so a one-element array carries the failure out of
		// the anonymous action.
		final Throwable[] failure = new Throwable[1];
		Object result = WSSubject.doAs(subjectForGSSUP,
				new PrivilegedAction<Object>()
				{

					@Override
					public Object run()
					{
						try
						{
							Object iFace = ctx.lookup(corbaURL);
							Object obj = PortableRemoteObject.narrow(iFace, clazz);
							Class clazzOfNarrowedObj = obj.getClass();
							Method methodToCall = clazzOfNarrowedObj.getMethod(
									method.getName(), method.getParameterTypes());

							return methodToCall.invoke(obj, args);
						}
						catch (Exception e)
						{
							e.printStackTrace();
							// An InvocationTargetException is unwrapped so the caller gets the
							// remote method's own exception.
							failure[0] = e instanceof InvocationTargetException ? e.getCause() : e;
						}
						return null;
					}

				});

		if (failure[0] != null)
			throw failure[0];
		return result;
	}

	private Subject loginToBasicRegistry() throws LoginException
	{
		String userName = prop.getProperty(LibertyFactory.USERID);
		String pwd = prop.getProperty(LibertyFactory.PWD);
		String realmName = "igiRealm";

		LoginContext loginContext = null;
		try
		{
			WSCallbackHandlerFactory wsCallbackHandlerFactory = WSCallbackHandlerFactory.getInstance();
			CallbackHandler handler = wsCallbackHandlerFactory.getCallbackHandler(userName, realmName, pwd);
			loginContext = new LoginContext("WSLogin", handler);
			loginContext.login();
		}
		catch (Exception e)
		{
			Log.getLog(null, IdeasApplications.ACCESSGOVERNANCECORE).error(
					"Exception while login to basic registry: ", e);
			// Apart from unchecked exceptions, the try block throws only LoginException, so
			// rethrowing the caught Exception still fits the throws clause.
			throw e;
		}

		return loginContext.getSubject();
	}
}
