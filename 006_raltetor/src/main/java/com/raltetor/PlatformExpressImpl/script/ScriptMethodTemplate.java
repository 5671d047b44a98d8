package com.raltetor.PlatformExpressImpl.script;

/**
 * Each command is an anonymous implementation that reads its inputs from the enclosing method.
 * getMethodName supplies the name used in logs and in ScriptException.
 */
interface ScriptMethodTemplate {

	
	/**
	 * Executes a scripting command
	 * @param args optional parameters required by the command
	 * @throws ScriptException if an error occurs during the command
	 */
	void exec(Object... args) throws ScriptException;
	
	/**
	 * Name of the script command
	 * @return the name of script command
	 */
	String getMethodName();
}
