package com.raltetor.svassist.common.util;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Logging front of the tools: every message goes by level to the logger LogOutput, which
 * filters it by the log level, prefixes it and sends it to the stream set for its level and to
 * the log file.
 */
public class EcLog {

	/**
	 * Shared control value; when non-zero the utility loops use their alternate handling.
	 */
	public static int controlCount;

	/**
	 * Message levels; a message is shown when its level is not below the log level.
	 */
	public enum Level {
		/**
		 * The values are compared with the log threshold; at the default of 15, DEBUG is dropped
		 * and PLAIN and above are shown.
		 */
		DEBUG(10), PLAIN(20), NOTE(30), WARNING(40), ERROR(50), TRANSCRIPT(60);

		private final int level;

		Level(final int level) {
			this.level = level;
		}

		public int getLevel() {
			return level;
		}
	}

	public static void error(final String message) {
		LogOutput.write(Level.ERROR, message);
	}

	public static void warn(final String message) {
		LogOutput.write(Level.WARNING, message);
	}

	public static void note(final String message) {
		LogOutput.write(Level.NOTE, message);
	}

	public static void debug(final String message) {
		LogOutput.write(Level.DEBUG, message);
	}

	public static void log(final String message) {
		LogOutput.write(Level.PLAIN, message);
	}

	public static void exception(final Throwable t) {
		LogOutput.write(Level.ERROR, stackTrace(t));
	}

	public static void exception(final String message, final Throwable t) {
		// The message comes first, then the stack trace on the next line.
		LogOutput.write(Level.ERROR, message + '\n' + stackTrace(t));
	}

	private static String stackTrace(final Throwable t) {
		final StringWriter text = new StringWriter();
		// printStackTrace writes the trace and its causes into the string.
		t.printStackTrace(new PrintWriter(text));
		return text.toString();
	}

	/**
	 * nextLevels also makes the stream the console and redirects System.out to it; a stream for
	 * ERROR redirects System.err.
	 */
	public static void setStream(final Level level, final PrintStream stream, final boolean nextLevels) {
		LogOutput.setStream(level, stream, nextLevels);
	}

	public static void flushDelayedMessages() {
		LogOutput.flushPending();
	}

	/**
	 * Takes a number, not a Level: 40 shows WARNING, ERROR and TRANSCRIPT.
	 */
	public static void setLogLevel(final int level) {
		LogOutput.setThreshold(level);
	}

	public static void setShowTime(final boolean on) {
		LogOutput.setTimestamps(on);
	}

	/**
	 * Batch runs have no console view: messages of levels without a stream go to the console.
	 */
	public static void setBatchLogging(final boolean on) {
		LogOutput.setForceConsole(on);
	}

	/**
	 * @return the prefixes that mark the messages of each level
	 */
	public static String[] getMessageTags() {
		return LogOutput.getLevelPrefixes();
	}

	/**
	 * @return the text that starts every line the logger writes
	 */
	public static String getMessageCommentSign() {
		return LogOutput.getLinePrefix();
	}
}
