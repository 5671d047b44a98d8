package com.raltetor.px.generator.decoder;

import com.raltetor.PlatformExpress.design.PxAddressBlock;
import com.raltetor.PlatformExpress.design.PxAddressSpace;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpressImpl.design.PxBusInterfaceII;
import com.raltetor.PlatformExpressImpl.design.PxChannel2;
import com.raltetor.PlatformExpressImpl.design.PxPhysicalPortII;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.XMLDocument;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.generator.PxSupportedHdlStylesUtils;
import com.raltetor.px.hdl.HdlUtility;
import com.raltetor.px.memmap.MemoryMapAddressScanner;
import com.raltetor.px.memmap.MemoryMapNode;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * <decodeAddressExpression>
 * This element accepts the following attributes:
 *      ATTRIBUTE   DEFAULT     VALID VALUES
 *                  VALUE
 *      master      "false"     Like the address pins, the bus selection signal
 *                              can be driven by a slave or master.  If the
 *                              bus selection signal is driven by a master, then
 *                              master=true, else false.
 *
 *      default     (none)      This is the default value that is assigned if no
 *                              base addresses exist for the base address pin.
 *                              If it equals SKIP_IF_EMPTY_KEYWORD the element
 *                              is skipped instead.
 *      isBinary    "false".    Is address pin a binary signal or one-hot encoded?
 *      signalText  (none)      Optional substitute signal text to use for the
 *                              "lhs" condition in the address compare expression.
 *
 * <decodeAddressExpression> can only be nested within <code> elements.
 * <decodeAddressExpression> is used to generate a Verilog or VHDL expression
 * for decoding the bus address.  When generating the bus address expression, it
 *  takes all of the address ranges for the bus interfaces in a channel and
 * generates this expression:
 *
 * (addr >= base1 & address <= (base1+range1)) |      // Field #1
 * (addr >= base2 & address <= (base2+range2)) |      // Field #2
 * .
 * .
 * (addr >= baseN & address <= (baseN+rangeN))         // Field #N
 *
 * The signal "addr" is the base address on the specified logical pin. The
 * number of bits to decode are contrained by the physical width of "addr".
 */
public class DecodeAddressExpressionElem extends DecoderElementImpl
{

    public static final String SKIP_IF_EMPTY_KEYWORD = "com.raltetor.px.decoder.skip-if-empty";

    DecodeAddressExpressionElem(DecodeModuleGenerator moduleGenerator,
                                Node node,
                                XMLDocument doc,
                                PxChannel2 connector,
                                int lang)
    {
        super(moduleGenerator, node, doc, connector, lang);
    } // Constructor

    boolean isBinary()
    {
        return Boolean.valueOf(getAttribute(isBinaryAttr)).booleanValue();
    } // isBinary

    boolean isMaster()
    {
        String val = getAttribute(masterAttr);
        boolean ret = Boolean.valueOf(val).booleanValue();
        return ret;
    } // isMaster

    String getDefault()
    {
        return getAttribute(defaultAttr);
    } // getDefault

    String getSignalText()
    {
        return getAttribute(signalTextAttr);
    } // getSignalText

    LpinElem getLPin()
    {
        Element e = XMLDocument.getChildElement(getElement());
        return new LpinElem(getModuleGenerator(),
                            e,
                            getDocument(),
                            getChannel(),
                            getLanguage());
    } // getlPin

