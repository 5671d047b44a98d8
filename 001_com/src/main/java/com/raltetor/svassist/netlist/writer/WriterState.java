package com.raltetor.svassist.netlist.writer;

/**
 * Control-flow counter read by the netlist writer; stays 0.
 */
public class WriterState {
	/**
	 * Public, static and not final, so every reader sees any write.
	 */
	public static int flowCounter = 0;
}
