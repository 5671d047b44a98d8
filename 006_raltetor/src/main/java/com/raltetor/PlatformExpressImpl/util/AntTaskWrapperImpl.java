package com.raltetor.PlatformExpressImpl.util;

import com.raltetor.PlatformExpress.common.log.PxLog;

import java.io.File;
import java.util.Enumeration;
import java.util.Properties;

import org.apache.tools.ant.BuildEvent;
import org.apache.tools.ant.DefaultLogger;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Target;
import org.apache.tools.ant.taskdefs.Ant;
import org.apache.tools.ant.taskdefs.Copy;
import org.apache.tools.ant.taskdefs.Delete;
import org.apache.tools.ant.taskdefs.Echo;
import org.apache.tools.ant.taskdefs.ExecTask;
import org.apache.tools.ant.taskdefs.Property;
import org.apache.tools.ant.types.Commandline;
import org.apache.tools.ant.types.FileSet;
import org.apache.tools.ant.types.FilterSet;

/**
 * Purpose: to wrap some Ant calls in one class
 */
public class AntTaskWrapperImpl {
    
    /**
     * Written by every logger created here, so it holds the last message from whichever task
     * logged last; not thread-safe.
     */
    public static String lastMessageLogged;
    
    private static Project propProject = null;  /* Project for Properties */
    
    
    /**
     * Purpose: Write input message to the console
     * @param msg - message to write (String)
     * Returns: nothing
     */
    public static void echo(String msg) {
        
        // Local subclasses exist to set the protected project, type and name fields that a task
        // normally gets from a build file.
        final class Echoer extends Echo {
            
            public Echoer() {
                // Each call builds a fresh Ant project, so tasks share no properties or state.
                project = createProject();
                taskType = "echo";
                taskName = "echo";
                target = new Target();
            }
            
        } // class Echoer
        
        Echoer echoer = new Echoer();
        
        echoer.setMessage(msg);
        
        echoer.execute();
        
        echoer = null;
    }
    
    
    /**
     * Purpose: Executes a sub-ant process
     * @param antfile - the ant file (String); use null for default
     *                  (build.xml)
     * @param dir - the base directory of the the ant sub-process
     * @param target - the particular target within the ant file to
     *                 execute (can be null)
     * @param properties - a Properties object representing list of
     *                     properties to be passed in to the ant file
     * Returns: nothing
     * Throws: rethrows exceptions from inner Ant task
     */
    public static void ant(String antfile, File dir, String target,
            Properties properties) throws Exception {
                
        final class Anter extends Ant {
            
            public Anter() {
                project = createProject();
                taskType = "ant";
                taskName = "ant";
            }
            
        } // class Anter
        
        Anter anter = new Anter();
        
        // init() must run before the setters so the Ant task's internal state is ready to take
        // them.
        anter.init();
        
        if (antfile != null)
            anter.setAntfile(antfile);
            
        if (dir != null)
            anter.setDir(dir);
            
        if (target != null)
            anter.setTarget(target);
            
        if (properties != null) {
            Enumeration e = properties.keys();
            String key, value;
            while (e.hasMoreElements()) {
                key = (String)e.nextElement();
                value = properties.getProperty(key);
                // Each entry becomes a nested property of the sub-build, as if given with a
                // property element.
                Property antProperty = anter.createProperty();
                antProperty.setName(key);
                antProperty.setValue(value);
            }
        }
        
        anter.execute();
        
        anter = null;
    }
    
    
    
