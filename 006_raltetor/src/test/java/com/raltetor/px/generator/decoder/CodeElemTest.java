/*
 * Exercises two decoder elements against buses, pins and ports built as java.lang.reflect.Proxy
 * stubs whose handlers answer each call by method name. Each test parses a one-element XML snippet
 * to configure the element under test. It then checks the string the element's generate call
 * returns, or that it throws PxGeneratorException.
 */
package com.raltetor.px.generator.decoder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.rtl.RTLDirection;
import com.raltetor.PlatformExpress.design.rtl.RTLPort;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpressImpl.design.PxChannel2;
import com.raltetor.PlatformExpressImpl.design.PxLogicalPortII;
import com.raltetor.PlatformExpressImpl.design.PxPhysicalPortII;
import com.raltetor.px.common.XMLDocument;
import com.raltetor.px.generator.PxSupportedHdlStylesUtils;

import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

class CodeElemTest {

    /** A slave loop over three slaves whose second one has no pin and falls back to its alternate code. */
    @Test
    void alternateCodeKeepsTheSeparator() throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document doc = factory.newDocumentBuilder().parse(new InputSource(new StringReader(
                "<code loop='slave' separator=' | '><alternateCode><code>A</code></alternateCode></code>")));
        // Every call on this slave returns null, and all three array entries are this one object,
        // so only the loop index tells them apart.
        PxBusInterface slave = (PxBusInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {PxBusInterface.class}, (p, m, a) -> null);
        // Any method name missing from this map makes the handler return null.
        Map<String, Object> answers = Map.of("getDisplayName", "bus", "getOrderedSlavesIfc",
                new PxBusInterface[] {slave, slave, slave}, "getOrderedMastersIfc", new PxBusInterface[0],
                "getConnectedSystemBusIfc", new PxBusInterface[0]);
        PxChannel2 bus = (PxChannel2) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {PxChannel2.class}, (p, m, a) -> answers.get(m.getName()));
        CodeElem code = new CodeElem(null, doc.getDocumentElement(), new XMLDocument(doc), bus, 0) {
            // Replaces the element's children with a single lambda that prints "S" plus the slave
            // index and fails with NOPIN_ALTERNATE only for index 1.
            ArrayList getDecoderElements() {
                ArrayList children = new ArrayList();
                children.add((DecoderElement) (parent, index) -> {
                    if (index == 1) throw new MissingPinException(MissingPinException.NOPIN_ALTERNATE);
                    return "S" + index;
                });
                return children;
            }
        };
        // Index 0 gives S0, index 1 falls back to the alternate code A, and index 2 gives S2, with
        // the separator kept on both sides of A.
        assertEquals("S0 | A | S2", code.generate(null, 0));
    }

    /**
     * Builds one proxy implementing all given interfaces; overloads that share a name get the same
     * answer.
     */
    static Object stub(Map<String, Object> answers, Class<?>... types) {
        return Proxy.newProxyInstance(CodeElemTest.class.getClassLoader(), types, (p, m, a) -> answers.get(m.getName()));
    }

    /** A Verilog assignment from two source pins, joined by the element's operator. */
    static String assign(String operator) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document doc = factory.newDocumentBuilder().parse(new InputSource(new StringReader(
                "<assignLpin name='sel' rhsOperator='" + operator + "'/>")));
        // Two inputs, a and b, and one output, y, each of width 0, returned in this order by
        // getMappedPhysicalPorts.
        List<Object> ports = new ArrayList<>();
        for (String[] pin : new String[][] {{"a", "IN"}, {"b", "IN"}, {"y", "OUT"}}) {
            // The stub implements both port interfaces, so the element can cast it to either one.
            ports.add(stub(Map.of("getName", pin[0], "getDirection", RTLDirection.valueOf(pin[1]), "getWidth", 0),
                    PxPhysicalPortII.class, RTLPort.class));
        }
        Map<String, Object> answers = Map.of("getDisplayName", "bus", "getOrderedSlavesIfc", new PxBusInterface[0],
                "getOrderedMastersIfc", new PxBusInterface[0], "getConnectedSystemBusIfc", new PxBusInterface[0],
                "getLogicalPin", stub(Map.of(), PxLogicalPortII.class), "getMappedPhysicalPorts", ports);
        PxChannel2 bus = (PxChannel2) stub(answers, PxChannel2.class);
        return new AssignLpinElem(null, doc.getDocumentElement(), new XMLDocument(doc), bus,
                PxSupportedHdlStylesUtils.LANGUAGE_VERILOG).generate(null, 0);
    }

    @Test
    void assignLpinWritesOnlyOperatorsThatVerilogHas() throws Exception {
        // The output y lands on the left, and a and b join on the right with the operator "and"
        // written as &.
        assertEquals("\tassign y = a & b;\n", assign("and"));
        // The test expects the operator "xor" to be rejected with PxGeneratorException.
        assertThrows(PxGeneratorException.class, () -> assign("xor"));
    }
}
