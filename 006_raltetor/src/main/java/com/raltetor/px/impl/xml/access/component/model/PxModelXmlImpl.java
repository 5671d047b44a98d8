/*
 * Wraps a generated model element or an abstractor model element, turning its views, ports and
 * model parameters into arrays of wrapper objects during construction, after the base
 * PxObjectXmlImpl has received the same element. Each kind of child goes through a small static
 * helper. That helper subclasses ObjectLoader with a create method that picks the wrapper type,
 * then copies the loaded list into an array. A missing container or inner list yields an empty
 * array, so both constructors leave non-null arrays behind. getPort then searches the port array
 * by name.
 */
package com.raltetor.px.impl.xml.access.component.model;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPAbstractorModelTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPAbstractorPortTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPAbstractorViewTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPModelTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPNameValueTypeTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPPortTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPViewTypeXmlImpl;
import com.raltetor.px.impl.xml.access.common.PxModelParameterImpl;
import com.raltetor.px.impl.xml.access.common.PxObjectXmlImpl;
import com.raltetor.px.impl.xml.access.common.util.ObjectLoader;
import com.raltetor.px.xml.access.common.PxModelParameter;
import com.raltetor.px.xml.access.component.model.PxModelXml;
import com.raltetor.px.xml.access.component.model.PxPortXml;
import com.raltetor.px.xml.access.component.model.PxViewXml;

import java.util.List;

/**
 * This class provides XML file support for the Model.
 * <p>
 * 
 */
public class PxModelXmlImpl extends PxObjectXmlImpl implements PxModelXml {

    private PxViewXml[] views;
    private PxPortXml[] ports;
    private PxModelParameter[] parameters;

    /**
     * For each child kind the list is read only when both the container element and its inner list
     * are non-null; otherwise an empty array is stored.
     */
    public PxModelXmlImpl(GenSPModelTypeXmlImpl xml) {
        super(xml);
        if ((xml.getViews() != null) && (xml.getViews().getView() != null)) {
            this.views = getPxViewXmls(xml.getViews().getView());
        }
        else {
            this.views = new PxViewXml[0];
        }
        if ((xml.getPorts() != null) && (xml.getPorts().getPort() != null)) {
            this.ports = getPxPortXmls(xml.getPorts().getPort());
        }
        else {
            this.ports = new PxPortXml[0];
        }
        if ((xml.getModelParameters() != null)
          && (xml.getModelParameters().getModelParameter() != null)) {
            // Both constructors share this helper, since both sources supply parameters as the
            // same generated name-value type.
            this.parameters = getPxNameValueXmls(xml.getModelParameters().getModelParameter());
        }
        else {
            this.parameters = new PxModelParameter[0];
        }

    }

    /**
     * Mirrors the first constructor but routes views and ports through the abstractor helpers,
     * which accept the abstractor element types.
     */
    public PxModelXmlImpl(GenSPAbstractorModelTypeXmlImpl xml) {
        super(xml);
        if ((xml.getViews() != null) && (xml.getViews().getView() != null)) {
            this.views = getPxAbstractorViewXmls(xml.getViews().getView());
        }
        else {
            this.views = new PxViewXml[0];
        }
        if ((xml.getPorts() != null) && (xml.getPorts().getPort() != null)) {
            this.ports = getPxAbstractorPortXmls(xml.getPorts().getPort());
        }
        else {
            this.ports = new PxPortXml[0];
        }
        if ((xml.getModelParameters() != null)
          && (xml.getModelParameters().getModelParameter() != null)) {
            this.parameters = getPxNameValueXmls(xml.getModelParameters().getModelParameter());
        }
        else {
            this.parameters = new PxModelParameter[0];
        }
    }