    /**
     * Purpose: Copies a given file to a given location
     * @param fromFile - the source file
     * @param toFile - the destination file
     * @param filters - a Properties object representing list of file
     *                  filters to be passed to the Copy task;
     *                  use null if none needed, otherwise
     *                  represents pairs of <token,replacement>,
     *                  e.g. <BUILD,2>
     * Returns: nothing
     * Throws: rethrows exceptions from inner Ant task
     */
    public static void copy(File fromFile, File toFile,
            Properties filters, boolean overwrite) throws Exception {
                
        final class Copyer extends Copy {
            
            public Copyer() {
                project = createProject();
                taskType = "copy";
                taskName = "copy";
            }
            
        } // class Copyer
        
        Copyer copyer = new Copyer();
        
        copyer.setFile(fromFile);
        
        copyer.setTofile(toFile);
        
        copyer.setOverwrite(overwrite);
        
        // A non-null filters turns on token replacement: each key is a token and its value
        // replaces it, as in the documented BUILD-to-2 example.
        if (filters != null) {
            FilterSet filterSet = copyer.createFilterSet();
            copyer.setFiltering(true);
            Enumeration e = filters.keys();
            String token, value;
            while (e.hasMoreElements()) {
                token = (String)e.nextElement();
                value = filters.getProperty(token);
                filterSet.addFilter(token, value);
            }
        }
        
        copyer.execute();
        
        copyer = null;
    }
    
    
    /**
     * Purpose: Copies a fileset (group of files) to a destination
     * @param toDir - the destination directory to which to copy
     * @param fileSet - the set of files to copy
     * @param filters - a set of token/value pairs for filtering
     * @param overwrite - indicates whether or not to overwrite existing files
     * Returns: nothing
     * Throws: rethrows exceptions from inner Ant task
     */
    public static void copyDir(File toDir, FileSet fileSet, Properties filters, boolean overwrite) throws Exception {
        
        final class Copyer extends Copy {
            
            public Copyer() {
                project = createProject();
                taskType = "copy";
                taskName = "copy";
            }
            
        } // class Copyer
        
        Copyer copyer = new Copyer();
        
        copyer.addFileset(fileSet);
        
        copyer.setTodir(toDir);
        
        copyer.setOverwrite(overwrite);
        
        if (filters != null) {
            FilterSet filterSet = copyer.createFilterSet();
            copyer.setFiltering(true);
            Enumeration e = filters.keys();
            String token, value;
            while (e.hasMoreElements()) {
                token = (String)e.nextElement();
                value = filters.getProperty(token);
                filterSet.addFilter(token, value);
            }
        }
        
        copyer.execute();
        
        copyer = null;
        
        return;
    }
    
    
    /** <p>
     *  Copies a entire directory from one location to another.
     *  </p>
     *
     *  @param      destDir         Destination directory
     *  @param      sourceDir       Source directory
     */
    public static void copyDir(File destDir, File sourceDir, boolean overwrite)
            throws Exception {
                
        FileSet fs = new FileSet();
        fs.setDir(sourceDir);
        copyDir(destDir, fs, null, overwrite);
        return;
    }
    
    
    /**
     * Purpose: Executes an arbitrary command (essentially works from
     *          the command line)
     * @param executable - name of the executable to launch
     * @param args - String array list of arguments to pass to the
     *               executable
     * @param dir - the absolute location of the subdir in which to
     *              execute the command
     * Returns: nothing
     * Throws: rethrows exceptions from inner Ant task
     */
    public static void exec(String executable, String[] args, File dir) throws Exception {
        
        final class Execer extends ExecTask {
            
            public Execer() {
                project = createProject();
                taskType = "exec";
                taskName = "exec";
            }
            
        } // class Execer
        
        Execer execer = new Execer();
        
        execer.setExecutable(executable);
        // A non-zero exit status from the command raises an exception instead of being ignored.
        execer.setFailonerror(true);
        execer.setDir(dir);
        
        Commandline.Argument cmdl;
        
        // A null args array throws; pass an empty array for no arguments.
        for (String arg: args) {
            cmdl = execer.createArg();
            cmdl.setValue(arg);
        } // for each argument
        
        execer.execute();
        
        execer = null;
    }
    
    
    /**
     * Purpose: Deletes the indicated directory, as well as all files and dirs
     *          underneath
     * @param dir - the directory to delete
     * Returns: nothing
     * Throws: rethrows exceptions from inner Ant task
     */
    public static void deleteDir(File dir) throws Exception {
        
        final class Deleter extends Delete {
            
            public Deleter() {
                project = createProject();
                taskType = "delete";
                taskName = "delete";
            }
            
        } // class Deleter
        
        Deleter deleter = new Deleter();
        
        // Removes the directory with everything under it.
        deleter.setDir(dir);
        
        deleter.execute();
        
        deleter = null;
        
    }
    
    
    /**
     * Purpose: reusable method to ensure consistency in Project
     *          initialization
     */
    private static Project createProject() {
        
        Project project = new Project();
        
        project.init();
        
        // get the PxLog mask and translate the level into Ant's scale
        DefaultLogger logger = new AntTaskLogger();
        
        logger.setErrorPrintStream(System.err);
        logger.setOutputPrintStream(System.out);
        
        // Maps the PxLog mask onto Ant levels: 4 or less gives debug, up to 12 gives info, exactly
        // 14 gives warn, anything else keeps info.
        int antLogLevel = Project.MSG_INFO;  // default
        if (PxLog.getLogMask() <= PxLog.DEBUG) {
            antLogLevel = Project.MSG_DEBUG;
        }
        else if (PxLog.getLogMask() <= PxLog.WARN) {
            antLogLevel = Project.MSG_INFO;
        }
        else if (PxLog.getLogMask() == PxLog.QUIET) {
            antLogLevel = Project.MSG_WARN;
        }
        
        logger.setMessageOutputLevel(antLogLevel);
        
        project.addBuildListener(logger);
        
        return project;
    }
    
    /**
     * Records messages instead of printing them, so Ant output reaches callers only via
     * getLastMessageLogged.
     */
    static private class AntTaskLogger extends DefaultLogger
    {
        // keeps only the last message instead of printing it
        protected void log(String message)
        {
            lastMessageLogged = message;
        }
        
        public void targetFinished(BuildEvent event)
        {
            super.targetFinished(event);
        }
        
        public void taskFinished(BuildEvent event)
        {
            super.targetFinished(event);
        }
        
    } // AntTaskLogger
    
    
    /**
     * Purpose: Access to last message logged by Ant
     */
    public static String getLastMessageLogged() {
        return lastMessageLogged;
    }
    
}
