package com.raltetor.px.xml.access.abstraction;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.px.xml.access.common.PxChoiceXml;
import com.raltetor.px.xml.access.common.PxObjectXml;
import com.raltetor.px.xml.access.common.PxSpiritObject;
import com.raltetor.px.xml.access.component.filesets.PxFileSetXml;
import com.raltetor.px.xml.access.component.model.PxModelXml;

/**
 * Represents an IPXACT abstractor definition.
 */
public interface PxAbstractorXml extends PxObjectXml, PxSpiritObject {
    
    /**
     * Enum composed of the different mode types of Abstractors
     */
    public static enum AbstractionMode{master, slave, direct, system}
    
    /**
     * Returns object's identifier (vendor, library, name, version). 
     * @return object's identifier (vendor, library, name, version)
     */
    public VLNVT getIdentifier();

    /**
     * Returns bus type that is being abstracted.
     * @return bus type that is being abstracted
     */
    public VLNVT getBusType();

    /**
     * Returns array of abstractor interface objects that the abstractor implements.
     * @return array of abstractor interface objects that the abstractor implements
     */
    public PxAbstractionInterfaceXml[] getAbstractorInterfaces();

    /**
     * Returns the abstractor's mode.
     * @return the abstractor's mode
     */
    public AbstractionMode getAbstractionMode();

    /**
     * Returns the abstractor's group.
     * @return the abstractor's group
     */
    public String getGroup();

    /**
     * Returns the abstractor's logical model. 
     * @return the abstractor's logical model. 
     */
    public PxModelXml getModel();

    /**
     * Returns an array of this abstractor's choice objects.
     * @return an array of this abstractor's choice objects
     */
    public PxChoiceXml[] getChoices();

    /**
     * Returns an array of this abstractor's file sets.
     * @return an array of this abstractor's file sets
     */
    public PxFileSetXml[] getFileSets();
}