    /**
     * The loader calls create once per generated view, and the result array has the loaded list's
     * size.
     */
    private static PxViewXml[] getPxViewXmls(List<GenSPViewTypeXmlImpl> xml) {
        ObjectLoader<GenSPViewTypeXmlImpl, PxViewXml> loader = new ObjectLoader<GenSPViewTypeXmlImpl, PxViewXml>() {
            @Override
            public PxViewXml create(GenSPViewTypeXmlImpl xml) {
                return (new PxViewXmlImpl(xml));
            }
        };
        List<PxViewXml> list = loader.load(xml);
        return (list.toArray(new PxViewXml[list.size()]));
    }

    /**
     * Abstractor views are wrapped by the same PxViewXmlImpl class, through its constructor for
     * the abstractor view type.
     */
    private static PxViewXml[] getPxAbstractorViewXmls(
      List<GenSPAbstractorViewTypeXmlImpl> xml) {
        ObjectLoader<GenSPAbstractorViewTypeXmlImpl, PxViewXml> loader = new ObjectLoader<GenSPAbstractorViewTypeXmlImpl, PxViewXml>() {
            @Override
            public PxViewXml create(GenSPAbstractorViewTypeXmlImpl xml) {
                return (new PxViewXmlImpl(xml));
            }
        };
        List<PxViewXml> list = loader.load(xml);
        return (list.toArray(new PxViewXml[list.size()]));
    }

    private static PxPortXml[] getPxPortXmls(List<GenSPPortTypeXmlImpl> xml) {
        ObjectLoader<GenSPPortTypeXmlImpl, PxPortXml> loader = new ObjectLoader<GenSPPortTypeXmlImpl, PxPortXml>() {
            @Override
            public PxPortXml create(GenSPPortTypeXmlImpl xml) {
                return (new PxPortXmlImpl(xml));
            }
        };
        List<PxPortXml> list = loader.load(xml);
        return (list.toArray(new PxPortXml[list.size()]));
    }

    /**
     * Abstractor ports are also wrapped as PxPortXmlImpl, so callers see one port type from either
     * source.
     */
    private static PxPortXml[] getPxAbstractorPortXmls(
      List<GenSPAbstractorPortTypeXmlImpl> xml) {
        ObjectLoader<GenSPAbstractorPortTypeXmlImpl, PxPortXml> loader = new ObjectLoader<GenSPAbstractorPortTypeXmlImpl, PxPortXml>() {
            @Override
            public PxPortXml create(GenSPAbstractorPortTypeXmlImpl xml) {
                return (new PxPortXmlImpl(xml));
            }
        };
        List<PxPortXml> list = loader.load(xml);
        return (list.toArray(new PxPortXml[list.size()]));
    }

    private static PxModelParameter[] getPxNameValueXmls(
      List<GenSPNameValueTypeTypeXmlImpl> xml) {
        ObjectLoader<GenSPNameValueTypeTypeXmlImpl, PxModelParameter> loader = new ObjectLoader<GenSPNameValueTypeTypeXmlImpl, PxModelParameter>() {
            @Override
            public PxModelParameter create(GenSPNameValueTypeTypeXmlImpl xml) {
                return (new PxModelParameterImpl(xml));
            }
        };
        List<PxModelParameter> list = loader.load(xml);
        return (list.toArray(new PxModelParameter[list.size()]));
    }

    @Override
    public PxViewXml[] getViews() {
        return views;
    }

    @Override
    public PxPortXml[] getPorts() {
        return ports;
    }

    /**
     * Linear search that returns the first port whose name equals the argument, or null when none
     * matches. For ports named "clk" and "rst", asking for "rst" returns the second. The argument
     * must be non-null, because equals is called on it; a port with a null name simply never
     * matches.
     */
    @Override
    public PxPortXml getPort(String name) {
        if (getPorts() == null) {
            return (null);
        }
        for (PxPortXml port : getPorts()) {
            if (name.equals(port.getName())) {
                return (port);
            }
        }
        return (null);
    }

    @Override
    public PxModelParameter[] getParameters() {
        return parameters;
    }
}
