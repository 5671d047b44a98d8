package com.raltetor.PlatformExpressImpl.exec;

import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpress.xml.PxDataWrapperFactory;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.designData.xml.spirit.PxSpiritUtils;

import java.util.Properties;

/**
 * A reference implementation of all the xpaths xsl can use.
 *
 */
public class AccessPxXpath_3_0 implements AccessPxXpath {

    /**
     * Schema namespace handed to the wrapper factory below. It has to be declared first, because
     * field initializers run in order and the factory reads it.
     */
    private
            String schemaLocation = "http://www.raltetor.com/platform_ex/XMLSchema/3.0";

    private PxDataWrapperFactory myPxDataWrapperFactory =
            PxDataWrapperFactory.newInstance(schemaLocation);


    /**
     * Package-private, so instances can only be created from inside this package.
     */
    AccessPxXpath_3_0() {
    }


    public PxElement convertPxDataNode2PxElement(PxDataNode pxDataNode) {
        return myPxDataWrapperFactory.newWrapper(pxDataNode);
    }


    /**
     * Returns the fileType (C,CPP,asm,verilog,vhdl,systemverilog,tcl,verilogAMS or VHDLAMS)
     * from the file element.
     *
     * @param fileElement The file element
     */
    public String getFileTypeFromFileElement(PxElement fileElement) {
        // Assumes the file element has an ip:fileType child. getElement returning null for a
        // missing child would make getValue throw here.
        return fileElement.getElement("ip:fileType").getValue();
    }


    /**
     * Returns the name from the file element.
     *
     * @param fileElement the file element
     */
    public String getNameFromFileElement(PxElement fileElement) {
        return fileElement.getElement("ip:name").getValue();
    }


    /**
     * Returns the file elements from the file set.
     *
     * @param fileSetElement the file set element
     */
    public PxElement[] getFileElementsFromFileSetElements(PxElement fileSetElement) {
        return fileSetElement.getElements("ip:file");
    }


    /**
     * Return the filesets in the verification environment element.
     * For example, this function can return two filesets from the following code fragment.
     * <pre>
     * <ip:verificationEnvironment>
     *     <ip:name>VCS</ip:name>
     *     <ip:fileSetRef>layeringSet</ip:fileSetRef>
     *     <ip:fileSetRef>testSet</ip:fileSetRef>
     * </ip:verificationEnvironment>
     * </pre>
     *
     * @param verificationEnvironmentElement the verification environment element
     * @return The file set elements that referred in the verification environment element
     */
    public PxElement[] getVerificationEnvironmentFileSets(PxElement verificationEnvironmentElement) {
        // Follows each ip:fileSetRef through XPath id(), so the elements returned are the
        // referenced file sets themselves, not the ref elements. A ref with no matching id adds
        // nothing.
        return verificationEnvironmentElement.getElements("id(ip:fileSetRef)/.");
    }


    /**
     * Returns the verification environment language from the verification environment.
     * An empty string is returned if it is not specified in the verification environment.
     *
     */
    public String getVerificationEnvironmentLanguage(PxElement verificationEnvironmentElement) {
        PxElement languageElement = verificationEnvironmentElement.getElement("ip:language");
        // A missing ip:language gives "" instead of null, as the interface documents.
        return (languageElement != null) ? languageElement.getValue() : "";
    }

    
    /**
     * Returns the env identifier from the verification environment.
     *
     */
    public PxElement[] getEnvIdentifier (PxElement verificationEnvironmentElement) {
        return verificationEnvironmentElement.getElements("ip:envIdentifier");
    }


    /**
     * Return all the verification environments in the component descriptor.
     * The returned order is as same as in file.
     * Take note that the verificationEnvironments element is inside a hwModel element.
     *
     */
    public PxElement[] getVerificationEnvironments(PxElement componentRoot) {
        // Only matches verification environments that sit directly under ip:hwModel, returned in
        // document order.
        return componentRoot.getElements("ip:hwModel/ip:verificationEnvironment");
    }


    /**
     * Gets the simulator name in the verification environment element.
     *
     * @param simulatorElement A verification environment element
     * @return The simualtor name, ie. VCS
     */
    public String getSimulatorName(PxElement simulatorElement) {
        String xpx =  "id(ip:verificationEnvRef)/ip:name";
        // The ip:name comes from the element that ip:verificationEnvRef points to, not from
        // simulatorElement itself. A dangling ref makes getElement return nothing, and the
        // getValue call then fails.
        return simulatorElement.getElement(xpx).getValue();
    }



    /**
     * Gets the HDL language from the project settings element.
     *
     * @param projectSettingsElement The project settings element
     * @return The HDL language, ie. verilog
     */
    public String getProjectSettingsHdlLanguage(PxElement projectSettingsElement) {
        return projectSettingsElement.getElement("ip:hdlLanguage").getValue();
    }