    /**
     * @see com.raltetor.px.generator.decoder.DecoderElement#generate(com.raltetor.px.generator.decoder.CodeElem, int)
     * @param codeElem The <code> element that contains this element
     */
    public String generate(CodeElem codeElem,
                           int index)
        throws PxGeneratorException,
               MissingPinException
    {
        StringBuffer buf = new StringBuffer();
        LpinElem lPinElem = getLPin();
        // "lPin" is a reference to the logical address pin
        if (!isMaster() && !codeElem.isSlaveLoop())
        {
            String msg =
                "<decodeAddressExpression>: Logical Pin " +
                lPinElem.getName() +
                " for bus " +
                getInstanceName() +
                " must have master=true or" +
                " must be in a code element" +
                " with attribute loop=slave.";
            throw PxGeneratorException.newException(msg);
        } // if
        // pinBusIfc=bus ifc connected to the logical pin (to be decoded)
        PxBusInterface lpinIfc = null;
        if (lPinElem.isMaster())
            lpinIfc = d_primaryMasterBusIfc;
        else
            // we have already tested for a slave loop so only slave bus left
            lpinIfc = d_slaveBusIfc[index];
        // compIfc=bus ifc used for primitive generation
        PxBusInterface compIfc = null;
        if (codeElem.isSlaveLoop())
            // we are generating a decoder for a slave and slaves are resolved to the
            // current slave index
            compIfc = d_slaveBusIfc[index];
        else
            // this is a decoder for a master.  Masters are always resolved on the master plane
            compIfc = d_primaryMasterBusIfc;
        // Use bus ifc to resolve logpin to correct physical pin.
        // This is problimatic because resolvePin uses the ifc to
        // resolve a physical pin but the physical pin may not actually
        // be connected to the ifc.
        List<PxPort> pinlist = (List) lPinElem.resolvePin(lpinIfc);
        // The first resolved physical port is the only one used, so an empty list must be reported
        // here before get(0).
        if (pinlist.size() == 0)
        {
            String msg =
                "Error generating decoder module for channel " +
                getChannel().getName() +
                " on bus interface " +
                lpinIfc.getId() +
                " on component " +
                lpinIfc.getOwner().getDisplayName() +
                ".\n" +
                "Unable to resolve a physical signal for for logical port " +
                lPinElem.getName();
            throw PxGeneratorException.newException(msg);
        } // if
        try
        {
            buf.append(generate(compIfc,
                                pinlist.get(0),
                                getLanguage(),
                                getSignalText(),
                                isBinary()));
        }
        catch (PxDesignException e)
        {
            throw PxGeneratorException.newException(e.getMessage());
        }
        catch (RuntimeException e)
        {
            System.err.println("Unexpected error while " +
                "generating decoder module in decodeAddressExpression element " +
                "for logical port " +
                lPinElem.getName());
            System.err.println("busIfc = " + compIfc.getOwner() + ":" +
                compIfc.getName());

            System.err.println("slave loop: " + codeElem.isSlaveLoop());
            System.err.println("memory map = " +
                ((PxBusInterfaceII)compIfc).getMemoryMap());
            System.err.println("bridge = " +
                ((PxBusInterfaceII)compIfc).getBridgeSlaves());
            throw e;
        } // catch
        // An empty result means the interface produced no address blocks. The skip keyword turns
        // this into a MissingPinException; otherwise the default attribute, if set, is emitted in
        // place of an expression.
        if (buf.length() == 0)
        {
            if (SKIP_IF_EMPTY_KEYWORD.equals(getDefault()))
            {
                throw new MissingPinException(MissingPinException.NOPIN_CONTINUE);
            }
            else
            {
                if (null != getDefault())
                    buf.append(getDefault());
            }// else
        } // if
        return buf.toString();
    } // generate

