package com.raltetor.svassist.common;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IRegisterAssistantIntegrationConfigurer {
	
	/**
	 * @return RAL model project name
	 */
	public String getRAProjectName(); 
	
	/**
	 * @return location of the RAL model project
	 */
	public String getRAProjectLocation();
	
	/**
	 * @return OVM file name
	 */
	public String getOVMFileName();

	/**
	 * perform additional actions when RAL files have been generated
	 * @param monitor progress monitor
	 */
	public void updateAfterGeneration(IProgressMonitor monitor);
}
