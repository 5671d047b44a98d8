package com.raltetor.px.common;

import java.lang.reflect.InvocationTargetException;

/**
 * This interface should be implemented by a class to load classes
 * from an alternate location besides the Java CLASSPATH system property
 */
public
interface PxAlternateClassLoader
{
	
	/**
	 * Load class by path info w/o relying on classpath
	 * @param path the full path of the class to be loaded
	 * @return instantiated object
     * @throws ClassNotFoundException if class cannot be found
     * @throws InvocationTargetException if Constructor throws exception
	 */
	Object load(String path)
			throws ClassNotFoundException, InvocationTargetException;
	
}
