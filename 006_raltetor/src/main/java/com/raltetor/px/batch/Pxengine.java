/*
 * Runs a scripting engine in batch mode, reading script text from a file, from one socket client,
 * or from standard input. main fills the static option fields through parseArgs, opens the script
 * log, builds the engine for the chosen language, sets up batch operation and runs an optional
 * initialization script. It then picks one input source: a script path wins over a socket port,
 * which wins over stdin. The exit status is the int returned by the evaluation helpers, 0 on
 * success and -1 on a reported failure. script() writes to scriptlogwriter, so main opens that
 * writer before its first script() call.
 */
package com.raltetor.px.batch;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpressImpl.script.PxScriptEngineFactory;

import gnu.getopt.Getopt;
import gnu.getopt.LongOpt;

import java.io.BufferedReader;
import java.io.CharArrayWriter;
import java.io.Console;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

import javax.script.ScriptContext;
import javax.script.ScriptEngine;
import javax.script.ScriptException;

public class Pxengine {

    /**
     * Interface that the server socket binds to; resolved with InetAddress.getByName when the
     * socket is opened.
     */
    private static String sockethost = "localhost";
    /**
     * Kept as text and parsed only in evalSocketScript; when it stays null, main never takes the
     * socket path.
     */
    private static String socketport;
    /**
     * Milliseconds that accept() waits for a client; parsed only when a socket is used, so the
     * default gives 5 seconds.
     */
    private static String timeout = "5000";
    private static String language = "js";
    private static String scriptlogfile = "pxengine.log";
    private static String loglevel;
    private static String scriptpath;
    /**
     * Runs before the main input in the same engine, so whatever it defines is visible to later
     * input.
     */
    private static String initializationscript;
    private static ScriptEngine engine;
    private static PrintWriter scriptlogwriter;

    /**
     * Captured at class initialization, before main can redirect System.out, so the port handshake
     * can still reach the real stdout.
     */
    private static PrintStream originalStdout = System.out;
    private static PrintStream originalStderr = System.err;


    public static void main(String[] args) throws IOException {
        // parseArgs returns non-zero for --help, -h or an unrecognised option; the help text then
        // goes to stderr.
        if (0 != parseArgs(args)) {
            printHelp();
            System.exit(-1);
        }

        if (null != socketport) {
            // When running with a socket, redirect stdout and stderr to a log file rather than to a console.
            PrintStream pstream = null;
            // Created or truncated in the working directory; the autoflushing PrintStream makes
            // all later console output land in it.
            FileOutputStream fout = new FileOutputStream("pxerrnout.log");
            pstream = new PrintStream(fout, true);
            System.setOut(pstream);
            System.setErr(pstream);
            PxLog.setLogMask(8);
            PxLog.setPrintStream(pstream);
        }

        // PrintWriter(File) truncates an existing log; if the file can't be opened, the exception
        // leaves main before any script() call.
        scriptlogwriter = new PrintWriter(new File(scriptlogfile));

        // Per the help text, mask 8 is the info level.
        PxLog.setLogMask(8);

        script("Constructing scripting engine");

        // A null result means the language name is unknown, which is checked next.
        engine = PxScriptEngineFactory.getScriptingEngine(null, language);

        if (null == engine) {
            System.err.println("Unknown script engine \"" + language + "\"");
            System.exit(-1);
        }

        // Always set up the engine to do batch operation
        script("Initilizing pxengine batch operations");
        String[] arr = { "-unconnected" };
        // Batch setup is given "-unconnected" as its only argument.
        PxInitializer.setUpBatchOperation(arr);

        PxLog.setLogMask(8);

        int status = 0;

        // A failing initialization script (-1) skips all later input and becomes the exit status.
        if (null != initializationscript) {
            status = evalFileScript(initializationscript);
        }

        if (0 == status) {

            if (null != scriptpath) {
                System.out.println(Info.getBanner());
                status = evalFileScript();
            }
            else if (null != socketport) {
                status = evalSocketScript();
            }
            else {
                System.out.println(Info.getBanner());
                status = evalStdinScript();
            }
        }

        // 0 if every step succeeded, -1 after any reported failure.
        System.exit(status);

    } /* end main to run pxengine */

    private static void printHelp() {
        String helptext = "Options:\n"
                + "--sockethost=<hostname>\n"
                + "     Default is localhost\n"
                + "--socketport=<portnum>\n"
                + "     Open client socket on this port and read script from it's input stream\n"
                + "--timeout=<milliseconds>\n"
                + "     Timeout (in milliseconds) to wait for a socket connection (default=" + timeout + ")\n"
                + "\n"
                + "--logfile=<filepath>\n"
                + "     Path to file to log output\n"
                + "\n"
                + "--loglevel=<integer>\n"
                + "     4=debug, 8=info, 10=msg, 12=warn, 14=quiet, 16=error\n"
                + "\n"
                + "--language=<scriptlanguage>\n"
                + "     default is \"js\" (javascript)\n"
                + "\n"
                + "--scriptpath=<scriptpath>\n"
                + "     Script to run. Socket options are ignored if this is given.\n"
                + "\n"
                + "--initializationscript=<scriptpath>\n"
                + "     Script to run before any other input text.\n"
                + "\n"
                + "--version\n"
                + "     Print the version\n"
                + "\n";
        System.err.println(helptext);
    }

