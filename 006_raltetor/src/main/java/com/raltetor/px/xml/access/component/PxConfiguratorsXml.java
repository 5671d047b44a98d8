/*
 * Read-only view of a configurator group: an owner kind from a fixed set of seven, plus the
 * configurators and validators that group holds, each returned as an array.
 */
package com.raltetor.px.xml.access.component;

import com.raltetor.px.xml.access.component.configurators.PxConfiguratorXml;
import com.raltetor.px.xml.access.component.configurators.PxValidatorXml;

public interface PxConfiguratorsXml
{
  public enum  Owner {
    global, 
    design, 
    component, 
    bus, 
    busInterface,
    project,
    channel
  };
  
  public Owner getOwner();
  public PxConfiguratorXml[] getConfigurators();
  public PxValidatorXml[] getValidators();
}
