package com.raltetor.px.common;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/** Pipes between a process and the caller's streams. */
class ProcessPipeTest {

    /** The thread feeding a process from an input that stays open does not keep the JVM running. */
    @Test
    void inputFeederDoesNotHoldTheJvm() throws Exception {
        BlockingQueue<Thread> readers = new LinkedBlockingQueue<>();
        InputStream console = new FilterInputStream(new PipedInputStream(new PipedOutputStream())) {
            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                readers.add(Thread.currentThread());
                return super.read(b, off, len);
            }
        };
        Process p = new ProcessBuilder("true").start();
        new ProcessPipe(p, console, OutputStream.nullOutputStream(), OutputStream.nullOutputStream());
        assertTrue(p.waitFor(10, TimeUnit.SECONDS));
        assertTrue(readers.poll(10, TimeUnit.SECONDS).isDaemon());
    }
}
