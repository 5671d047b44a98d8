package com.raltetor.px.generator.decoder;

import com.raltetor.PlatformExpress.generator.PxGeneratorException;

import org.w3c.dom.Node;

/** Class to implement a generator for code elements which are the children
 * of an &lt;alternateCode&gt; element.
 */
public class AltCodeElemChild
    extends CodeElem
{

    /** Create a new alternate code element as a child to an existing code
     * element.
     * @param moduleGenerator The associated generator
     * @param node This node to process
     * @param parent The parent of the new element.
     */
    AltCodeElemChild(DecodeModuleGenerator moduleGenerator, Node node,
                            CodeElem parent) {
        // Document, channel and language come from the parent, so the alternate code is generated
        // against the same bus and HDL as the element it replaces.
        super(moduleGenerator, node, parent.getDocument(), parent.getChannel(),
              parent.getLanguage());
        this.parent = parent;
    }

    /**
     * Loop kind is taken from the parent rather than from this node's own property, so
     * loop-dependent children see the enclosing loop.
     */
    boolean isSlaveLoop() {
        return parent.isSlaveLoop();
    }
    boolean isMasterLoop() {
        return parent.isMasterLoop();
    }
    
    /**
     * Generates exactly one iteration at the caller's index; the parent loop has already chosen
     * the index and skipped missing bus interfaces.
     */
    public String generate(CodeElem parent, int index)
        throws PxGeneratorException {
        StringBuffer buf = new StringBuffer( "" );

        int iterations = 1;

        buf.append(generateCode( index, index + iterations ) );
        return buf.toString();
    }

    private CodeElem parent = null;
    
}
