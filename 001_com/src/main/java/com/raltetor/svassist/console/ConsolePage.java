package com.raltetor.svassist.console;

import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.core.utils.EcCoreUtilities;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.preferences.EcUiPreferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.console.IConsoleDocumentPartitioner;
import org.eclipse.ui.console.IConsoleView;
import org.eclipse.ui.console.IOConsoleInputStream;
import org.eclipse.ui.console.IOConsoleOutputStream;
import org.eclipse.ui.internal.console.IOConsolePage;

import com.raltetor.svassist.browser.console.FilteredConsole;
import com.raltetor.svassist.browser.console.MessagePatternListener;
import com.raltetor.svassist.browser.console.command.history.CommandHistory;

/**
 * A console page that reads commands typed into the console, passes them
 * to an external engine process or to the core evaluator, and routes
 * EcLog output to colored console streams.
 */
public class ConsolePage extends IOConsolePage 
{
	public static boolean debugMode;
	
	private IOConsoleOutputStream outputStream;   // Unmarked console output stream
	private FilteredConsole console;
	private StyledText textWidget;
	private CommandHistory history;
	private static int commandCount;
	private static boolean continuing;             // Flag indicating if current command needs more lines to proceed
	private static String pendingInput;            // Buffer for pending continuation lines
	private static final String promptSuffix = "";
	private static final String[] strings =
	{
		"",	//  0
		"",	//  1
		"",	//  2
		"",	//  3
		"",	//  4
		"",	//  5
		"",	//  6
		"",	//  7
		"",	//  8
		"",	//  9
		"",	// 10
		"",	// 11
		"",	// 12
		"",	// 13
		"",	// 14
	};
	private static boolean initialized = false;
	
	/**
	 * Top level command names that are passed to the engine process.
	 */
	private static final String[] primaryCommands =
	{
		"",
		""
	};
	
	private static final String[] secondaryCommands =
	{
	};
	
	public static List<String> commandNames;
	private static String[] commandArgs;
	private static Process process;
	ProcessHandler processHandler;
	static int dialogCount = 0;
	
	public ConsolePage(FilteredConsole theConsole, IConsoleView consoleView) 
	{
		super(theConsole, consoleView);
		history = theConsole.getFilterSet();
		console = theConsole;
		processHandler = new ProcessHandler();
		if (!initialized)
		{
			commandCount = 1;
			continuing = false;
			pendingInput = "";
		}
		loadCommandNames();
	}

