package com.jaldefen.logger;

/**
 * Logging levels, from the most verbose (ALL) to the least (ERROR).
 */
public enum Level {

	/**
	 * Ordered by verbosity. For example, setLevel(WARN) drops the debug and info messages.
	 */
	ALL(java.util.logging.Level.ALL), DEBUG(java.util.logging.Level.FINE), INFO(java.util.logging.Level.INFO), WARN(java.util.logging.Level.WARNING), ERROR(java.util.logging.Level.SEVERE);

	private java.util.logging.Level julLevel;

	Level(java.util.logging.Level julLevel) {
		this.julLevel = julLevel;
	}

	java.util.logging.Level getJulLevel() {
		return julLevel;
	}
}
