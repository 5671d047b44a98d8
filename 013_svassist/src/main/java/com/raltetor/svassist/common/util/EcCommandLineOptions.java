/*
 * Parses the program's command-line arguments into static flags and values that the rest of the
 * program reads through static getters. The option names and message texts are computed at class
 * initialization by prepare and decode, so every comparison in init uses those computed strings.
 * init walks the arguments left to right, matching case-insensitively, and takes the next argument
 * as the value for the do-file and log-file options. It stops early on the help option. init never
 * resets earlier results, so flags set by an earlier call stay set.
 */
package com.raltetor.svassist.common.util;

public class EcCommandLineOptions {	
	static {
		// Assigning these finals before their declarations is legal, and static initializers run
		// in textual order, so they are set before the messages array below is built.
		helpOption = decode(prepare("")); 
		logFileOption = decode(prepare(""));
		autoExitOption = decode(prepare(""));
		blankOption = decode(prepare(""));
		doFileOption = decode(prepare(""));
		tooltipOption = decode(prepare(""));
        batchOption = decode(prepare(""));
        doFileBatchOption = decode(prepare(""));
        updateRaOption = decode(prepare(""));
        versionOption = decode(prepare(""));
	};
	/**
	 * Messages 1 and 2 prefix missing-value errors, 3 is an argument that aborts parsing with
	 * message 0, and 4 is the help text appended to errors.
	 */
	private static final String [] messages 
		= new String [] { 
		/*  0 */ decode(prepare("")), 
		/*  1 */ decode(prepare("")), 
		/*  2 */ decode(prepare("")), 
		/*  3 */ decode(prepare("")), 
		/*  4 */ decode(prepare("")),
	};	
	
	private static final String helpOption;	
	private static final String logFileOption;
	private static final String autoExitOption;
	private static final String versionOption;
	private static final String blankOption;
	private static final String batchOption;
	private static final String tooltipOption;
	private static final String updateRaOption; 
	private static final String doFileOption;
	private static final String doFileBatchOption;

	/**
	 * Holds the very array passed to init, not a copy, and is null until init runs.
	 */
	private static String[] allArgs;
	private static String dashDoFile;
	private static boolean helpMode = false;
	private static boolean versionMode = false;	
	private static boolean autoExitMode = false;	
	private static String logFile = null;	
	private static boolean batchMode = false;
	private static boolean blankMode = false;
	private static boolean toolTipEnabled = false;
	private static boolean updateRaMode = false;
	
	public static void init(String[] commandLineArgs) 
		throws IllegalArgumentException {
		
		allArgs = commandLineArgs;		
		for (int argIndex = 0; argIndex < commandLineArgs.length; argIndex++) {
			if (doFileOption.equalsIgnoreCase(commandLineArgs[argIndex]) ||
				doFileBatchOption.equalsIgnoreCase(commandLineArgs[argIndex])) { 
				// The batch form of the do-file option also turns on batch mode, then shares the
				// value handling.
				if (doFileBatchOption.equalsIgnoreCase(commandLineArgs[argIndex]))
					batchMode = true;
                // make sure there are enough args
                if (++argIndex >= commandLineArgs.length) {
                    throw new IllegalArgumentException(
                        messages[2] + getHelpMessage());
                }
                //store the doFile to be executed
				dashDoFile = commandLineArgs[argIndex];
			} else if (helpOption.equalsIgnoreCase(commandLineArgs[argIndex])) {
                helpMode = true;
                // Returning here leaves later arguments unparsed, so options after help are
                // ignored.
                return;
			}else if (autoExitOption.equalsIgnoreCase(commandLineArgs[argIndex])) {
				autoExitMode = true;
			} else if (logFileOption.equalsIgnoreCase(commandLineArgs[argIndex])) {
                // make sure there are enough args
                if (++argIndex >= commandLineArgs.length) {
                    throw new IllegalArgumentException(messages[1] + getHelpMessage());
                }
                //store the log file name
				logFile = commandLineArgs[argIndex];
			} else if (versionOption.equalsIgnoreCase(commandLineArgs[argIndex])) {
				// Version mode implies batch mode, which also makes isInteractiveMode false.
				versionMode = true;
				batchMode = true;
			} else if (blankOption.equalsIgnoreCase(commandLineArgs[argIndex])) {
				blankMode = true;
			} else if (tooltipOption.equalsIgnoreCase(commandLineArgs[argIndex])) {
				toolTipEnabled = true;
            } else if (batchOption.equalsIgnoreCase(commandLineArgs[argIndex])) {
                batchMode = true;
            } else if (updateRaOption.equalsIgnoreCase(commandLineArgs[argIndex])) {
                updateRaMode = true;
            } else if (messages[3].equalsIgnoreCase(commandLineArgs[argIndex])) {
                throw new IllegalArgumentException(messages[0]);
            }
		}
	}
		
	public static String[] getAllArgs() {
		return allArgs;
	}
	
	public static String getDashDoFile() {
		return dashDoFile;
	}
	
	public static boolean isHelpMode() {
		return helpMode;
	}
	
	public static boolean isAutoExitMode() {
		return autoExitMode;
	}

	public static boolean isBatchMode() {
		return batchMode;
	}
	
	public static boolean isBlankMode() {
		return blankMode;
	}
	
	public static boolean enableToolTip() {
		return toolTipEnabled;
	}
	
	public static String getLogFile () {
		return logFile;
	}	
	
	public static boolean isUpdateRA() {
        return updateRaMode;
    }
	
	public static String getHelpMessage() {
		return messages[4];
	}

	public static boolean isVersionMode() {
		return versionMode;
	}
	
	public static void setAutoExit(boolean autoExit) {
		autoExitMode = autoExit;
	}
	
	/**
	 * Forwards to LogOutput and does not change the value getLogFile returns.
	 */
	public static void setLogFile(String file) {
		LogOutput.setLogFile(file);
	}

	public static boolean isInteractiveMode() {
		return
			isBatchMode() == false &&
			isHelpMode() == false &&
			isVersionMode() == false;
	}
	
	/**
	 * For input shorter than two characters, XORs the first character with ')' before decoding;
	 * longer input is passed through as a fresh array.
	 */
	private static char[] prepare(String text) {
		char[] chars = text.toCharArray();
		if (chars.length < 2) { 
			chars[0] ^= ')';
		}
		return chars;
	}

	/**
	 * XORs each character in place with one of five key characters chosen by position modulo 5;
	 * for example, index 7 gives 7 % 5 = 2 and uses '('. The result is interned, so equal texts
	 * share one String.
	 */
	private static String decode(char[] input) {
		char[] chars = input;
		int length = chars.length;
		int i=0;
		while(i < length) {
			int key;
			switch (i % 5) {
			case 0 :
				key = '\2';
				break;
			case 1 :
				key = '\"';
				break;
			case 2 :
				key = '(';
				break;
			case 3 :
				key = 'E';
				break;
			default :
				key = ')';
				break;
			}
			chars[i] ^= key;
			i++;
		}
		return new String(chars).intern();
	}			
}
