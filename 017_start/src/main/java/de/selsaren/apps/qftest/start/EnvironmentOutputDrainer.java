/*
 * Runs on its own thread and reads the environment process's standard output into the given
 * buffer, discarding it, until end of stream; any failure is passed to the connector's debug
 * output.
 */
package de.selsaren.apps.qftest.start;

import java.io.InputStream;

/*
 * Environment drainer threads. We need to drain the output
 * streams of the environment process.
 */
final class EnvironmentOutputDrainer extends Thread
{
    final Connector.Environment environment;
    final Process process;
    final byte[] buffer;

    EnvironmentOutputDrainer(final Connector.Environment environment, final Process process, final byte[] buffer)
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
            InputStream in = this.process.getInputStream();
            // The read blocks until data arrives, so the thread stays alive while the process runs
            // and stops only on -1.
            while (in.read(this.buffer) >= 0)
            {
                /*
                 * Keep draining!
                 */
            }
        }
        catch (final Throwable t)
        {
            // Catching Throwable ends the thread quietly instead of letting the error escape run.
            Connector.debugThrowable(t);
        }
    }
}