    /**
     * Only -h is a short option; every long option maps to a one-character code that the switch
     * handles. Options are read left to right, so a repeated option keeps its last value.
     * --version prints and exits at once, even when options follow it. Getopt returns '?' for an
     * unknown option or a missing required argument, and that is treated like help.
     */
    private static int parseArgs(String[] args) {
        LongOpt[] longopts = new LongOpt[]{
                new LongOpt("sockethost", LongOpt.REQUIRED_ARGUMENT, null, 'k'),
                new LongOpt("socketport", LongOpt.REQUIRED_ARGUMENT, null, 'p'),
                new LongOpt("timeout", LongOpt.REQUIRED_ARGUMENT, null, 't'),
                new LongOpt("language", LongOpt.REQUIRED_ARGUMENT, null, 'l'),
                new LongOpt("logfile", LongOpt.REQUIRED_ARGUMENT, null, 'o'),
                new LongOpt("loglevel", LongOpt.REQUIRED_ARGUMENT, null, 'e'),
                new LongOpt("scriptpath", LongOpt.REQUIRED_ARGUMENT, null, 's'),
                new LongOpt("initializationscript", LongOpt.REQUIRED_ARGUMENT, null, 'i'),
                new LongOpt("version", LongOpt.NO_ARGUMENT, null, 'v'),
                new LongOpt("help", LongOpt.NO_ARGUMENT, null, 'h')
        };
        // The optstring "h" makes -h the only short form.
        Getopt g = new Getopt("Pxengine", args, "h", longopts);

        int c;
        while ((c = g.getopt()) != -1) {
            switch (c) {
                case 'k':
                    sockethost = g.getOptarg();
                    break;
                case 'p':
                    socketport = g.getOptarg();
                    break;
                case 't':
                    timeout = g.getOptarg();
                    break;
                case 'l':
                    language = g.getOptarg();
                    break;
                case 'o':
                    scriptlogfile = g.getOptarg();
                    break;
                case 'e':
                    loglevel = g.getOptarg();
                    break;
                case 's':
                    scriptpath = g.getOptarg();
                    break;
                case 'i':
                    initializationscript = g.getOptarg();
                    break;
                case 'v':
                    System.out.println(Info.getVersion());
                    System.exit(0);
                    break;
                case '?':
                case 'h':
                    return -1;
                default:
                    break;
            }
        }

        return 0;

    }

