/*
 * Builds a bank node from either a top-level address bank or a nested banked bank, reading the
 * same attributes in both constructors. It then converts the children in createBlocks. The
 * children form a tree: banked blocks become PxAddressBlockBaseXmlImpl, nested banks recurse into
 * this class through the private constructor, and banked subspaces become
 * PxSubSpaceMapBaseXmlImpl. The whole tree is built once, at construction. getType reports Bank
 * for every instance.
 */
package com.raltetor.px.impl.xml.access.component.memmap;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPAddressBankTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBankedBankTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBankedBlockTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBankedSubspaceTypeXmlImpl;
import com.raltetor.px.impl.xml.access.common.PxObjectXmlImpl;
import com.raltetor.px.impl.xml.access.component.addressspace.PxAddressBlockBaseXmlImpl;
import com.raltetor.px.xml.access.component.memmap.PxMemoryBankedBanksXml;
import com.raltetor.px.xml.access.component.memmap.PxMemoryBlockDataXml;
import com.raltetor.px.xml.access.component.memmap.PxTypedMemoryBlock;

import java.util.ArrayList;
import java.util.List;

/**
 * PxMemoryBankedBanksXmlImpl class
 *
 */
public class PxMemoryBankedBanksXmlImpl
  extends PxObjectXmlImpl
  implements PxMemoryBankedBanksXml
{
  //============================================================
  // Private instance data
  //============================================================


  //-------------------------------------------------- attributes

  private PxMemoryBankedBanksXml.BankAllignment bankAllignment;
  private PxMemoryBlockDataXml.Usage usage;
  private Boolean isVolatile;
  private PxMemoryBlockDataXml.Access access;


  //------------------------------------------------- sub-objects

  private PxTypedMemoryBlock[] blocks;



  //============================================================
  // Methods (no particular order, not very many).
  //============================================================

  public PxMemoryBankedBanksXmlImpl(GenSPAddressBankTypeXmlImpl  xml)
  {
    super(xml);

    // Bank alignment is treated as required: a null getBankAlignment throws NullPointerException.
    // Enum.valueOf throws IllegalArgumentException unless value() exactly matches a BankAllignment
    // constant name.
    this.bankAllignment = PxMemoryBankedBanksXml.BankAllignment.valueOf(
      xml.getBankAlignment().value() );

    // Usage is optional and stays null when the attribute is missing.
    this.usage = (xml.getUsage() == null) ? null :
      PxMemoryBlockDataXml.Usage.valueOf( xml.getUsage().value() );

    this.isVolatile = xml.isVolatile();
    // A missing volatile attribute is stored as FALSE, so isVolatile returns FALSE rather than
    // null.
    if (this.isVolatile == null)
    {
      this.isVolatile = Boolean.FALSE;
    }
    // Access is optional and is converted with Access.getValue rather than valueOf.
    this.access = (xml.getAccess() == null) ? null :
      PxMemoryBlockDataXml.Access.getValue(xml.getAccess().value());

    this.createBlocks( xml.getAddressBlockOrBankOrSubspaceMap() );
  }  // end PxMemoryBankedBanksXmlImpl( GenSPAddressBankTypeXmlImpl xml )

  /**
   * This constructor is used from createBlocks for banks nested inside a bank, so recursion depth
   * follows the XML nesting.
   */
  private PxMemoryBankedBanksXmlImpl(GenSPBankedBankTypeXmlImpl  xml)
  {
    super(xml);

    this.bankAllignment = PxMemoryBankedBanksXml.BankAllignment.valueOf(
      xml.getBankAlignment().value() );

    this.usage = (xml.getUsage() == null) ? null :
      PxMemoryBlockDataXml.Usage.valueOf( xml.getUsage().value() );

    this.isVolatile = xml.isVolatile();
    if (this.isVolatile == null)
    {
      this.isVolatile = Boolean.FALSE;
    }
    this.access = (xml.getAccess() == null) ? null :
      PxMemoryBlockDataXml.Access.getValue(xml.getAccess().value());

    this.createBlocks( xml.getAddressBlockOrBankOrSubspaceMap() );
  }  // end PxMemoryBankedBanksXmlImpl( GenSPBankedBankTypeXmlImpl xml )


  private void createBlocks( List< Object > blocksXml )
  {
    // The list is presized to the child count, the most it can hold.
    ArrayList< PxTypedMemoryBlock > blocks =
      new ArrayList<PxTypedMemoryBlock>( blocksXml.size() );

    // A child matching none of the three banked types is skipped, so blocks can be shorter than
    // the source list.
    for (Object blockXml : blocksXml)
    {
      if ( blockXml instanceof GenSPBankedBlockTypeXmlImpl )
      {
        blocks.add( new PxAddressBlockBaseXmlImpl(
          (GenSPBankedBlockTypeXmlImpl)blockXml ));
      }
      else if ( blockXml instanceof GenSPBankedBankTypeXmlImpl )
      {
        blocks.add( new PxMemoryBankedBanksXmlImpl(
          (GenSPBankedBankTypeXmlImpl)blockXml ));
      }
      else if ( blockXml instanceof GenSPBankedSubspaceTypeXmlImpl )
      {
        blocks.add( new PxSubSpaceMapBaseXmlImpl(
          (GenSPBankedSubspaceTypeXmlImpl)blockXml ));
      }
    }  // end for all blocks in this bank

    // Converts the collected wrappers into the array that getBlocks returns directly.
    this.blocks = blocks.toArray( new PxTypedMemoryBlock[ blocks.size() ] );
  }  // end createBlocks( List< Object > blocksXml )



  //============================================================
  // Implementation methods
  //============================================================

  //-------------------------------------------------- attributes

  @Override
  public PxMemoryBankedBanksXml.BankAllignment getBankAllignment()
  {
    return this.bankAllignment;
  }  // end getBankAllignment()


  @Override
  public PxTypedMemoryBlock[] getBlocks()
  {
    return this.blocks;
  }  // end getBlocks()


  @Override
  public PxMemoryBlockDataXml.Usage getUsage()
  {
    return this.usage;
  }   // end getUsage()


  @Override
  public Boolean isVolatile()
  {
    return isVolatile;
  }  // end isVolatile()


  @Override
  public PxMemoryBlockDataXml.Access getAccess()
  {
    return access;
  }  // end getAccess()


  /**
   * Return the memory block type defined by this memory block
   * @return the MemoryBlockType
   */
  @Override
  public PxTypedMemoryBlock.MemoryBlockType getType()
  {
    // Nested banks report Bank as well, so callers tell children apart by this value and not by
    // class.
    return PxTypedMemoryBlock.MemoryBlockType.Bank;
  }  // end getType()

}  // end class PxMemoryBankedBanksXmlImpl
