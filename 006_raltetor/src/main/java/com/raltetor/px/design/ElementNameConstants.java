/*
 * Unprefixed XML element names for memory-map parts and component instances; unlike ElementNames,
 * none of them carries the ip: prefix.
 */
package com.raltetor.px.design;

public interface ElementNameConstants {
  public static final String ADDR_BLOCK_NAME = "addressBlock";
  public static final String BANK_NAME = "bank";
  public static final String BRIDGE_NAME = "bridge";
  public static final String SUBSPACE_NAME = "subspaceMap";
  
  public static final String PHYSICAL_MAP_NAME = "memorymap";
  public static final String LOGICAL_MAP_NAME = "localMemorymap";

  public static final String COMPONENT_INSTANCES_ELEMENT_NAME = "componentInstances";

}
