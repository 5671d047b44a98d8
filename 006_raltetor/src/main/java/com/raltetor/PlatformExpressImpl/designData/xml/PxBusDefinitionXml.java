package com.raltetor.PlatformExpressImpl.designData.xml;

import com.raltetor.PlatformExpress.common.identifier.SpiritObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.design.PxBusDefinition;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.project.PxProject;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpress.xml.PxDataWrapperFactory;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpress.xml.PxSchemaDefs;
import com.raltetor.PlatformExpressImpl.configSupport.PxConfiguratorsData;
import com.raltetor.PlatformExpressImpl.design.DesignAccess;
import com.raltetor.PlatformExpressImpl.design.PxPersistentDataElementNames;
import com.raltetor.PlatformExpressImpl.design.PxProjectImpl;
import com.raltetor.PlatformExpressImpl.designData.xml.spirit.PxSpiritUtils;
import com.raltetor.PlatformExpressImpl.project.PxDirectoriesImpl;
import com.raltetor.PlatformExpressImpl.project.PxUpdateListener;
import com.raltetor.px.design.PxProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Element;

/**
 * A simple, read-only DOM abstraction for the 'busDefinition' xml elements. The
 * abstraction implements basic data caching of element children.
 */
public class PxBusDefinitionXml
  implements PxPersistentDataElementNames, PxSchemaDefs {

  private VLNVT id;
  private int maxMasters;
  private int maxSlaves;
  private PxBusDefinitionXml extendsFromXml;
  private PxDataNode dataNode;

  private boolean isAddressable = false;
  private boolean isSpirit = false;
  private PxConfiguratorsData guideData;

  private static final String xpBusDefinition = "busDefinition";
  private static final String xpIsAddressable = "isAddressable";
  private static final String xpMaxSlaves = "maxSlaves";
  private static final String xpMaxMasters = "maxMasters";
  private static final String xpExtends = "extends";

  private static HashMap<PxProject, HashMap<VLNVT, PxBusDefinitionXml>> projectBusDefMap;
  
  /**
   * Whether shared (overlapping) bus interfaces are enabled for this bus definition.
   */
  private boolean isOverlap = false;

  /**
   * Get the cached bus definition instance for this project and bus definition
   * id.
   * 
   * @param project
   *          PxProject context
   * @param id
   *          VLNVT bus definition identifier
   * @return PxBusDefinitionXml instance for the given identifier. This will be
   *         an existing of cached instance or a newly created one if this is
   *         the initial lookup for the bus definition.
   * @throws PxDesignException
   *           If no directory that contains the busdefinition matching the
   *           given identifier can be located or can't be found.
   */
  public static PxBusDefinitionXml getBusDefinitionXml(PxProject project,
                                                       VLNVT id)
    throws PxDesignException {
    if (projectBusDefMap == null) {
      projectBusDefMap = new HashMap<PxProject, HashMap<VLNVT, PxBusDefinitionXml>>();
    }
    // The cache is keyed first by project, then by bus definition id. The update listener is
    // registered only once, when a project's first entry is created.
    HashMap<VLNVT, PxBusDefinitionXml> busDefMap = projectBusDefMap.get(project);
    if (busDefMap == null) {
      busDefMap = new HashMap<VLNVT, PxBusDefinitionXml>();
      projectBusDefMap.put(project, busDefMap);
      ((PxDirectoriesImpl)project.getPxDirectories()).addUpdateListener(new PxUpdateListener() {
        public void updated(Object updatedObject) {
          // Any directory update clears the map for every project, not just this one, so stale
          // definitions are never served after a library change. Later lookups rebuild entries
          // lazily.
          projectBusDefMap.clear();
        }
      });
    }
    PxBusDefinitionXml ret = busDefMap.get(id);
    // The new instance is stored only after its constructor returns. A definition whose extends
    // chain loops back to itself would recurse without ever finding itself in the map.
    if (ret == null) {
      ret = new PxBusDefinitionXml(project, id);
      busDefMap.put(id, ret);
    }
    return ret;
  }

  /**
   * Gets the VLNVTs of the busdefinitions which extends this busIfcType.
   * <p>
   * <ol>
   * <li> Iterates for all the busdefintions
   * <li> For each busdefinition find the busdefinition it extends from(if any).
   *  If originalBusDefId equals to the one it extends from, takes it id into the result list
   * <li>Returns the result list.
   * </ol>
   * @param project
   *          PxProject context
   * @param originalBusDefId VLNVT bus definition identifier
   * @return VLNVT[] the identifiers of the bus definitions that extend
   * 		 the given bus definition. 
   */
  public static VLNVT[] getExtendedBusDefIds(PxProject project, VLNVT originalBusDefId) {
	List<VLNVT> extendedBusDefIdList = new ArrayList<VLNVT>();
	// Every bus definition in the project is loaded and cached as a side effect of this scan. Only
	// direct extenders are reported; a definition two levels down is not.
	VLNVT[] busdefIds =  project.getPxDirectories().getIdentifiers(
	        SpiritObjectTypes.BUS_DEFINITION.toString());
	for(VLNVT busdefId : busdefIds )
	{
		PxBusDefinitionXml extendsXml = null;
		try {
			extendsXml = PxBusDefinitionXml.getBusDefinitionXml(project, busdefId).getExtendsXml();
		} catch (PxDesignException e) {
			// A bus definition that cannot be loaded aborts the whole scan, because the checked
			// exception is rethrown unchecked. Only the message is kept, not the cause.
			throw (new RuntimeException(e.getMessage()));
		}
		
		// Only the definition's own extends parent is compared, so grandchildren are not included.
		if(extendsXml != null && extendsXml.getIdentifier().equals(originalBusDefId))
		{
			extendedBusDefIdList.add(busdefId);
		}
	}
    return extendedBusDefIdList.toArray(new VLNVT[extendedBusDefIdList.size()]);
  }
   
  private PxBusDefinitionXml(PxProject pxproject, VLNVT ifcType)
    throws PxDesignException {
	// The stored id is the one the directories resolve for ifcType, which may differ from the id
	// used as the cache key.
	this.id = PxDirectoriesImpl.findBusDefinition(pxproject, ifcType);

    if (this.id == null) {
      throw PxDesignException.newException("Cannot find bus definition for bus type " + ifcType);
    }

    this.initCache(pxproject);
  }

  /**
   * Retrieve the bus definition identifier (VLNVT).
   * 
   * @return This bus definition's identifier.
   */
  public VLNVT getIdentifier() {
    return this.id;
  }

  public PxBusDefinitionXml getExtendsXml() {
    return this.extendsFromXml;
  }

  /**
   * Retrieve the number of possible slave connections for this bus definition.
   * 
   * @return The capcity for slave buses for this bus definition.
   */
  public int getSlaveCapacity() {
    return this.maxSlaves;
  }

  /**
   * Retrieve the number of possible master connections for this bus definion.
   * 
   * @return The capcity for master buses for this bus definition.
   */
  public int getMasterCapacity() {
    return this.maxMasters;
  }

  /**
   * Read the bus definition data and cache its values.
   */
  private void initCache(PxProject project)
    throws PxDesignException {
    // xmls elements are cached for direct element residing in this xml
    this.dataNode = project.getPxDirectories().readLibraryData(this.id);

    // get namespace prefix for the data
    final PxDataWrapperFactory myFactory = PxDataWrapperFactory.newInstance("http://www.raltetor.com/platform_ex/XMLSchema/3.5");
    final PxElement root = myFactory.newWrapper(this.dataNode);
    final String ns = PxSpiritUtils.getRecognizedPrefix(root);

    // isAddressable
    if (!this.isAddressable) {
      String xp = "/" + ns + xpBusDefinition + "/" + ns + xpIsAddressable;
      this.isAddressable = getBooleanValue(root, xp);
    }

    // slaves
    String xp = "/" + ns + xpBusDefinition + "/" + ns + xpMaxSlaves;
    // A missing maxSlaves element yields 0. A non-numeric value throws NumberFormatException out
    // of construction.
    this.maxSlaves = getIntValue(root, xp);

    // masters
    xp = "/" + ns + xpBusDefinition + "/" + ns + xpMaxMasters;
    this.maxMasters = getIntValue(root, xp);
    
    /*
     * For checking whether sharedBusInterface is enabled for this busdefinition.
     */    
    final String prefix = "ip:";
    // This path is fixed to the "ip:" prefix rather than the recognized namespace prefix. It
    // searches anywhere in the document for an overlapEnable child equal to 'true'.
    xp = "//" + prefix + "persistentInstanceData" + "/" + prefix + "overlapEnable" + "='true'";
    this.isOverlap = root.getBoolean(xp);
    

    // extends
    xp = "/" + ns + xpBusDefinition + "/" + ns + xpExtends;
    PxElement targ = root.getElement(xp);
    if (targ != null) {
      try {
        String[] vlnv = DesignAccess.getLibraryRef(targ);
        VLNVT extendsId = DesignAccess.getLibraryRefBusDefinitionId(project, vlnv);
        if (extendsId == null) {
          throw PxDesignException.newException("Error locating base bus definition '" +
                                               Arrays.asList(vlnv) +
                                               "' that '" + this.id + "' extends.");
        }
        // Loading the base definition goes through the shared cache, so a chain of extends is
        // resolved eagerly, one level per recursion.
        this.extendsFromXml = getBusDefinitionXml(project, extendsId);

      } catch (PxDesignException e) {
        String msg = "Error getting extends for bus definition " + getIdentifier() + "\n";
        // The message is wrapped with this definition's id, so nested extends failures show the
        // whole chain of ids, outermost first.
        throw PxDesignException.newException(msg + e.getMessage());

      }
    }
    
    // isSpirit is never set in this class, so guide data is always built.
    if( !this.isSpirit ) {
      PxProperty pdata = new PxProperty((Element)this.dataNode.getDataNode());
      this.guideData = new PxConfiguratorsData("bus", pdata, ((PxProjectImpl)project).getProjectLocator());
    }
  }

  public boolean isOverlap() {
    return isOverlap;
  }
 
  public Object getDataNode() {
    return this.dataNode;
  }
  
  private static int getIntValue(PxElement e, String xpr) {
    int ret = 0;
    PxElement targ = e.getElement(xpr);
    if (targ != null) {
      String val = targ.getValue();
      // An absent element gives 0. Malformed text throws NumberFormatException.
      ret = Integer.parseInt(val);
    }
    return ret;
  }
  
  public boolean isAddressable() {
    return this.isAddressable;
  }
  
  private static boolean getBooleanValue(PxElement e, String xpr) {
    boolean ret = false;
    PxElement targ = e.getElement(xpr);
    if (targ != null) {
      String val = targ.getValue();
      // Any text other than a case-insensitive "true" gives false, as does an absent element.
      ret = Boolean.valueOf(val).booleanValue();
    }
    return ret;
  }

  public int hashCode() {
    int ret = 29;
    // Only the identifier contributes to the hash, which matches equals comparing identifiers
    // alone.
    ret += getIdentifier().hashCode();
    return ret;
  }

  public boolean equals(Object obj) {
    // Another PxBusDefinitionXml or a PxBusDefinition is compared by identifier; anything else,
    // including null, is not equal.
    if (obj == this) {
      return true;
    }
    if (obj instanceof PxBusDefinitionXml) {
      return getIdentifier().equals(((PxBusDefinitionXml)obj).getIdentifier());
    }
    if (!(obj instanceof PxBusDefinition)) {
      return false;
    }
    return getIdentifier().equals(((PxBusDefinition)obj).getId());
  }

  /**
   * Remove the bus definitions for the given project
   * 
   * @param project
   */
  public static void remove(PxProject project) {
    if (projectBusDefMap != null) {
      // Only the outer entry is dropped. The update listener registered for this project stays
      // attached to its directories.
      projectBusDefMap.remove(project);
    }
  }
  
  public PxConfiguratorsData getGuideData() {
    return this.guideData;
  }

}
