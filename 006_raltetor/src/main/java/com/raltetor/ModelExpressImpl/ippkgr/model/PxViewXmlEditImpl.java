/*
 * Edits a view element in place: environment identifiers, the language with its strict flag,
 * file-set references and the model name. File-set names are wrapped in factory-made elements when
 * added and unwrapped when read or removed.
 */
package com.raltetor.ModelExpressImpl.ippkgr.model;

import com.raltetor.ModelExpress.ippkgr.model.PxViewXmlEdit;
import com.raltetor.PlatformExpressImpl.designData.JAXBUtilities;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPViewTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.ObjectFactory;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;

public class PxViewXmlEditImpl implements PxViewXmlEdit{
	private GenSPViewTypeXmlImpl viewXml;
	private static final ObjectFactory FACTORY = 
			JAXBUtilities.getFactory();
	
	public PxViewXmlEditImpl(GenSPViewTypeXmlImpl viewXml){
		this.viewXml = viewXml;
	}
	@Override
	public void addEnvIdentifier(String language, String tool,
			String vendorExtension, Boolean strict) {
		// Builds "language:tool:vendorExtension", skipping empty parts
		String format ="";
		// With "a", "b" and "c" the result is "a:b:c"; with a null language, "b" and "c" it is
		// "b:c".
		if (language != null &&  !language.isEmpty()){
			format+=language;
			if (tool != null && !tool.isEmpty())
				format+=":";
		}
		if (tool!=null && !tool.isEmpty()){
			format+=tool;
			if (vendorExtension != null && !vendorExtension.isEmpty()){
				format+=":";
				}
			}
		if (vendorExtension!=null && !vendorExtension.isEmpty()){
			format+=vendorExtension;
		}
		// Each call appends, so duplicates are kept. It also replaces the view's language element,
		// so only the last call's language and strict flag remain.
		this.viewXml.getEnvIdentifier().add(format);
		GenSPViewTypeXmlImpl.GenSPLanguageXmlImpl lang = FACTORY.createGenSPViewTypeXmlImplGenSPLanguageXmlImpl();
		lang.setValue(language);
		lang.setStrict(strict);
		this.viewXml.setLanguage(lang);
	}

	@Override
	public void addFileSetRef(String fileSetName) {
		// Duplicate names are kept; each call adds another reference.
		JAXBElement<String> element = FACTORY.createFileSetRef(fileSetName);
		this.viewXml.getFileSetRef().add(element);
	}

	@Override
	public List<String> getEnvIdentifierList() {
		return this.viewXml.getEnvIdentifier();
	}

	@Override
	public List<String> getFileSetRefsList() {
		// A new list of plain names; changing it does not touch the view.
		List<String> myList = new ArrayList<String>();
		for (int i = 0 ; i< this.viewXml.getFileSetRef().size(); i++){
			myList.add(this.viewXml.getFileSetRef().get(i).getValue());
		}
		return myList;
	}

	@Override
	public void removeFileSetRef(String fileSetName) {
		boolean found = false;
		for (int i = 0; i < this.viewXml.getFileSetRef().size(); i++){
			// Matching ignores case, and every match is removed; the i-- step back makes sure the
			// entry that shifts into slot i is also checked.
			if (this.viewXml.getFileSetRef().get(i).getValue().equalsIgnoreCase(fileSetName)){
				this.viewXml.getFileSetRef().remove(i);
				i--;
				found = true;
			}
		}
		if (!found)
			System.out.print("File set "+fileSetName+" is not found");
	}

	@Override
	public void removeLanguageStrict() {
		// Requires a language element, for example one set by addEnvIdentifier; setLanguageStrict
		// has the same need.
		this.viewXml.getLanguage().setStrict(null);
	}

	@Override
	public void removeModelName() {
		this.viewXml.setModelName(null);
	}

	@Override
	public void setLanguageStrict(Boolean strict) {
		this.viewXml.getLanguage().setStrict(strict);		
	}

	@Override
	public void setModelName(String name) {
		this.viewXml.setModelName(name);
	}

}
