/*
 * Declares operations shared by design implementations: lookups of subcomponents, design power
 * domains and their instances, ad hoc connections by name and the connection of a bus interface.
 * It also gives access to interconnections, persistent design data, configurators and the design
 * configuration. Two initialization calls, for interconnections and ad hoc connections, and the
 * nets lookup can throw PxDesignException.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.design.PxAdhocConnection;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.project.PxProject;
import com.raltetor.PlatformExpressII.design.PxDesignConfiguration;
import com.raltetor.PlatformExpressImpl.configSupport.PxConfiguratorsData;
import com.raltetor.PlatformExpressImpl.powerdomain.PxDesignPowerDomain;
import com.raltetor.PlatformExpressImpl.powerdomain.PxPDI;

import java.util.List;

public interface PxCommonDesign extends PxDesignObject {
    /**
     * Takes an interface name, a VLNVT identifier and a message, and returns a bus interface.
     */
    PxBusInterface addErroredBusInterface(String ifcName, VLNVT vlnv, String message);

    PxComponent getSubComponent(String name);

    PxDesignPowerDomain getDesignPD(String name);

    PxDesignPowerDomain[] getDesignPDs();

    PxPDI[] getDesignPDIs();

    @Override
    PxProject getProject();

    void initializeInterconnections() throws PxDesignException;

    PxConfiguratorsData getConfigurators();

    PxBusInterface getConnection(PxBusInterface ifc);

    PersistentDesignData getPersistentDesignData();

    List<PxAdhocConnection> getAdhocConnections();

    PxAdhocConnection getAdhocConnection(String name);

    boolean isExported(PxBusInterface busIfc);

    PxAdhocConnectionNets getAdhocConnectionsNets() throws PxDesignException;

    PxDesignConfiguration getDesignConfig();

    void initAdhocConnections() throws PxDesignException;

    PxInterconnectionsImpl getInterconnections();

}