	@Override
	public void createControl(Composite parent) 
	{
		super.createControl(parent);
		textWidget = getViewer().getTextWidget();
		EcEclipseUiUtils.setWidgetName(textWidget, strings[10]);
		textWidget.setEditable(true);
		textWidget.setWordWrap(true);
		textWidget.setTopPixel(50);
		textWidget.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		
		/*
		 * Hook our custom line styler to the text widget.  The line styler
		 * will style new input lines in the console document.
		 */
		LineStyler lineStyler = new LineStyler(this);
		textWidget.addLineStyleListener(lineStyler);

		/*
		 * Intercept keystrokes in the TextWidget 
		 */
		KeyHandler keyHandler = new KeyHandler(this, getViewer(), history);
		textWidget.addVerifyKeyListener(keyHandler);
		
		/*
		 * Command completion
		 */
		CommandCompletion commandCompletion = new CommandCompletion(textWidget, getViewer());
		commandCompletion.attachCompletion(lineStyler, keyHandler);
		
		/*
		 * Pattern match listener for the console
		 */
		MessagePatternListener errorListener = new MessagePatternListener(console);
		console.addPatternMatchListener(errorListener);

		/*
		 * Output stream for plain messages
		 */
		IOConsoleOutputStream plainStream = console.newOutputStream();

		/*
		 * Output stream for ERROR text
		 */
		IOConsoleOutputStream errorStream = console.newOutputStream();

		/*
		 * Output stream for WARNING text
		 */
		IOConsoleOutputStream warningStream = console.newOutputStream();

		/*
		 * Output stream for NOTE text
		 */
		IOConsoleOutputStream noteStream = console.newOutputStream();
		
		/*
		 * Output stream for DEBUG text
		 */
		IOConsoleOutputStream debugStream = console.newOutputStream();

		/*
		 * Output stream for TRANSCRIPT text
		 */
		IOConsoleOutputStream uvmMessStream = console.newOutputStream();

		/*
		 * Keep reference to non-marked output stream
		 */
		outputStream = console.newOutputStream();
		
		/*
		 * React to color change preference events
		 */
		EcUiPreferences.addColorChangeListener(new IPropertyChangeListener() {
			private final static String key1 = "";
			private final static String key2 = "";
			private final static String key3 = "";
			private final static String key4 = "";
			private final static String key5 = "";
			private final static String key6 = "";
			private final static String key7 = "";

			@Override
			public void propertyChange(PropertyChangeEvent event) 
			{
				String key = event.getProperty();
				if (key.equals(key3)) {
					errorStream.setColor(EcUiPreferences.getColor(key3));
					return;
				}
				if (key.equals(key6)) {
					warningStream.setColor(EcUiPreferences.getColor(key6));
					return;
				}
				if (key.equals(key5)) {
					noteStream.setColor(EcUiPreferences.getColor(key5));
					return;
				}
				if (key.equals(key2)) {
					debugStream.setColor(EcUiPreferences.getColor(key2));
					return;
				}
				if (key.equals(key4)) {
					plainStream.setColor(EcUiPreferences.getColor(key4));
					return;
				}
				if (key.equals(key7)) {
					uvmMessStream.setColor(EcUiPreferences.getColor(key7));
					return;
				}
				if (key.equals(key1)) {
					outputStream.setColor(getDefaultColor());
				}
			}
		});
		
		/*
		 * Set the stream colors and wire up EcLog to the colored streams
		 */
		plainStream.setColor(EcUiPreferences.getColor(strings[11]));
		noteStream.setColor(EcUiPreferences.getColor(strings[9]));
		warningStream.setColor(EcUiPreferences.getColor(strings[8]));
		errorStream.setColor(EcUiPreferences.getColor(strings[14]));
		debugStream.setColor(EcUiPreferences.getColor(strings[13]));
		uvmMessStream.setColor(EcUiPreferences.getColor(strings[12]));
		outputStream.setColor(getDefaultColor());
		
		PrintStream plainEcLogStream   = new PrintStream(plainStream);
		PrintStream errorEcLogStream   = new PrintStream(errorStream);
		PrintStream warningEcLogStream = new PrintStream(warningStream);
		PrintStream noteEcLogStream    = new PrintStream(noteStream);
		PrintStream debugEcLogStream   = new PrintStream(debugStream);
		PrintStream uvmMessEcLogStream = new PrintStream(uvmMessStream);
		
		EcLog.setStream(EcLog.Level.PLAIN, plainEcLogStream, true);
		EcLog.setStream(EcLog.Level.ERROR, errorEcLogStream, false);
		EcLog.setStream(EcLog.Level.WARNING, warningEcLogStream, false);
		EcLog.setStream(EcLog.Level.NOTE, noteEcLogStream, false);
		EcLog.setStream(EcLog.Level.DEBUG, debugEcLogStream, false);
		EcLog.setStream(EcLog.Level.TRANSCRIPT, uvmMessEcLogStream, false);
		
		/*
		 * Flush any early messages in EcLog
		 */
		EcLog.flushDelayedMessages();

		/*
		 * Write the initial prompt into the console
		 */
		if (!initialized) {
			writePrompt();
			initialized = true;
		}
		
		/*
		 * If we're debugging, invert the browser command flag
		 */
		if (debugMode) {
			EcEclipseUiUtils.invertBrowserCmdFlag = !EcEclipseUiUtils.invertBrowserCmdFlag;
		}
	} // createControl
	
	public static Color getDefaultColor()
	{
		return EcUiPreferences.getColor(strings[0]);
	}
	
	/*
	 * Read user input from the console document and process
	 * each complete command
	 */
	public void readInput() 
	{
	    IOConsoleInputStream inputStream = console.getInputStream();
	    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

	    /*
	     * Read input line by line
	     */
	    String input = "";
	    try {
	        while (true) 
	        {
	            if (reader.ready()) 
	            {
	                if (!continuing) {
	                	input = reader.readLine();
	                } else {
	                	input += pendingInput + "\n" + reader.readLine();
	                }

	                /*
	                 * Ignore empty input
	                 */
	                if (input.length() == 0) {
	                    continue;
	                }

	                /*
	                 * Check if our command is a continuation of
	                 * an earlier command.
	                 */
	                if (isIncomplete(input))
	                {
	                	continuing = true;
	                	continue;
	                }
	                
	                /*
	                 * The compound input looks good; process it
	                 */
	            	history.addEntry(input);
	                processInput(input);
	                setCommandCount(commandCount + 1);
	                continuing = false;
	                input = "";
	                pendingInput = "";
	            } 
	            else 
	            {
	            	/*
	            	 * No more input: keep an unfinished command for later,
	            	 * otherwise print the prompt.
	            	 */
	            	if (continuing) {
	            		pendingInput = input;
	            		return;
	            	}
	            	writePrompt();
	                break;
	            }
	        }
	    } catch (IOException e) {
	    }
	}

