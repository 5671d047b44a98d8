/*
 * Checks views against a style identifier, either testing one view or choosing one among candidate
 * environments, and is configured through a parameter list.
 */
package com.raltetor.PlatformExpressII.hdlstyles;

import com.raltetor.PlatformExpress.design.PxView;
import com.raltetor.PlatformExpress.util.PxParameterList;

public interface PxModelCompatabilityChecker {
  public boolean isCompatible(HdlStyleIdentifier styleId, PxView view);
  
  public PxView selectEnvironment(HdlStyleIdentifier styleId, PxView[] environments);
  
  public void setParameters(PxParameterList parameters);
}
