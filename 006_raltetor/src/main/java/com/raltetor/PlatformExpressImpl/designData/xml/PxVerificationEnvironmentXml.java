/*
 * Wraps a view element and its model element to answer questions about one verification
 * environment. Most accessors go through getHwModel, which yields the view's model representation
 * only when it is a hardware representation; otherwise they fall back to null, false or an empty
 * array. getHierarchyRef covers the other representation kind, a hierarchy reference. The hardware
 * parameter list is built lazily from the model element and then cached on the instance.
 */
package com.raltetor.PlatformExpressImpl.designData.xml;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.configurable.PxConfigurable;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpress.util.PxTypedParameterList;
import com.raltetor.PlatformExpressImpl.util.PxTypedParameterListImpl;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.xml.access.common.PxModelParameter;
import com.raltetor.px.xml.access.common.PxNameValueXml;
import com.raltetor.px.xml.access.component.common.PxFileBuilderXml;
import com.raltetor.px.xml.access.component.model.PxComponentHwModelRepresentation;
import com.raltetor.px.xml.access.component.model.PxEnvIdentifierXml;
import com.raltetor.px.xml.access.component.model.PxHierarchyRefModelRepresentation;
import com.raltetor.px.xml.access.component.model.PxLanguageXml;
import com.raltetor.px.xml.access.component.model.PxModelRepresentationXml;
import com.raltetor.px.xml.access.component.model.PxModelXml;
import com.raltetor.px.xml.access.component.model.PxViewXml;

public class PxVerificationEnvironmentXml {

  private PxViewXml           xml;
  private PxModelXml          model;
  private PxTypedParameterList hwParams;

  public PxVerificationEnvironmentXml(PxViewXml viewXml, PxModelXml modelXml) {
    xml = viewXml;
    model = modelXml;
    // Only the view is checked here; the model element is read only by getHwParameters.
    Assert.pxAssert(xml != null);
  }

  public PxNameValueXml[] getParameters() {
    return xml.getParameters();
  }

  /**
   * Returns null when the view's representation is absent or of another kind, such as a hierarchy
   * reference; callers use that null to pick their fallback.
   */
  private PxComponentHwModelRepresentation getHwModel() {
    PxModelRepresentationXml modelRepresentationXml = xml.getModelRepresentation();
    PxComponentHwModelRepresentation hwModel = null;
    if (modelRepresentationXml instanceof PxComponentHwModelRepresentation) {
      hwModel = (PxComponentHwModelRepresentation) modelRepresentationXml;
    }
      
    return hwModel;
  }

  /**
   * Gives null when the representation is not a hierarchy reference, so a hardware view yields
   * null here.
   */
  public VLNVT getHierarchyRef() {
    PxModelRepresentationXml modelRepresentationXml = xml.getModelRepresentation();
    if (modelRepresentationXml instanceof PxHierarchyRefModelRepresentation) {
      PxHierarchyRefModelRepresentation pxHierarchyRefModelRepresentation = (PxHierarchyRefModelRepresentation) modelRepresentationXml;
      return pxHierarchyRefModelRepresentation.getHierarchyRef();
    }
    return null;
  }

  public PxFileBuilderXml[] getDefaultFileBuilders() {
    PxComponentHwModelRepresentation hwModel = getHwModel();
    if(hwModel != null)
      return hwModel.getDefaultFileBuilders();
    return new PxFileBuilderXml[0];
  }

  /**
   * Null when there is no hardware representation or it carries no language element.
   */
  public String getLanguage() {
    String language = null;
    PxLanguageXml langXml = getLangElement();
    if (langXml != null)
      language = langXml.getLanguage();
    return language;
  }

  public String getName() {
    return xml.getName();
  }

  private PxLanguageXml getLangElement() {
    PxLanguageXml langXml = null;
    PxComponentHwModelRepresentation hwModel = getHwModel();
    if(hwModel != null)
      langXml = hwModel.getLanguage();
    return langXml;
  }

  /**
   * The list is built on the first call with that call's component and reused afterwards, so a
   * different component passed later has no effect on the result.
   */
  public PxTypedParameterList getHwParameters(PxConfigurable comp) {
    if (hwParams == null) {
      PxModelParameter[] modelParameters = model.getParameters();
      hwParams = new PxTypedParameterListImpl(modelParameters, comp);
    }
    return hwParams;
  }

  /**
   * The language element may report a null strictness; that case, and a missing element, both
   * count as not strict.
   */
  public boolean isLanguageStrict() {
    Boolean strict = Boolean.FALSE;
    PxLanguageXml langXml = getLangElement();
    if(langXml != null)
      strict = langXml.isStrict();
     
    return strict != null ? strict : false;
  }
  
  /**
   * Same value as getName: the view's name serves as the reference id.
   */
  public String getRefId(){
      return xml.getName();
  }
  
  /**
   * The model name wins when it has non-whitespace text; otherwise the "entityName" entry of the
   * given list is used, so a blank model name such as "  " falls through to the list.
   */
  public String getEntityName(PxParameterList list) {
    String modelName = getModelName();
    if (StringUtility.isValidNonWhiteString(modelName))
      return modelName;
    else
    return list.getParameter("entityName");
  }

  public String[] getConstraintSetRefs() {
    PxComponentHwModelRepresentation hwModel = getHwModel();
    if(hwModel != null)
      return hwModel.getConstraintSets();
    return new String[0];
  }

  public String[] getFileSetRefs() {
    PxComponentHwModelRepresentation hwModel = getHwModel();
    if(hwModel != null)
      return hwModel.getFileSets();
    return new String[0];
  }
  public String getModelName() {
      PxComponentHwModelRepresentation hwModel = getHwModel();
      if(hwModel != null)
        return hwModel.getModelName();
      return null;
  }

    /**
     * One tool string per environment identifier, in the same order; no identifiers give an empty
     * array.
     */
    public String[] getTools() {
        PxEnvIdentifierXml[] identifiers = xml.getEnvIdentifiers();
        String[] tools = new String[identifiers.length]; 
        for (int i = 0; i < tools.length; i++) {
            tools[i] = identifiers[i].getTool();
        }
        return tools;
    }
}