	public void writePrompt() 
	{
		try {
			outputStream.write(getPrompt());
		} catch (IOException ex) {
		}
	}
	
	/*
	 * This is where user input is processed
	 */
	protected void processInput(String input)
	{
		if (strings[5].equalsIgnoreCase(input))
		{
			/*
			 * We dumped our result to stdout, do nothing more 
			 */
			System.out.println(history.toString());
			return;
		}
		
		else if (input.equals(strings[7]))
		{
			try {
				input = history.getNext();
			} catch (ArrayIndexOutOfBoundsException ex) {
				/*
				 * No lines in history; log error message
				 */
				EcLog.error(strings[6]);
				return;
			}
		}

		/* 
		 * Check for a reference to a history entry by index
		 */
		else if (input.startsWith(""))
		{
			/*
			 * Parse history index
			 */
			int i = -1;
			try {
				i = Integer.parseInt(input.substring(1));
			} catch (NumberFormatException ex) {
				/*
				 * Invalid number format; log error
				 */
				EcLog.error(strings[6]);
				return;
			}
			
			/*
			 * Retrieve the requested command
			 */
			try {
				input = history.getEntry(i - 1).toString();
				if (strings[5].equalsIgnoreCase(input) || input.startsWith(""))
				{
					/*
					 * The referenced entry is itself a history command,
					 * so it goes through processInput() again.
					 */
					processInput(input);
					return;
				}
			} catch (ArrayIndexOutOfBoundsException ex) {
				/*
				 * Invalid history index, log error message
				 */
				EcLog.error(strings[6]);
				return;
			}
		}
		
		/*
		 * Pass the user command on
		 */
		runCommand(input);
	}  // processInput()
	
	private void runCommand(String input) 
	{
		/* Get the command name */
		String command = (input.indexOf(' ') > 0) ? input.substring(0, input.indexOf(' ')) : input;
		
		/*
		 * Send known commands to the engine process, evaluate the rest
		 */
		if (commandNames.contains(command))
		{
			runProcess(commandArgs, input);
		}
		else
		{
			EcCoreUtilities.evaluate(input);
		}
	}
	
	/*
	 * Returns true when the input has more opening braces, parentheses or
	 * brackets than closing ones, so the command continues on the next line.
	 */
	private boolean isIncomplete(String input) {
		char inputCharacter;
		List<Character> left = new ArrayList<Character>();
		left.add('{');
		left.add('(');
		left.add('[');
		List<Character> right = new ArrayList<Character>();
		right.add('}');
		right.add(')');
		right.add(']');
		int leftCount = 0;
		int rightCount = 0;
		for (int ipCharPointer=0; ipCharPointer < input.length(); ipCharPointer++) {
             inputCharacter = input.charAt(ipCharPointer);
             // count left parentheses/braces/brackets and right parentheses/braces/brackets
             if (left.contains(inputCharacter)){
             leftCount += 1;
             } if (right.contains(inputCharacter)) {
            	  rightCount += 1;
             }
		}
		if (leftCount > rightCount) {
			return true;
		}
		
		return false;
	}
	
	public static List<String> loadCommandNames()
	{
		if (commandNames != null)
		{
			return commandNames;
		}
		
		/*
		 * Command line used to start the engine process
		 */
		commandArgs = new String[] {EcUiPreferences.getStore().getString(strings[3]), EcUiPreferences.getStore().getString(strings[4])};
		
		/*
		 * Construct the list of top level command names that
		 * are passed to the engine process.
		 */
		if (strings[2].equals(Platform.getOS()))
		{
			commandNames = Arrays.asList(primaryCommands);
			return commandNames;
		}
		
		if (strings[1].equals(Platform.getOS()))
		{
			commandNames = Arrays.asList(secondaryCommands);
		}
		
		return commandNames;
	}
	
    /*
	 * Run a command in the engine process, starting the process on first use
	 */
	private synchronized void runProcess(String[] command, String input)
	{
		/*
		 * On this platform the command is run through a shell
		 */
		if (strings[1].equals(Platform.getOS()))
		{
			ShellLauncher.runShell(input);
			return;
		}
		
		/*
		 * Initialize the process streams
		 */
		if (process == null)
		{
			processHandler.start2(command, input);
			Thread readThread = new Thread(new ReadTask(this, input));
			readThread.start();
		}
		
		/*
		 * Start up our thread to write the next command into the process
		 */
		Thread writeThread = new Thread(new WriteTask(this, input));
		writeThread.start();

		/*
		 * Wait until the command has been written and its output read
		 */
		boolean loop = true;
		while (loop) {
			try {
				Thread.sleep(250);
			} catch (InterruptedException e) {
			}
			loop = true;
			while (loop) {
				/*
				 * Thread successfully handed off command
				 */
				if (processHandler.hasOutput && !processHandler.busy) {
					processHandler.hasOutput = false;
					processHandler.busy = false;
					loop = false;
					break;
				}
				/*
				 * Thread still looping
				 */
				try {
					wait();
				} catch (InterruptedException e) {
				}
			}
		}

		return;
	}
	