    /**
     * This function identifies the value of the library attribute from the Generator Data file
     * Element of the 'fmf' file.
     *
     *    <ip:generatorData><ip:hdlFiles><ip:fileName library="/vobs/gamut_sw/tools/fmf/tests/rtl/ahb.cli">
     *         ahb.cli</ip:fileName></ip:hdlFiles></ip:generatorData>
     *
     * @param fileName_element element containing the filename
     * @return returns value of the library attribute
     */
    public String getLibraryAttributeValueFromGeneratorDataFileNameElement(PxElement fileName_element) {
        return fileName_element.getAttribute("library");
    }

    
    /**
     * This function retrieves all the PxElements of the filenames from the generatorDataFiles of the
     * 'fmf' file.
     *
     *    <ip:generatorData><ip:hdlFiles><ip:fileName library="/vobs/gamut_sw/tools/fmf/tests/rtl/ahb.cli">
     *         ahb.cli</ip:fileName></ip:hdlFiles></ip:generatorData>
     *
     * @param generatorDataHdlFiles_element element containing the file names
     * @return returns an array of the files
     */
    public PxElement[] getFileNamesFromGeneratorDataHdlFiles(PxElement generatorDataHdlFiles_element) {
       // This path is prefixed with "ip:", like the other lookups in this class.
       return generatorDataHdlFiles_element.getElements("ip:fileName");
    }

    /*
     * Returns the project settings for the given PxElement
     * @param projectSettingsElement
     * @param propertyID: properties to return
     * @return the properties, keyed by id
     */
    public Properties getProjectSettingsPropertiesByID(PxElement projectSettingsElement,
                                                       String[] propertyID) {
        Properties p = new Properties();
        for (int i=0; i< propertyID.length; i++) {
            String name = propertyID[i];
            // Every requested id gets an entry. Properties.setProperty rejects null, so an id
            // whose lookup returns null fails here.
            p.setProperty(name, projectSettingsElement.getValue("id('" + name +"')"));
        }
        return p;
    }

    /**
     * This function returns true if the component is using ISS or not
     *
     * @param compElem PxElement of the component (root of Spirit file
     * @return returns true if the component has a cpu parameter named seamlessIss
     */
    public boolean isSeamless(PxElement compElem) {
        String ns = PxSpiritUtils.getRecognizedPrefix(compElem);
        // Starts with "//", so the search covers the whole document, not just the subtree under
        // compElem. Example: with prefix "spirit:", the path is
        // //spirit:cpu/spirit:parameter[@spirit:name='seamlessIss'].
        PxElement[] e = compElem.getElements("//" + ns + "cpu/" + ns + "parameter[@" + ns+"name='seamlessIss']");
        return (e.length > 0);
    }

    /**
     * This function returns the properties defined in the ip:parameter elements
     *
     * @param venv PxElement of the verification environment
     * @return returns the properties defined in the parameter elements
     */
    public Properties getVerificationEnvironmentParameters(PxElement venv) {
        Properties p = new Properties();
        // A null environment gives empty properties instead of failing.
        if (venv == null) {
            return p;
        }
        PxElement[] parameters= venv.getElements("ip:parameter");
        for (int i=0; i<parameters.length; i++) {
            PxElement parameter = parameters[i];
            // If two parameters share a name, the later one wins. A missing name or value would
            // make setProperty throw.
            String name = parameter.getAttribute("ip:name");
            String value = parameter.getValue();
            p.setProperty(name, value);
        }
        return p;
    }

    /**
     * Returns the text of the ip:command child. Whatever PxElement.getValue gives for a missing
     * child is passed through unchanged.
     */
    public String getCommandFromBuildCommand(PxElement buildCommand) {
        return buildCommand.getValue("ip:command");
    }

    public String getFlagsFromBuildCommand(PxElement buildCommand) {
        return buildCommand.getValue("ip:flags");
    }

    /**
     * Boolean.valueOf is true only for the text "true", ignoring case. A missing or misspelled
     * ip:replaceDefaultFlags therefore reads as false and the default flags are kept.
     */
    public boolean getReplaceDefaultFlagsFromBuildCommand(PxElement buildCommand) {
        return Boolean.valueOf(buildCommand.getValue("ip:replaceDefaultFlags")).booleanValue();
    }

    public String getTargetNameFromBuildCommand(PxElement buildCommand) {
        return buildCommand.getValue("ip:targetName");
    }

    /**
     * The id is spliced into an XPath id() call between single quotes. An id that contains a
     * single quote will break the expression.
     */
    public PxElement getProjectSettingsElementById(PxElement projectSettingsElement, String id) {
        return projectSettingsElement.getElement("id('" + id +"')");
    }

}
