/*
 * Runs one external command in a given working directory and copies its combined standard output
 * and error into a file, line by line. The arguments must start with -d directory and -f outfile,
 * followed by the command and its arguments. A relative outfile is resolved against the working
 * directory. The exit status is 1 for bad syntax or for an I/O failure while starting the command
 * or copying its output, and 0 otherwise; the command's own exit code is not read.
 */
package com.raltetor.px.batch;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Launch a sub-process, typically a chain, setting its working directory
 * and capturing its out and err streams to the same file.
 * <p>
 * Status code is 0 for no error and 1 for error.
 */
public class Launch {

    public static void main(String[] args) {
        int status = 0;

        // Five arguments are the minimum so that the command itself has at least one token; "-d
        // build -f log.txt make" is the shortest valid form and gives the command list [make].
        if (args.length < 5 || !"-d".equals(args[0]) || !"-f".equals(args[2])) {
            System.out.printf("Syntax: <java ...> -d directory -f outfile <command> [arg ...]");
            System.exit(1);
        }
        String dirpath = args[1];
        String filepath = args[3];

        File dir = new File(dirpath);
        // An absolute outfile is used as given; otherwise it is placed inside the working
        // directory, not the directory this launcher runs from.
        File outfile = new File(filepath).isAbsolute() ? new File(filepath) : new File(dir, filepath);

        List<String> cmdlist = new ArrayList<String>();
        for (int i = 4; i < args.length; i++) {
            String arg = args[i];
            cmdlist.add(arg);
        }

        ProcessBuilder pb = new ProcessBuilder(cmdlist);
        // Merging error into output lets a single reader drain both streams, so the file keeps the
        // two interleaved in one sequence.
        pb.redirectErrorStream(true);
        pb.directory(dir); // set working dir
        Process p = null;
        PrintWriter pw = null;

        try {
            p = pb.start();
            pw = new PrintWriter(outfile);            
            BufferedReader br = new BufferedReader(
                                    new InputStreamReader(p.getInputStream()));
            String buf;
            while((buf = br.readLine()) != null) {
                pw.println(buf);
                // Flushing after every line keeps the file up to date while the command is still
                // running.
                pw.flush();
            }

        } catch (IOException e) {
            System.err.println(e.getMessage());
            status = 1;
        }

        if (pw != null) {
            pw.close();
        }
        if (p != null) {
            // Runs once the output stream has ended or copying has failed.
            p.destroy();
        }

        System.exit(status);
    }
}
