/*
 * Models one named address space of a component as a memory map node. The constructor binds the
 * XML static data and the owner's matching addressSpace element. reset() sizes the map and loads
 * the local memory blocks, and mapPhysicalSpaces() then attaches a MemoryMapMaster for each master
 * bus interface that refers to this space by name. getBusInterfaces() matches on the name that
 * reset() sets, so the constructor must run reset() before mapPhysicalSpaces(). Bus interfaces,
 * executable images and CPU names are worked out once and kept in fields, and two excess fields
 * remember the last reported overflow.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxAddressBlock;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxComponentAddressSpace;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressII.configurable.PxConfigUtility;
import com.raltetor.PlatformExpressImpl.designData.xml.spirit.PxSpiritUtils;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.px.design.AbstractMemoryMapFilter;
import com.raltetor.px.design.ExecutableImage;
import com.raltetor.px.design.PropertyStructureException;
import com.raltetor.px.design.PxProperty;
import com.raltetor.px.design.memmap.MemMapIdentityUtil;
import com.raltetor.px.design.memmap.MemoryMapAddressSpace;
import com.raltetor.px.design.memmap.MemoryMapData;
import com.raltetor.px.design.memmap.MemoryMapDataType;
import com.raltetor.px.design.memmap.MemoryMapMaster;
import com.raltetor.px.memmap.MemoryMapBoundsException;
import com.raltetor.px.memmap.MemoryMapDimension;
import com.raltetor.px.memmap.MemoryMapExtent;
import com.raltetor.px.memmap.MemoryMapNode;
import com.raltetor.px.xml.access.component.PxCpuXml;
import com.raltetor.px.xml.access.component.addressspace.PxAddressSpaceXml;
import com.raltetor.px.xml.access.component.addressspace.PxExecutableImageXml;
import com.raltetor.px.xml.access.component.busifc.PxBusInterfaceRoleMaster;
import com.raltetor.px.xml.access.component.busifc.PxBusInterfaceRoleXml;
import com.raltetor.px.xml.access.component.busifc.PxBusInterfaceXml;
import com.raltetor.px.xml.access.component.memmap.PxBasicMemoryMap;
import com.raltetor.px.xml.access.component.memmap.PxMemoryBlockXml;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class PxComponentAddressSpaceImpl extends PxAddressSpaceImpl implements PxComponentAddressSpaceII 
{
   private PxProperty addrSpaceProp = null;
   private PxElement addrSpaceElem = null;
   /**
    * Default prefix only; the constructor replaces it with the prefix the owner's document
    * actually uses, and every XPath built here prepends it.
    */
   private String ns = "ip:";
   private String name = null;
   /**
    * Last PropertyStructureException raised while reset() added local blocks; it is also rethrown
    * to the caller.
    */
   private PropertyStructureException exception = null;
   private String[] cpuNames = null;
   private boolean bigEndian = false;
   /**
    * Filled on the first getBusInterfaces() call and never cleared in this class, so a later name
    * change does not refresh it.
    */
   private PxBusInterface[] cachedIfcs;
   private PxComponent owner;
   public PxComponentAddressSpaceImpl(PxComponent owner, PxAddressSpaceXml addressSpaceXml)
           throws PropertyStructureException {
      this.owner = owner;
      // Must be assigned before reset() runs, because reset() reads the name, size and local
      // memory map through getStaticData().
      xmlStaticData = addressSpaceXml;
      initializeMemoryMap();
      PxElement root = ((PxDataWrapperFactoryImpl) PxDataWrapperFactoryImpl.getInternal()).
         newWrapper((Element)owner.getDataNode());
      // The recognized prefix of the owner's root is used so that the XPath below matches whatever
      // namespace prefix the document declares.
      ns = PxSpiritUtils.getRecognizedPrefix(root);
      // Picks the addressSpace whose name child equals the static name; for a space named main the
      // path is ns+"addressSpaces/"+ns+"addressSpace["+ns+"name='main']".
      PxElement ase = root.
        getElement(ns + "addressSpaces/" + ns + "addressSpace[" + ns + "name='" 
              + xmlStaticData.getName() + "']");
      // The property stays null when no addressSpace element matches the name.
      addrSpaceProp = (ase == null) ? null :
         new PxProperty((Element)ase.getDataNode(), ((PxComponentII)owner).getDocument());
         addrSpaceElem = ase;
         // reset() sets the name first, so mapPhysicalSpaces(), which finds master interfaces by
         // that name, has to come after it.
         reset();
         mapPhysicalSpaces();
   }
   @Override
   public boolean isBigEndian() {
      return bigEndian;
   }
   @Override
   public PxComponent getOwner() {
      return owner;
   }
   @Override
   public String getName() {
      return name;
   }
   @Override
   public String[] getCpuNames() {
      return cpuNames;
   }
   @Override
   public PxBusInterface[] getBusInterfaces() {
      // Keeps only master-role interfaces whose addressSpaceRef equals this space's name, ignoring
      // case, and skips those with no reference.
      if (cachedIfcs == null) {
         ArrayList<PxBusInterfaceXml> ifcs = new ArrayList<PxBusInterfaceXml> ();
         PxBusInterfaceXml[] allIfcs = owner.getStaticData().getBusInterfaces();
         for (int i = 0; i < allIfcs.length; i++) {
            if (allIfcs[i].getBusInterfaceMode().getRole() == PxBusInterfaceRoleXml.InterfaceRole.master) {
               String addressSpace = 
                  ((PxBusInterfaceRoleMaster)allIfcs[i].getBusInterfaceMode()).
                  getAddressSpaceRef();
               if (addressSpace != null && addressSpace.equalsIgnoreCase(name)) {
                  ifcs.add(allIfcs[i]);
               }
            }
         }
         cachedIfcs = new PxBusInterface[ifcs.size()];
         for (int i = 0; i < cachedIfcs.length; i++) {
            // Turns each matching XML interface into the owner's design-level PxBusInterface by
            // looking it up by name.
            cachedIfcs[i] = getOwner().getBusInterface(ifcs.get(i).getName());
         }
      }
      // Returns a copy each time, so callers cannot overwrite entries in the cached array.
      PxBusInterface[] result = new PxBusInterface[cachedIfcs.length];
      System.arraycopy(cachedIfcs, 0, result, 0, cachedIfcs.length);
      return result;
   }
   @Override
   public long getRange() {
      try {
         // The range is resolved as a configurable value against the owner; a value that will not
         // parse gives 0.
         return PxConfigUtility.
                 getLongValue(getOwner(), getStaticData().getBlockSize().getRange());
      } catch (NumberFormatException e) {
         return 0;
      }
   }
   @Override
   public int getWidth() {
      try {
         return PxConfigUtility.getIntegerValue(getOwner(), getStaticData().getBlockSize().getWidth());
      } catch (NumberFormatException e) {
         // Falls back to the width's default string, so a default of "32" gives 32, and a
         // non-numeric default gives 0.
         try {
            return Integer.parseInt(getStaticData().getBlockSize().getWidth().getDefaultString());
         } catch (NumberFormatException e1) {
            return 0;
         }
      }
   }
   @Override
   public String getTitle() {
      // For example, owner display name cpu0 and space name main give "cpu0:main".
      return getOwner().getDisplayName() + ":" + getName();
   }
   @Override
   public Object getDataNode() {
      return getProperty().getElement();
   }
   @Override
   public Object getEditableDataNode() {
      // Look up the same address space on the original component
      PxComponent originalComponent = PxDesignImpl.
         getOriginalComponent(getOwner());
      // Looks up the space of the same name on the component this one was derived from; null when
      // there is no original component or no such space.
      if (originalComponent != null) {
         PxComponentAddressSpace addressSpace =
            ((PxComponentII)originalComponent).getAddressSpace(getName());
         if(addressSpace != null) {
            return addressSpace.getDataNode();
         }
      }
      return null;
   }
   @Override
   public void reset() throws PropertyStructureException {
      name = getStaticData().getName();
      // Clear out the memory map
      MemoryMapAddressSpace mmData =
         (MemoryMapAddressSpace)getMemoryMapNode().getData();
      MemoryMapDimension dim = mmData.readSize();
      getMemoryMapNode().clear();
      // Next figure out the size of the address space
      try {
         setSize(dim.getHeight(), dim.getWidth());
      } catch (MemoryMapBoundsException e) {
         // A bounds failure is rethrown as a PropertyStructureException, which keeps the original
         // cause.
         throw new PropertyStructureException(e, e.getMessage());
      }
      
      // Then add any local blocks
      try {
         PxBasicMemoryMap initialMemMap = getStaticData().getLocalMemoryMap();
         if (initialMemMap != null) {
            addBlocks(initialMemMap.getMemoryBlocks());
            
            // If the memory map data exceeds the bounds of the address space
            // report an error
            getMemoryMapNode().setClip(false);
            MemoryMapExtent extent = getMemoryMapNode().getExtent();
            getMemoryMapNode().setClip(true);
            MemoryMapDimension asSize = getMemoryMapNode().getSize();
            
            // Address range
            long excessHeight = extent.getAddress() + extent.getHeight() -
                                 asSize.getHeight();
            if (excessHeight <= 0) excessHeight = 0;
            // Logs only a new nonzero excess, so repeated resets with the same overflow report it
            // once.
            if (excessHeight != 0 && excessHeight != excessLocalHeight) {
               String hString = Long.toHexString(asSize.getHeight());
               String message = 
                  MessageFormat.format("Address space {0} of {1} has local memory map that exceeds the address boundary of 0x{2}.",
                  getName(), getOwner().getHierarchicalName(), hString);
               PxLog.error(null, message);
            }
            excessLocalHeight = excessHeight;
            
            // Address width
            int excessWidth = extent.getBitPosition() + extent.getWidth() -
                               asSize.getWidth();
            if (excessWidth <= 0) excessWidth = 0;
            if (excessWidth != 0 && excessWidth != excessLocalWidth) {
               String message = 
                  MessageFormat.format("Address space {0} of {1} has local memory map that exceeds the address space width of {2}.",
                  getName(), getOwner().getHierarchicalName(), asSize.getWidth());
               PxLog.error(null, message);
            }
            excessLocalWidth = excessWidth;
         }
      } catch (PropertyStructureException e) {
         // Once stored and rethrown, the endianness, LAU and CPU steps below do not run for this
         // reset.
         exception = e;
         throw e;
      }
      
      // Always big endian
      bigEndian = true;

      // Determine the lau
      setLAU(bitsInLAU());
      // Determine which CPUs are associated with this address space
      if(cpuNames == null) {
         List<String> nameList = new ArrayList<String>();
         PxCpuXml[] cpus = getOwner().getStaticData().
            getCpus();
         for (PxCpuXml cpu : cpus) {
            for (String ref : cpu.getAddressSpacesRef()) {
               // The match is exact and case-sensitive, unlike the bus interface match; break adds
               // each CPU once even if it lists this space twice.
               if (ref.equals(name)) {
                  nameList.add(cpu.getName());
                  break;
               }
            }
         }
         cpuNames = nameList.toArray(new String[nameList.size()]);
      }
   }
   
   /**
    * Uses the static address unit bits when present and not negative, so 0 is accepted; null or a
    * negative value gives 8.
    */
   private int bitsInLAU() {
      Integer result = getStaticData().getAddressUnitBits();
      if (result != null && result >= 0) {
         return result;
      }
      return 8;
   }
   
   @Override
   public PxProperty getProperty() {
      return addrSpaceProp;
   }
   @Override
   public PxElement getElement() {
      return addrSpaceElem;
   }

   @Override
   public File getSWBuildDirectory() throws IOException {
      // Creates the software directory with its parents when it is missing, and throws IOException
      // if creation fails.
      String softwareDirectory = getOwner().getRootDesign().getDesignDirectory().getSoftwareDirectory(this);
      File ret = new File(softwareDirectory);
      if (!ret.exists() && !ret.mkdirs()) {
         throw new IOException("Unable to create directory " + ret.getAbsolutePath());
         
      }
      return ret;
   }
   
