/*
 * Binds a model type with three optional wrappers (views, ports and model parameters), each a
 * nested class holding one lazily created list. Callers reach a list in two steps; since a wrapper
 * may be null, it must be created and set before adding entries.
 */
package com.raltetor.px.impl.jaxb.spirit1_4;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "modelType", propOrder = {
    "views",
    "ports",
    "modelParameters"
})
public class GenSPModelTypeXmlImpl {

    // Plain references with no lazy creation; a null wrapper means its element is left out when
    // marshalled.
    protected GenSPViewsXmlImpl views;
    protected GenSPPortsXmlImpl ports;
    protected GenSPModelParametersXmlImpl modelParameters;

    public GenSPViewsXmlImpl getViews() {
        return views;
    }

    public void setViews(GenSPViewsXmlImpl value) {
        this.views = value;
    }

    public GenSPPortsXmlImpl getPorts() {
        return ports;
    }

    public void setPorts(GenSPPortsXmlImpl value) {
        this.ports = value;
    }

    public GenSPModelParametersXmlImpl getModelParameters() {
        return modelParameters;
    }

    public void setModelParameters(GenSPModelParametersXmlImpl value) {
        this.modelParameters = value;
    }


    // Wraps the model parameter list. An empty list still marshals as an empty wrapper element,
    // with no modelParameter children.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "modelParameter"
    })
    public static class GenSPModelParametersXmlImpl {

        @XmlElement(required = true)
        protected List<GenSPNameValueTypeTypeXmlImpl> modelParameter;

        public List<GenSPNameValueTypeTypeXmlImpl> getModelParameter() {
            if (modelParameter == null) {
                modelParameter = new ArrayList<GenSPNameValueTypeTypeXmlImpl>();
            }
            return this.modelParameter;
        }

    }


    // Wraps the port list in the same pattern; getPort returns the live list for in-place changes.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "port"
    })
    public static class GenSPPortsXmlImpl {

        @XmlElement(required = true)
        protected List<GenSPPortTypeXmlImpl> port;

        public List<GenSPPortTypeXmlImpl> getPort() {
            if (port == null) {
                port = new ArrayList<GenSPPortTypeXmlImpl>();
            }
            return this.port;
        }

    }


    // Holds view entries the same way; there is no setter for the list, only the live getter.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "view"
    })
    public static class GenSPViewsXmlImpl {

        @XmlElement(required = true)
        protected List<GenSPViewTypeXmlImpl> view;

        public List<GenSPViewTypeXmlImpl> getView() {
            if (view == null) {
                view = new ArrayList<GenSPViewTypeXmlImpl>();
            }
            return this.view;
        }

    }

}
