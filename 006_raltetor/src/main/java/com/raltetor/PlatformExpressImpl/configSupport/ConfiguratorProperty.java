package com.raltetor.PlatformExpressImpl.configSupport;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.px.common.XMLDocument;
import com.raltetor.px.design.PxProperty;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * <code>ConfiguratorProperty</code>
 * wraps a <code>PxProperty</code> of type <code>configurator</code> or
 *        a <code>PxProperty</code> of type <code>hookConfigurator</code> or
 *        a <code>PxProperty</code> of type <code>exportedConfigurator</code>
 *        that represents a visibility limited exported configurator
 */
public class ConfiguratorProperty {
    /**
     * wrapped property
     */
    private PxProperty prop;

    /**
     * construct a ConfiguratorProperty object which wraps the
     * specified <code>PxProperty</code> of type <code>configurator</code> or
     * specified <code>PxProperty</code> of type <code>hookConfigurator</code>
     *
     * @param prop wrapped property
     */
    public ConfiguratorProperty(PxProperty prop) {
        // The property may be null here; most getters below then return null or false instead of
        // throwing.
        this.prop = prop;
    }

    /**
     * protected constructor for subclass use
     */
    protected ConfiguratorProperty() {
    }

    /**
     * get the type of the configurator
     *
     * @return the type of the configurator
     *         same as
     *         <pre><code>
     *         PxProperty configuratorProperty = prop;
     *         configuratorProperty.getChildValue("name")
     *         </code></pre>
     * @see com.raltetor.PlatformExpressImpl.configSupport.ConfiguratorProperty#getProperty()
     */
    public String getType() {
        // Null when no property is wrapped, which is also the state the protected constructor
        // leaves until a subclass sets it.
        return this.prop == null ? null : this.prop.getChildValue("name");
    }

    /**
     * get the java class name of the configurator
     *
     * @return the java class name of the configurator
     *         same as
     *         <pre><code>
     *         PxProperty configuratorProperty = prop;
     *         configuratorProperty.getChildValue("javaClass")
     *         </code></pre>
     * @see com.raltetor.PlatformExpressImpl.configSupport.ConfiguratorProperty#getProperty()
     */
    public String getJavaClass() {
        return this.prop == null ? null : this.prop.getChildValue("javaClass");
    }

    /**
     * get list of <code>Toolkits</code> for the given <code>ConfiguratorProperty</code>
     *
     * @return list of <code>Toolkits</code> for the given <code>ConfiguratorProperty</code>
     *         same as
     *         <pre><code>
     *         PxProperty configuratorProperty = prop;
     *         PxProperty[] prop = (PxProperty[])configuratorProperty.getChildProperties("toolkit");
     *         for each toolkit in list of PxProperty p[]
     *         {
     *         create a Toolkit object with name p.getChildValue("name")
     *         className p.getChildValue("load");
     *         pageGroup as p.getChildValue("pageGroup");
     *         }
     *         </code></pre>
     * @see com.raltetor.PlatformExpressImpl.configSupport.ConfiguratorProperty#getProperty()
     */
    public List<Toolkit> getToolkits() {
        if (this.prop == null)
            return null;
        // A fresh list is built on each call, so callers may modify it without affecting the
        // wrapped property.
        ArrayList<Toolkit> list = new ArrayList();
        PxProperty[] toolkits = this.prop.getChildProperties("toolkit");
        for (PxProperty toolkitProp : toolkits) {
            String name = toolkitProp.getChildValue("name");
            String className = toolkitProp.getChildValue("load");
            String pageGroup = toolkitProp.getChildValue("pageGroup");
            // The constructor takes pageGroup before className, the reverse of the order the
            // children are read in here.
            Toolkit toolkit = new Toolkit(name, pageGroup, className);
            list.add(toolkit);
        }
        return list;
    }

    /**
     * get the default display label for this configurator.
     * <p>
     * Subclasses may override this method to determine different defaults,
     * depending on the type of configurator involved.
     *
     * @return the display label of the presentation, or null if there is no presentation.
     */
    public String getDisplayLabel() {
        PxProperty pres = getPresentation();
        return pres == null ? null : new PresentationData(pres.getElement()).getLabel();
    }

    /**
     * Same as getDisplayLabel but asks for the label qualified by the "menu" view, falling back to
     * the label with no views attribute.
     */
    public String getMenuDisplayLabel() {
        PxProperty pres = getPresentation();
        return pres == null ? null : new PresentationData(pres.getElement()).getLabel("menu");
    }

    /**
     * get the presentation xml portion of the configurator's XML representation.
     *
     * @return the presentation xml portion of the configurator's XML representation, or null if none.
     */
    public PxProperty getPresentation() {
        return this.prop == null ? null : this.prop.getChildProperty("presentation");
    }

    /**
     * get list of configurator parameters
     *
     * @return array of PxProperty objects
     *         same as
     *         <pre><code>
     *         PxProperty configuratorProperty = prop;
     *         PxProperty[] prop = (PxProperty[])configuratorProperty.getChildProperties("parameter");
     *         </code></pre>
     * @see com.raltetor.PlatformExpressImpl.configSupport.ConfiguratorProperty#getProperty()
     */
    public PxProperty[] getParameters() {
        return this.prop == null ? null : this.prop.getChildProperties("parameter");
    }

