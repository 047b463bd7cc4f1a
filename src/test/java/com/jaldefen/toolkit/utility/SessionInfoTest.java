/*
 * Turns session tracing on with a logging interval of zero minutes, then opens and closes
 * connections through CmdHome and DBConnectionManager while capturing standard output. After each
 * step it parses the printed summary for the ports listed under each DataSource. A port stays
 * listed until its connection is closed, and the message "There are no ports opened" appears once
 * none is left.
 */
package com.jaldefen.toolkit.utility;

import static org.junit.Assert.*;

import com.ibm.igi.dao.ib.DBConnectionManager;
import com.jaldefen.example.Example;
import com.jaldefen.pm.dao.CmdHome;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/** Leak tracing of the connections opened through the DataSources PM and enroleDataSource. */
public class SessionInfoTest {

	@BeforeClass
	public static void start() throws Exception {
		System.setProperty("ENABLE_SESSION_INFO", "1");
		// An interval of 0 minutes makes a summary print at every open and close.
		System.setProperty("SESSION_INFO_LOG_MINUTES", "0");
		Example.start();
	}

	/** The ports that the last summary lists as opened through the DataSource bound as jndiName. */
	private static Set<String> ports(ByteArrayOutputStream log, String jndiName) {
		// Collects every port listed for the DataSource, then clears the log so the next call sees
		// only new output.
		Matcher m = Pattern.compile("Port \\[port=(\\d+), jndiName=" + jndiName + ", userName=postgres\\]").matcher(log.toString());
		Set<String> ports = new HashSet<String>();
		while (m.find())
			ports.add(m.group(1));
		log.reset();
		return ports;
	}

	@Test
	public void openSessionsAreListedUntilClosed() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log, true));
		try {
			Thread.sleep(2);
			CmdHome left = new CmdHome("ACCESSGOVERNANCECORE", null);
			left.openTransaction("AGC_IDEAS");
			Set<String> leftPort = ports(log, "PM");
			assertEquals(1, leftPort.size());
			Thread.sleep(2);
			CmdHome closed = new CmdHome("ACCESSGOVERNANCECORE", null);
			closed.openTransaction("AGC_DEMO");
			Set<String> both = ports(log, "PM");
			assertEquals(2, both.size());
			assertTrue(both.containsAll(leftPort));
			Thread.sleep(2);
			closed.closeTransaction(false);
			// Closing one of the two transactions leaves only the port of the other one listed.
			assertEquals(leftPort, ports(log, "PM"));
			Thread.sleep(2);
			left.closeTransaction(false);
			assertTrue(log.toString().contains("There are no ports opened"));
			log.reset();
			Thread.sleep(2);
			Connection jdbc = DBConnectionManager.getConnection();
			// Connections from DBConnectionManager are listed under enroleDataSource rather than
			// PM.
			assertEquals(1, ports(log, "enroleDataSource").size());
			Thread.sleep(2);
			DBConnectionManager.safeClose(jdbc);
			assertTrue(log.toString().contains("There are no ports opened"));
			// the core's configuration table turns tracking off
			SessionInfoUtility.isSessionInfoEnabled();
			log.reset();
			left.openTransaction("AGC_IDEAS");
			left.closeTransaction(false);
			// With tracking off, opening and closing a transaction prints nothing.
			assertEquals("", log.toString());
		} finally {
			System.setOut(out);
		}
	}
}
