package com.raltetor.PlatformExpressImpl.design;

/**
 * Names used for the design wrapper element and its internal variables.
 */
public interface DesignVariables {

	
	/**
	 * Namespace for the design wrapper element and its variables.
	 */
	public static final String DESIGN_NAMESPACE = "http://www.raltetor.com/platform_ex/Namespace/design";

	/** this attribute will hold the save stamp to indicate the status of the design on disk
	 * versus changes that have been made.
	 */
	public static final String SAVE_STAMP = "saveStamp";
	
	/**
	 * Attribute that holds the design name.
	 */
	public static final String DESIGN_NAME = "designName";
}
