package com.jaldefen.toolkit.utility;

import com.jaldefen.logger.ILogger;

import java.sql.SQLException;

/**
 * Logs an exception and each cause under it, with the chained SQL exceptions that a database
 * error keeps apart from its causes.
 */
public class ExceptionChecker {

	public static void log(Throwable t, ILogger logger) {
		// Stops when a throwable names itself as its cause.
		for (Throwable cause = t; cause != null; cause = cause.getCause() == cause ? null : cause.getCause()) {
			logger.error(cause.getClass().getName() + ": " + cause.getMessage());
			if (cause instanceof SQLException) {
				// Chained SQL exceptions are logged right after their owner, before the next
				// cause.
				for (SQLException next = ((SQLException) cause).getNextException(); next != null; next = next.getNextException()) {
					logger.error("Next SQL exception: " + next.getMessage());
				}
			}
		}
		// The full trace is logged only at debug level.
		logger.debug("Stack trace", t);
	}
}
