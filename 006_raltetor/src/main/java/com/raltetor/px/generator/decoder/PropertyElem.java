package com.raltetor.px.generator.decoder;

import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpressImpl.design.PxChannel2;
import com.raltetor.px.common.XMLDocument;

import org.w3c.dom.Node;

/**
 * Extracts information for <property>
 * This is just a placeholder which is a place to add any element-specific knowledge, but there is no code
 *
 *
 */
public class PropertyElem extends DecoderElementImpl {
    //----- Constructor ----------------------------------------------------------
    PropertyElem (DecodeModuleGenerator moduleGenerator, Node node, XMLDocument doc, PxChannel2 connector, int lang) {
        super (moduleGenerator, node, doc, connector, lang);
    }

    /**
     * Returning null means this element contributes no text to the generated decoder; callers must
     * accept a null result.
     */
    public String generate(CodeElem parent, int numberOfIndents) throws PxGeneratorException {
        // Output nothing.
        return null;
    }
}
