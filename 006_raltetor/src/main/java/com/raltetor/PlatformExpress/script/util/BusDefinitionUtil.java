/*
 * Reads an abstraction definition from a file path and renders each of its ports as a nested
 * string built with IpxactObjectUtil.wrapStringList and wrapString. getPorts walks the ports, and
 * getPortList splits on wire versus transactional style. The qualifier, on-system, master and
 * slave helpers each return one wrapped sub-list, and transactional roles also nest a service
 * list. The helpers keep no state, so each result depends only on the parsed definition.
 */
package com.raltetor.PlatformExpress.script.util;

import com.raltetor.px.xml.access.abstraction.PxAbstractionDefinitionXml;
import com.raltetor.px.xml.access.abstraction.PxAbstractionPortXml;
import com.raltetor.px.xml.access.abstraction.PxAbstractionTransactionalXml;
import com.raltetor.px.xml.access.abstraction.PxAbstractionWireXml;
import com.raltetor.px.xml.access.abstraction.PxServiceTypeXml;
import com.raltetor.px.xml.access.abstraction.PxTransactionalPortOnSystemXml;
import com.raltetor.px.xml.access.abstraction.PxTransactionalPortXml;
import com.raltetor.px.xml.access.abstraction.PxTransactionalQualifierXml;
import com.raltetor.px.xml.access.abstraction.PxTypeNameXml;
import com.raltetor.px.xml.access.abstraction.PxWirePortOnSystemXml;
import com.raltetor.px.xml.access.abstraction.PxWirePortXml;
import com.raltetor.px.xml.access.abstraction.PxWireQualifierXml;
import com.raltetor.px.xml.access.component.model.PxPortXml;
import com.raltetor.px.xml.access.component.model.PxWireXml;

import java.util.ArrayList;
import java.util.List;

public class BusDefinitionUtil {

  private BusDefinitionUtil(){}

  // Returns the list of port descriptions of the abstraction definition
  public static String getPorts(String path) {
      // A definition that cannot be obtained from the path yields null rather than an empty list,
      // so callers must tell the two apart.
      PxAbstractionDefinitionXml absdefxml = IpxactObjectUtil.getAbstractionDefinitionXmlFromPath(path);
      if(null == absdefxml) {
          return null;
      }
      List<String> list = new ArrayList<String>();
      PxAbstractionPortXml[] ports = absdefxml.getPorts();
      for(PxAbstractionPortXml port : ports){
          list.add(getPortList(port));
      }
      return IpxactObjectUtil.wrapStringList(list);
  }

  private static String getPortList(PxAbstractionPortXml port) {
      List<String> list = new ArrayList<String>();
      list.add(port.getLogicalName());
      // Each port entry has six items in a fixed order: logical name, style, qualifiers, on-system
      // constraints, master constraints and slave constraints; both branches below append the last
      // four.
      list.add(port.getPortStyleType().toString());

      if(port.getPortStyleType().equals(PxPortXml.PortStyle.wire)){
          PxAbstractionWireXml wire = (PxAbstractionWireXml)port.getPortStyle();
          PxWireQualifierXml qual = wire.getQualifier();
          if(null != qual){
              list.add(getQualifierList(qual.isAddress(), qual.isData(), qual.isClock(), qual.isReset()));
          } else {
              // A missing qualifier still adds an empty qualifier list, which keeps the item count
              // at six.
              list.add(getQualifierList(false, false, false, false));
          }
          list.add(getWireOnSystemConstraintsList(wire.getOnSystem()));
          list.add(getWireRoleConstraintsList(wire.getOnMaster(), null));
          list.add(getWireRoleConstraintsList(wire.getOnSlave(), null));
      } else {
          PxAbstractionTransactionalXml trans = (PxAbstractionTransactionalXml)port.getPortStyle();
          PxTransactionalQualifierXml qual = trans.getQualifier();
          if(null != qual){
              list.add(getQualifierList(qual.isAddress(), qual.isData(), false, false));
          } else {
              list.add(getQualifierList(false, false, false, false));
          }
          list.add(getTransOnSystemConstraintsList(trans.getOnSystem()));
          list.add(getTransRoleConstraintsList(trans.getOnMaster(), null));
          list.add(getTransRoleConstraintsList(trans.getOnSlave(), null));

      }
      return IpxactObjectUtil.wrapStringList(list);
  }

