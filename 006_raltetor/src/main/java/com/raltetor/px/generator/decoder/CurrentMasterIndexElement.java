package com.raltetor.px.generator.decoder;

import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpressImpl.design.PxChannel2;
import com.raltetor.px.common.XMLDocument;

import org.w3c.dom.Node;

/** Class to handle the &lt;currentMasterIndex&gt; elements.
 */

public class CurrentMasterIndexElement 
    extends DecoderElementImpl
{

    // Public Methods

    CurrentMasterIndexElement(DecodeModuleGenerator moduleGenerator, Node node,
                             XMLDocument doc, PxChannel2 connector,
                             int lang) {
        super(moduleGenerator, node, doc, connector, lang);
    }

    /** Generate the current master index.
     * @return The current master index as a string
     * @throws PxGeneratorException if this element is under control of a non master code loop.
     */
    public String generate(CodeElem parent, int index)
         throws PxGeneratorException {

        String ret = null;

        // Index is only meaningful as a master index when the enclosing code loop iterates
        // masters.
        if (! parent.isMasterLoop() ) {
            String msg = "<CurrentMasterIndexElement> encountered in a " +
                "code element that is not a master loop";
            throw PxGeneratorException.newException(msg);
        }

        // An empty master list is rejected even though a master loop over it would emit nothing.
        if (d_masterBusIfc.length == 0) {
            String msg = "<currentMasterIndex> element is invalid on a bus \n" + 
                "with no master components.\nBus name=" + 
                getInstanceName() + "\nDecoder template file=" + 
                getDocument().getPathname();
            throw PxGeneratorException.newException(msg);
        }

        // Returns the loop index, which may start at startIndex rather than 0.
        ret = Integer.toString( index );
        return ( ret );
    }

}
