package com.raltetor.px.generator.decoder;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpressImpl.design.PxChannel2;
import com.raltetor.px.common.XMLDocument;

import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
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
        // Answers null to every call; the slaves are only counted and passed on.
        PxBusInterface slave = (PxBusInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {PxBusInterface.class}, (p, m, a) -> null);
        // Map.of answers only the listed methods; any other call on the bus returns null.
        Map<String, Object> answers = Map.of("getDisplayName", "bus", "getOrderedSlavesIfc",
                new PxBusInterface[] {slave, slave, slave}, "getOrderedMastersIfc", new PxBusInterface[0],
                "getConnectedSystemBusIfc", new PxBusInterface[0]);
        PxChannel2 bus = (PxChannel2) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {PxChannel2.class}, (p, m, a) -> answers.get(m.getName()));
        // Overrides getDecoderElements so that one stub child stands in for the parsed children.
        CodeElem code = new CodeElem(null, doc.getDocumentElement(), new XMLDocument(doc), bus, 0) {
            ArrayList getDecoderElements() {
                ArrayList children = new ArrayList();
                children.add((DecoderElement) (parent, index) -> {
                    // Index 1 throws NOPIN_ALTERNATE, so that slave takes the alternate code A
                    // instead.
                    if (index == 1) throw new MissingPinException(MissingPinException.NOPIN_ALTERNATE);
                    return "S" + index;
                });
                return children;
            }
        };
        // The alternate text still gets the separator: S0, A, S2 joined by " | ".
        assertEquals("S0 | A | S2", code.generate(null, 0));
    }
}
