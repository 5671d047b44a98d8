package com.raltetor.px.design;

import com.raltetor.PlatformExpress.design.PxFileBuilder;
import com.raltetor.PlatformExpress.design.PxFileSet;
import com.raltetor.PlatformExpressImpl.design.PxViewImpl;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.xml.access.component.common.PxFileBuilderXml;

/**
 * Represents EnvIdentifier-s and related information
 * of an exported verification environment.
 */
public class ExportedVerificationEnvironment extends PxViewImpl {
    private String language;
    private String[] envIdentifiers;
    private String id;
    private VEnvIdentifier venvId;
    private PxFileSet[] fileSets;
    private boolean languageStrict;
    private PxFileBuilder[] fileBuilders;

    /**
     * venvId must not be null; identifiers and language are taken from it once here.
     */
    public ExportedVerificationEnvironment(String id, VEnvIdentifier venvId, PxFileSet[] fileSets, PxFileBuilder[] fileBuilders) {
        this.envIdentifiers = venvId.getEnvIdentifiers();
        this.id = id;
        this.venvId = venvId;
        this.fileSets = fileSets;

        this.language = venvId.getLanguage();


        languageStrict = false;
        this.fileBuilders = fileBuilders;

    }





    /**
     * Returns the language of the VEnvIdentifier.
     *
     * @return the language, or null if none is set.
     */
    public String getLanguage() {
        // An empty or invalid language is reported as null.
        if (StringUtility.isValidString(language)) {
            return language;
        }
        return null;
    }

    /**
     * Return the list of EnvIdentifier values properly defined for
     * this view.
     *
     * @return the EnvIdentifier value.
     */
    public String[] getEnvIdentifier() {
        return envIdentifiers;
    }

    /**
     * This will return the VEnvIdentifier reference string.
     */
    public String getRefId() {
        return id;
    }


    /**
     * Returns this VEnvIdentifier.
     *
     * @return this VEnvIdentifier
     */
    public VEnvIdentifier getVenvIdentifier() {
        return venvId;
    }

    public PxFileSet[] getFileSets() {
        return fileSets;
    }


    /**
     * This will indicate whether the language needs to be matched strictly.
     *
     * @return the flag indicating to strictly match the language;
     * always false for an exported environment.
     */
    public boolean isLanguageStrict() {
        return languageStrict;
    }


  /**
   * Returns properties for the VenvIdentifier.  It always
   * returns an empty array.
   */
  public PxProperty[] getProperties() {
    return new PxProperty[0];
   }


	/**
	 * It always returns an empty array.
	 */

  public PxFileBuilderXml[] getDefaultFileBuilders() {
	  return new PxFileBuilderXml[0];
  }


  /**
   * Has no backing XML node; callers must handle null.
   */
  public Object getDataNode() {
    return null;
  }

  public PxFileBuilder[] getFileBuilders() {
      return fileBuilders;
  }

}
