package com.raltetor.PlatformExpressImpl.configSupport;

import com.raltetor.px.common.XMLDocument;
import com.raltetor.px.design.PxProperty;

import org.w3c.dom.Element;

/**
 * <code>HookProperty</code>
 * wraps a <code>PxProperty</code> of type <code>hook</code> and provides
 * convenient access to the hook's parts.
 */
public class HookProperty {
    /**
     * Hooks's <code>PxProperty</code> to be wrapped
     */
    PxProperty prop;

    /**
     * Create a <code>HookProperty</code>
     *
     * @param prop wrapped <code>PxProperty</code>
     */
    public HookProperty(PxProperty prop) {
        this.prop = prop;
    }

    /**
     * Get the hook's list of hook names
     *
     * @return the hook's list of names
     */
    public String[] getNames() {
        // A null property yields an empty array, never null.
        if (this.prop == null) return new String[0];
        PxProperty[] props = this.prop.getChildProperties("name");
        String[] result = new String[props.length];
        for (int i = 0; i < props.length; ++i) result[i] = props[i].getValue();
        return result;
    }

    /**
     * Get the hook's list of hook types
     *
     * @return the hook's list of types
     */
    public String[] getTypes() {
        if (this.prop == null) return new String[0];
        PxProperty[] props = this.prop.getChildProperties("type");
        String[] result = new String[props.length];
        for (int i = 0; i < props.length; ++i) result[i] = props[i].getValue();
        return result;
    }


    /**
     * check to see if the given validator needs to be invoked on creation
     *
     * @return true if the attribute <code>validateOnCreation</code> of the wrapped <code>PxProperty</code> equals true
     */
    public boolean isOnCreation() {
        // Requires a non-null wrapped property, unlike the other getters.
        return "true".equals(this.prop.getAttributeValue("validateOnCreation"));
    }

    /**
     * get the load value of the hook
     *
     * @return value of the <code>load</code> child of the given PxProperty, or null if there is no property.
     */
    public String getLoad() {
        return this.prop == null ? null : this.prop.getChildValue("load");
    }

    /**
     * get the java class name of the hook
     *
     * @return the java class name of the hook
     *         same as
     *         <pre><code>
     *         PxProperty configuratorProperty = prop;
     *         configuratorProperty.getChildValue("javaClass")
     *         </code></pre>
     * @see com.raltetor.PlatformExpressImpl.configSupport.HookProperty#getProperty()
     */
    public String getJavaClass() {
        return this.prop == null ? null : this.prop.getChildValue("javaClass");
    }

    /**
     * get list of hook parameters
     *
     * @return array of PxProperty objects
     *         same as
     *         <pre><code>
     *         PxProperty configuratorProperty = prop;
     *         PxProperty[] prop = (PxProperty[])configuratorProperty.getChildProperties("parameter");
     *         </code></pre>
     * @see com.raltetor.PlatformExpressImpl.configSupport.HookProperty#getProperty()
     */
    public PxProperty[] getParameters() {
        return this.prop == null ? null : this.prop.getChildProperties("parameter");
    }

    /**
     * get the value of the hook parameter
     *
     * @param paramName name of the parameter
     * @return String of the parameter if the parameter exists for the underlying hook property,
     *         otherwise returns null.
     */
    public String getParameter(String paramName) {
        if (this.prop == null)
            return null;
        // The parameter name is inserted into the XPath unquoted, so a name with a single quote
        // changes the query.
        Element param = (Element) XMLDocument.selectSingleNode(this.prop.getElement(), "parameter[@name='" + paramName + "']");
        return param == null ? null : XMLDocument.getValue(param);
    }

    /**
     * get owner type of the wrapped hook
     *
     * @return owner type of the wrapped hook
     */
    public String getOwnerType() {
        // Relies on the parent configurators element carrying the owner attribute.
        return this.prop == null ? null : this.prop.getParentProperty().getAttributeValue("owner");
    }

    public PxProperty getProperty() {
        return this.prop;
    }
}