  /**
   * Adds the flag names in the fixed order address, data, clock, reset; for example, address and
   * clock set gives the two entries isAddress and isClock, and no flags gives an empty list.
   */
  private static String getQualifierList(boolean isAddress, boolean isData, boolean isClock, boolean isReset){
      List<String> list = new ArrayList<String>();
      if(isAddress) {
          list.add("isAddress");
      }
      if(isData) {
          list.add("isData");
      }
      if(isClock) {
          list.add("isClock");
      }
      if(isReset) {
          list.add("isReset");
      }
      return IpxactObjectUtil.wrapStringList(list);
  }

  // group (optional), presence, width, direction
  private static String getWireRoleConstraintsList(PxWirePortXml onRole, String group){
      List<String> list = new ArrayList<String>();
      // A null role gives an empty wrapped list. The group comes first only when supplied, so
      // on-system entries have four items, while master and slave entries, called with a null
      // group, have three.
      if(null != onRole){
          if(null != group){
              list.add(group);
          }
          PxTransactionalPortXml.Presence presense = onRole.getPresence();
          int width = onRole.getWidth();
          PxWireXml.Direction dir = onRole.getDirection();

          list.add(IpxactObjectUtil.wrapString(((presense != null)?presense.toString():null )));
          // Width is reported only when positive: a width of 8 becomes 8, while 0 is passed on as
          // null, like an absent presence or direction.
          list.add(IpxactObjectUtil.wrapString(((width > 0)?Integer.toString(width):null )));
          list.add(IpxactObjectUtil.wrapString(((dir != null)?dir.toString():null )));
      }
      return IpxactObjectUtil.wrapStringList(list);
  }

  // list of (group, presence, width, direction)
  private static String getWireOnSystemConstraintsList(PxWirePortOnSystemXml[] onSystems){
      List<String> list = new ArrayList<String>();
      // One entry per on-system element, each tagged with that element's group; an empty array
      // gives an empty list.
      for(PxWirePortOnSystemXml onSystem : onSystems){
          list.add(getWireRoleConstraintsList(onSystem, onSystem.getGroup()));
      }
      return IpxactObjectUtil.wrapStringList(list);
  }

  private static String getTransRoleConstraintsList(PxTransactionalPortXml onRole, String group){
      List<String> list = new ArrayList<String>();
      // Same shape as the wire version, but with a service list in place of width and direction.
      if(null != onRole){
          if(null != group){
              list.add(group);
          }
          PxTransactionalPortXml.Presence presense = onRole.getPresence();
          list.add(IpxactObjectUtil.wrapString(((presense != null)?presense.toString():null )));
          list.add(getServiceList(onRole.getService()));
      }
      return IpxactObjectUtil.wrapStringList(list);
  }

  private static String getTransOnSystemConstraintsList(PxTransactionalPortOnSystemXml[] onSystems){
      List<String> list = new ArrayList<String>();
      for(PxTransactionalPortOnSystemXml onSystem : onSystems){
          // One entry per on-system element, with its group prepended.
          list.add(getTransRoleConstraintsList(onSystem, onSystem.getGroup()));
      }
      return IpxactObjectUtil.wrapStringList(list);
  }

  private static String getServiceList(PxServiceTypeXml service){
      List<String> list = new ArrayList<String>();
      // Two items: the initiative, then a nested list of type names.
      list.add(service.getInitiative().toString());
      PxTypeNameXml[] typenames = service.getTypeNames();
      List<String> typenameList = new ArrayList<String>();
      for(PxTypeNameXml typename : typenames){
          // An implicit type name gets a suffix, so a value T marked implicit becomes T
          // isImplicit.
          String tname = typename.getValue() + ((typename.isImplicit())?" isImplicit":"" );
          typenameList.add(IpxactObjectUtil.wrapString(tname));
      }
      list.add(IpxactObjectUtil.wrapStringList(typenameList));
      return IpxactObjectUtil.wrapStringList(list);
  }
}
