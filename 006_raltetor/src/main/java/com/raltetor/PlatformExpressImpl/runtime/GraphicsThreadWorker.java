/*
 * Results are read after run completes. run passes hasCycle as false and clears any earlier
 * exception, and on failure it leaves the result of a previous run in place.
 */
package com.raltetor.PlatformExpressImpl.runtime;

/* Runs an interactive task and keeps its result or the exception it threw. */

public class GraphicsThreadWorker implements Runnable {

    public GraphicsThreadWorker (PxInteractiveTask task, Object args) {
        this.task = task; this.args = args;
    }

    public void run() {
        try {
            this.exception = null;
            this.result = task.run(this.args, false); 
        }
        catch (Exception exn) {
            this.exception = exn;
        }
    }

    public Object getResult() {
        return this.result;
    }

    public Exception getException() {
        return this.exception;
    }

    private Object args;
    private Object result;
    private PxInteractiveTask task;
    private Exception exception;
}
