package com.raltetor.ModelExpress.ippkgr.busifc;

/**
 * Base interface for all bus interface role types.
 *
 */
public interface PxBusInterfaceRoleXmlEdit {

}
