/*
 * Binds a root interconnections element holding two independent lists: plain interconnections
 * followed by monitor interconnections, written in that order. Both getters create their list
 * lazily and return it for in-place editing.
 */
package com.raltetor.px.impl.jaxb.spirit1_4;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "interconnection",
    "monitorInterconnection"
})
@XmlRootElement(name = "interconnections")
public class GenSPInterconnectionsXmlImpl {

    // Either list may be empty. An element absent from the input leaves its field null until its
    // getter runs.
    protected List<GenSPInterconnectionXmlImpl> interconnection;
    protected List<GenSPMonitorInterconnectionXmlImpl> monitorInterconnection;

    public List<GenSPInterconnectionXmlImpl> getInterconnection() {
        if (interconnection == null) {
            interconnection = new ArrayList<GenSPInterconnectionXmlImpl>();
        }
        return this.interconnection;
    }

    public List<GenSPMonitorInterconnectionXmlImpl> getMonitorInterconnection() {
        if (monitorInterconnection == null) {
            monitorInterconnection = new ArrayList<GenSPMonitorInterconnectionXmlImpl>();
        }
        return this.monitorInterconnection;
    }

}