    public static String generate(PxBusInterface ifc,
                                  PxPort addrPin,
                                  int language,
                                  String alternateSignalText,
                                  boolean isBinary)
        throws PxDesignException
    {
    StringBuffer buf = new StringBuffer("");
        // A null interface, such as a channel with no masters where d_primaryMasterBusIfc stays
        // null, yields an empty string, which the caller then treats as the empty case.
        if (ifc == null)
            return buf.toString();
        PxChannel2 connector = ((PxBusInterfaceII)ifc).getChannel();;
        // Calculate bit width of address channel
        PxAddressSpace aspace = connector.getPhysicalAddressSpace();
        long busRange = aspace.getRange();
        // Address width is floor(log2(range)) of the channel's physical space, e.g. a range of
        // 65536 gives 16 bits. The double math can round down for exact powers of two near the top
        // of the long range.
        int numAddrBits = (int)(Math.log(busRange)/Math.log(2));
        Assert.pxAssert(PxSupportedHdlStylesUtils.isHdlLanguageSupported(language),
                        "Unsuported HDL language code " + language);
        long[] baseaddrs = new long[0];
        long ranges[] = new long[0];
        String remapstates[] = new String[0];
        // Role 0 leaves addrspace null, so the block arrays stay empty and no expression is
        // produced for that role.
        if (ifc.getRole() == 0)
        {
            // Target role: no address space is looked up, so no blocks result.
            PxAddressSpace addrspace = null;
            if (ifc.isMirror()) {
            }
            PxAddressBlock[] addressBlocks = new PxAddressBlock[0];
            if (null != addrspace)
            {
                addressBlocks = addrspace.getAddressBlocks();
            }
            if (addressBlocks.length > 0)
            {
                baseaddrs = new long[addressBlocks.length];
                ranges = new long[addressBlocks.length];
                remapstates = new String[addressBlocks.length];
                for (int i = 0; i < addressBlocks.length; i++)
                {
                    PxAddressBlock addressBlock = addressBlocks[i];
                    baseaddrs[i] = addressBlock.getAddress();
                    ranges[i] = addressBlock.getHeight();
                    remapstates[i] = null;
                }; // for
            } // if
        } // TARGET
        else if (ifc.getRole() == 1)
        {
            // Initiator role: use the remap addresses of the interface
            baseaddrs = ((PxBusInterfaceII)ifc).getRemapAddresses();
            remapstates = ((PxBusInterfaceII)ifc).getRemapStates();
            ranges = new long[baseaddrs.length];
            for (int i = 0; i < baseaddrs.length; i++)
                ranges[i] = ((PxBusInterfaceII)ifc).getRange();
        } // if
        List<String> blockExpressionList = new ArrayList<String>();
        String signalText = "";
        // Each block becomes a commented comparator pair. The blocks are OR-ed together by format,
        // so an empty list yields an empty string.
        for (int i = 0; i < baseaddrs.length; i++)
        {
            long baseaddr = baseaddrs[i];
            long range = ranges[i];
            String remapstate = remapstates[i];
            // Compared bits are capped by both the pin width and the bus address width, so a
            // 32-bit pin on a 16-bit bus compares only 16 bits.
            int width = Math.min(getWidth(addrPin), numAddrBits);
            // signalText is the first element of the conditional, i.e. the LHS.
            signalText = getSignalText(addrPin,
                                       language,
                                       alternateSignalText,
                                       width);
            // Any interface reporting a remap state aborts generation with an unchecked exception,
            // which the caller logs and rethrows.
            if (remapstate != null)
            {
                throw new UnsupportedOperationException("Remap states not implemented.");
            }
            String blockExpression =
                "\n" +
                getAddressComparatorComment(signalText,
                                            baseaddr,
                                            range,
                                            language,
                                            1) + "\n" +
                getAddressComparatorExpression(signalText,
                                               baseaddr,
                                               range,
                                               width,
                                               language,
                                               1) +
                "\n";
            blockExpressionList.add(blockExpression);
        } // for
        buf.append(format(blockExpressionList, language));
        return buf.toString();
    } // generate

    /**
     * This prints each memory-map block base and the next block's address, or the exterior address
     * for the last block, for debugging.
     */
    private static void dumpBusIfcMemoryMap(PxBusInterfaceII ifc)
    {
        MemoryMapNode mmnode = ifc.getMemoryMap();
        MemoryMapAddressScanner scanner = new MemoryMapAddressScanner(mmnode);
        int nblocks = scanner.getNumberMemoryBlocks();
        System.out.println("ifc=" + ifc.getId() + ": memory map nblocks=" + nblocks);
        int count = 0;
        long base,next;
        while (nblocks > 0)
        {
            base = scanner.nextAddress();
            next = scanner.hasNext() ?
                scanner.previewNextAddress() :
                scanner.getExteriorAddress();
            System.out.println("Block #" + count++ +
                ": base=" + base + " next =" + next);
            nblocks--;
        } // while
    } // dumpBusIfcMemoryMap

