/*
 * Loads a component file, finds one bus interface by name and serializes either its description or
 * its port maps as nested wrapped strings. Both public methods go through getBusInterfaceXmlObject
 * and return null when it finds nothing. getBusInterfaceList is package-visible, so ComponentUtil
 * can describe every interface of a component in the same format.
 */
package com.raltetor.PlatformExpress.script.util;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.px.xml.access.PxSpiritObjectFactory;
import com.raltetor.px.xml.access.common.PxAttributeXml;
import com.raltetor.px.xml.access.common.PxNameValueXml;
import com.raltetor.px.xml.access.common.PxSpiritObject;
import com.raltetor.px.xml.access.component.PxComponentXml;
import com.raltetor.px.xml.access.component.busifc.PxBusInterfaceRoleXml;
import com.raltetor.px.xml.access.component.busifc.PxBusInterfaceXml;
import com.raltetor.px.xml.access.component.busifc.PxPortMapXml;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class BusInterfaceUtil {

  private BusInterfaceUtil(){}

  // Returns the port maps of the named bus interface: logical name, logical vector, physical name, physical vector
  public static String getPortMaps(String path, String name) {
    String result = null;
    PxBusInterfaceXml ifc = getBusInterfaceXmlObject(path, name);
    // Null here means the file was not found or no interface carries that name.
    if (null != ifc) {
      result = getPortMapsList(ifc);
    }
    return result;
  }

  // Returns the description of the named bus interface
  public static String getBusInterface(String path, String name) {
    String result = null;
    PxBusInterfaceXml ifc = getBusInterfaceXmlObject(path, name);
    if (null != ifc) {
      result = getBusInterfaceList(ifc);
    }
    return result;
  }

  private static PxBusInterfaceXml getBusInterfaceXmlObject(String path, String name) {
    FileInputStream objectXMLStream;
    try {
      objectXMLStream = new FileInputStream(path);
      PxSpiritObject spiritObj = PxSpiritObjectFactory.readSpiritObject(objectXMLStream, null);
      // The file must hold a component; any other object type makes this cast throw
      // ClassCastException.
      PxComponentXml compxml = (PxComponentXml)spiritObj;
      PxBusInterfaceXml[] ifcs = compxml.getBusInterfaces();
      for(PxBusInterfaceXml ifc : ifcs) {
          // The match is exact and case-sensitive, and the first interface with the name wins.
          if(ifc.getName().equals(name)) {
              return ifc;
          }
      }
    } catch (FileNotFoundException e) {
      // Only a missing file is caught; it is logged, and the method falls through to return null.
      PxLog.error(null,"Error opening file: "+e.getMessage());
    }
    return null;
  }

  // List of: name, role, AbsVlnv, BusVlnv, MapT<param_name, value>, template<boolean>
  static String getBusInterfaceList(PxBusInterfaceXml ifc){
    List<String> list = new ArrayList<String>();

    String name = ifc.getName();
    PxBusInterfaceRoleXml role = ifc.getBusInterfaceMode();
    VLNVT abstractionType = ifc.getAbstractionType();
    VLNVT bustype = ifc.getBusType();

    // Six items in order: name, role, abstraction type VLNV, bus type VLNV, parameter list and
    // template flag.
    list.add(name);
    list.add(role.getRole().toString());
    list.add(IpxactObjectUtil.getVlnvList(abstractionType));
    list.add(IpxactObjectUtil.getVlnvList(bustype));

    PxNameValueXml[] parameters = ifc.getParameters();
    List<String> paramlist = new ArrayList<String>();
    for(PxNameValueXml parameter : parameters){
      paramlist.add(IpxactObjectUtil.getParameterList(parameter));
    }
    list.add(IpxactObjectUtil.wrapStringList(paramlist));

    PxAttributeXml[] attrs = ifc.getAttributes();
    // Defaults to false when no isTemplate attribute exists. The first matching attribute ends the
    // search, and Boolean.valueOf counts only a case-insensitive true, so a value of yes gives
    // false.
    Boolean isTemplate = false;
    for( PxAttributeXml attr : attrs){
      if(attr.getName().equals("isTemplate")){
        isTemplate = Boolean.valueOf(attr.getValue());
        break;
      }
    }
    list.add(IpxactObjectUtil.wrapString(isTemplate.toString()));

    return IpxactObjectUtil.wrapStringList(list);
  }

  private static String getPortMapsList(PxBusInterfaceXml ifc){
    List<String> allportmaps = new ArrayList<String>();
    PxPortMapXml[] portmaps = ifc.getPortMaps();
    for(PxPortMapXml portmap : portmaps){
      // Each port map becomes four items: logical name, logical vector, physical name and physical
      // vector.
      List<String> oneportmap = new ArrayList<String>();
      oneportmap.add(portmap.getLogicalPortName());
      oneportmap.add(IpxactObjectUtil.getVectorList(portmap.getLogicalVector()));
      oneportmap.add(portmap.getPhysicalPortName());
      oneportmap.add(IpxactObjectUtil.getVectorList(portmap.getPhysicalVector()));
      allportmaps.add(IpxactObjectUtil.wrapStringList(oneportmap));
    }
    return IpxactObjectUtil.wrapStringList(allportmaps);
  }

}
