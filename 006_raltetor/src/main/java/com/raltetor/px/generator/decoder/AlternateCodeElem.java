package com.raltetor.px.generator.decoder;

import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpressImpl.design.PxChannel2;
import com.raltetor.px.common.XMLDocument;

import org.w3c.dom.Node;

/** Class to handle &lt;alternateCode&gt; elements.
 */
public class AlternateCodeElem 
    extends DecoderElementImpl 
{
    // Public Methods
    
    AlternateCodeElem(DecodeModuleGenerator moduleGenerator, Node node, 
                      XMLDocument doc, PxChannel2 connector, int lang) {
        
        super(moduleGenerator, node, doc, connector, lang);
    }

    /** Dummy implementation as this class will not generate code. */
    public String generate(CodeElem parent, int index)
        throws PxGeneratorException {

        // Its content is produced through processAlternateCode when a child reports reason 2, so
        // appearing inline contributes nothing.
        return( "" );
    }

}
