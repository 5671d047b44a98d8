package com.raltetor.PlatformExpress.common.log;

import com.raltetor.px.common.utility.StringUtility;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Generalized logging facility for Px debug messages.
 */
public class PxLog {
	/**
	 * Levels are ordered numbers, and a message is written only when its level is at least
	 * logMask; the odd gaps between values are not used by any check here.
	 */
	public static final int SYNC = 2;
	public static final int DEBUG = 4;
	public static final int INFO = 8;
	public static final int MSG = 10;
	public static final int WARN = 12;
	public static final int QUIET = 14;
	public static final int ERROR = 16;
	public static final int FATAL = 20;
	/**
	 * This is the highest level, so file-only detail still passes every mask up to 22 and is also
	 * printed to pStream.
	 */
	public static final int LOG_FILE_ONLY = 22;
	
	/**
	 * The default MSG hides SYNC, DEBUG and INFO output until init or setLogMask lowers the mask.
	 */
	private static int logMask = MSG;
	
	private static boolean timeOutputEnabled = true;

    private static final DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);

    static {
        try {
            // The locale's time format is usually a SimpleDateFormat; when it is not, the cast
            // fails and the short locale pattern stays in use.
            SimpleDateFormat s = (SimpleDateFormat)timeFormat;
            s.applyPattern("HH:mm:ss");
        }
        catch(ClassCastException c) {
        }
    }
	
	/**
	 * Stays null until a log file is opened, and is set back to null after a file error, so log
	 * then writes only to pStream.
	 */
	public static DataOutputStream dout;
	private static String newline = "\n";
	
	private static String logMaskProp = "com.raltetor.px.logmask";
	
	private static String logFilePath;
	private static PrintStream pStream = System.err;
	
	/**
	 * Prevent instantiation of PxLog objects.  This class is intended to 
	 * be used statically.
	 */
	private PxLog() {
		;
	}
	
	private static void logfileError(Exception e) {
		dout = null;
		// dout is cleared before logging, so this error is not written into the file that failed.
		log(null, e.getMessage(), ERROR);
	}
	
	/**
	 * Initialze the PxLog object by extracting the default values from the JVM properties.
	 * If the path for the dotPxrc variable is specified then the location of a default log 
	 * file will be determined.
	 * 
	 * @param dotPxrc The user defaults directory.
	 */
	public static void init(String dotPxrc) {
		String logMaskVal = System.getProperty(logMaskProp);
		String fSep = System.getProperty("file.separator");
		String logFileVal = System.getProperty("com.raltetor.px.logfile");
		
		// Cache the system newline
		newline = System.getProperty("line.separator");
		
		// Return to the default behavior if the value is not set.
		if(logMaskVal != null && logMaskVal.length() > 0) {
			// A value that is not a number throws NumberFormatException here, before the try
			// block, and init fails.
			logMask = new Integer(logMaskVal).intValue();
			PxLog.info(null, "Setting logMask to " + logMask);
		}
		
		// Set the log file towards the user's log file
		try {
			if(logFileVal!=null && logFileVal.length() > 0) {
				File logFile = new File(logFileVal);
				File parent = logFile.getAbsoluteFile().getParentFile();
	
				// A path with no directory part is checked against the working directory.
				if(!parent.canWrite()) {
					// The requested location is not writable, so report it and fall back to the default log file.
					logfileError(new IOException("Can't write to '" + logFileVal + "'. Please check that the path containing this file exists and is editable." + 
							   				     "\nUsing default log file instead."));
					logFileVal = null;
				}
			}
			
			// We didn't find an override logfile location, so we will calculate the default value
			if(logFileVal == null || logFileVal.length() < 1) {
				// When dotPxrc is null this gives a file named "null" followed by the separator
				// and "pxlogfile".
				logFileVal = dotPxrc + fSep + "pxlogfile";
				
			}
			
			// Initialize the logfile stream
			setLogFile(logFileVal);
			
		} catch (Exception e) {
			// Any failure to open the file leaves logging on pStream only.
			logfileError(e);
		}	
	}
	
	/**
	 * Clears the previous log data by reopening the data stream.
	 * 
	 * @throws java.io.IOException The logging file can not be created for some reason.
	 */
	public static void clear() throws java.io.IOException {
		// Reopening the file through FileOutputStream truncates it, and setLogFile already logs a
		// "created" line, so two such lines appear.
		setLogFile(logFilePath);
	
		String date = (new GregorianCalendar()).getTime().toString();
		PxLog.info(null, "Logging to file " + logFilePath + ": created " + date);
	}
	
	public static String getLogfilePath() {
		return logFilePath;
	}
	
	private static void setLogFile(String logFilePath) throws java.io.IOException {
		PxLog.logFilePath = logFilePath;
		if(dout != null) {
			dout.close();
		}
		// Opening the stream without append mode truncates any existing file; the output is
		// buffered, and log flushes it after each line.
		dout = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(new File(PxLog.logFilePath))));
		
		String date = (new GregorianCalendar()).getTime().toString();
		PxLog.info(null, "Logging to file " + PxLog.logFilePath + ": created " + date);
	}

    public static void log(Object logger, String message, int level) {
        // Checks the level first, so filtered messages cost no formatting.
        if(level < logMask) return;
        
        String time = "";
		if(timeOutputEnabled) {
			time = getTimePrefix();
		}
		
		String banner;
		// Each banner covers a range of levels; for example a level of 11 gets "[WARN]" and a
		// level of 21 gets "[FATAL]".
		if(level <= SYNC)
		    banner = "[SYNC]  ";
		else if(level <= DEBUG)
	    	banner = "[DEBUG]  ";
	    else if(level <= INFO)
	    	banner = "[INFO]   ";
	    else if(level <= MSG)
	    	banner = "[MSG]   ";
	    else if(level <= WARN)
	    	banner = "[WARN]   ";
	    else if(level <= ERROR)
	    	banner = "[ERROR]  ";
	    else if(level <= FATAL)
	    	banner = "[FATAL]  ";
	    else
	    	banner = "[LOG]  ";

		String logName = "";
		if (logger != null) {
			logName = logger.getClass().getName();
		}
	    
	    String logLine = banner + time + logName + " - " + message + newline;
	    if(dout != null) {
	    	try {
	    		// writeBytes keeps only the low byte of each char, so non-Latin-1 text is damaged
	    		// in the file but not on pStream.
	    		dout.writeBytes(logLine);
	    		dout.flush();
	    	} catch(IOException ioe) { /* Just trap it so we can use the log */ }
	    }
	    pStream.print(logLine);
    }
    
    public static String getTimePrefix() {
        Date date = Calendar.getInstance().getTime();
        return '[' + timeFormat.format(date) + "] ";
    }

	/**
	 * Logs a syncronization event of a locking object.
	 * 
	 * @param lock The object that was locked
	 * @param locked The state of lock
	 */
	public static void syncLog(Object lock, boolean locked, String desc) {
		// The mask is checked before the message is built, to skip string work.
		if(SYNC < logMask) return;
		
		// Identity hash codes identify the lock and thread; they are not guaranteed to be unique.
		String message = "(" + System.identityHashCode(lock) + ") " + (locked ? "LOCK" : "UNLOCK") + " thread (" +
								System.identityHashCode(Thread.currentThread()) + ") " + desc;
		
		log(lock, message, SYNC);
	}

	/**
	 * For logging a detailed, debug-level message to the logfile and alerting the user
	 * that an internal error has occurred.
	 *
	 * @param logger The invoking object 
	 * @param detailedMessage A message with debug details.
	 */
	public static void logFileOnly(Object logger, String detailedMessage) {
		logFileOnly(logger, null, true, detailedMessage);
	}

	/**
	 * Log a Throwable object and its stack trace.  Warn the user by default.
	 * @param logger The invoking object
	 * @param e The Throwable to log
	 */
	public static void exception(Object logger, Throwable e) {
		PxLog.exception(logger, e, true);
	}

	/**
	 * Log a Throwable object and its stack trace.
	 * @param logger The invoking object
	 * @param e The Throwable to log
	 * @param warnUser If true, warn the user graphically.
	 */
	public static void exception(Object logger, Throwable e, boolean warnUser) {
		// Only the stack trace goes to the file-only entry; the message goes to the user warning.
		PxLog.logFileOnly(logger, e.getMessage(), warnUser, StringUtility.getStackTrace(e));
	}

	/**
	 * For logging a detailed, debug-level message to the logfile without alerting the user. 
	 *
	 * @param logger The invoking object 
	 * @param message An optional message to display to the user.
	 * @param warnUser If true then the user will be warned with the message string to occur.
	 * @param detailedMessage A message with debug details.
	 */
	public static void logFileOnly(Object logger, String message, boolean warnUser, String detailedMessage) {
		if(warnUser) {
			// A warning is logged at ERROR level without a logger, and the detail follows
			// separately.
			PxLog.log(null, "An internal error has occurred, detailed debug information has been sent to the pxlogfile." +
					   		(message != null ? " \n         " + message  : ""), ERROR);
		}
		PxLog.log(logger, detailedMessage, LOG_FILE_ONLY);
	}

    public static void debug(Object logger, String message) {
        PxLog.log(logger, message, DEBUG);
    }

    public static void info(Object logger, String message) {
        PxLog.log(logger, message, INFO);
    }

    public static void msg(Object logger, String message) {
        PxLog.log(logger, message, MSG);
    }

    public static void warn(Object logger, String message) {
        PxLog.log(logger, message, WARN);
    }

    public static void error(Object logger, String message) {
        PxLog.log(logger, message, ERROR);
    }

    public static void fatal(Object logger, String message) {
        PxLog.log(logger, message, FATAL);
    }

    /**
     * Get the current level for the traffic in the log.
     * @return the log mask
     */
    public static int getLogMask() {
	return logMask;
    }

    /**
     * Toggle timestamps in log messages.
     * 
     * @param enabled If true, prepend all log messages with a timestamp
     */
    public static void setTimeStampStatus(boolean enabled) {
        timeOutputEnabled = enabled;
    }

    /**
     * Set the verbosity of the log traffic.
     * 
     * @param logMask The log messages under this level or greater are pushed to the log
     */
    public static void setLogMask(int logMask) {
        PxLog.logMask = logMask;
    }

    /**
     * By default this log class pushes all messages to stderr, change this
     * to a new stream, such that log messages can be immediately reported in
     * a graphical tool for instance.
     * 
     * @param output the new output for the log
     */
    public static void setPrintStream(PrintStream output) {
        PxLog.pStream = output;
    }
}
