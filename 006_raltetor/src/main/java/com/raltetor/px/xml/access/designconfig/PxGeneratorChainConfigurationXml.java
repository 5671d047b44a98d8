package com.raltetor.px.xml.access.designconfig;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.px.impl.xml.access.designconfig.PxGeneratorsXmlImpl;

import java.util.List;

/**
 * 
 * Representation of the Px GeneratorChainConfiguration element.
 *
 */
public interface PxGeneratorChainConfigurationXml
{
    /**
     * Get the generator configurations associated with the supplied generator chain configuration
     *
     * @return A collection of the generator configuration elements. 
     * This method guarantees to return {@code non-null} anonymous iterable but does not
     * guarantee any specific contents. Note, the internal implementation may or may not
     * be thread safe.
     * 
     */
    public List<PxGeneratorsXmlImpl> getGeneratorsXml();

    /**
     * Get the reference to the Generator Chain
     *
     * @return The reference to the Generator Chain
     *  This method is guaranteed to not return null.
     */
    public VLNVT getGeneratorChainRef();
}
