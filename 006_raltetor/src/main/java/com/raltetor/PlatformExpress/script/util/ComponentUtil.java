/*
 * Describes a component file's ports, bus interfaces and model parameters as nested wrapped
 * strings, loading the component through IpxactObjectUtil.getComponentXmlFromPath on each public
 * call. getComponentInterface combines the three views, so it reads the path three times. Bus
 * interfaces reuse BusInterfaceUtil's formatting, and the default port view omits ports that some
 * bus interface maps.
 */
package com.raltetor.PlatformExpress.script.util;

import com.raltetor.px.xml.access.common.PxModelParameter;
import com.raltetor.px.xml.access.component.PxComponentXml;
import com.raltetor.px.xml.access.component.busifc.PxBusInterfaceXml;
import com.raltetor.px.xml.access.component.busifc.PxPortMapXml;
import com.raltetor.px.xml.access.component.model.PxPortXml;
import com.raltetor.px.xml.access.component.model.PxTransactionalXml;
import com.raltetor.px.xml.access.component.model.PxWireXml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComponentUtil {

  private ComponentUtil(){}

  // List of the component ports that are not mapped by any bus interface
  public static String getPorts(String path) {
    return getPorts(path, false);
  }

  public static String getPorts(String path, boolean all) {
    PxComponentXml comp = IpxactObjectUtil.getComponentXmlFromPath(path);
    PxPortXml[] ports = comp.getModel().getPorts();
    // With all set, ports keep the model's order; otherwise they come back from a HashMap, and
    // their order is not fixed.
    if (!all)
      ports = excludeMappedPorts(ports, comp);
    List<String> list = new ArrayList<String>();
    for(PxPortXml port : ports)
      list.add(getPortList(port));
    return IpxactObjectUtil.wrapStringList(list);
  }

  private static PxPortXml[] excludeMappedPorts(PxPortXml[] ports, PxComponentXml comp) {
    // Ports are keyed by name, so two ports with the same name collapse to the last one.
    Map<String, PxPortXml> compPortmap = new HashMap<String,PxPortXml>(ports.length);
    for (PxPortXml port:ports)
      compPortmap.put(port.getName(), port);
    PxBusInterfaceXml[] ifcs = comp.getBusInterfaces();
    //drop all ports used in a port map
    for (PxBusInterfaceXml ifc:ifcs) {
      PxPortMapXml[] portmaps = ifc.getPortMaps();
      for(PxPortMapXml portmap : portmaps){
        String name = portmap.getPhysicalPortName();
        // Removes every physical port named in any port map of any interface, and names not among
        // the model ports are ignored. For example, for ports clk, a and b with one map to a, clk
        // and b remain.
        if (compPortmap.containsKey(name))
          compPortmap.remove(name);
      }
    }
    return compPortmap.values().toArray(new PxPortXml[compPortmap.values().size()]);
  }

  //name, style, dir/initiative, Vec reference
  private static String getPortList(PxPortXml port) {
    List<String> list = new ArrayList<String>();
    list.add(port.getName());
    list.add(port.getStyle().toString());
    if(port.getStyle() == PxPortXml.PortStyle.wire){
      PxWireXml wire = (PxWireXml)port.getPortStyle();
      list.add(wire.getDirection().toString());
      list.add(IpxactObjectUtil.getVectorList(wire.getVector()));
    } else if (port.getStyle() == PxPortXml.PortStyle.transactional){
        PxTransactionalXml trans = (PxTransactionalXml)port.getPortStyle();
        list.add(trans.getService().getInitiative().toString());
        list.add(IpxactObjectUtil.getVectorList(null));
    }
    return IpxactObjectUtil.wrapStringList(list);
  }

  // List of the component bus interface descriptions
  public static String getBusInterfaces(String path) {
    List<String> list = new ArrayList<String>();
    PxComponentXml comp = IpxactObjectUtil.getComponentXmlFromPath(path);
    PxBusInterfaceXml[] ifcs = comp.getBusInterfaces();
    for(PxBusInterfaceXml ifc : ifcs){
      list.add(BusInterfaceUtil.getBusInterfaceList(ifc));
    }
    return IpxactObjectUtil.wrapStringList(list);
  }

  public static String getModelParameters(String path) {
    List<String> list = new ArrayList<String>();
    PxComponentXml comp = IpxactObjectUtil.getComponentXmlFromPath(path);
    PxModelParameter[] modparams = comp.getModel().getParameters();
    for(PxModelParameter modparam : modparams){
      list.add(getModelParameterList(modparam));
    }
    return IpxactObjectUtil.wrapStringList(list);
  }

  private static String getModelParameterList(PxModelParameter param){
    List<String> list = new ArrayList<String>();
    list.add(param.getName());
    // Four items: name, default value string, data type and usage type, with the last two passed
    // through wrapString.
    list.add(param.getValue().getDefaultString());
    list.add(IpxactObjectUtil.wrapString(param.getDataType()));
    list.add(IpxactObjectUtil.wrapString(param.getUsageType().toString()));
    return IpxactObjectUtil.wrapStringList(list);
  }

  // componentInterface: bus interfaces, unmapped ports, model parameters
  public static String getComponentInterface(String path) {
      List<String> list = new ArrayList<String>();
      // Three items in order: all bus interfaces, unmapped ports and model parameters.
      list.add(getBusInterfaces(path));
      list.add(getPorts(path));
      list.add(getModelParameters(path));
      return IpxactObjectUtil.wrapStringList(list);
  }

}
