package com.raltetor.PlatformExpress.xml;

import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpressImpl.xml.PxXSLTTransformerImpl;

/**
 * Factory for XSLT transformers.
 */
public class PxXSLTTransformerFactory {
    
    /**
     * Get a transformer without stylesheet parameters.
     *
     * @param xsltURI the URI of the XSL stylesheet
     * @return the transformer
     */
    public static PxXSLTTransformer getTransformer(String xsltURI) {
        // Passing null parameters is the same as calling the two-argument form with no stylesheet
        // parameters.
        return new PxXSLTTransformerImpl(xsltURI, null);
    }

    /**
     * Get a transformer which uses the specified parameter set for the transformation.
     *
     * @param xsltURI the URI of the XSL stylesheet
     * @param parameters PxParameterList the XSLT stylesheet parameter list
     * @return a transformer
     */
    public static PxXSLTTransformer getTransformer(String xsltURI, PxParameterList parameters) {
        // A new transformer is built on every call. The stylesheet URI is passed through to the
        // implementation without being checked here.
        return new PxXSLTTransformerImpl(xsltURI, parameters);
    }

}
