/*
 * Runs one fixed command line as a generation step, optionally from a configured working
 * directory. The design, owner and parameter arguments of generate are not used. The command is
 * set in the constructor, and the directory can be set afterwards through setWorkingDirectory.
 * LocalCommand performs the execution, and any IOException it throws is rethrown as a
 * PxGeneratorException.
 */
package com.raltetor.px.generator;

import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.generator.PxGenerator;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.px.common.LocalCommand;
import com.raltetor.px.common.utility.StringUtility;

import java.io.File;
import java.io.IOException;

public class SystemCommandAgent implements PxGenerator {

	/**
	 * A null or empty value makes generate run the command without a directory, through the
	 * single-argument LocalCommand.doit.
	 */
	private String workingDirectory;
	private String command ;

	public SystemCommandAgent(String command){
		this.command = command;
	}
	
	public void generate(PxDesign design, PxDesignObject owner, PxParameterList parameters) 
	throws PxGeneratorException {

		// A missing or empty command fails before anything is run.
		if((command == null) || (command.length() == 0)){
			throw PxGeneratorException.newException("No command supported");
		}
		if((workingDirectory == null) || (workingDirectory.length() == 0)){
			doit(command, null);
		} else {
			File cwd = new File(workingDirectory);
			// The path must exist and be a directory; a regular file at that path is rejected the
			// same way.
			if((!cwd.exists()) || (!cwd.isDirectory())){
				throw PxGeneratorException.newException("Directory "+workingDirectory+" not found ");
			} else {
				doit(command, cwd);
			}
		}
	}
	/**
	 * Static, so callers can run a command without creating an agent; a null directory selects
	 * LocalCommand's overload without a directory.
	 */
	public static void doit(String command, File workingDirectory) throws PxGeneratorException {
		//
		//  Execute the supplied command.
		//
		try {
			if(workingDirectory==null) {
				LocalCommand.doit(command);
			}
			else{
				LocalCommand.doit(command, workingDirectory);
			}
		} catch (IOException ioe) {
			String msg = "IOException occurred while executing command \""
					+ command + StringUtility.newline
					+ ioe.getMessage();
			throw PxGeneratorException.newException(msg);
		}
	}

    public String getWorkingDirectory() {
        return workingDirectory;
    }

    public void setWorkingDirectory(String workingDirectory) {
        this.workingDirectory = workingDirectory;
    }
	
	public static class TEST {
		public static void main(String[] args) {
		}
	}
}