    /**
     * Serves a single client over a server socket and returns 0, or -1 if the port was bad,
     * binding or accept failed, or any line raised a script error. Each client line is evaluated
     * on its own. Whatever the engine wrote to its context writer during that evaluation goes back
     * as one trimmed line. For example, a line whose evaluation writes "a" and a newline makes the
     * client receive "a". Reading stops when the client closes its side.
     */
    private static int evalSocketScript() {

        int status = 0;

        int portnum = -1;

        ServerSocket serverSocket;
        Socket clientSocket;

        try {
            portnum = Integer.parseInt(socketport);
        } catch (NumberFormatException e) {
            System.err.println("Error: --socketport=portnum is bad number format: " + socketport);
            System.err.println(e.getMessage());
            return -1;
        }

        try {
            script("Constructing ServerSocket requesting portnum=" + portnum);
            // The backlog is 50. Port 0 asks the system for a free port, and getLocalPort reports
            // the port actually bound.
            serverSocket = new ServerSocket(portnum, 50, InetAddress.getByName(sockethost));
            portnum = serverSocket.getLocalPort();
            script("Created server socket: actual portnum=" + portnum);

            // Write the actual portnum to original stdout.
            // Now even if the client socket connection fails, at least we wrote the server socket portnum.
            originalStdout.println("OK " + portnum);
            // Closing the real stdout also signals the end of the handshake output to whoever
            // reads it.
            originalStdout.close();

            clientSocket = null;
        } catch (IOException e) {
            script("Could not listen on port: " + portnum);
            script(e.getMessage());
            scriptlogwriter.close();
            return -1;
        }

        try
        {
            int timeoutval = Integer.parseInt(timeout);
            // After timeoutval ms without a client, accept throws SocketTimeoutException; a value
            // of 0 waits forever.
            serverSocket.setSoTimeout(timeoutval);
            script("Server socket timeout value=" + timeout);

            script("Server socket calling accept()");
            clientSocket = serverSocket.accept();
            script("Server socket return from accept");

            PrintWriter outStreamToClient = new PrintWriter(clientSocket.getOutputStream(), true);
            BufferedReader inStreamFromClient =
                    new BufferedReader(
                            new InputStreamReader(clientSocket.getInputStream()));

            // The context writer is swapped for an in-memory buffer, which lets each line's output
            // be captured and sent back.
            ScriptContext context = engine.getContext();
            CharArrayWriter charwriter = new CharArrayWriter();
            PrintWriter scriptEngineWriter = new PrintWriter(charwriter);
            context.setWriter(scriptEngineWriter);

            String inputLine;

            script("Start processing input from client");
            while ((inputLine = inStreamFromClient.readLine()) != null) {
                String responseFromScriptEngine = null;

                script("client input: " + inputLine);

                try {
                    engine.eval(inputLine);
                    responseFromScriptEngine = charwriter.toString();
                    // reset empties the buffer, so the next response holds only that line's
                    // output.
                    charwriter.reset();
                } catch (Exception e) {
                    String msg = e.getMessage();
                    System.err.println(msg);
                    // A failing line marks the whole session as failed, but the loop goes on to
                    // serve later lines.
                    status = -1;
                    responseFromScriptEngine = "script engine error";
                    script("script engine error: " + msg);
                }

                // Trim away surrounding whitespace and line terminators before sending output.
                responseFromScriptEngine = responseFromScriptEngine.trim();

                script("server output: " + responseFromScriptEngine);

                // Send output as a single newline-terminated line
                outStreamToClient.println(responseFromScriptEngine);

                outStreamToClient.flush();
            }


            script("Client input finished");
            // The script log is closed here, after this path's last script() message.
            scriptlogwriter.close();

            outStreamToClient.close();
            inStreamFromClient.close();
            clientSocket.close();
            serverSocket.close();
        } catch (SocketTimeoutException e) {
            script("Accept timed out.");
            script(e.getMessage());
            scriptlogwriter.close();
            status = -1;
        } catch (IOException e) {
            script("Accept failed.");
            script(e.getMessage());
            scriptlogwriter.close();
            status = -1;
        }

        return status;
    }

    private static int evalFileScript() {
        return evalFileScript(scriptpath);
    }

    /**
     * Evaluates the whole file at path as one script in the shared engine and returns 0, or -1 if
     * the file can't be opened or evaluation throws ScriptException.
     */
    private static int evalFileScript(String path) {
        int status = 0;
        try {
            Reader filereader = new FileReader(path);
            engine.eval(filereader);
        } catch (FileNotFoundException e) {
            System.err.println("I/O error opening script path=" + path);
            System.err.println(e.getMessage());
            status = -1;
        } catch (ScriptException e) {
            System.err.println("Error evaluating script: " + path);
            System.err.println(e.getMessage());
            status = -1;
        }

        return status;
    }

    /**
     * With an interactive console, runs a prompt loop that evaluates each line by itself, so one
     * statement spread over several lines won't work. Script errors are printed, and the status
     * stays 0 unless reading fails. Without a console, for example when input is piped, all of
     * stdin is evaluated as one script, and a ScriptException returns -1.
     */
    private static int evalStdinScript() {
        int status = 0;

        BufferedReader stdinReader = new BufferedReader(new InputStreamReader(System.in));
        Console console = System.console();

        // System.console() is non-null only when the JVM is attached to an interactive terminal.
        if (null != console)
        {
            String prompt = "px> ";

            System.out.printf("%s", prompt);

            String inputLine = null;
            try {
                while ((inputLine = stdinReader.readLine()) != null) {
                    try {
                        engine.eval(inputLine);
                    } catch (Exception e) {
                        String msg = e.getMessage();
                        System.err.println(msg);
                    }

                    System.out.printf("%s", prompt);
                }
            }
            catch (IOException e) {
                System.err.println("Error evaluating stdin");
                System.err.println(e.getMessage());
                status = -1;
            }

            // Ends the last prompt line after end of input.
            System.out.println("");
        }
        else {
            try {
                engine.eval(stdinReader);
            }
            catch (ScriptException e) {
                System.err.println("Error evaluating stdin");
                System.err.println(e.getMessage());
                status = -1;
            }
        }

        return status;
    }

    /**
     * Each message gets a timestamp prefix and is flushed right away, so the log is complete even
     * when main ends through System.exit.
     */
    private static void script(String msg) {
        String prefix = PxLog.getTimePrefix();
        scriptlogwriter.println(prefix + " " + msg);
        scriptlogwriter.flush();
    }
    
    /**
     * Only static members exist, so the class is never instantiated.
     */
    private Pxengine() {}
    
}
