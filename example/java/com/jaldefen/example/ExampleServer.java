/*
 * Prepares the example's environment through Example.start. It then builds a servlet context where
 * Weld is the CDI container and RESTEasy's dispatcher serves ExampleApplication on every path.
 * Discovery is off, and only DeviceResource and DeviceEJB are beans. serve returns the started
 * server, and main blocks on it until it stops.
 */
package com.jaldefen.example;

import java.net.InetSocketAddress;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.jboss.resteasy.cdi.ResteasyCdiExtension;
import org.jboss.resteasy.plugins.server.servlet.HttpServlet30Dispatcher;
import org.jboss.weld.environment.se.Weld;
import org.jboss.weld.environment.servlet.Listener;

/**
 * Serves ExampleApplication on localhost (port: system property "port", default 8080) in Jetty
 * with RESTEasy, the CDI container Weld building the resource and the business bean, until
 * stopped.
 */
public class ExampleServer {

	public static Server serve(int port) throws Exception {
		Example.start();
		ServletContextHandler context = new ServletContextHandler();
		// Because bean discovery is disabled, any class needed for injection or interception must
		// be listed in addBeanClasses.
		context.addEventListener(Listener.using(new Weld().disableDiscovery().addExtension(new ResteasyCdiExtension()).addBeanClasses(DeviceResource.class, DeviceEJB.class).initialize()));
		ServletHolder holder = context.addServlet(HttpServlet30Dispatcher.class, "/*");
		holder.setInitParameter("javax.ws.rs.Application", ExampleApplication.class.getName());
		// Makes RESTEasy obtain resource instances from CDI, so DeviceResource gets its injected
		// DeviceEJB and interceptors.
		holder.setInitParameter("resteasy.injector.factory", "org.jboss.resteasy.cdi.CdiInjectorFactory");
		// Binding to localhost keeps the server off other network interfaces.
		Server server = new Server(new InetSocketAddress("localhost", port));
		server.setHandler(context);
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		Server server = serve(Integer.parseInt(System.getProperty("port", "8080")));
		System.out.println("Serving the example on " + server.getURI());
		server.join();
	}
}
