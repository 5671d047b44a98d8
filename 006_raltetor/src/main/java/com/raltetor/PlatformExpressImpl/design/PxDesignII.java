package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.configurable.PxConfigurationException;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxEditBlock;
import com.raltetor.PlatformExpress.design.PxPlatformCore;
import com.raltetor.PlatformExpressII.hdlstyles.HdlStyleIdentifier;
import com.raltetor.PlatformExpressImpl.configSupport.PxConfiguratorsData;
import com.raltetor.PlatformExpressImpl.powerdomain.PxDesignPowerDomain;
import com.raltetor.PlatformExpressImpl.powerdomain.PxPDI;
import com.raltetor.px.design.PxProperty;

/**
 * Extends PxDesign with edit and read blocks, undo, user data, configurators, power domains and
 * error listing.
 */
public interface PxDesignII extends PxDesign {

  /**
   * Starts an edit block. This allows multiple changes to be applied to this
   * object with dependency changes happening at the end of the block. The
   * editBlock has a label that is returned in the PxChangeEvent fired at the
   * end of the block. This allows multiple items to be changed in the block but
   * only one PxChangeEvent delivered.
   * 
   * @param editBlock the PxEditBlock to use
   * @param label the String label
   * @throws PxDesignException
   */
  public void edit(PxEditBlock editBlock, String label)
    throws PxDesignException;

  /**
   * Cancels the current edit.
   * 
   * @throws PxDesignException
   */
  public void cancel() throws PxDesignException;

  /**
   * Starts a read block.
   * 
   * @param readBlock the PxReadBlock to use
   */
  public void read(PxReadBlock readBlock);

  /**
   * same as read, but does not throw exceptions
   * 
   * @param readBlock
   * @param errorAction
   * @return false if the read fails
   */
  public boolean tryRead(PxReadBlock readBlock, Runnable errorAction);

  /**
   * creates a new undo manager
   * 
   * @return
   */
  public PxUndoManager newUndoManager();

  /**
   * creates a new undo manager, limited to a given number of levels
   * 
   * @param size the max number of undo levels
   * @return
   */
  public PxUndoManager newUndoManager(int size);

  /**
   * @return PxComponent[] list of all sub-components of this design
   */
  public PxComponent[] getAllComponents(int includeRoot);

  /**
   * @return PxPlatformCore[] list of all sub. Platform Cores of this Design
   */
  public PxPlatformCore[] getAllPlatformCores();

  /**
   * @return PxProperty the Design Settings (root) Property
   */
  public PxProperty getDesignSettingsProperty();

  /**
   * Setting data counts as a modification; the design factory relies on the stamp rising by one.
   */
  public PxUserData setUserData(String nameSpace, String key, Object data);

  /**
   * Returns whatever was stored under the namespace and key pair by setUserData.
   */
  public PxUserData getUserData(String nameSpace, String key);

  @Override
  public void save() throws PxDesignException;

  /**
   * This method returns the configurators corresponding to the configuration
   * space of the project associated with this design.
   * 
   * @return
   */
  public PxConfiguratorsData getConfigurators();

  /**
   * Looks up a direct or nested sub-component by its display name rather than its identifier.
   */
  @Override
  public PxComponent getSubComponentByDisplayName(String displayName);

  public PxPlatformCore[] getPlatformCores();

  /**
   * @param powerDomainRef The name of the power domain reference
   * @param hasPower Indicates whether the power domain uses switch cells
   * @param hasIsolation Indicates whether the power domain is isolated
   */
  public PxDesignPowerDomain createDesignPD(String powerDomainRef,
    boolean hasPower, boolean hasIsolation, float nominalVoltage,
    float retentionVoltage);

  /**
   * Returns the power domains defined at this design level.
   */
  public PxDesignPowerDomain[] getDesignPDs();

  /**
   * With recursive set, instances in sub-components are included as well as those in this design.
   */
  public PxPDI[] getDesignPDIs(boolean recursive);

  /**
   * Same as the overload with a recursive flag, at this design level.
   */
  public PxPDI[] getDesignPDIs();

  /**
   * Removes a design power domain.
   * 
   * @param pdRef
   */
  public void removeDesignPD(String pdRef);

  /**
   * Gives the errors collected for the whole design, not just the top component.
   */
  public PxDesignError[] getAllErrors();

  /**
   * Fails with a configuration exception when the style cannot be applied to this design.
   */
  public void setCurrentHdlStyle(HdlStyleIdentifier style)
    throws PxConfigurationException;

}
