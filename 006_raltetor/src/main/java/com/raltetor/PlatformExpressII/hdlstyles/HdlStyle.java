/*
 * Contract for a configurable style that is known by two identifiers, hands out generator groups
 * by id along with build commands, file builders and parameters, and resolves template
 * descriptions to strings.
 */
package com.raltetor.PlatformExpressII.hdlstyles;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.configurable.PxConfigurable;
import com.raltetor.PlatformExpress.design.PxFileBuilder;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.px.locator.Locator;

public interface HdlStyle extends PxConfigurable {
  
  public VLNVT getIdentifier();
  
  public HdlStyleIdentifier getHdlStyleIdentifier();
  
  public GeneratorGroup getGeneratorGroup(String groupId);

  public PxBuildCommand[] getAdditionalBuildCommands();
  
  public PxFileBuilder[] getFileBuilders();
  
  /**
   * Takes a Locator, so the checker returned can differ for each locator passed in.
   */
  public PxModelCompatabilityChecker getCompatabilityChecker(Locator locator);

  public PxParameterList getParamaters();

  public String resolveTemplate(PxTemplateDescription templateDescription);  
}
