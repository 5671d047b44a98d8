/*
 * Describes a memory bank built from nested typed blocks that are laid out serially or in
 * parallel, with usage, volatility and access settings.
 */
package com.raltetor.px.xml.access.component.memmap;

public interface PxMemoryBankedBanksXml extends PxTypedMemoryBlock
{
  public enum BankAllignment {
    serial, parallel;
  };

  public PxMemoryBankedBanksXml.BankAllignment getBankAllignment();
  public PxTypedMemoryBlock[] getBlocks();
  
  public PxMemoryBlockDataXml.Usage getUsage();
  public Boolean isVolatile();
  public PxMemoryBlockDataXml.Access getAccess();
}
