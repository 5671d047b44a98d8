/*
 * Abstract component that adds a name, an identifier, bus interfaces, XML static data and its
 * design. It redeclares getCurrentView from the interface it extends.
 */
package com.raltetor.PlatformExpress.design;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.px.xml.access.abstraction.PxAbstractorXml;

public interface PxAbstractor  extends PxAbstractComponent {
	String getName();
    
    VLNVT getId();
    
	PxAbstractBusInterface[] getBusInterfaces();
	
	@Override
	PxView getCurrentView();
    
    PxAbstractorXml getStaticData();
    
    PxDesign getDesign();
}
