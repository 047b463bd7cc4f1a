/*
 * Logging calls at four severities, two of them taking a throwable, plus a level setter.
 */
package com.jaldefen.logger;

public interface ILogger {

	void debug(Object message);

	void debug(Object message, Throwable t);

	void info(Object message);

	void warn(Object message);

	void error(Object message);

	void error(Object message, Throwable t);

	void setLevel(Level level);
}
