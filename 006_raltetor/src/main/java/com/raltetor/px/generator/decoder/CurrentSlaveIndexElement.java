package com.raltetor.px.generator.decoder;

import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpressImpl.design.PxChannel2;
import com.raltetor.px.common.XMLDocument;

import org.w3c.dom.Node;

  /** Class to handle the &lt;currentSlaveIndex&gt; elements.
   */

   public class CurrentSlaveIndexElement extends DecoderElementImpl
   {
   // Public Methods

   CurrentSlaveIndexElement(DecodeModuleGenerator moduleGenerator, Node node,
                             XMLDocument doc, PxChannel2 connector,
                             int lang) {
        super(moduleGenerator, node, doc, connector, lang);
   }

   /** Generate the current slave index for a slave bus.
   * @return The current slave index as a string
   * @throws PxGeneratorException if this element is under control of a non slave code loop.
   */
   public String generate(CodeElem parent, int index)
         throws PxGeneratorException {

        String ret = null;

        // Index is only meaningful as a slave index when the enclosing code loop iterates slaves,
        // which includes loop="true".
        if (! parent.isSlaveLoop() ) {
            String msg = "<CurrentslaveIndexElement> encountered in a " +
                "code element that is not a slave loop";
            throw PxGeneratorException.newException(msg);
        }

        // An empty slave list is rejected with the bus and template named, to help locate the
        // template.
        if (d_slaveBusIfc.length == 0) {
            String msg = "<currentSlaveIndex> element is invalid on a bus \n" + 
                "with no slave components.\nBus name=" + 
                getInstanceName() + "\nDecoder template file=" + 
                getDocument().getPathname();
            throw PxGeneratorException.newException(msg);
        }

        // Returns the raw loop index; indices of missing slave interfaces were skipped, so the
        // numbering may have gaps.
        ret = Integer.toString( index );
        return ( ret );
   }

   }
