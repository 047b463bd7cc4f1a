package com.jaldefen.logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Named loggers over java.util.logging: one logger a name, shared by every caller of that name.
 */
public class Logger implements ILogger {

	/**
	 * Held here because java.util.logging keeps its loggers only weakly, and a level set on a
	 * collected logger would be lost.
	 */
	private static final Map<String, java.util.logging.Logger> loggers = new ConcurrentHashMap<String, java.util.logging.Logger>();

	private java.util.logging.Logger impl;

	private Logger(String name) {
		// Each call builds a new wrapper, but every wrapper of a name shares one java.util.logging
		// logger. A level set through any of them applies to all.
		this.impl = loggers.computeIfAbsent(name, java.util.logging.Logger::getLogger);
	}

	public static ILogger getImpl(String name) {
		return new Logger(name);
	}

	public static ILogger getImpl(Class<?> clazz) {
		return getImpl(clazz.getName());
	}

	private void log(java.util.logging.Level julLevel, Object message, Throwable t) {
		// Checked first so that String.valueOf does not run for messages below the level.
		if (impl.isLoggable(julLevel)) {
			// A null message is logged as the text null.
			impl.log(julLevel, String.valueOf(message), t);
		}
	}

	public void debug(Object message) {
		log(java.util.logging.Level.FINE, message, null);
	}

	public void debug(Object message, Throwable t) {
		log(java.util.logging.Level.FINE, message, t);
	}

	public void info(Object message) {
		log(java.util.logging.Level.INFO, message, null);
	}

	public void warn(Object message) {
		log(java.util.logging.Level.WARNING, message, null);
	}

	public void error(Object message) {
		log(java.util.logging.Level.SEVERE, message, null);
	}

	public void error(Object message, Throwable t) {
		log(java.util.logging.Level.SEVERE, message, t);
	}

	public void setLevel(Level level) {
		// Sets this name's logger only. Handlers keep their own levels and can still filter.
		impl.setLevel(level.getJulLevel());
	}
}
