/*
 * Runs the linker-command-file generators that a component's executable images refer to. generate
 * stores the design and owning component in fields, edits the component's "softwareToolsetList"
 * structure, and passes the result to generatorFile. For each uniquely named addressSpace with an
 * image, generatorFile picks the image id, finds the matching executableImage in the component's
 * element, then loads and runs every generatorRef class it lists. getComponent and getDesign
 * return the fields set by generate, so generatorFile must run only after generate has set them.
 */
package com.raltetor.px.generator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.common.xmldata.XmlEditElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.configurable.PxConfigurationException;
import com.raltetor.PlatformExpress.configurable.PxStructureConfigurable;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.generator.PxGenerator;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.design.PxComponentII;
import com.raltetor.PlatformExpressImpl.design.PxProjectImpl;
import com.raltetor.PlatformExpressImpl.designData.xml.spirit.PxSpiritUtils;
import com.raltetor.px.common.PxClassLoader;
import com.raltetor.px.common.PxClassLoaderException;
import com.raltetor.px.design.PersistentDataTags;
import com.raltetor.px.design.PxProperty;

import java.util.ArrayList;

import org.w3c.dom.Element;

public class LinkGenerator implements PersistentDataTags, PxGenerator {
    /**
     * Holds the last generator loaded by generatorFile; each generatorRef overwrites it.
     */
    PxGenerator _instance = null;

    private PxComponent component;
    private PxDesign design;

    public void generate(PxDesign design, PxDesignObject owner, PxParameterList parameters) throws PxGeneratorException {
        this.design = design;
        // The owner is cast to PxComponent, so any other kind of owner fails here with a
        // ClassCastException.
        this.component = (PxComponent)owner;
        // get the raw xml data, instead of data wrapper
        PxProperty persist = new PxProperty((Element)((PxComponentII)owner).getPersistentInstanceData().getDataNode());

        if (persist == null) {
            return;
        }

        // get the new configuration
          XmlElementNS softwareToolset = null;
        try {
            // If editing throws, the error is only logged and softwareToolset stays null, so the
            // null check below ends generation quietly.
            softwareToolset = ((PxComponentII)owner).getDesign().
                editStructure((PxStructureConfigurable)owner,"softwareToolsetList", "http://www.raltetor.com/platform_ex/Namespace/IP","ip",false);
        } catch (PxConfigurationException e) {
            PxLog.error(this, e.getMessage());
        }

        // edited field not exist
        if (softwareToolset == null) {
            return;
        }

        // loop all address space
        generatorFile(softwareToolset);
    }
    private void generatorFile(XmlElementNS softwareList) throws PxGeneratorException {
        XmlElementNS[] addressSpaces = softwareList.getChildElements("addressSpace","http://www.raltetor.com/platform_ex/Namespace/IP");
        ArrayList qualifier = new ArrayList();

        for (int i=0; i<addressSpaces.length; i++) {
            XmlElementNS addressSpace = addressSpaces[i];

            // Address spaces are deduplicated by their name attribute, so only the first occurrence
            // is processed.
            if (qualifier.contains(addressSpace.getAttribute("name"))) {
                continue;
            }
            // Names go into a list checked with contains, so two address spaces both named "ram"
            // yield one pass, using the first.
            qualifier.add(addressSpace.getAttribute("name"));

            XmlElementNS image = addressSpace.getChildElement("image","http://www.raltetor.com/platform_ex/Namespace/IP");
            if (image == null) {
                continue;
            }

            String id = null;
            try {
                // An edited per-address-space value overrides the image's own id; for address
                // space "ram" the key is "ram_currentImageId".
                XmlEditElementNS idElement = component.getDesign().editStructure(component,addressSpace.getAttribute("name")+"_currentImageId","http://www.raltetor.com/platform_ex/Namespace/IP","ip",false);
                if (idElement != null) {
                    id = idElement.getValue();
                } else {
                    id = image.getAttribute("id","http://www.raltetor.com/platform_ex/Namespace/IP");
                }
            } catch (PxConfigurationException e) {
                e.printStackTrace();
            }

            // The prefix is joined straight onto element and attribute names, so with prefix "p:"
            // and id "img1" the query is //p:executableImage[@p:id='img1'].
            PxElement compElem   = ((PxComponentII)getComponent()).getElement();
            String ns = PxSpiritUtils.getRecognizedPrefix(compElem);
            PxElement execImage = compElem.getElement("//"+ns+"executableImage"+"[@"+ns+"id='"+id+"']");
            if (execImage == null) {
                continue;
            }

            // Generator references are read from languageTools/linkerCommandFile/generatorRef
            // under the matched image; an image without them is skipped.
            PxElement[] generator = execImage.getElements(ns+"languageTools" + "/"  + ns+"linkerCommandFile" + "/"  + ns+ "generatorRef");
            if (generator == null || generator.length == 0) {
                continue;
            }

            for (int j=0; j<generator.length; j++) {
                String generatorValue = generator[j].getValue();

                try {
                    // Each reference value is a class name, loaded against the component's object
                    // location, library location and project locator; a load failure aborts the
                    // whole run with an exception naming the class.
                    _instance  = (PxGenerator)PxClassLoader.loadClass(generatorValue,
                                                getComponent().getObjectLocation(),
                                                ((PxComponentII)getComponent()).getLibraryLocation(),
                                                ((PxProjectImpl)getComponent().getProject()).getProjectLocator());
                } catch (PxClassLoaderException e) {
                    throw PxGeneratorException.newException( "Error loading class " + generatorValue + ": " + e.getMessage() );
                }

                if (_instance != null) {
                    // The loaded generator runs on the same design and component, with a null
                    // parameter list.
                    _instance.generate(getDesign(), getComponent(), null);
                }
            }
        }
      }


      public PxComponent getComponent() {
          return component;
      }

      public PxDesign getDesign() {
          return design;
      }
}
