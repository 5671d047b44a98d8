package com.raltetor.px.xml.access.component.ui;

/**
 * Representation of the XML specification. This class is the base
 * class/interface for elements which represent the widget tree under PxConfigurableDescriptor.
 *
 */
public interface PxUiContainerElementXml {

    /**
     * Set of types currently supported.
     */
    enum UiType
    {
        /**
         * This valus represents the XML's ui-container-xml element
         */
        Container,        //corresponds to PxUiContainerXml

        /**
         * This valus represents the XML's ui-element-xml element
         */
        Element           //corresponds to PxUiElementXml
    }

    /**
     * Returns this Element's type.
     *
     * @return Element type gotten by mapping the underlying XML container to one of the supported types.
     */
    UiType getType();
}
