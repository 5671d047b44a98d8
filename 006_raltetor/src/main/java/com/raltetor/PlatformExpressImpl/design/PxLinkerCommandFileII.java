/*
 * Declares the command file's name, its command-line switch and enabled flag, and the configurator
 * and generators it references; setName and setEnabled take no arguments.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.design.PxDesignException;

/*
 * Internal declaration of linker command file.
 */

public interface PxLinkerCommandFileII {

	public String getName();

	public void setName() throws PxDesignException;

	public String getCommandLineSwitch();

	public void setCommandLineSwitch(String cmdLineSwitch);

	public boolean isEnabled();

	public void setEnabled();

	public String getConfiguratorRef();

	public String[] getGeneratorRefs();

}
