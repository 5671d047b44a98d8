/*
 * Edits a file set element of the JAXB model in place by managing three lists on it: files, groups
 * and dependency URIs. New files and groups are built through the shared ObjectFactory and
 * appended. Each file is returned in a PxFileXmlEditImpl built around the stored element. Lookups
 * and removals compare names without case and act on the first match, and a removal that finds
 * nothing prints a message to standard output.
 */
package com.raltetor.ModelExpressImpl.ippkgr.component;

import com.raltetor.ModelExpress.ippkgr.component.PxFileSetXmlEdit;
import com.raltetor.ModelExpress.ippkgr.fileset.PxFileXmlEdit;
import com.raltetor.ModelExpressImpl.ippkgr.FileTypeUtils;
import com.raltetor.ModelExpressImpl.ippkgr.fileset.PxFileXmlEditImpl;
import com.raltetor.PlatformExpressImpl.designData.JAXBUtilities;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPFileSetTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPFileXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.ObjectFactory;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;

public class PxFileSetXmlEditImpl implements PxFileSetXmlEdit {

	private GenSPFileSetTypeXmlImpl fileSet;
	/**
	 * Shared factory for new JAXB elements, fetched once from JAXBUtilities.
	 */
	private final static ObjectFactory FACTORY = JAXBUtilities.getFactory();

	public PxFileSetXmlEditImpl(GenSPFileSetTypeXmlImpl fileSet) {
		super();
		this.fileSet = fileSet;
	}

	@Override
	public PxFileXmlEdit addFile(String name, String fileType) {
		GenSPFileXmlImpl file = FACTORY.createGenSPFileXmlImpl();
		com.raltetor.px.impl.jaxb.spirit1_4.GenSPFileXmlImpl.GenSPNameXmlImpl fName = FACTORY
				.createGenSPFileXmlImplGenSPNameXmlImpl();
		fName.setValue(name);
		file.setName(fName);
		// A type in FileTypeUtils.fFileTypeNameList is stored as a fileType element; any other
		// string is stored as a userFileType element. Both kinds go into the same fileType list.
		if (FileTypeUtils.fFileTypeNameList.contains(fileType)) {
			JAXBElement<String> fileTypeElem = FACTORY
					.createGenSPFileXmlImplFileType(fileType);
			file.getFileType().add(fileTypeElem);

		} else {
			JAXBElement<String> userFileTypeElem = FACTORY
					.createGenSPFileXmlImplUserFileType(fileType);
			file.getFileType().add(userFileTypeElem);
		}
		fileSet.getFile().add(file);
		return new PxFileXmlEditImpl(file);
	}

	@Override
	public void addGroup(String group) {
		JAXBElement<String> element = FACTORY
				.createGenSPFileSetTypeXmlImplGroup(group);
		fileSet.getGroup().add(element);

	}

	@Override
	public PxFileXmlEdit getFile(String name) {

		for (int i = 0; i < fileSet.getFile().size(); i++) {
			// Assumes every file has a name element; returns null when no name matches.
			if (fileSet.getFile().get(i).getName().getValue()
					.equalsIgnoreCase(name)) {
				return new PxFileXmlEditImpl(fileSet.getFile().get(i));
			}

		}
		return null;
	}

	@Override
	public List<PxFileXmlEdit> getFilesList() {

		List<PxFileXmlEdit> myList = new ArrayList<PxFileXmlEdit>();
		for (int i = 0; i < fileSet.getFile().size(); i++) {
			myList.add(new PxFileXmlEditImpl(fileSet.getFile().get(i)));

		}
		return myList;
	}

	@Override
	public List<String> getGroupsList() {
		List<String> myList = new ArrayList<String>();
		// Group entries are JAXB elements, so only their string values are copied out.
		for (int i = 0; i < fileSet.getGroup().size(); i++) {
			myList.add(fileSet.getGroup().get(i).getValue());

		}
		return myList;
	}

	@Override
	public void removeFile(String name) {
		// Removes only the first file whose name matches without case, then returns at once.
		for (int i = 0; i < fileSet.getFile().size(); i++) {
			if (fileSet.getFile().get(i).getName().getValue()
					.equalsIgnoreCase(name)) {
				fileSet.getFile().remove(i);
				return;
			}

		}
		System.out.print("File " + name + " is not found");

	}

	@Override
	public void removeGroup(String group) {

		for (int i = 0; i < fileSet.getGroup().size(); i++) {

			if (fileSet.getGroup().get(i).getValue().equalsIgnoreCase(group)) {
				fileSet.getGroup().remove(i);
				return;
			}

		}
		System.out.print("Group " + group + " is not found");

	}

	@Override
	public void addDependency(String uri) {

		fileSet.getDependency().add(uri);

	}

	@Override
	public List<String> getDependenciesList() {

		// Unlike the other getters, this returns the list from getDependency() as given instead of
		// filling a new one.
		return fileSet.getDependency();

	}

	@Override
	public void removeDependency(String uri) {

		for (int i = 0; i < fileSet.getDependency().size(); i++) {

			// Only the first URI matching without case is removed.
			if (fileSet.getDependency().get(i).equalsIgnoreCase(uri)) {
				fileSet.getDependency().remove(i);
				return;
			}

		}
		System.out.print("Dependency " + uri + " is not found");

	}

}