    /**
     * Joins a list of expressions with the HDL logical-or operator.
     * @param expressions
     * @param language
     * @return the joined expression, empty if the list is empty
     */
    private static String format(List<String> expressions,
                                 int language)
    {
        StringBuffer buf = new StringBuffer();
        if (expressions.size() > 0)
        {
            for (int i = 0; i < expressions.size(); i++)
            {
                if (i > 0)
                    buf.append("\n" +
                               HdlUtility.getLogicalOrOperator(language) +
                               "\n");
                buf.append(expressions.get(i));
            } // for
        } // if
        return buf.toString();
    } // format

    private static String getSignalText(PxPort addrPin,
                                        int lang,
                                        String alternateSignalText,
                                        int width)
    {
        String signalName =
            (StringUtility.isValidString(alternateSignalText))?
                alternateSignalText :
                LpinElem.getSignalNameForHdl(addrPin, lang);
        signalName += HdlUtility.getArrayBounds(width, lang);
        // VHDL needs the unsigned() conversion so that >= and <= compare numerically against the
        // bit-string literals.
        if (lang == PxSupportedHdlStylesUtils.LANGUAGE_VHDL) // VHDL
            signalName = "unsigned(" + signalName + ")";
        return signalName;
    } // getSignalText

    /**
     * @param pin
     * @return The width of the pin, at least 1.
     */
    private static int getWidth(PxPort pin)
    {
       // A width of 0 or less is treated as 1, so array bounds and literal widths are never zero.
       return ((PxPhysicalPortII)pin).getWidth() > 0 ?
           ((PxPhysicalPortII)pin).getWidth() :
           1;
    } // getWidth

    public static String getAddressComparatorExpression(String addrSignalName,
                                                         long baseAddress,
                                                         long addressRange,
                                                         int width,
                                                         int language,
                                                         int indent)

    {
        StringBuffer buf = new StringBuffer("");
        String addr = null;
        String rng = null;
        Assert.pxAssert(addressRange > 0,
                        "Address range <= 0 for signal " + addrSignalName);
        // The stored range is a block size, so the upper bound is base + size - 1. A base of
        // 0x1000 and a size of 0x100 give bounds 0x1000 to 0x10FF. A size of 0 or less fails the
        // assertion.
        addressRange = addressRange - 1;
        switch (language)
        {
            case 0 : // VHDL
                addr =
                    "\"" +
                    StringUtility.longToBinStr(baseAddress, width) +
                    "\"";
                rng =
                    "\"" +
                    StringUtility.longToBinStr(addressRange, width) +
                    "\"";
                break;
            case 1 : // Verilog
                addr = StringUtility.numToVerilog(baseAddress, width);
                rng = StringUtility.numToVerilog(addressRange, width);
                break;
            default :
                Assert.pxAssert(false, "Unhandled HDL code " + language);
        } // switch
        buf.append(StringUtility.indent(indent+1));
        buf.append("(" + addrSignalName + " >= " + addr + ")");
        buf.append(HdlUtility.getLogicalAndOperator(language));
        buf.append("\n");
        buf.append(StringUtility.indent(indent+1));
        buf.append("(" +
                   addrSignalName +
                   " <= ("
                   + addr + " + " + rng + "))");
        return StringUtility.indent(indent) +
                "(\n" +
            buf.toString() +
            "\n" +
                StringUtility.indent(indent) +
                ")";
    } // getAddressComparatorExpression

    public static String getAddressComparatorComment(
            String addrSignalName,
            long baseAddress,
            long addressRange,
            int language,
            int indent)
    {
        StringBuffer buf = new StringBuffer();
        String addr = "0x" + Long.toHexString(baseAddress);
        // The comment uses the same size-minus-one bound as the expression, so both show the same
        // inclusive upper address.
        String rng = "0x" + Long.toHexString(addressRange-1);
        buf.append(StringUtility.indent(indent)+
                   HdlUtility.getCommentDelimiter(language));
            buf.append("(" + addrSignalName + " >= " + addr + ")");
            buf.append(HdlUtility.getLogicalAndOperator(language));
        buf.append("(" + addrSignalName + " <= (" + addr + " + " + rng + "))");
        return buf.toString();
    } // getAddressComparatorComment


}
