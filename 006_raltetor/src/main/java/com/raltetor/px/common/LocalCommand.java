package com.raltetor.px.common;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Runs local commands and returns their exit status.
 * 
 */
public class LocalCommand
{
	static final String NEWLINE = System.getProperty("line.separator");
	
	/**
	 * Performs a command in a directory, return status.
	 * @param cmd - command to run
	 * @param cwd - directory to execute (null-safe: defaults to current directory)
	 * @return status of executed command
	 * @throws IOException
	 */
	public static int doit(
			String cmd,
			java.io.File cwd)
					throws IOException
	{
		int status = -1;
		Process p = null;
		// A null or empty command is not run and counts as success (status 0).
		if (cmd == null ||	cmd.length() == 0) return 0;
		p = java.lang.Runtime.getRuntime().exec(
				cmd, null, cwd);
		/*
		 * Forward the process streams to the console.
		 */
		new ProcessPipe(p);
		try {
			p.waitFor();
			// If the wait is interrupted, the process is destroyed, the interrupt flag is
			// restored, and -1 is returned.
			status = p.exitValue();
		} catch (InterruptedException e) {
			p.destroy();
			Thread.currentThread()
				.interrupt();
		}
		return status;
	}

	/**
	 * The same as doit(cmd, cwd), but the child's stdin comes from in, its stdout goes to out, and
	 * its stderr goes to System.err.
	 */
	public static int doit(
			String cmd,
			java.io.File cwd,
			OutputStream out,
			InputStream in)
					throws IOException
	{
		int status = -1;
		Process p = null;
		if (cmd == null ||	cmd.length() == 0) return 0;
		p = java.lang.Runtime.getRuntime().exec(
				cmd, null, cwd);
		/*
		 * Forward the process streams to the given streams.
		 */
		new ProcessPipe(p, in, out, System.err);
		try {
			p.waitFor();
			status = p.exitValue();
		} catch (InterruptedException e) {
			p.destroy();
			Thread.currentThread()
				.interrupt();
		}
		return status;
	}  

	public static int doit(String cmd) throws IOException
	{
		return doit(cmd, null);
	}

	public static void main(String[] args) {
		// Parse args to obtain command to run
		StringBuffer buf = new StringBuffer("");
		for (String arg : args) {
			// Arguments are joined with spaces. exec re-splits the command on whitespace, so
			// quoting inside an argument is lost.
			buf.append(arg + " ");
		}
		try {
			// The child's exit status becomes this JVM's exit status; an exec failure exits with
			// 1.
			System.exit( LocalCommand.doit( buf.toString() ) );
		} catch ( java.io.IOException ex ) {
			System.err.println( ex.getMessage() );
			System.exit( 1 );
		}
	}

}
