package com.raltetor.ModelExpress.ippkgr.component;

import com.raltetor.ModelExpress.ippkgr.fileset.PxFileXmlEdit;
import com.raltetor.ModelExpress.ippkgr.fileset.PxHasDependencyXmlEdit;

import java.util.List;

/**
 * A collection of file groups. A file set groups a collection of file 
 * groups by functional similarity (e.g., a user may group a file set 
 * of all implementation files).
 */
public interface PxFileSetXmlEdit extends PxHasDependencyXmlEdit
{
	/**
	 * A file set group is a collection of groups. This element associates
	 * a single group with the current file set.
	 * @param group Group name.
	 */
	public void addGroup(String group);
	/**
	 * Removes group.
	 * @param group Group name.
	 */
	public void removeGroup(String group);
	/**
	 * @return The groups of file set list.
	 */
	public List<String> getGroupsList();
	
	/**
	 * Adds a new file to collection.
	 * @param name File name.
	 * @param fileType File type.
	 * @return New file.
	 */
	public PxFileXmlEdit addFile(String name, String fileType);
	/**
	 * Gets file by name.
	 * @param name File name.
	 * @return File.
	 */
	public PxFileXmlEdit getFile(String name);
	/**
	 * Removes file by name.
	 * @param name File name.
	 */
	public void removeFile(String name);
	/**
	 * @return Files list.
	 */
	public List<PxFileXmlEdit> getFilesList();
}
