package com.raltetor.px.design.memmap;

import com.raltetor.PlatformExpress.design.PxAddressSpace;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.px.design.PropertyStructureException;
import com.raltetor.px.memmap.Dumpable;
import com.raltetor.px.memmap.Identifiable;
import com.raltetor.px.memmap.MemoryMapDimension;
import com.raltetor.px.memmap.MemoryMapNode;
import com.raltetor.px.memmap.MemoryMapScale;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.common.PxIntegerConfigurableElement;
import com.raltetor.px.xml.access.common.PxObjectXml;

import java.io.PrintStream;
import java.util.EnumSet;

/**
 * MemoryMapData is the implementation of the data for a MemoryMapNode tree. Each MemoryMapData
 * instance is attached as data to a node of the MemoryMapNode tree. Subclass of MemoryMapData are
 * responsible defining and building the MemoryMapNode tree which facilitates further computation
 * on and between design trees that include this type of data. A MemoryMapData can construct a
 * tree of nodes in its constructor and set the root of the tree in
 * {@link #initializeMemoryMapNode(MemoryMapNode)}
 */
public abstract class MemoryMapData<D> implements Dumpable, Identifiable
{
   //**********************************************************************************************
   // Instance Fields
   //**********************************************************************************************

   private MemoryMapNode node;
   /**
    * This is the mirrored design object; it may be null for data built from raw values.
    */
   private D data;

   //**********************************************************************************************
   // Abstract methods
   //**********************************************************************************************

   /**
    * Return data type of this. The data type enumeration is used to identify the data when
    * traversing the map and finding specific interesting classes of data.
    */
   public abstract MemoryMapDataType getDataType();

   //**********************************************************************************************
   // Constructors
   //**********************************************************************************************

   /** Construct without initially adding to the parent node. */
   protected MemoryMapData(D data)
   {
      this.data = data;
   }

   /**
    * Constructs attached to memory map, adding data at bottom of leaf.
    * @param data is the underlying data the composite data object mirrors
    */
   protected MemoryMapData(MemoryMapNode parent, D data)
   {
      this.data = data;
      initializeMemoryMapNode(parent);
   }

   //**********************************************************************************************
   // Internal Methods
   //**********************************************************************************************

   /**
    * This is a convenience method for constructors to use to set up the {@link MemoryMapNode} of
    * this data. It creates the node, adds it to the parent, if any, and sets this as its data.
    * @param parent to which the {@link MemoryMapNode} for this data will be attached
    * @return <code>false</code> if this already has a node
    */
   protected boolean initializeMemoryMapNode(MemoryMapNode parent)
   {
      // Repeated calls are ignored, so constructors that attach the node themselves are not
      // attached twice.
      if (node != null) return false;

      // create node and add to parent
      node = createNode();
      if (parent != null)
      {
         // addMemoryBlock may return a node other than the one passed in, so the returned node is
         // the one kept and given this data.
         node = parent.addMemoryBlock(node);
      }

      // setup data at leaf
      node.setData(this);
      return true;
   }

   /** 
    * Return first ancestor of this data in the memory map tree that has the passed in data type
    * @param dataType is the object type
    * @return {@link MemoryMapData} object if found, null otherwise
    */
   protected MemoryMapData<?> getNodeData(MemoryMapDataType dataType)
   {
      for (MemoryMapNode node = getMemoryMapNode(); node != null; node = node.getParent())
      {
         // Ancestors without MemoryMapData are skipped; the search starts at this node itself.
         if (!(node.getData() instanceof MemoryMapData))
         {
            // Can happen if the only data in a node is an underlying PX object 
            continue;
         }
         if (dataType == ((MemoryMapData<?>)node.getData()).getDataType())
         {
            return (MemoryMapData<?>) node.getData();
         }
      }
      return null;
   }
   
   /** 
    * Return first ancestor of this data in the memory map tree that has one of the passed in data type
    * @param dataTypes is the object type
    * @return {@link MemoryMapData} object if found, null otherwise
    */
    protected MemoryMapData<?> getNearestNodeData(EnumSet<MemoryMapDataType> dataTypes)
   {
      for (MemoryMapNode node = getMemoryMapNode(); node != null; node = node.getParent())
      {
         if (!(node.getData() instanceof MemoryMapData))
         {
            // Can happen if the only data in a node is an underlying PX object 
            continue;
         }
         // The closest match of any type in the set wins, not the first type listed.
         if (dataTypes.contains(((MemoryMapData<?>)node.getData()).getDataType()))
         {
            return (MemoryMapData<?>) node.getData();
         }
      }
      return null;
   }

   //**********************************************************************************************
   // Public Methods
   //**********************************************************************************************

   /**
    * Compares that data held by the implementation.
    */
   @SuppressWarnings("unchecked")
   @Override
   public boolean equals(Object obj)
   {
      if (!(obj instanceof MemoryMapData)) return false;
      // An object of any other class, or null, is never equal to this.
      MemoryMapData<D> other = (MemoryMapData<D>)obj;
      if (getData() == null)
      {
         if (other.getData() == null) return true;
         else return false;
      }
      // Equality depends only on the underlying data, not on the node.
      if (getData().equals(other.getData())) return true;
      else return false;
   }

   /**
    * Hashes the data held by the implementation, consistent with {@link #equals(Object)}.
    */
   @Override
   public int hashCode()
   {
      return getData() == null ? 0 : getData().hashCode();
   }

   /**
    * Returns the map node
    * @return map node set up in {@link #initializeMemoryMapNode(MemoryMapNode)}, null if none
    */
   public MemoryMapNode getMemoryMapNode()
   {
      return node;
   }

