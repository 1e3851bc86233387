/*
 * Static logging front end that passes each call, with its tag, message and format arguments, to
 * one pluggable Delegate. While no delegate is set, every call is dropped without output.
 */
package app.ui.common;

public class Logger {
	public interface Delegate {
		void info(String tag, String message, Object... args);

		void warn(String tag, String message, Object... args);

		void error(String tag, Throwable throwable, String message, Object... args);

		void debug(String tag, String message, Object... args);

		void verbose(String tag, String message, Object... args);
	}

	/**
	 * A single public mutable static shared by every caller. Assigning it changes where all later
	 * log calls go, and setting it back to null silences logging.
	 */
	public static Logger.Delegate delegate;

	public static void info(String tag, String message, Object... args) {
		if (delegate != null) {
			delegate.info(tag, message, args);
		}
	}

	public static void verbose(String tag, String message, Object... args) {
		if (delegate != null) {
			delegate.verbose(tag, message, args);
		}
	}

	public static void warn(String tag, String message, Object... args) {
		if (delegate != null) {
			delegate.warn(tag, message, args);
		}
	}

	/**
	 * Unlike the other levels, error takes a Throwable, which is passed before the message to
	 * match the Delegate signature.
	 */
	public static void error(String tag, Throwable e, String message, Object... args) {
		if (delegate != null) {
			delegate.error(tag, e, message, args);
		}
	}

	public static void debug(String tag, String message, Object... args) {
		if (delegate != null) {
			delegate.debug(tag, message, args);
		}
	}
}
