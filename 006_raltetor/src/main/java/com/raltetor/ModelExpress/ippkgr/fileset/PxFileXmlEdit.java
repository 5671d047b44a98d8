package com.raltetor.ModelExpress.ippkgr.fileset;

import com.raltetor.ModelExpress.ippkgr.common.PxCommonAttributeXmlEdit;
import com.raltetor.ModelExpress.ippkgr.common.PxHasGenericAttributeXmlEdit;

import java.util.List;

/**
 * 
 * Interface exposing methods for the editing of values of the associated underlying Spirit xml's "File" element  
 *
 */
public interface PxFileXmlEdit extends PxHasDependencyXmlEdit, PxHasGenericAttributeXmlEdit {
		/**
		 * Sets the name of the file.
		 * @param name Name of the file
		 */
		public void setName(String name);
		
		/**
		 * Sets the underlying Spirit xml's attribute of element "name"
		 * @param nameAttribute someAttribute
		 */
		public void setNameAttribute(PxCommonAttributeXmlEdit nameAttribute);
		
		/**
		 * Returns Spirit xml's attribute of element "name"
		 */
		public PxCommonAttributeXmlEdit getNameAttribute();

		/**
		 * Remove the Spirit xml's attribute of element "name"
		 */
		public void removeNameAttribute();
				
		/**
		 * Sets the file type of the file 
		 * @param type File type
		 * @throws IllegalArgumentError if invalid file type is passed
		 */
		public void addFileType(String type);

		/**
		 * Removes the specified file type value from the list of type elements(should support multiple file types per file)  
		 * @param type File type
		 */
		public void removeFileType(String type);
		
		/**
		 * Returns the Spirit xml's  element "fileType" as list of string. The list is read-only containing no more than one element.
		 * @return list containing the "fileType" attribute value current set on the File.
		 */
		public List<String> getFileTypesList();
		
		/**
		 * Sets the isIncludeFile flag of the file.
		 */
		public void setIsIncludeFile(boolean value, Boolean isStrict);

		/**
		 * Removes the isIncludeFile flag of the file.
		 */
		public void removeIsIncludeFile();
}