// This class provides a filter that selects memory map nodes corresponding to
// only local address blocks.  It excludes slave interfaces and address blocks
// that are not in the component that owns this address space.
private class LocalFilter extends AbstractMemoryMapFilter {
   @Override
public boolean shouldInclude(MemoryMapNode node) {
      // Nodes whose data is not MemoryMapData are kept; slave data and data from other components
      // are dropped.
      if(node.getData() instanceof MemoryMapData) {
         MemoryMapData data = (MemoryMapData)node.getData();
         if(data.getDataType() == MemoryMapDataType.SLAVE) return false;
         if(data.getComponent() != getOwner()) return false;
      }
      return true;
   }
}
// Create an array of the local address blocks for this address space
@Override
public PxAddressBlock[] getLocalAddressBlocks() {
   return getAddressBlocks(false, new LocalFilter());
}
/**
 * Cache for getExecutableImages(); it is treated as unset while it is null or empty.
 */
private PxExecutableImageII[] executableImages = null;
@Override
public PxExecutableImageII[] getExecutableImages() {
   // Only a non-empty result is reused, so a space with no images rebuilds the empty array on
   // every call.
   if (executableImages != null && executableImages.length > 0) {
      return executableImages;
   }
   PxExecutableImageXml[] images = xmlStaticData.getExecutableImages();
   ArrayList<PxExecutableImageII> executableImageList = 
      new ArrayList<PxExecutableImageII>();
   for (int i = 0; i < images.length; i++) {
      // Finds this space's executableImage element whose id attribute equals the XML image id, and
      // pairs it with the static image and the owner.
      PxElement prop = addrSpaceElem.getElement(ns +
                            "executableImage[@" + ns + "id='" + 
                            images[i].getId() + "']");
      executableImageList.add(new ExecutableImage(prop, images[i], owner));
   }
   executableImages =
      executableImageList.toArray(
         new ExecutableImage[executableImageList.size()]);
   return executableImages;
}
/**
 * Linear search of the cached images by id; returns null when none matches, and a null id throws
 * NullPointerException.
 */
