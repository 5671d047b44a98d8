package com.raltetor.PlatformExpress.validator;

import com.raltetor.PlatformExpress.xml.PxDataWrapper;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpress.xml.PxXMLException;

/**
 * Interface for an object which describes a configurable element managed by the Configurator.
 */
public interface PxConfigurableElement extends PxElement {

    /**
     * Preset the value of a dependent parameter. If the parameter is not dependent, throws an exception.
     *
     * @param value the value to set; can be null to remove a preset value.
     * @throws PxXMLException if this parameter is not dependent
     */
    void presetValue(String value) throws PxXMLException;

    /**
     * Add a preset child element. If no child with the specified name can be validly added, throws an exception.
     *
     * @param name the tag of the child to add
     * @return the child element
     * @throws PxXMLException if no valid child can be added
     */
    PxElement addPresetChild(String name) throws PxXMLException;

    /**
     * Insert a preset child element. If no child with the specified name can be validly added at this location, throws an
     * exception.
     *
     * @param name   the tag of the child to insert
     * @param before the location at which to insert the child. The child is currently at this location.
     * @return the child element
     * @throws PxXMLException if no valid child can be inserted at this location.
     */
    PxElement insertPresetChild(String name, PxDataWrapper before) throws PxXMLException;

    /**
     * Test if the element is configurable.
     *
     * @return <code>true</code> if the element is configurable by the Configurator
     */
    public boolean isConfigurable();

    /**
     * Test if the element is configured. An element is configured if:
     * <ul>
     * <li>It is not dependent and has a non-null value that is not empty
     * (return {@link com.raltetor.PlatformExpress.xml.PxDataWrapper#getValue()
     * getValue()}.length() &gt; 0); or
     * <li>It is dependent, not generated, and has a preset value; or
     * <li>All of its realized dependent children are configured
     * </ul>
     * An element can never be configured if:
     * <ul>
     * <li>It has no realized dependent children and no preset values;
     * <li>Its preset values conflict with its current values; or
     * <li>All of its realized dependent children have preset values and the preset values do not resolve into a valid
     * configuration
     * </ul>
     *
     * @return <code>true</code> if the element is configured
     */
    public boolean isConfigured();

    /**
     * Reset the element to an unset configuration.
     */
    public void reset();

    /**
     * Test if the parameter is dependent
     *
     * @return <code>true</code> if this is a dependent parameter.
     */
    boolean isDependent();

    /**
     * Test if an element is generated: that is, its value in the current design is not based on the design itself.
     * <p>
     * Trivial examples of generated values include:
     * <ul>
     * <li>The xsi:type value of IP-XACT "valueAttribute" elements.
     * <li>The parameterName attribute of an IP-XACT "parameter" element.
     * </ul>
     *
     * @return <code>true</code> if this is a generated element.
     */
    public boolean isGenerated();

}
