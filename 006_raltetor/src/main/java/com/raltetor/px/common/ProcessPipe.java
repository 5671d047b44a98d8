/*
 * Connects one process, or a chain of processes, to caller-chosen streams by starting a
 * StreamFeeder thread for each link. Each feeder copies bytes in blocks of up to BUF_SIZE until
 * its source ends or a write fails, then closes its own ends. The streams from the caller or the
 * static defaults are shared between feeders and are never closed by them. The constructors that
 * take processes wire everything up at once, and nothing waits for the feeders to finish.
 */
package com.raltetor.px.common;

import com.raltetor.PlatformExpress.common.log.PxLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * This allows some redirection from various streams to another potentially hidden in
 * the inner class
 */

public
class ProcessPipe
{
	
	/*
	 * Thread to feed the input stream of a Process p to the
	 * outputstream.
	 */
	private class StreamFeeder extends Thread
	{
		InputStream in;
		OutputStream out;
		byte[] buf = new byte[BUF_SIZE];

		public StreamFeeder(InputStream in, OutputStream out)
		{

			this.in = in;
			this.out = out;
			new Thread(this);
			// The feeder of the caller's input (the console by default) may wait on it after the
			// process is gone, so it must not keep the JVM running.
			setDaemon(in == input);
			start();
		}

		private void closeStreams()
		{
			// Streams handed in by the caller stay open because other feeders may share them; only
			// the process-side ends are closed, which signals end of input to a downstream
			// process.
			if (in != input) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
			if (out != output && out != error) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}

		public void run()
		{
			while (true) {
				int count = 0;
				try {
					count = in.read(buf, 0, BUF_SIZE);
				} catch (IOException e) {
					PxLog.error(this, "run(): failed to read buffer");
				}
				// A failed read leaves count at 0, so it ends the copy the same way end of stream
				// (-1) does.
				if (count <= 0) {
					closeStreams();
					break;
				}
				try {
					out.write(buf, 0, count);
				} catch (IOException e) {
					PxLog.error( this, "run(): failed to write buffer");
					closeStreams();
					break;
				}
			}
		}
	}

	private InputStream input = null;

	private OutputStream output = null;

	private OutputStream error = null;

	private static int BUF_SIZE = 4096;

    private static PrintStream outStream = System.out;
    private static PrintStream errStream = System.err;
	
	public ProcessPipe()
	{
		// The defaults are read from the static streams when each pipe is built, so setOStream
		// affects only pipes created after it.
		this(System.in, outStream, errStream);
	}

	public ProcessPipe(InputStream input, OutputStream output,
					   OutputStream error)
	{
		this.input = input;
		this.output = output;
		this.error = error;
	}

	public ProcessPipe(Process p)
	{
		this();
		monitor(p);
	}

	public ProcessPipe(Process p, InputStream input, OutputStream output,
					   OutputStream error)
	{
		this(input, output, error);
		
		monitor(p);
	}

	public ProcessPipe(Process[] p)
	{
		this();
		pipe(p);
	}

	public ProcessPipe(Process[] p, InputStream input, OutputStream output,
					   OutputStream error)
	{
		this(input, output, error);
		pipe(p);
	}

	private void monitor(Process p)
	{
		Process[] procs = { p };
		pipe(procs);
	}

	/**
	 * Caller input goes into the first process, every process's stderr goes to error, each stdout
	 * feeds the next process's stdin, and the last stdout goes to output; a null stream means no
	 * feeder for that link.
	 */
	private void pipe(Process[] p)
	{
		if (p.length > 0 && input != null)
			new StreamFeeder(input, p[0].getOutputStream());

		for (int i = 0; i < p.length; i++) {
			int j = i + 1;

			if (error != null)
				new StreamFeeder(p[i].getErrorStream(), this.error);
			if (j < p.length) {
				new StreamFeeder(p[i].getInputStream(), p[j].getOutputStream());
			}
		}

		if (output != null)
			new StreamFeeder(p[p.length - 1].getInputStream(), output);
	}
	
	public static void setOStream(PrintStream out, PrintStream err){
		outStream = out;
		errStream = err;
	}
}
