package com.raltetor.svassist.common.ipc;

import com.raltetor.svassist.common.util.EcLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Pattern;

public class EcSystemSocketReader implements IEcSocketReader {
	
	private final static String empty = "";
	private final Pattern messagePattern = Pattern.compile(strings[6]);
	
	Scanner scanner = null;
	
	private Thread readerThread = null;
	private boolean open = true;
	
	private List<String> messages = Collections.synchronizedList(new LinkedList<String>());
	
	// - Reset the socket reader
	public void reset() {
		open = true;
		scanner = null;
		readerThread = null;
		messages.clear();
	}

	// - IEcSocketReader interface
	@Override
	public String readMessage(final BufferedReader reader) throws IOException {
		if (readerThread == null) {
			// Start a reader thread
			readerThread = new Thread(new Runnable() {
				@Override
				public void run() {
					scanner = new Scanner(reader);
					readMessages(scanner);
				}
			});
			readerThread.setName(strings[1]);
			readerThread.start();
			return consumeMessage();
		}
		
		// Check if reader is still open
		if (!readerThread.isAlive()) {
			open = false;
		}
		return consumeMessage();
	}

	// - IEcSocketReader interface
	@Override
	public synchronized void addMessage(final String message) {
		messages.add(message);
		// Log
		EcLog.debug(strings[2] + message);
	}

	// - IEcSocketReader interface
	@Override
	public synchronized String consumeMessage() {
		final String message;
		
		if (!hasMessages()) {
			if (!open) {
				message = null;
			} else {
				message = empty;
			}
		} else {
			message = messages.remove(0);
			// Log
			EcLog.debug(strings[0] + message);
		}
		return message;
	}

	// - IEcSocketReader interface
	@Override
	public boolean hasMessages() {
		return !messages.isEmpty();
	}
	
	private void readMessages(final Scanner scanner) {
		boolean valid = false;
		int length = 0;
		String result = null;
		
		try {
			while ((result = scanner.findWithinHorizon(messagePattern, 0)) != null) {
				// Since message pattern starts with [ and ends with ],
				// the length of the matched pattern should be at least 3
				// (assuming the length of the the message to be at least 1 char)
				// 
				valid = (result.length() >= 3);
				final String lengthText = result.substring(1, result.length() - 1);
				length = Integer.parseInt(lengthText);
				
				if (valid && (length > 0)) {
					// Read the actual message
					final Pattern msgPattern = Pattern.compile(strings[4] //
							+ lengthText + empty, Pattern.DOTALL);
					result = scanner.findWithinHorizon(msgPattern, 0);
					valid = (result != null) && (result.length() >= length);
					
					// Successful parsing, store the message
					if (valid)
						addMessage(result.substring(0, length));
				}
				if (!valid) {
					EcLog.error(strings[3] + result);
				}
			}
		} catch (NumberFormatException e) {
			EcLog.exception(e);
		}
	}
	
	public String decorateMessage(final String message) {
		String msg = empty;
		
		try {
			final int length = message.length() + 1; // Increment by 1 for termination character
			msg += empty + length + strings[5] + message;
		} catch (NumberFormatException e) {
			EcLog.exception(e);
			msg = null;
		}

		return msg;
	}
	
	private static final String[] strings = { //
	decode(toChars("")) //
			, // 0
			decode(toChars("")) //
					, // 1
			decode(toChars("")) //
					, // 2
			decode(toChars("")) //
					, // 3
			decode(toChars("")) //
					, // 4
			decode(toChars("")) //
					, // 5
			decode(toChars("")) //
	};
	
	private static char[] toChars(final String s) {
		final char chars[] = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 80;
		}
		return chars;
	}
	
	// XOR each character with a key cycling over five values
	private static String decode(final char chars[]) {
		for (int i = 0, l = chars.length; i < l; ++i) {
			final int key;
			switch (i % 5) {
			case 0:
				key = 97;
				break;
			case 1:
				key = 76;
				break;
			case 2:
				key = 100;
				break;
			case 3:
				key = 78;
				break;
			default:
				key = 80;
				break;
			}
			chars[i] ^= key;
		}
		return new String(chars).intern();
	}
}
