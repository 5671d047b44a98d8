/*
 * Translates configurator exceptions between the px.api and PlatformExpress.api forms. Converting
 * to the px.api form keeps only the message. The two getNewConfiguratorException overloads both
 * build a PlatformExpress.api exception that carries the message, a wrapper for the data node of
 * the property at fault, and the source exception as its cause.
 */
package com.raltetor.PlatformExpressImpl.configurator;

import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.px.api.PxConfiguratorException;
import com.raltetor.px.design.PropertyStructureException;

public class ConfiguratorConverter {
	
	public static PxConfiguratorException getOldConfiguratorException(com.raltetor.PlatformExpress.api.PxConfiguratorException e) {
		// Only the message is carried over; the cause and stack of e are dropped.
		return new PxConfiguratorException(e.getMessage());
	}
	
	public static com.raltetor.PlatformExpress.api.PxConfiguratorException getNewConfiguratorException(PxConfiguratorException e) {
		PxDataNode ele = null;
		// When no property is named, ele stays null and is passed to newWrapper unchanged.
		if (e.getErroredProperty() != null) {
			ele = e.getErroredProperty().getDataNode();
		}
		return com.raltetor.PlatformExpress.api.PxConfiguratorException.newException(
                e.getMessage(), 
                PxDataWrapperFactoryImpl.getInternal().newWrapper(ele), e);
	}

	public static com.raltetor.PlatformExpress.api.PxConfiguratorException getNewConfiguratorException(PropertyStructureException e) {
		PxDataNode ele = null;
		// Follows the same steps as the overload above, but reads the node from getProperty.
		if (e.getProperty() != null) {
			ele = e.getProperty().getDataNode();
		}
		return com.raltetor.PlatformExpress.api.PxConfiguratorException.newException(
                e.getMessage(), 
                PxDataWrapperFactoryImpl.getInternal().newWrapper(ele), e);
	}
}
