/*
 * Generates the text for an <nSlaves> decoder template element. generate counts the slave bus
 * interfaces connected to the element's channel and returns that count as a decimal string, such
 * as "3" for three slaves. When the count is zero it throws a PxGeneratorException naming the bus
 * and the template file.
 */
package com.raltetor.px.generator.decoder;

import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpressImpl.design.PxChannel2;
import com.raltetor.px.common.XMLDocument;

import org.w3c.dom.Node;

/**
 * Extracts information for <nSlaves>
 *
 *
 */
public class NslavesElem extends DecoderElementImpl {
    //----- Constructor ----------------------------------------------------------
    NslavesElem (DecodeModuleGenerator moduleGenerator, Node node, XMLDocument doc, PxChannel2 connector, int lang) {
        super (moduleGenerator, node, doc, connector, lang);
    }

    //----- DecoderElement overrides ---------------------------------------------
    public String generate(CodeElem parent, int numberOfIndents) throws PxGeneratorException {
    	// flag templates that use <nSlaves> on a bus without slaves
    	
    	int slaves = getChannel().getConnectedSlaveBusIfc().length;
    	// A zero count is reported as a template error instead of emitting "0".
    	if (slaves == 0) {
    		String msg = "<nSlaves> element is invalid on a bus \nwith no slave components.\nBus name=" +
				getChannel().getDisplayName() + 
				"\nDecoder template file=" + getDocument().getPathname();
    		throw PxGeneratorException.newException (msg);
    	}
    	
        return Integer.toString(slaves);
    }
}
