/*
 * Keeps a component's required drivers as driver child elements of one requiredDrivers element,
 * which the constructor obtains from the design through editStructure. A driver is identified by
 * its name and owner attributes together. addDriver skips an existing pair, removeDriver deletes
 * the matching element, and removeOwner prunes drivers whose owner is not listed. Every lookup
 * scans the children in order, so each call is linear in the number of drivers.
 */
package com.raltetor.px.hdl;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.common.xmldata.XmlEditElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.configurable.PxConfigurationException;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.xml.PxSchemaDefs;

import java.util.List;

/**
 * A class to represent required drivers and their properties.
 * Drivers are stored as driver elements under a root
 * requiredDrivers element.
 * 
 */
public class RequiredDriversProperty implements PxSchemaDefs{
    
    private static final String REQUIRED_DRIVERS = "requiredDrivers" ;
    /**
     * The "ip" prefix here matches the prefix passed to editStructure in the constructor.
     */
    public static String REQUIRED_DRIVERS_TAG = "ip:" + REQUIRED_DRIVERS;

    public static String PERSISTENT_TAG =  "ip:" + "persistentInstanceData";

    private XmlElementNS data;

    /**
     * If editStructure throws, the exception is only logged and data stays null. In that case
     * getDriverProperties returns an empty array.
     */
    public RequiredDriversProperty(PxComponent root) {
        try{
            data =  root.getDesign().editStructure(root, REQUIRED_DRIVERS , "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", true);
        }catch(PxConfigurationException exception){
            PxLog.exception(this, exception);
        }
    }
    
    /**
     * The same driver name with a different ownerId is added as a separate element. The
     * XmlEditElementNS form of appendProperty writes it with data's namespace and prefix.
     */
    public void addDriver(Driver driver, String ownerId) {    
        if (driver == null) {
            PxLog.debug(this, "Requested to add null driver");
            return;
        }

        PxLog.debug(this, "Adding Driver "+ driver.getName());
 
        // The duplicate check uses getDriverName, while the log line above uses getName.
        if (getDriver(driver.getDriverName(), ownerId) != null) {
            PxLog.debug(this, "Driver already exists!!!");
            return;
        }
        driver.appendProperty((XmlEditElementNS)data, ownerId);        
    }

    public void removeDriver(PxDriverII driver, String ownerID) {    
        if (driver == null){
            PxLog.debug(this, "Requested to remove null driver");
            return;
        }
        String name = driver.getDriverName();

        // Only the first element that matches both name and owner is removed.
        XmlEditElementNS deadChild = (XmlEditElementNS)getDriver(name, ownerID);
        
        if (deadChild == null){// not found
            return;
        }else{
            deadChild.getParentEditElementNS().removeChild(deadChild);
            PxLog.debug(this, "Driver " + name + " Removed from DOM");
        }
    }

    /**
     * Reads the IP-namespaced name attribute of each child in document order. A child without one
     * yields whatever getAttribute returns for a missing attribute.
     */
    public String[] getDriverNames() {
        XmlElementNS[] driverProps = data.getChildElementsNS();
        String[] drivers = new String[driverProps.length];
        for (int i = 0; i < drivers.length; i++) {
            drivers[i] = driverProps[i].getAttribute("name","http://www.raltetor.com/platform_ex/Namespace/IP");
        }
        return drivers;
    }

    public XmlElementNS[] getDriverProperties(){
        if (data == null) {
            return new XmlElementNS[0];
        }
        return ((XmlEditElementNS)data).getChildEditElementsNS();
    }

    /**
     * Both arguments are dereferenced, so neither may be null. An element missing either attribute
     * never matches, because equals with null is false.
     */
    public XmlElementNS getDriver(String name, String ownerId) {
        XmlElementNS[] driverProperties = getDriverProperties();
        for (XmlElementNS elementNS : driverProperties) {
            String driverName = elementNS.getAttribute("name","http://www.raltetor.com/platform_ex/Namespace/IP");
            String driverOwner = elementNS.getAttribute("owner","http://www.raltetor.com/platform_ex/Namespace/IP");
            if (name.equals(driverName) && ownerId.equals(driverOwner)) {
                return elementNS;
            }
        }
        return null;
    }

    /**
     * Keeps drivers whose owner is in idList and removes the rest, including those with no owner
     * attribute. Example: idList ["a"] keeps owner "a" and drops owner "b" and unowned drivers.
     * The loop runs over an array fetched beforehand, so removing DOM children during the loop
     * does not skip entries.
     */
    public void removeOwner(List<String> idList) {
        XmlEditElementNS [] driverProperties = (XmlEditElementNS[]) getDriverProperties();

        for (XmlEditElementNS elementNS : driverProperties) {
            String owner = elementNS.getAttribute("owner","http://www.raltetor.com/platform_ex/Namespace/IP");
            if (owner == null || !idList.contains(owner)) {
                elementNS.getParentEditElementNS().removeChild(elementNS);
            }
        }
    }
}