public PxExecutableImageII getExecutableImage(String id) {
   if (executableImages == null || executableImages.length == 0) {
      executableImages = getExecutableImages();
   }
   for (PxExecutableImageII executableImage : executableImages) {
      if (id.equals(executableImage.getId())) {
         return executableImage;
      }
   }
   return null;
}
private PxExecutableImageII currentExecutableImage;
@Override
public PxExecutableImageII getSelectedExecutableImage() {
   return currentExecutableImage;
}
@Override
public void setSelectedExecutableImage(
   PxExecutableImageII image) {
   // Stores the selected id for this space name and owner before updating the in-memory field that
   // getSelectedExecutableImage() returns.
   com.raltetor.PlatformExpressImpl.designData.xml.PxExecutableImageXml.
      setSelectedImageId(name, owner, image.getId());
   currentExecutableImage = image;
}
private void addBlocks(PxMemoryBlockXml[] memBlocks)
throws PropertyStructureException {
   addBlocks(getMemoryMapNode(), memBlocks);
}
/**
 * Recurses outward first, so the result is the channel of the outermost interface in the chain
 * that has one, or null if none has.
 */
private static PxChannel2 getOutermostConnector(PxBusInterface ifc) {
   if (ifc == null) return null;
   PxChannel2 result =
      getOutermostConnector(ifc.getOuterInterface());
   return result == null ? ((PxBusInterfaceII)ifc).getChannel() : result;
}
void mapPhysicalSpaces()
   throws PropertyStructureException {
   PxBusInterface[] masters = getBusInterfaces();
   for (PxBusInterface master : masters) {
      // Interfaces flagged as errors get no MemoryMapMaster; the created masters are not kept in a
      // field here.
      if (!((PxDesignObjectII)master).isError()) {
         new MemoryMapMaster(getMemoryMapNode(), master);
      }
   }
}
@Override
public String description() {
   if (getName() == null) {
      return MessageFormat.format("address space of {0}",
                                  MemMapIdentityUtil.identify(getOwner()));
   } else {
      return MessageFormat.format("address space {0} of {1}", getName(),
                                  MemMapIdentityUtil.identify(getOwner()));
   }
}
@Override
protected MemoryMapData createData()
   throws PropertyStructureException {
   // Memory map data for this node is a MemoryMapAddressSpace tied to this space.
   return new MemoryMapAddressSpace(this);
}
private PxAddressSpaceXml xmlStaticData;

@Override
public PxAddressSpaceXml getStaticData() {
	return xmlStaticData;
}

public static final String STATE_NAME = "state";
/**
 * Excess values last reported by reset(); both start at 0, so the first nonzero overflow is always
 * logged.
 */
private long excessLocalHeight, excessLocalWidth;
}
