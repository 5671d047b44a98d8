/*
 * Runs on its own thread and reads the environment process's standard error into the given buffer,
 * discarding it, until the stream ends or a read fails.
 */
package de.selsaren.apps.qftest.start;

import java.io.InputStream;

final class EnvironmentErrorDrainer extends Thread
{
    final Connector.Environment environment;
    final Process process;
    final byte[] buffer;

    EnvironmentErrorDrainer(final Connector.Environment environment, final Process process, final byte[] buffer)
    {
        this.environment = environment;
        this.process = process;
        this.buffer = buffer;
    }

    @Override
    public final void run()
    {
        try
        {
            InputStream err = this.process.getErrorStream();
            // The read returns -1 only at end of stream, so the loop exits once the process closes
            // standard error; each pass overwrites the buffer.
            while(err.read(this.buffer) >= 0)
            {
                /*
                 * Keep draining!
                 */
            }
        }
        catch (final Throwable t)
        {
            Connector.debugThrowable(t);
        }
    }
}
