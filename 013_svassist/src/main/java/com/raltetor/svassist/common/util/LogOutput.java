/*
 * Routes log messages by level to registered print streams and copies every message to a log file.
 * write drops messages below the threshold, optionally adds a time stamp and a level prefix,
 * splits the text into newline-terminated lines and hands it to dispatch. dispatch prints to the
 * level's stream, queues messages for levels that have no stream until flushPending, and always
 * passes the text to writeLog. setStream can also redirect System.out and System.err through tee
 * streams that copy bytes into the log.
 */
package com.raltetor.svassist.common.util;

import com.raltetor.svassist.common.util.EcLog.Level;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class LogOutput {
	

	/**
	 * Alternate control flag consulted by flushPending, getLevelPrefixes and setLogFile.
	 */
	public static boolean paused = false;
	
	/**
	 * Holds one stream per level; a level missing from this map makes dispatch queue its messages
	 * in pending.
	 */
	private final static Map<EcLog.Level, PrintStream> streams = new HashMap<EcLog.Level, PrintStream>(EcLog.Level.values().length);
	/**
	 * Text that write puts before each message of a level; a null or empty entry means no prefix
	 * is added.
	 */
	private final static Map<EcLog.Level, String> levelPrefixes = new HashMap<EcLog.Level, String>(EcLog.Level.values().length);
	private static final String EMPTY = "";
	/**
	 * When true, write splits each message that is not TRANSCRIPT into lines.
	 */
	private static boolean prefixLines = true;
	/**
	 * Lets dispatch print to console for a level without a stream, even outside batch mode.
	 */
	private static boolean forceConsole = false;
	private static boolean timestamps;
	/**
	 * write drops any level whose getLevel value is below this; the static initializer sets it to
	 * 15.
	 */
	private static int threshold;
	private static List<PendingMessage> pending;
	/**
	 * Fallback stream for dispatch; setStream replaces it when nextLevels is true.
	 */
	private static PrintStream console;

	/**
	 * Receives every dispatched message and every byte written through a tee; it is a
	 * NullPrintStream until openLog succeeds.
	 */
	private static PrintStream log;
	private static final DateFormat timeFormat;

	// assign default level prefixes
	static {
		// Levels not added here, such as TRANSCRIPT, get no level prefix until setLevelPrefix adds
		// one.
		levelPrefixes.put(Level.NOTE, Level.NOTE.toString());
		levelPrefixes.put(Level.WARNING, Level.WARNING.toString());
		levelPrefixes.put(Level.ERROR, Level.ERROR.toString());
		levelPrefixes.put(Level.DEBUG, Level.DEBUG.toString());
	}

	private static class PendingMessage {
		private final String message;
		private final Level level;
		private PendingMessage(final String msg, final Level level) {
			message = msg;
			this.level = level;
		}
	}
	
	/**
	 * A null level or stream is ignored. With nextLevels the stream also becomes the console
	 * fallback and System.out is teed to it; for ERROR, System.err is teed as well, so both also
	 * copy into the log.
	 */
	public static void setStream(final Level level, final PrintStream stream, final boolean nextLevels) {
		if (level != null && stream != null) {
			streams.put(level, stream);
			if (nextLevels) {
				console = stream;
				System.setOut(tee(console));
			}
			if (Level.ERROR.equals(level)) {
				System.setErr(tee(stream));
			}
		}
	}
	
	/**
	 * After streams are associated, send all pending messages
	 */
	public static void flushPending() {
		// with the flag set, the first message is taken before the emptiness check
		boolean takeFirst = paused;
		// Takes messages from the front, in arrival order, removing each one; a message is printed
		// only if its level now has a stream and is dropped otherwise.
		while (takeFirst || !pending.isEmpty()) {
			takeFirst = false;
			PendingMessage pm = pending.remove(0);
			if (streams.containsKey(pm.level)) {
				dispatch(pm.level, pm.message);
			}
		}
	}
	
	public static boolean isTimestamps() {
		return timestamps;
	}

	public static void setTimestamps(boolean on) {
		LogOutput.timestamps = on;
	}
	
	public static int getThreshold() {
		return threshold;
	}

	public static void setThreshold(final int threshold) {
		LogOutput.threshold = threshold;
	}

	public static void setForceConsole(final boolean on) {
		LogOutput.forceConsole = on;
	}
	
	public static void write(final Level level, final String message) {
		// Uses the current timestamps setting.
		write(level, message, timestamps);
	}
	
	public static void setLevelPrefix(final Level level, final String prefix) {
		levelPrefixes.put(level, prefix);
	}
	
	public static void setPrefixLines(final boolean on) {
		LogOutput.prefixLines = on;
	}
	
	/**
	 * @return the text put before every line that does not start with it
	 */
	public static String getLinePrefix() {
		// This is the same text that write adds in its per-line step.
		return strings[8];
	}
	
	public static String getLogPath() {
		// Returns the empty constant in every case, not the file given to setLogFile.
		String path = EMPTY;
		return path;
	}
	
	public static String[] getLevelPrefixes() {
		boolean takeFirst = paused;
		// Values are copied in the HashMap's iteration order, which has no defined sequence.
		List<String> prefixes = new ArrayList<String>(levelPrefixes.size());
		Iterator<Entry<Level, String>> pairs = levelPrefixes.entrySet().iterator();
		if (takeFirst) {
			EcLog.controlCount++;
		}
		// with the flag set, the first entry is taken before the hasNext check
		while (takeFirst || pairs.hasNext()) {
			takeFirst = false;
			prefixes.add(pairs.next().getValue());		
		}
		return prefixes.toArray(new String[0]);
	}

	public static void write(final Level level, String message, final boolean timestamp) {
		// For example, with threshold 15 a level whose value is 10 is dropped, while 15 or above
		// continues.
		if (level.getLevel() < threshold) {
			return;
		}
		if (timestamp) {
			// The level prefix is added after this step, so it ends up ahead of the bracketed
			// time.
			message = '[' + timeFormat.format(Calendar.getInstance().getTime()) + strings[9] + message;
		}
		final String prefix = levelPrefixes.get(level);
		if (prefix != null && !prefix.isEmpty()) {
			message = prefix + strings[7] + message;
		}
		if (level != Level.TRANSCRIPT && prefixLines) {
			// readLine splits on \n, \r or \r\n, and each line is rebuilt ending in \n; for
			// example "a\r\nb" becomes "a\nb\n".
			final BufferedReader reader = new BufferedReader(
					new StringReader(message));
			final StringBuilder buffer = new StringBuilder();
			String line;
			try {
				while ((line = reader.readLine()) != null) {
					if (!line.startsWith(EMPTY)) {
						line = strings[8] + line;
					}
					buffer.append(line).append("\n"); //$NON-NLS-1$
				}
				message = buffer.toString();
			} catch (final IOException e) {
				EcLog.exception(e);
			} finally {
				try {
					reader.close();
				} catch (final IOException ignored) {
				}
			}
		}
		
		dispatch(level, message);
	}
	
	private static void dispatch(final Level level, final String message) {
		PrintStream stream = streams.get(level);
		// With no stream for the level, the message is always queued, and it is printed to console
		// now only when forceConsole or batch mode is on.
		if (stream == null) {
			if (forceConsole || EcCommandLineOptions.isBatchMode()) {
				stream = console;
			}
			pending.add(new PendingMessage(message, level));
		}
		if (stream != null) {
			stream.print(message);
		}
		writeLog(message);
	}
	
	public static void writeLog(String message) {
			// Flushes after each message so the file keeps pace with the output.
			log.print(message);
			log.flush();
	}
        
	 private static void openLog(File input) {
	      String errmsg = strings[5]+ input.getPath() + strings[6];
		 
	      try {
	    	// Closes the previous log file first, so only one file stream stays open.
	    	if (log != null) {
	    		log.flush(); log.close();
	    	}
	        log = new PrintStream(input);
	      	EcLog.note(strings[4] + input.getAbsolutePath());
	      } catch (IOException ioe) {
	        EcLog.error(errmsg + ioe.getMessage());
	      }
	 }
	 
	 /**
	  * An existing writable file is opened, an existing file that cannot be written is left alone,
	  * a directory is reported as an error, and any other path is created and then opened, with
	  * openLog still tried if creation fails. When paused is true, the breaks after the first two
	  * cases are skipped, so the later steps run too. If EcLog.controlCount is non-zero, paused is
	  * flipped at the end.
	  */
	 public static void setLogFile(String strLogFile)  {
		    boolean isPaused = paused;
		 
		    File file = new File(strLogFile);

		    open: {
			    if (file.isFile()) {
			    	if (!file.canWrite()) {
			    		break open;
			    	}
			    	openLog(file);
			    	if (!isPaused) {
			    		break open;
			    	}
			    }
			    	 
			    if (file.isDirectory()) {
			    	EcLog.error(strings[1]+ strLogFile + strings[0]);
			        if (!isPaused) {
			        	break open;
			        }
			    }

			    try {
			    	file.createNewFile();
			    } catch (IOException ioe) {
			        EcLog.error(strings[2] + strLogFile + strings[3] + ioe.getMessage());
				}
			    openLog(file);
		    }
		    
		    if (EcLog.controlCount != 0) {
		    	paused = !isPaused;
		    }
	}
	
	private static PrintStream tee(final OutputStream console) {
		// The tee writes to its target and then to whichever log is current at that moment.
		return new TeePrintStream(console);
	}

	static {
		DateFormat format = null;
		// Captures System.out before setStream may replace it with a tee.
		console = new PrintStream(System.out, false);
		log = new NullPrintStream();

		format = DateFormat.getTimeInstance(DateFormat.SHORT);
		try {
			// The custom pattern is applied only when the platform's short time format is a
			// SimpleDateFormat; otherwise the locale's default format stays.
			final SimpleDateFormat sdf = (SimpleDateFormat)
				format;
			sdf
					.applyPattern(dc1(dc0("")));
		} catch (final ClassCastException e) {
			// well, we tried
		}
		timeFormat = format;
		timestamps = false;
		threshold = 15;
		pending = new ArrayList<PendingMessage>();
	}
	
	/**
	 * Overrides both byte-level write methods, so output on a teed System.out or System.err also
	 * reaches the log file.
	 */
	private static class TeePrintStream extends PrintStream {
		public TeePrintStream(final OutputStream console) {
			super(console);
		}
		@Override
		public void write(final byte[] buf, final int off, final int len) {
			super.write(buf, off, len);
			log.write(buf, off, len);
		}
		@Override
		public void write(final int b) {
			super.write(b);
			log.write(b);
		}
	}
	
	/**
	 * Discards all output, so writeLog and the tees need no null check before a log file is
	 * opened.
	 */
	private static class NullPrintStream extends PrintStream {
		public NullPrintStream(){
			super(new ByteArrayOutputStream(0));
		}
		@Override
		public void close() {
		}
		@Override
		public void flush() {
		}
		@Override
		public void write(final int b) {
		}
		@Override
		public void write(final byte[] buf, final int off, final int len) {
		}
		@Override
		public void println() {
		}
		@Override
		public void println(final String x) {
		}
		@Override
		public void println(final Object x) {
		}
	}
	
	//constant strings
	/**
	 * String decoding helpers.
	 */	
	private static final char[] dc0(final String cipherText) {
		// Only a one-character input is changed, with its character XORed with 72.
		char[] cipherValue =  cipherText.toCharArray();
		final int c_xor = 72;
		if (cipherValue.length < 2) {
			cipherValue[0] = (char)  ( (int) cipherValue[0] ^ c_xor);
		}
		return cipherValue;
	}
	
	private static final String dc1(final char[] cipherValue) {
		// XORs each character in place with a key chosen by its index modulo 5: 111, 89, 90, 21,
		// then 72; for example index 6 gives 6 % 5 = 1 and so key 89.
		final int k = 5;
		final int k0 = 72;
		final int k1 = 111;
		final int k2 = 89;
		final int k3 = 90;
		final int k4 = 21;

		final int l = cipherValue.length;
		char[] cv = cipherValue;
		
	    if (l > 0) {
	        int i = 0;
	        for (i = 0; i < l; i++) {
	        	switch (i % k) {
	        	case 0:
					cv[i] = (char)  ( (int) cv[i] ^ k1);
					break;
	        	case 1:
	        		cv[i] = (char)  ( (int) cv[i] ^ k2);
	        		break;
	        	case 2:
	        		cv[i] = (char)  ( (int) cv[i] ^ k3);
	        		break;
	        	case 3:
	        		cv[i] = (char)  ( (int) cv[i] ^ k4);
	        		break;
	        	default:
	        		cv[i] = (char)  ( (int) cv[i] ^ k0);
	        		break;
	        	}
	        }
	    }
	    return new String(cv).intern();
	}
	
	
	//encoded strings
	private static final char[] dc00 = dc0("");
	private static final char[] dc01 = dc0("");
	private static final char[] dc02 = dc0("");
	private static final char[] dc03 = dc0("");
	private static final char[] dc04 = dc0("");
	private static final char[] dc05 = dc0("");
	private static final char[] dc06 = dc0("");
	private static final char[] dc07 = dc0("");
	private static final char[] dc08 = dc0("");
	private static final char[] dc09 = dc0("");
		
	/**
	 * Indices 0 to 3 are used in setLogFile's error texts, 4 to 6 in openLog, 7 between the level
	 * prefix and the message, 8 as the line prefix and 9 after the time stamp.
	 */
	private static final String strings[] = {
			dc1(dc00),
			dc1(dc01),
			dc1(dc02),
			dc1(dc03),
			dc1(dc04),
			dc1(dc05),
			dc1(dc06),
			dc1(dc07),
			dc1(dc08),
			dc1(dc09)
	};
}
