/*
 * Describes a build command by command string, working directory and parameters, with constants
 * naming an argument parameter and the ant command.
 */
package com.raltetor.PlatformExpressII.hdlstyles;

import com.raltetor.PlatformExpress.util.PxParameterList;

public interface PxBuildCommand {
  
  public static final String ARGUMENT_PARAM_NAME = "arg";
  
  public static final String ANT_COMMAND = "ant";

  public String getCommand();
  
  public String getWorkingDirectory();
  
  public PxParameterList getParameters();

}
