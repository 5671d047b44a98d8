/*
 * Static entry points that hand style lookup for a project to HdlStylesFactoryImpl. getHdlStyle
 * asserts both of its arguments and turns a style that was not found into a
 * PxIllegalArgumentsException. getCurrentHdlStyle reads the identifier configured on the design
 * and passes it through that same lookup.
 */
package com.raltetor.PlatformExpressII.hdlstyles;

import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.project.PxProject;
import com.raltetor.PlatformExpress.util.PxIllegalArgumentsException;
import com.raltetor.PlatformExpressImpl.design.PxDesignImpl;
import com.raltetor.PlatformExpressImpl.hdlstyles.HdlStylesFactoryImpl;
import com.raltetor.px.common.Assert;

public class HdlStylesFactory {
  
  public static HdlStyle[] getHdlStyles(PxProject prj) {
    return HdlStylesFactoryImpl.getHdlStyles(prj);
  }
  
  public static HdlStyle getHdlStyle(PxProject prj, HdlStyleIdentifier styleId) throws PxIllegalArgumentsException {
    Assert.pxAssert(prj);
    Assert.pxAssert(styleId);
    HdlStyle style = HdlStylesFactoryImpl.getHdlStyle(prj, styleId);
    if(style == null) {
      // all requested styles must be loadable at this point - if not, the call should signal an exception
      throw PxIllegalArgumentsException.newException(
          "Error locating hdl style '" +styleId.toString()+
          "' in project '" + prj.toString() + "'.");
    }
    return style;
  }
  
  public static HdlStyle getCurrentHdlStyle(PxDesign design) {
    HdlStyleIdentifier currentHdlStyleId = getCurrentHdlStyleIdentifier(design);
    // Nothing is caught here, so a missing style propagates to the caller; because this method
    // declares no throws clause, PxIllegalArgumentsException must be unchecked.
    HdlStyle hdlStyle = getHdlStyle(design.getProject(), currentHdlStyleId);
    return hdlStyle;
  }
  
  public static HdlStyleIdentifier getCurrentHdlStyleIdentifier(PxDesign design) {
    // Casts to PxDesignImpl, so any other PxDesign implementation fails here with a
    // ClassCastException.
    return ((PxDesignImpl)design).getDesignConfig().getCurrentHdlStyleId();
  }
}
