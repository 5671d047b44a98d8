package com.raltetor.PlatformExpressImpl.tlm;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.tlm.TLMPortService;

/**
 * Port whose name, service initiative and owner are all fixed at construction, instead of being
 * read lazily from XML as the base class does.
 */
public class ExportedTlmAdhocSignal extends TLMPortImpl
{
  private final String name;
  private final TLMPortService service;
  private final PxComponent owner;

  /**
   * The no-argument base constructor leaves the base XML null. Only the accessors overridden here
   * have values behind them.
   */
  public ExportedTlmAdhocSignal(String name, final TLMPortService.Initiative initiative,
                                PxComponent owner)
  {
    this.name = name;
    this.owner = owner;
    this.service = new TLMPortService() {
      public Initiative getInitiative()
      {
        return initiative;
      }

      public XmlElementNS getVendorExtensions()
      {
        // This port has no vendor extensions.
        return null;
      }
    };
  }

  public TLMPortService getPortService()
  {
    return service;
  }

  public String getName()
  {
    return name;
  }
  /**
   * The methodology is fixed as "tlm" for every instance.
   */
  public String getMethodology() {return "tlm"; }

  public PxComponent getOwner()
  {
  	return this.owner;
  }
}
