package com.raltetor.px.xml.access.component.transformers;

import com.raltetor.px.xml.access.common.PxNameValueXml;

/**
 * Representation of the XSD PxTransformer element.
 */
public interface PxTransformerXml {
    /**
     * The type decides how parameters are applied: a Java class runs the transform, or an XSLT
     * stylesheet does. Names must match the schema tokens.
     */
    enum TransformerType{
        /**
         * Transformation method is java class
         */
        javaClass,

        /**
         * Transformation method is xslt
         */
        xslt
    }

    /**
     * Returns the transformation type for this PxTransformerXml
     *
     * @return The transformation type. This value will be from the {@code TransformerType} enum
     *         for supported transformation types.
     */
    public TransformerType getType();

    /**
     * Returns the set of parameters for this PxTransformerXml transformation instance.
     *
     * @return The array of parameters as a {@code PxNameValueXml[]}.
     */
    public PxNameValueXml[] getParameters();
}