	class ProcessHandler {
		private InputStream input;
		private OutputStream output;
		// volatile: runProcess reads and clears them without the lock, which readAvailable keeps while it copies output;
		// it reads hasOutput first, as writeCommand sets busy before hasOutput
		private volatile boolean busy;
		private volatile boolean hasOutput;
		private final static String key1 = "";
		private final static String key2 = "";
		
		private ProcessHandler()
		{
		}
		
		/*
		 * Keeps copying the process output to stdout while a command has been sent
		 */
		public synchronized void readAvailable(String command)
		{
			while (true)
			{
				if (hasOutput)
				{
					try {
						while (input.available() > 0) 
						{
							int ch = input.read();
							if (ch < 0)
							{
								break;
							}
							System.out.print((char) ch);
						}
					} catch (IOException ex) {
						EcLog.error(key2 + command + key1 + ex.getMessage());
					}
					busy = false;
					notifyAll();
					continue;
				}
				try {
					wait();
				} catch (InterruptedException e) {
				}
			}
			
		}
		
		public synchronized void writeCommand(String command)
		{
			boolean waiting = true;
			while (waiting)
			{
				if (!busy)
				{
					String newCommand = command + "\n";
					try {
						output.write(newCommand.getBytes());
						output.flush();
					} catch (IOException ex) {
						/*
						 * We got an IO exception
						 */
						EcLog.error(key2 + command + key1 + ex.getMessage());
					}
					busy = true;
					hasOutput = true;
					notifyAll();
					waiting = false;
					break;
				}
				try {
					wait();
				} catch (InterruptedException e) {
				}
			}
			
		}
		
		public void start2(String[] command, String input)
		{
			ProcessBuilder pb = new ProcessBuilder(command);
			try {
				process = pb.start();
			} catch (IOException ex) {
				/*
				 * Process start up failed
				 */
				EcLog.error(key2 + input + key1 + ex.getMessage());
			}
			this.input = process.getInputStream();
			output = process.getOutputStream();
			busy = false;
			hasOutput = false;
		}
	}

	/*
	 * Runs a command through a shell process; its output goes to
	 * stdout and stderr.
	 */
	private static class ShellLauncher 
	{
		private static final String shellCommand = "";
		
		public static void runShell(String input)
		{
			Process process;
			try {
				/*
				 * Execute the shell command 
				 */
				process = Runtime.getRuntime().exec(shellCommand);

				/*
				 * Pump the shell's error and standard output to stderr
				 * and stdout, then write the command to its input
				 */
				new Thread(new StreamPump(process.getErrorStream(), System.err)).start();
				new Thread(new StreamPump(process.getInputStream(), System.out)).start();
				OutputStreamWriter ow = new OutputStreamWriter(process.getOutputStream());
				ow.write(input + "\n");
				ow.close();

				/*
				 * Wait for the shell to exit
				 */
				process.waitFor();
				
			} catch (IOException | InterruptedException ex) {
			}
		}

		private static class StreamPump implements Runnable
		{
			private final InputStream source;
			private final OutputStream target;

			public StreamPump(InputStream source, OutputStream target)
			{
				this.source = source;
				this.target = target;
			}

			@Override
			public void run() 
			{
				try {
					byte[] buffer = new byte[1024];
					int count = 0;
					while ((count = source.read(buffer)) >= 0)
					{
						target.write(buffer, 0, count);
					}
				} catch (IOException ex) {
					EcLog.exception(ex);
				}
			}
		} /* StreamPump */
	} /* ShellLauncher */

	public IConsoleDocumentPartitioner getPartitioner() 
	{
		return console.getConsolePartitioner();
	}

	public static void showMessage(final String message)
	{
		Display.getDefault().syncExec(new InfoDialogTask(message));
	}
	
	public void setFocus()
	{
		textWidget.setFocus();
	}

	public static final String getPrompt()
	{
		return commandCount + " " + promptSuffix;
	}

	public static void setCommandCount(int commandCount)
	{
		ConsolePage.commandCount = commandCount;
	}

	public StyledText getTextWidget2() 
	{
		return textWidget;
	}
}// ConsolePage
