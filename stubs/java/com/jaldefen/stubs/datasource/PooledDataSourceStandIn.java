package com.jaldefen.stubs.datasource;

import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;

import javax.sql.DataSource;

import org.postgresql.jdbc.PgConnection;
import org.postgresql.jdbc.PgDatabaseMetaData;

/**
 * Stand-in for the application server's pooled DataSource, which lies outside this library: it
 * hands out the driver's connections, and the DatabaseMetaData of each carries what the server's
 * connection wrapper carries and SessionInfoUtility reads: mDataImpl, the driver's own metadata,
 * and a public dsConfig whose value holds the JNDI name the DataSource is bound under. It pools
 * nothing. For tests and tries only; it is not packaged.
 */
public class PooledDataSourceStandIn implements DataSource {

	private final DataSource driver;
	private final String jndiName;

	public PooledDataSourceStandIn(DataSource driver, String jndiName) {
		this.driver = driver;
		this.jndiName = jndiName;
	}

	public static class Config {
		private final String jndiName;

		Config(String jndiName) {
			this.jndiName = jndiName;
		}
	}

	public static class ConfigReference {
		private final Config value;

		ConfigReference(Config value) {
			this.value = value;
		}
	}

	public static class WrapperMetaData extends PgDatabaseMetaData {
		private final DatabaseMetaData mDataImpl;
		public final ConfigReference dsConfig;

		WrapperMetaData(PgConnection connection, String jndiName) throws SQLException {
			super(connection);
			mDataImpl = connection.getMetaData();
			dsConfig = new ConfigReference(new Config(jndiName));
		}
	}

	private Connection wrap(final Connection connection) throws SQLException {
		final DatabaseMetaData metaData = new WrapperMetaData((PgConnection) connection, jndiName);
		return (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Connection.class }, (proxy, method, args) -> {
			if (method.getName().equals("getMetaData") && !connection.isClosed())
				return metaData;
			try {
				return method.invoke(connection, args);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
		});
	}

	@Override
	public Connection getConnection() throws SQLException {
		return wrap(driver.getConnection());
	}

	@Override
	public Connection getConnection(String user, String password) throws SQLException {
		return wrap(driver.getConnection(user, password));
	}

	@Override
	public PrintWriter getLogWriter() throws SQLException {
		return driver.getLogWriter();
	}

	@Override
	public void setLogWriter(PrintWriter out) throws SQLException {
		driver.setLogWriter(out);
	}

	@Override
	public void setLoginTimeout(int seconds) throws SQLException {
		driver.setLoginTimeout(seconds);
	}

	@Override
	public int getLoginTimeout() throws SQLException {
		return driver.getLoginTimeout();
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		return driver.getParentLogger();
	}

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		return driver.unwrap(iface);
	}

	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return driver.isWrapperFor(iface);
	}
}
