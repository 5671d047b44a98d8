package com.raltetor.px.xml.access.generator;

import com.raltetor.px.xml.access.common.PxObjectXml;

/**
 * Representation of the Px Generator element.
 * <p>
 */
public interface PxGeneratorXml extends PxObjectXml
{
    /**
     * Enumeration for transport method attribute of a generator.
     *
     * Currently there is only one supported transportMethod type file.
     * 
     */
    public enum TransportMethod
    {
        /**
         * file is the only transport, so getTransportMethod can never return anything else.
         */
        file
    }

    /**
     * Enumeration for API type attribute of a generator.
     *
     * Currently there are two API types, the default i.e. TGI API supported by
     * Px and none i.e. generator does not follow any API.
     */
    public enum APIType
    {
        /**
         * TGI is the default API; none marks a tool that follows no generator API, so callers must
         * not issue API calls to it.
         */
        TGI,
        none
    }

    /**
     * Get the TransportMethod method associated with the supplied generator 
     *
     * @return The TransportMethod method associated with this generator.
     * This method is guaranteed to not return null.
     */
    public TransportMethod getTransportMethod();

    /**
     * Get the generator executable associated with the supplied generator
     *
     * @return The generator executable name
     * This method can return null.
     */
    public String getGeneratorExe();

    /**
     * Get the generator hidden attribute associated with the supplied generator
     *
     * @return Boolean value if generator to be hidden in GUI
     * This method never returns null.
     */
    public Boolean isHidden();

    /**
     * Get the generator Phase associated with the supplied generator
     *
     * @return The generator phase
     * This method can return null.
     */
    public PxPhaseXml getPhase();

    /**
     * Get the API type associated with the supplied generator
     *
     * @return One of {@link APIType} to describe the API which the generator or tool follows
     * This method is guaranteed to not return null.
     */
    public APIType getAPIType();
}