   /**
    * From interface Dumpable
    * @see com.raltetor.px.memmap.Dumpable#dump(java.io.PrintStream, java.lang.String)
    */
   @Override
   public void dump(PrintStream stream, String indent)
   {
      stream.println(indent + getLabel());
   }

   //**********************************************************************************************
   // Implementation of MemeoryMapBaseElement
   //**********************************************************************************************

   /**
    * Return containing component by walking up tree, null if none
    */
   public PxComponent getComponent()
   {
      // scan tree up following data pointers
      if (getMemoryMapNode() == null) return null;
      for (MemoryMapNode parent = getMemoryMapNode().getParent(); parent != null; parent =
         parent.getParent())
      {
         // Only the nearest MemoryMapData ancestor is asked, and its answer is final even when it
         // is null; roots override this method to end the chain.
         if (parent.getData() instanceof MemoryMapData)
         {
            //if containing component, my containing component is this ancestors containing component
            return ((MemoryMapData<?>) parent.getData()).getComponent();
         }
      }
      return null;
   }

   /**
    * Return containing bus interface by walking up tree, null if none
    */
   public PxBusInterface getBusInterface()
   {
      // scan tree up following data pointers
      if (getMemoryMapNode() == null) return null;
      for (MemoryMapNode parent = getMemoryMapNode().getParent(); parent != null; parent =
         parent.getParent())
      {
         if (parent.getData() instanceof MemoryMapData)
         {
            //my containing bus interface is this ancestors containing bus interface
            return ((MemoryMapData<?>) parent.getData()).getBusInterface();
         }
      }
      return null;
   }

   /**
    * Return containing address space by walking up tree, null if none
    */
   public PxAddressSpace getAddressSpace()
   {
      // scan tree up following data pointers
      if (getMemoryMapNode() == null) return null;
      for (MemoryMapNode parent = getMemoryMapNode().getParent(); parent != null; parent =
         parent.getParent())
      {
         if (parent.getData() instanceof MemoryMapData)
         {
            //my containing address space is this ancestors containing address space
            return ((MemoryMapData<?>) parent.getData()).getAddressSpace();
         }
      }
      return null;
   }

   /**
    * Return a label for table and tree displays
    */
   public String getLabel()
   {
      // This throws when getObjectXML is not overridden, because the default returns null.
      return getObjectXML().getName();
   }

   /**
    * Return a short description for report and error messages
    */
   @Override
   public String description()
   {
      if (getBusInterface() != null) return MemMapIdentityUtil.identify(getBusInterface());
      else return MemMapIdentityUtil.identify(getComponent());
   }

   /** 
    * Return the XML object for this data, if any
    */
   public PxObjectXml getObjectXML()
   {
      return null;
   }

   /**
    * Return dimension that these addresses describe
    */
   protected MemoryMapDimension toDimension(PxConfigurabilityDescriptor addr,
      PxIntegerConfigurableElement bit) throws PropertyStructureException
   {
      // Addresses resolve against the component found by walking the tree, so the node must
      // already be attached.
      return MemoryMapDataUtil.toDimension(getComponent(), addr, bit);
   }

   /**
    * This method is OVERRIDDEN by sub-classes that need to attach specializations of
    * {@link MemoryMapNode} to the parent. By default, this creates a {@link MemoryMapNode}.
    * @return node to be added to the parent memory map node
    */
   protected MemoryMapNode createNode()
   {
      MemoryMapNode result = new MemoryMapNode();
      return result;
   }

   /**
    * Get address adjuster that adjust for bank selection
    */
   protected AddressAdjuster getAddressAdjuster()
   {
      // This requires the node to be initialised; the call is delegated until a root supplies an
      // adjuster.
      for (MemoryMapNode parent = getMemoryMapNode().getParent(); parent != null;
         parent = parent.getParent())
      {
         if (parent.getData() instanceof MemoryMapData)
         {
            return ((MemoryMapData<?>)parent.getData()).getAddressAdjuster();
         }
      }
      return null;
   }

   /** Return data implementing this */
   protected D getData()
   {
      return data;
   }

   /**
    * Set the transform parameters of an already constructed node.
    */
   protected static void setTransformParameters(MemoryMapNode xformNode, MemoryMapDimension clip,
      MemoryMapScale scale, int bitOffset)
   {
      // set transform parameters
      if (clip != null)
      {
         xformNode.setSize(clip);
         xformNode.setClip(true);
      }
      if (scale != null)
      {
         xformNode.setScale(scale);
      }
      // A nonzero bit offset replaces the address displacement with 0.
      if (bitOffset != 0)
      {
         xformNode.setDisplacement(0L, bitOffset);
      }
   }
   
   /**
    * Add a transform to parent, if any transforms are needed, otherwise do nothing.
    */
   protected static MemoryMapNode addTransform(MemoryMapNode parent, MemoryMapDimension clip,
      MemoryMapScale scale, int bitOffset)
   {
      // if no transform, return parent
      if (clip == null && scale == null && bitOffset == 0) 
      {
         // When no transform is needed, no extra node is added and children attach directly to the
         // parent.
         return parent;
      }

      // add transform below the parent
      MemoryMapNode result = parent.addMemoryBlock(new MemoryMapNode());
      setTransformParameters(result, clip, scale, bitOffset);
      return result;
   }
   
   /**
    * Insert a composite node between this and the child of this
    */
   protected void insertTransform(MemoryMapDimension clip, MemoryMapScale scale, int bitOffset)
   {
      // if no transform, nothing to do
      if (clip == null && scale == null && bitOffset == 0) return;

      // insert transform into the middle
      MemoryMapNode tBlock = getMemoryMapNode().insertTransformBlock();
      setTransformParameters(tBlock, clip, scale, bitOffset);
   }
}
