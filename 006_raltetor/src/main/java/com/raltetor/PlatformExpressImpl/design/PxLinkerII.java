/*
 * Declares a design's linker settings: command, flags, and command file with its name; setting the
 * command or flags can throw PxDesignException.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.design.PxDesignException;

public interface  PxLinkerII  {
	public String getLinkerCommand();

	public void setLinkerCommand(String linkerCommand) throws PxDesignException;

	public String getLinkerFlags();

	public void setLinkerFlags(String flags) throws PxDesignException;

	public PxLinkerCommandFileII getLinkerCommandFile();

	public String getLinkerCommandFileName();

	public void setLinkerCommandFileName(String fileName);
}