    /**
     * get the value for the given parameterName from the underlying configurator <code>PxProperty</code>.
     *
     * @param paramName name of the parameter
     * @return value of <code>parameterName</code> from the underlying configurator <code>PxProperty</code>.
     */
    public String getParameter(String paramName) {
        if (this.prop == null)
            return null;
        // The parameter name is spliced into the XPath unquoted, so a name containing a single
        // quote changes the expression.
        Element param = (Element) XMLDocument.selectSingleNode(this.prop.getElement(), "parameter[@name='" + paramName + "']");
        return param == null ? null : XMLDocument.getValue(param);
    }

    /**
     * get owner type of the wrapped <code>configurator</code> or <code>hookConfigurator</code>
     *
     * @return owner type of the wrapped <code>configurator</code> or <code>hookConfigurator</code>
     */
    public String getOwnerType() {
        // Reads "owner" from the parent element, so the wrapped property is expected to sit inside
        // a configurators element that carries it.
        return this.prop == null ? null : this.prop.getParentProperty().getAttributeValue("owner");
    }

    /**
     * check to see if the given configurator needs to be invoked on creation
     *
     * @return true if the given configurator needs to be invoked on creation, false otherwise
     * same as
     * <pre><code>
     *        PxProperty configuratorProperty = prop;
     *        return "true".equals(configuratorProperty.getAttributeValue("on-creation"));
     *        </code></pre>
     * @see com.raltetor.PlatformExpressImpl.configSupport.ConfiguratorProperty#getProperty()
     */
    public boolean isOnCreation() {
        return this.prop != null && "true".equals(this.prop.getAttributeValue("on-creation"));
    }

    /**
     * get the <code>PxProperty</code> wrapped by the current <code>ConfiguratorProperty</code>
     *
     * @return the <code>PxProperty</code> wrapped by the current <code>ConfiguratorProperty</code>
     */
    public PxProperty getProperty() {
        return this.prop;
    }

    /**
     * check to see if the given configurator is a <code>hookConfigurator</code>
     *
     * @return true if the PxProperty name is hookConfigurator, false otherwise
     * same as <pre><code>
     *        return "hookConfigurator".equals(getProperty().getName());
     *        </code></pre>
     * @see com.raltetor.PlatformExpressImpl.configSupport.ConfiguratorProperty#getProperty()
     */
    public boolean isHookConfigurator() {
        // Unlike the null-guarded getters, this dereferences prop directly and needs a wrapped
        // property.
        return "hookConfigurator".equals(this.prop.getName());
    }

    /**
     * check to see if the given configurator is invoked as part of initialization
     *
     * @return true if the PxProperty attribute <code>initialize</code> equals to true,
     * same as <pre><code>
     *        PxProperty configuratorProperty = prop;
     *        return "true".equals(configuratorProperty.getAttributeValue("initialize"));
     *        </code></pre>
     * @see com.raltetor.PlatformExpressImpl.configSupport.ConfiguratorProperty#getProperty()
     */
    public boolean isInitOnCreation() {
        // Also requires a non-null wrapped property.
        return "true".equals(this.prop.getAttributeValue("initialize"));
    }


    /**
     * check to see if the given configurator is a transform
     *
     * @return true if the PxProperty attribute <code>transform</code> equals to true, false otherwise
     * same as <pre><code>
     *        PxProperty configuratorProperty = prop;
     *        return "true".equals(configuratorProperty.getAttributeValue("transform"));
     *        </code></pre>
     * @see com.raltetor.PlatformExpressImpl.configSupport.ConfiguratorProperty#getProperty()
     */
    public boolean isTransform() {
        return this.prop != null && "true".equals(this.prop.getAttributeValue("transform"));
    }

    /**
     * check to see if the given configurator can be exported
     *
     * @return true if the configurator has the <code>designDependent</code> child property, false otherwise.
     */
    public boolean isExportable() {
        // Requires a non-null wrapped property; subclasses may answer without consulting it.
        return this.prop.getChildProperty("designDependent") != null;
    }

    /**
     * check to see if the given configurator is defined as the default configurator.
     *
     * @return true if the configurator has the <code>wizomatic</code> child property, false otherwise.
     */
    public boolean isDefaultConfigurator() {
        return this.prop.getChildProperty("wizomatic") != null;
    }

    /**
     * get the <code>Toolkit</code> to be used for the underlying configurator
     *
     * @return the <code>Toolkit</code> to be used for the underlying configurator
     */
    public Toolkit getSelectedToolkit() {
        // The preferred toolkit wins as soon as it is seen; otherwise the first supported toolkit
        // in declaration order is used. Toolkits with unsupported names are ignored.
        List<Toolkit> possibleToolkits = new ArrayList();
        List<Toolkit> toolkits = getToolkits();
        Toolkit selectedToolkit;
        // getToolkits returns null when no property is wrapped, so this loop needs a wrapped
        // property.
        for (Toolkit toolkit : toolkits) {
            if (Toolkit.getPreferedToolkit().equals(toolkit.getName())) {
                selectedToolkit = toolkit;
                return selectedToolkit;
            }
            if (Toolkit.isSupportedToolkit(toolkit.getName())) {
                possibleToolkits.add(toolkit);
            }
        }
        if (possibleToolkits.size() > 0) {
            selectedToolkit = possibleToolkits.get(0);
            return selectedToolkit;
        }
        // Returning null means no class can be loaded for this configurator; callers must handle
        // it.
        PxLog.error(this, "PX couldn't locate a supported toolkit for the configurator of type" + getType() + " and will not be able to load any class");
        return null;
    }
}
