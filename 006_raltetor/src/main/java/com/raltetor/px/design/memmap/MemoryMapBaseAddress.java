/*
 * Gives a remap base address a place in the memory map. It takes over the root node of its
 * MemoryMapBaseRange as its own node and attaches that node under the parent. The address comes
 * either from remap XML or from a literal value with a state name, and a non-zero address becomes
 * the node's displacement. The state comes from the XML when there is XML data, otherwise from the
 * stored string. Both label and description show the state, or "<default>" when it is blank.
 */
package com.raltetor.px.design.memmap;

import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.PropertyStructureException;
import com.raltetor.px.memmap.MemoryMapDimension;
import com.raltetor.px.memmap.MemoryMapNode;
import com.raltetor.px.xml.access.component.busifc.PxRemapAddress;

import java.text.MessageFormat;

/**
 * MemoryMapBaseAddress places a remap base address on the node of its base address range.
 */
public class MemoryMapBaseAddress extends MemoryMapData<PxRemapAddress> implements RemapData
{
   //**********************************************************************************************
   // Instance Fields
   //**********************************************************************************************
   
   private MemoryMapNode rangeNode;
   /**
    * Set only by the literal-value constructor; when there is XML data, getState reads the state
    * from the XML instead.
    */
   private String state;
   
   //**********************************************************************************************
   // Constructors
   //**********************************************************************************************
   
   public MemoryMapBaseAddress(MemoryMapNode parent, 
      PxRemapAddress remapAddr, MemoryMapBaseRange baseRange) throws PropertyStructureException
   {
      // The one-argument super constructor creates no node, so rangeNode can be stored before
      // initializeMemoryMapNode calls createNode.
      super(remapAddr);
      rangeNode = baseRange.getMemoryMapNode();
      initializeMemoryMapNode(parent);
      MemoryMapDimension offset = readOffset();
      // A zero base address leaves the node's displacement as it is.
      if (offset.getHeight() != 0)
         getMemoryMapNode().setDisplacement(offset);
   }

   public MemoryMapBaseAddress(MemoryMapNode parent, 
      long remapAddr, String remapState, MemoryMapBaseRange baseRange) 
         throws PropertyStructureException
   {
      super(null);
      rangeNode = baseRange.getMemoryMapNode();
      state = remapState;
      initializeMemoryMapNode(parent);
      // The literal address is the height, with a bit width of 0; for example, 0x4000 gives a
      // displacement of 0x4000 addresses.
      MemoryMapDimension offset = new MemoryMapDimension(remapAddr,0);
      if (offset.getHeight() != 0)
         getMemoryMapNode().setDisplacement(offset);
   }

   //**********************************************************************************************
   // MemoryMapData specializations
   //**********************************************************************************************
   
   @Override
   public MemoryMapDataType getDataType()
   {
      return MemoryMapDataType.BASE_ADDRESS;
   }

   //**********************************************************************************************
   // Public Methods
   //**********************************************************************************************

   @Override
   public String getState()
   {
      // Null data means the literal-value constructor built this object.
      if (getData() == null)
         return state;
      
      String result = getData().getState();
      // An XML state that fails isValidString is reported as null.
      return StringUtility.isValidString(result) ? result : null;
   }
   
   private String stateString()
   {
      // A null, empty or whitespace-only state is shown as "<default>".
      return StringUtility.isValidNonWhiteString(getState()) ? getState() : "<default>";
   }

   @Override
   public String description()
   {
      String baseDesc = super.description();
      return MessageFormat.format("base address {0} of {1}", stateString(), baseDesc);
   }

   @Override
   public String getLabel()
   {
      return MessageFormat.format("{0} remap state {1}", getBusInterface().getName(), stateString());
   }
   
   //**********************************************************************************************
   // Internal Methods
   //**********************************************************************************************

   /**
    * Return the base address for the given channel state. 
    * @return  address offset of base
    */
   private MemoryMapDimension readOffset() throws PropertyStructureException
   {
      // Reached only from the XML constructor, where getData is the remap address. It gives the
      // height part of the dimension and no bit offset.
      return toDimension(getData(), null);
   }
   
   @Override
   protected MemoryMapNode createNode()
   {
      // Hands over the range's node and clears the field, so the node is handed out only once.
      MemoryMapNode result = rangeNode;
      rangeNode = null;
      return result;
   }
}
