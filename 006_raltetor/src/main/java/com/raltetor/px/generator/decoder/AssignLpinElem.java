package com.raltetor.px.generator.decoder;

import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.design.rtl.RTLDirection;
import com.raltetor.PlatformExpress.design.rtl.RTLPort;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpressImpl.design.PxChannel2;
import com.raltetor.PlatformExpressImpl.design.PxLogicalPortII;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.XMLDocument;
import com.raltetor.px.generator.PxSupportedHdlStylesUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.w3c.dom.Node;

/** Class to handle &lt;assignLpin&gt; elements. 
 */
public class 
AssignLpinElem
    extends DecoderElementImpl 
{
    // Public Methods
    
    public 
    AssignLpinElem(DecodeModuleGenerator moduleGenerator, Node node, 
                   XMLDocument doc, PxChannel2 connector, int lang) {

        super(moduleGenerator, node, doc, connector, lang);
    }

    /** Generate the assignments to the physical pins mapped to the &lt;lPin&gt;.
     * @exception PxGeneratorException is thrown if the &lt;lPin&gt; named
     * in the <i>name</i> attribute of the element is not found on the bus.
     */
    public String generate(CodeElem parent, int index)
                throws PxGeneratorException {

        return( generateLpinAssignment( getChannel(), getName(),
                                        getLanguage(), getRhsOperator()) );
    }

    // Private Methods

    /** @param channel The channel being generated.
     * @param logicalPortName The name of the logical pin 
     * @param language The HDL language desired: Verilog or VHDL.
     * @param rhsOp The operator to be used when a logical pin assignment
     * involves more than one physical pin.
     */
    private String generateLpinAssignment(PxChannel2 channel, 
                                          String logicalPortName,
                                          int language, String rhsOp) 
        throws PxGeneratorException {

        StringBuffer buf = new StringBuffer();

        Assert.pxAssert( channel );

        PxLogicalPortII lpin = (PxLogicalPortII)
            channel.getLogicalPin(logicalPortName);
        if (lpin == null) {
            throw PxGeneratorException.newException
            ("Logical Pin " + logicalPortName + " not found on bus "
             + channel.getDisplayName());
        }

        List<PxPort> in = new ArrayList<PxPort>();
        List<PxPort> out = new ArrayList<PxPort>();
        // Directions are swapped on purpose: a physical IN pin is read as the source (out list),
        // and every other direction is a driven target (in list).
        Collection<PxPort> ports = channel.getMappedPhysicalPorts(logicalPortName);

        // Copy physical pins into separate collections for inputs and
        // outputs.  This allows the same generated code to be used for
        // master or slave buses.
        for (PxPort port : ports) {
            RTLDirection direction = ((RTLPort) port).getDirection();

            if (direction.equals(RTLDirection.IN)) {
                out.add(port);
            } else {
                in.add(port);
            }
        }

        // Nothing is emitted unless there is at least one source and one target pin, so a
        // one-sided mapping yields an empty string.
        if (out.size() > 0 && in.size() > 0) {
            String preLhs;
            String equals;

            // Language 0 is VHDL, otherwise Verilog
            if (language == PxSupportedHdlStylesUtils.LANGUAGE_VHDL) {
                preLhs = "";
                equals = " <= ";
            } else {
                preLhs = "assign ";
                equals = " = ";
            }
            // Verilog has a form only for "and" and "or", so any other operator cannot join
            // several source pins.
            if (rhsOp == null && out.size() > 1) {
                throw PxGeneratorException.newException
                ("Operator " + getAttribute("rhsOperator") + " of Logical Pin "
                 + logicalPortName + " has no Verilog form");
            }
            // One assignment per target pin; its right side joins every source pin with rhsOp,
            // e.g. two sources under Verilog "and" give "a & b".
            for (int i = 0; i < in.size(); i++) {
                StringBuffer rhs = new StringBuffer();
                for (int j = 0; j < out.size(); j++) {
                    if (j > 0) rhs.append(rhsOp);
                    rhs.append
                         (LpinElem.getFilledPin
                              (out.get(j), in.get(i), "0", language,
                               false, 0));
                }
                buf.append("\t" + preLhs
                 + LpinElem.getSignalNameForHdl(in.get(i), language)
                 + equals + rhs + ";\n");
            }
        }

        return buf.toString();
    }

    /** Get the logical name as per the <i>name</i> attribute of this element. 
     */
    private String getName() { return( getAttribute("name") );}

    /** Get the RHS operator, if any.
     */
    private String getRhsOperator() { 
        // Under Verilog only "and" and "or" are mapped; any other value leaves sep null, which
        // generateLpinAssignment reports once two source pins need it. A null getAttribute
        // result would throw here.
        String sep = null;
        String rhsOperator = getAttribute("rhsOperator");

        // Language 1 is Verilog
        if (getLanguage() == PxSupportedHdlStylesUtils.LANGUAGE_VERILOG) {
            if (rhsOperator.equals("and")) {
                sep = " & ";
            } else if (rhsOperator.equals("or")) {
                sep = " | ";
            }
        } else {
            // Under VHDL the attribute is used verbatim as the operator keyword, padded with
            // spaces.
            sep = " " + rhsOperator + " ";
        }
        return( sep ); 
    }

}
