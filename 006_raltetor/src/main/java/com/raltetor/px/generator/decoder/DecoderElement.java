package com.raltetor.px.generator.decoder;

import com.raltetor.PlatformExpress.generator.PxGeneratorException;

/**
 * DecoderElement is an interface that defines attribute names
 * and the generate method that is supported by elements of
 * the decoder.xml template file.
 *
 */
interface DecoderElement
{
    // Elements
    public static final String
    CODE = "code",
    LPIN = "lPin",
    ASSIGNLPIN = "assignLpin",
        PROPERTY = "property",
        NSLAVES = "nSlaves",
        CURRENTSLAVEINDEX = "currentSlaveIndex",
        NMASTERS = "nMasters",
        CURRENTMASTERINDEX = "currentMasterIndex",
        DECODEADDRESSEXPRESSION = "decodeAddressExpression",
        ALTERNATECODE = "alternateCode",
        GENERATOR = "generator",
        LANGUAGE = "language",
        HEADER = "header",
    TYPE = "type",
    VENDOR = "vendor",
    LIBRARY = "library",
    BYPASS = "bypassDecoder",
        OMITT = "omitFromDecoder";

    // Attributes

    public static final String
    nameAttr = "name",
    loopAttr = "loop",
    declAttr = "decl",
    masterAttr = "master",
    indexAttr = "index",
    separatorAttr = "separator",
    busIfcAttr = "busIfc",
    defaultAttr = "default",
        nopinAttr = "nopin",
        rhsOperatorAttr = "rhsOperator",
        directionAttr = "direction",
        fillAttr = "fill",
        driverAttr = "driver",
        signalTextAttr = "signalText",
        startIndexAttr = "startIndex",
        primaryMasterAttr = "primaryMaster",
        isBinaryAttr = "isBinary",
        arrayBoundsOnlyAttr = "arrayBoundsOnly",
        resolveAttr = "resolve";

    // Methods

    /**
     * Generates Verilog or VHDL code for this element.
     * @param codeElem The enclosing <code> element
     * @param index Index of the current bus interface in the loop
     * @throws PxGeneratorException
     */
    public String generate(CodeElem codeElem, int index)
    throws PxGeneratorException, MissingPinException;

} // interface DecoderElement
