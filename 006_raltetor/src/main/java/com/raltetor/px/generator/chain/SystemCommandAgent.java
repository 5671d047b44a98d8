/*
 * A generator that runs one fixed shell command and ignores the design, owner and parameters it is
 * given. A working directory can be set beforehand. Without one, the command runs in
 * LocalCommand's default directory. Every failure, from a missing command or directory to an
 * IOException, is reported as a PxGeneratorException.
 */
package com.raltetor.px.generator.chain;

import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.generator.PxGenerator;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.px.common.LocalCommand;
import com.raltetor.px.common.utility.StringUtility;

import java.io.File;
import java.io.IOException;

/**
 * Generator that runs a system command, optionally in a given working directory.
 */
class SystemCommandAgent implements PxGenerator {

  private String workingDirectory;
  private String command;

  public SystemCommandAgent(String command) {
    this.command = command;
  }

  public void generate(PxDesign design, PxDesignObject owner, PxParameterList parameters) throws PxGeneratorException {

    // A null or empty command is rejected before anything is started.
    if (command == null || command.length() == 0)
      throw PxGeneratorException.newException("No command supported");

    // An empty working directory is treated the same as an unset one.
    if (workingDirectory == null || workingDirectory.length() == 0) {
      doit(command, null);
    }
    else {
      File cwd = new File(workingDirectory);
      // The path must exist and be a directory before the command is launched.
      if (!cwd.exists() || !cwd.isDirectory())
        throw PxGeneratorException.newException("Directory " + workingDirectory + " not found ");
      doit(command, cwd);
    }
  }

  private static void doit(String command, File workingDirectory) throws PxGeneratorException {
    String msg;
    try {
      if (workingDirectory == null)
        LocalCommand.doit(command);
      else
        LocalCommand.doit(command, workingDirectory);
    }
    catch (IOException ioe) {
      // The command text is kept in the message so the failing invocation can be identified.
      msg = "IOException occurred while executing command \"" + command + StringUtility.newline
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

}
