/*
 * Holds design data that is saved with a design or subdesign, and hands all data-node access to a
 * PersistentDesignDataXml created in the constructor and bound to this object. The nested
 * identifier classes let this data be found again from a design. The plain identifier resolves to
 * the design's own persistent data. The subdesign variant first resolves a subdesign identifier
 * and then takes that subdesign's data. Identifiers come either from an XML description through
 * createIdentifier, or lazily from the owning design in getDesignIdentifier.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.designData.xml.PersistentDesignDataXml;
import com.raltetor.px.design.ComponentDocument;

/**
 * Design data that is persisted together with a design or subdesign.
 */
public class PersistentDesignData implements PxDataNode, PxEditableDesignObject
{
  /**
   * Every instance of this exact class equals every other and shares one hash, so it acts as a
   * single key for the root design's data.
   */
  private static class PxPersistentDataIdentifier implements PxDesignObjectIdentifier
  {
    public PxEditableDesignObject getDesignObject (PxDesignImpl design)
    {
      return design.getPersistentDesignData();
    }

    public String getPresentationName (PxDesignImpl design)
    {
      return null;
    }

    public int hashCode ()
    {
      return getClass().hashCode();
    }

    public boolean equals (Object obj)
    {
      if (obj == null)
        return false;
      return getClass().equals(obj.getClass());
    }
  }

  /**
   * Equality and hash follow the wrapped subdesign identifier, so two identifiers for the same
   * subdesign match as map keys.
   */
  private static class SubdesignPersistentDataIdentifier extends PxPersistentDataIdentifier
  {
    private PxDesignObjectIdentifier subdesignIdentifier;

    SubdesignPersistentDataIdentifier (PxComponent subdesign)
    {
      super();
      subdesignIdentifier = ((PxEditableDesignObject) subdesign).getDesignIdentifier();
    }

    SubdesignPersistentDataIdentifier (PxDesignObjectIdentifier subdesign)
    {
      super();
      this.subdesignIdentifier = subdesign;
    }

    public PxEditableDesignObject getDesignObject (PxDesignImpl design)
    {
      PxEditableDesignObject sub = subdesignIdentifier.getDesignObject(design);
      // Resolves to null when the subdesign cannot be found or is not a hierarchical component.
      if (sub instanceof PxHierComponentImpl)
        return ((PxHierComponentImpl) sub).getPersistentDesignData();
      return null;
    }

    public int hashCode ()
    {
      return subdesignIdentifier.hashCode();
    }

    public boolean equals (Object obj)
    {
      if (!(obj instanceof SubdesignPersistentDataIdentifier))
        return false;
      return subdesignIdentifier.equals(((SubdesignPersistentDataIdentifier) obj).subdesignIdentifier);
    }

  }

  /**
   * An element with no children names the root design's data. Otherwise its first child describes
   * the subdesign, and a child the factory cannot turn into an identifier yields null.
   */
  static PxDesignObjectIdentifier createIdentifier (PxElement desc)
  {
    PxElement[] children = desc.getChildElements();
    if (children.length == 0)
      return new PxPersistentDataIdentifier();

    PxDesignObjectIdentifier subDesign =
      PxDesignObjectIdentifierFactory.createIdentifier(children[0]);

    if (subDesign == null)
      return null;

    return new SubdesignPersistentDataIdentifier(subDesign);
  }

  static final String IDENTIFIER_KEY = "PersistentDesignData";
  private PxCommonDesign design;
  private PxDesignObjectIdentifier identifier;
  private PersistentDesignDataXml persistentDesignDataXml;

  public PersistentDesignData (PxCommonDesign design)
  {
    this.design = design;
    this.persistentDesignDataXml = new PersistentDesignDataXml(this);
  }

  /**
   * @return the XML-backed data node of this persistent design data
   */
  public PxDataNode getPxDataNode()
  {
    return persistentDesignDataXml;
  }

  public Object getDataNode ()
  {
    return getPxDataNode().getDataNode();
  }

  public Object getEditableDataNode()
  {
    return getPxDataNode().getEditableDataNode();
  }

  /**
   * Returns the design itself, the root design of a design instance, or null for any other owner.
   */
  public PxDesignImpl getDesignImpl()
  {
    if (design instanceof PxDesignImpl)
      return (PxDesignImpl) design;
    if (design instanceof PxDesignInstance)
      return (PxDesignImpl) ((PxDesignInstance) design).getRootDesign();
    return null;
  }

  /**
   * The owning design must implement PxComponentII, or this cast throws ClassCastException.
   */
  public PxComponentII getParentImpl ()
  {
    return (PxComponentII) design;
  }

  public PxDesignObjectIdentifier getDesignIdentifier()
  {
    // Built once and then cached. The root check compares identity, so only a design that is its
    // own root gets the plain identifier.
    if (identifier == null)
    {
      if (getParentImpl().getRootDesign() == getParentImpl())
        identifier = new PxPersistentDataIdentifier();
      else
        identifier = new SubdesignPersistentDataIdentifier(getParentImpl());
    }
    return identifier;
  }

  /**
   * Returns the same XML object as getPxDataNode, seen here as a ComponentDocument.
   */
  public ComponentDocument getOldImplDoc ()
  {
    return persistentDesignDataXml;
  }
}
