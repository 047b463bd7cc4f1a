package com.jaldefen.example;

import com.jaldefen.pm.dao.db.Global;
import com.jaldefen.stubs.datasource.PooledDataSourceStandIn;

import java.io.File;

import javax.naming.InitialContext;
import javax.naming.NameAlreadyBoundException;

import org.postgresql.ds.PGSimpleDataSource;

/**
 * Starts the toolkit as its host would: the settings folder, the DataSources PM and
 * enroleDataSource (each through the stand-in of the server's pooled DataSource) in JNDI (an
 * in-memory provider standing in for the application server's naming), then Global from the desk
 * database.
 */
public class Example {

	/**
	 * A system property or environment variable of that name takes precedence. The default applies
	 * only when neither is set.
	 */
	private static void setDefault(String name, String value) {
		if (System.getProperty(name) == null && System.getenv(name) == null)
			System.setProperty(name, value);
	}

	/**
	 * Synchronized so that two threads do not bind and initialize at the same time.
	 */
	public static synchronized void start() throws Exception {
		// Resolved against the working directory, so start from the project root.
		String settings = new File("src/main/settings").getAbsolutePath();
		setDefault("JALDEFEN_HOME", settings + "/home");
		setDefault("JALDEFEN_CUSTOM_HOME", settings + "/custom");
		setDefault("ITIM_HOME", settings + "/itim");
		setDefault("IDEAS_DB_TYPE", "postgre");
		setDefault("java.naming.factory.initial", "org.eclipse.jetty.jndi.InitialContextFactory");
		setDefault("JALDEFEN_CRYPTO_KEY", "example-key");
		PGSimpleDataSource ds = new PGSimpleDataSource();
		// The port comes from the PGPORT system property, 55432 by default. Both JNDI names wrap
		// this one DataSource.
		ds.setUrl("jdbc:postgresql://localhost:" + System.getProperty("PGPORT", "55432") + "/postgres");
		ds.setUser("postgres");
		InitialContext ctx = new InitialContext();
		// Binding again in the same JVM throws NameAlreadyBoundException. It is ignored so that
		// start can run more than once.
		try {
			ctx.bind("PM", new PooledDataSourceStandIn(ds, "PM"));
			ctx.bind("enroleDataSource", new PooledDataSourceStandIn(ds, "enroleDataSource"));
		} catch (NameAlreadyBoundException e) {
			// started before in this process
		}
		// Called only after the settings and the JNDI bindings are in place.
		Global.initialize();
	}
}
