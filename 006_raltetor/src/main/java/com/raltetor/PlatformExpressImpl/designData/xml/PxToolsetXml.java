/*
 * Gives access to a language toolset's file builders, linker command, linker flags and
 * configurator reference from one of two sources: the DOM element when one was given, otherwise
 * the access-layer language tools object. Builders made from the access object receive the owning
 * component's configuration map, so in that mode the owner must be a PxComponentII. Linker values
 * are recomputed on every call, and their fields only hold the last result.
 */
package com.raltetor.PlatformExpressImpl.designData.xml;

import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxFileBuilder;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressII.configurable.PxConfigUtility;
import com.raltetor.PlatformExpressImpl.design.PxComponentII;
import com.raltetor.PlatformExpressImpl.design.PxFileBuilderImpl;
import com.raltetor.PlatformExpressImpl.designData.xml.spirit.PxSpiritUtils;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.xml.access.component.addressspace.PxLanguageToolsXml;
import com.raltetor.px.xml.access.component.common.PxFileBuilderXml;

import java.util.ArrayList;

public class PxToolsetXml{
	private PxElement toolset;
	private String    ns = "ip:";
	private final String   FILE_TYPE = "fileType";
	private final String   FILE_BUILDER = "fileBuilder";
	private PxElement[]    fileBuilderElements;
	private String linker_command;
	private String linker_flags;
	private PxLanguageToolsXml xml;
	private PxComponent comp;

	public PxToolsetXml( PxElement toolsetElement, PxLanguageToolsXml tool, PxComponent owner){
		xml = tool;
		comp = owner;
		toolset = toolsetElement;
		// Without an element the prefix stays 'ip:'.
		if (toolsetElement != null) ns = PxSpiritUtils.getRecognizedPrefix(toolsetElement);
	} // Constructor

	public PxFileBuilder getFileBuilder(String fileType) {
		PxElement fileBuilderElement;
		if(toolset == null){
			PxFileBuilderXml[] builders = xml.getFileBuilders();
			for (int i = 0; i < builders.length; i++) {
				// File types compare case-insensitively here and the first match is returned; the
				// element branch below uses XPath equality, which is case-sensitive.
				if(builders[i].getFileType().equalsIgnoreCase(fileType)){
					PxFileBuilder builder = new PxFileBuilderImpl(
							builders[i], ((PxComponentII) comp).getConfigMap()
					);
					return builder;
				}
			}
			return null;
		} else {
			fileBuilderElement =
				toolset.getElement(ns+FILE_BUILDER+"["+ns+FILE_TYPE+"='"+fileType+"']");
			if(fileBuilderElement == null){
				return null;
			}

			return new PxFileBuilderImpl(
					fileBuilderElement
			);
		}
	}

	public PxFileBuilder[] getFileBuilders(){
		ArrayList<PxFileBuilder> fileBuilders = new ArrayList<PxFileBuilder>();

		if(toolset == null){
			PxFileBuilderXml[] builders = xml.getFileBuilders();
			for (int i = 0; i < builders.length; i++){
				fileBuilders.add(new PxFileBuilderImpl(builders[i], ((PxComponentII) comp).getConfigMap()));
			}   //for
		} else{
			fileBuilderElements = toolset.getElements(ns+FILE_BUILDER);

			for(PxElement fileBuilderElement : fileBuilderElements){
				fileBuilders.add(new PxFileBuilderImpl(fileBuilderElement));
			} //for
		} // if
		// The array's runtime type is PxFileBuilderImpl[], so storing another PxFileBuilder kind
		// into it would throw ArrayStoreException.
		return fileBuilders.toArray(
				new PxFileBuilderImpl[fileBuilders.size()]
		);
	} //getFileBuilders

	public String getConfiguratorRef(){
        if(toolset == null){
        	// Null when the access object has no linker command file.
        	return (xml.getLinkerCommandFile() == null) ? null : xml.getLinkerCommandFile().getConfiguratorRef();
        }
        // With the ip: prefix the reference sits directly under linkerCommandFile; with any other
        // prefix it is read from that element's vendorExtensions, trying ip:configuratorRef first
        // and spirit:configuratorRef when that is blank.
        if(ns.equalsIgnoreCase("ip:")){
        	return this.getElement().getElement(ns + "linkerCommandFile").getChildValue(ns + "configuratorRef");
        }else{
        	PxElement vendorExtensions = this.getElement().getElement(ns + "linkerCommandFile" + "/" +ns + "vendorExtensions");
        	if(vendorExtensions != null) {
                String configRef = vendorExtensions.getChildValue("ip:configuratorRef");
                if(!StringUtility.isValidNonWhiteString(configRef))
                {
                	configRef = vendorExtensions.getChildValue("spirit:configuratorRef");
                }
                return configRef;
        	}
        }
		return null; //will be null if there is no configRef 
	} // getConfiguratorRef
	
	public PxElement getElement(){
		return toolset;
	}

	public String getLinkerCommand() {
		if (toolset == null)	{
			// The access-object value is resolved through the component's configuration on each
			// call rather than read once.
			linker_command = PxConfigUtility.getStringValue(comp, xml.getLinker());
		}
		else{
			linker_command = this.getElement().getValue(ns + "linker");
		}
		return linker_command;
	}

	public String getLinkerFlags() {
		if (toolset == null)   {
			linker_flags = PxConfigUtility.getStringValue(comp, xml.getLinkerFlags());
		}
		else{
			linker_flags = this.getElement().getValue(ns + "linkerFlags");
		}
		return linker_flags;
	}
}//PxToolsetXml
