package com.raltetor.PlatformExpressImpl.exec;

import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpress.xml.PxElement;

import java.util.Properties;

/**
 * Specifies all the xpaths that can be limited to a particular
 * version setting of schema and specification. The function
 * groups are arranged by the areas those functions resides to handling.
 *
 */
public interface AccessPxXpath {

    /**
     * Wraps a raw data node as a PxElement so the other accessors in this interface can query it.
     * Implementations are tied to one schema version, so the wrapper follows that version's
     * element names.
     */
    public PxElement convertPxDataNode2PxElement(PxDataNode pxDataNode);



    /**
     * Returns the fileType (C,CPP,asm,verilog,vhdl,systemverilog,tcl,verilogAMS or VHDLAMS)
     * from the file element.
     *
     * @param fileElement The file element
     */
    public String getFileTypeFromFileElement(PxElement fileElement);


    /**
     * Returns the name from the file element.
     *
     * @param fileElement The file element
     */
    public String getNameFromFileElement(PxElement fileElement);


    /**
     * Returns the file elements from the file set.
     *
     * @param fileSetElement The file set element
     */
    public PxElement[] getFileElementsFromFileSetElements(PxElement fileSetElement);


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
     * @param verificationEnvironmentElement A verification environment element
     * @return The file set elements that referred in the verification environment element
     */
    public PxElement[] getVerificationEnvironmentFileSets (PxElement verificationEnvironmentElement);


    /**
     * Returns the verification environment language from the verification environment.
     * An empty string is returned if it is not specified in the verification environment.
     *
     */
    public String getVerificationEnvironmentLanguage (PxElement verificationEnvironmentElement);

    
    /**
     * Returns the env identifier from the verification environment.
     *
     */
    public PxElement[] getEnvIdentifier (PxElement verificationEnvironmentElement);

    
    /**
     * Return all the verification environments in the component descriptor.
     * The returned order is as same as in file.
     * Take note that the verificationEnvironments element is inside a hwModel element.
     *
     */
    public PxElement[] getVerificationEnvironments(PxElement componentRoot);


    /**
     * Gets the simulator name in the verification environment element.
     *
     * @param simulatorElement A verification environment element
     * @return The simualtor name, ie. VCS
     */
    public String getSimulatorName(PxElement simulatorElement);



    /**
     * Gets the HDL language from the project settings element.
     *
     * @param projectSettingsElement A project settings element
     * @return The HDL language, ie. verilog
     */
    public String getProjectSettingsHdlLanguage(PxElement projectSettingsElement);

    /*
     * Returns the project settings for the given PxElement
     * @param projectSettings
     * @param propertyIDs: properties to get
     * @return The properties of interest.
     */
    public Properties getProjectSettingsPropertiesByID(PxElement projectSettings,
                                                       String[] propertyIDs);

    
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
    public String getLibraryAttributeValueFromGeneratorDataFileNameElement(PxElement fileName_element);

    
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
    public PxElement[] getFileNamesFromGeneratorDataHdlFiles(PxElement generatorDataHdlFiles_element);

    /**
     * This function returns true if the component is using ISS or not
     *
     * @param compElem PxElement of the component (root of Spirit file
     * @return returns true if the component has a cpu parameter named seamlessIss
     */
    public boolean isSeamless(PxElement compElem);

    /**
     * This function returns the properties defined in the ip:parameter elements
     *
     * @param venv PxElement of the verification environment
     * @return returns the properties defined in the parameter elements
     */
    public Properties getVerificationEnvironmentParameters(PxElement venv);


    /**
     * Looks up a single project settings element by its id. A caller holding only an id uses this
     * instead of walking the settings tree by hand.
     */
    public PxElement getProjectSettingsElementById(PxElement projectSettings, String id);


    /**
     * This function retrieves the 'command' file from the buildCommand Px element
     *
     * @param buildCommand PxElement containing information
     * @return String value of the command to be used
     */

    public String getCommandFromBuildCommand(PxElement buildCommand);

    /**
     * This function retrieves the 'flags' from the buildCommand Px element
     *
     * @param buildCommand PxElement containing information
     * @return String value of the flags to be used
     */

    public String getFlagsFromBuildCommand(PxElement buildCommand);

    /**
     * This function retrieves whether the default flags are to be replaced, from the buildCommand Px element
     *
     * @param buildCommand PxElement containing information
     * @return Boolean value of the replaceDefaultFlags element.
     */

    public boolean getReplaceDefaultFlagsFromBuildCommand(PxElement buildCommand);

    /**
     * This function retrieves the 'targetName' from the buildCommand Px element
     *
     * @param buildCommand PxElement containing information
     * @return String value of the target name
     */

    public String getTargetNameFromBuildCommand(PxElement buildCommand);

}
