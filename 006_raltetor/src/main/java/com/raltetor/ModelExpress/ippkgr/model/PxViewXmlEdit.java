package com.raltetor.ModelExpress.ippkgr.model;

import java.util.List;

/**
 * The <code>PxViewXmlEdit</code> interface supports modification of the view.
 */
public interface PxViewXmlEdit{
	
	/**
	 * Adds an environment identifier to the view.
	 * 
	 * @param language name
	 * @param tool name
	 * @param identifier
	 * @param isStrict
	 */
	public void addEnvIdentifier(String language, String tool, String identifier, Boolean isStrict);
	
	/**
	 * returns an immutable list of Strings of envIdentifier values.
	 * @return List<String> returns a list of env Identifier values.
	 */
	public List<String> getEnvIdentifierList();
	
	/**
	 * Sets the language strict value for the view
	 * @param isStrict
	 */
	public void  setLanguageStrict(Boolean isStrict);
	
	/**
	 * Removes the the languageStrict attribute from the view
	 */
	public void  removeLanguageStrict();
	
	/**
	 * Sets the modelName attribute on the view element
	 * @param modelName
	 */
	public void  setModelName(String modelName);
	
	/**
	 * Removes the modelName attribute from the view element
	 */
	public void  removeModelName();
	
	/**
	 * adds a fileSetRef element to the view with the specified value.
	 * @param fileSetRef
	 */
	public void  addFileSetRef(String fileSetRef);
	
	/**
	 * removes the specified fileSetRef element from the view.
	 * @param fileSetRef
	 */
	public void  removeFileSetRef(String fileSetRef);

	/**
	 * returns the immutable list of  the file set refs elements of the view.
	 * @return
	 */
	public List<String> getFileSetRefsList();
}
