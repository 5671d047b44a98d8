package com.raltetor.px.impl.xml.access.component.common;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBusInterfaceTypeXmlImpl;
import com.raltetor.px.impl.xml.access.common.util.XmlUtils;
import com.raltetor.px.xml.access.component.common.PxFileSetRefGroupXml;

import java.util.List;

/**
 * Bundles together a list of fileSetRef elements and assigns a group tag to the file.
 */
public class PxFileSetRefGroupXmlImpl implements PxFileSetRefGroupXml {

  private String group;
  private String[] fileSetsRef;

  public PxFileSetRefGroupXmlImpl (GenSPBusInterfaceTypeXmlImpl.GenSPSlaveXmlImpl.GenSPFileSetRefGroupXmlImpl xml) {
    group = xml.getGroup();
    List<String> list = XmlUtils.getStringList(xml.getFileSetRef());
    // A null list becomes an empty array, so getFileSetsRef never returns null.
    fileSetsRef = ((list == null) ? new String[0] : list.toArray(new String[list.size()]));
  }

  /**
   * Return the name of the group tag
   *
   * @return group name
   */
  public String getGroup() {
    return group;
  }

  /**
   * Return a list of names of the fileSetsRef in the group.
   *
   * @return String [] of fileSetsRef
   */
  public String[] getFileSetsRef() {
    return fileSetsRef;
  }
}
