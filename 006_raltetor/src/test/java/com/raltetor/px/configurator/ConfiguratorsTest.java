/*
 * Checks configurators, their panels and the design classes they read, using proxy objects from
 * stub for owners, designs and XML accessors. stub answers each method by name from a map, and
 * otherwise returns a false, zero, null or empty-array default, so each test lists only the calls
 * it needs. emptyPanel gives a multi-panel whose lifecycle methods do nothing, for a configurator
 * that has to hand out a panel. The last test round-trips a JAXB border through marshalling to
 * count its rows.
 */
package com.raltetor.px.configurator;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.common.xmldata.support.XmlFactory;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.design.rtl.RTLDirection;
import com.raltetor.PlatformExpressImpl.design.Configurable;
import com.raltetor.PlatformExpressImpl.design.PxComponentAddressSpaceII;
import com.raltetor.PlatformExpressImpl.design.PxComponentII;
import com.raltetor.PlatformExpressImpl.design.PxExecutableImageII;
import com.raltetor.PlatformExpressImpl.designData.xml.PxToolsetXml;
import com.raltetor.PlatformExpressImpl.rtl.ExportedRtlAdhocSignal;
import com.raltetor.px.api.PxConfigurationPanel;
import com.raltetor.px.api.PxMultiPanel;
import com.raltetor.px.design.PxProperty;
import com.raltetor.px.impl.jaxb.ip4_0.GenIPUiBorderXmlImpl;
import com.raltetor.px.xml.access.component.addressspace.PxLanguageToolsXml;
import com.raltetor.px.xml.access.component.addressspace.PxLinkerCommandFileXml;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeSupport;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Configurators, their panels and the design data they read, on small stand-in owners.
 */
class ConfiguratorsTest {

    /** An object of the given interfaces answering by method name from the map, else a default. */
    static Object stub(Map<String, Object> answers, Class<?>... types) {
        // The answers map is checked first, so a mapped method name wins over every default, even
        // for a primitive return type.
        return Proxy.newProxyInstance(ConfiguratorsTest.class.getClassLoader(), types, (p, m, a) -> {
            if (answers.containsKey(m.getName())) return answers.get(m.getName());
            Class<?> r = m.getReturnType();
            // Primitive returns get zero values, because a proxy handler that returns null for a
            // primitive return type makes the call throw NullPointerException.
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            if (r == long.class) return 0L;
            // toString gives "stub" so the proxy can be printed; any other String method gives
            // null.
            if (r == String.class) return m.getName().equals("toString") ? "stub" : null;
            // An array return gets a zero-length array of its component type, for example an empty
            // PxExecutableImageII[], so callers can loop over it. Any other reference type gets
            // null.
            return r.isArray() ? Array.newInstance(r.getComponentType(), 0) : null;
        });
    }

    /**
     * A multi-panel whose component setup, fill, save and hierarchy-label steps all do nothing.
     */
    static PxMultiPanel emptyPanel() {
        return new PxMultiPanel() {
            protected void initializeComponents() {}
            public void fillPanel() {}
            public void savePanel() {}
            public void initializeHierLabels(Configurator configurator) {}
        };
    }

    @Test
    void toolsetWithoutElementReadsConfiguratorRefFromAccessor() {
        // The linker file answers only getConfiguratorRef, and the language tools hand back that
        // file from getLinkerCommandFile.
        Object file = stub(Map.of("getConfiguratorRef", "com.example.LinkerSetup"), PxLinkerCommandFileXml.class);
        Object tools = stub(Map.of("getLinkerCommandFile", file), PxLanguageToolsXml.class);
        // The toolset is built with null first and third arguments, so it can only reach the ref
        // through the language-tools accessor chain.
        assertEquals("com.example.LinkerSetup", new PxToolsetXml(null, (PxLanguageToolsXml) tools, null).getConfiguratorRef());
    }

    @Test
    void exportedAdhocSignalHasNoConstraintsAndNoFreeDirections() {
        // Built from only a name and a direction; the other three arguments are null.
        ExportedRtlAdhocSignal signal = new ExportedRtlAdhocSignal("irq", RTLDirection.OUT, null, null, null);
        assertEquals(0, signal.getSynthesisSignalConstraints().length);
        assertFalse(signal.isAllLogicalDirectionsAllowed());
    }

    @Test
    void decoderPanelSavesNothingWhenNoDecoderFits() throws Exception {
        // A configuration property with one child named decoder. The panel is initialized with
        // this tree and a null second argument.
        PxProperty root = new PxProperty("configuration", null);
        new PxProperty("decoder", root);
        BusDecoderSelectionPanel panel = new BusDecoderSelectionPanel();
        panel.initialize(new PxProperty[] { root }, null);
        // Saving must not throw, and it must leave the panel marked unchanged.
        assertDoesNotThrow(panel::savePanel);
        assertFalse(panel.isDataChanged());
    }

    @Test
    void softwareSelectionEventAsksForConfigurationAgain() throws Exception {
        PropertyChangeSupport link = new PropertyChangeSupport(this);
        // The owner hands back this PropertyChangeSupport from getSessionData, so that events
        // fired on it can reach the selector.
        Configurable core = (Configurable) stub(Map.of("getSessionData", link), Configurable.class, PxDesignObject.class);
        PxProperty images = new PxProperty("images", null);
        SoftwareToolsetSelectorConfigurator sw = new SoftwareToolsetSelectorConfigurator() {
            public PxProperty[] getConfigurableProperties(int panelIndex) {
                return new PxProperty[] { images };
            }
            protected PxConfigurationPanel getConfigurationPanel(int panelIndex) {
                return emptyPanel();
            }
        };
        // The Configurator is built around sw. The anonymous subclass makes getOwner return the
        // proxied core, which links sw to the session data above.
        new Configurator(sw, null) {
            public Configurable getOwner() {
                return core;
            }
        };
        assertFalse(sw.requiresConfig());
        // The event comes from the images property, is named softwareSelectionChanged and carries
        // sw as its new value; it must turn requiresConfig from false to true.
        link.firePropertyChange(new PropertyChangeEvent(images, "softwareSelectionChanged", null, sw));
        assertTrue(sw.requiresConfig());
    }

    @Test
    void toolsetPanelFillsAndSavesWhenNoImageHasAName() throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        String spirit = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4";
        // An address space element holding one empty executable image element, made the document
        // root.
        Element space = doc.createElementNS(spirit, "spirit:addressSpace");
        space.appendChild(doc.createElementNS(spirit, "spirit:executableImage"));
        doc.appendChild(space);
        // The image answers only getId, with img0, so it has no name.
        Object image = stub(Map.of("getId", "img0"), PxExecutableImageII.class);
        Object addressSpace = stub(Map.of("getName", "main", "getDataNode", space,
                "getExecutableImages", new PxExecutableImageII[] { (PxExecutableImageII) image }), PxComponentAddressSpaceII.class);
        Object list = stub(Map.of(), XmlElementNS.class);
        // The design's editStructure returns an edit reference to an empty software toolset list
        // element in the IP namespace.
        Object design = stub(Map.of("editStructure", XmlFactory.newEditDomReferenceNS(
                doc.createElementNS("http://www.raltetor.com/platform_ex/Namespace/IP", "ip:softwareToolsetList"))), PxDesign.class);
        Object core = stub(Map.of("getPersistentData", list, "getDesign", design,
                "getAddressSpaces", new PxComponentAddressSpaceII[] { (PxComponentAddressSpaceII) addressSpace }),
                PxComponentII.class, Configurable.class);
        SoftwareToolsetSelectorPanel panel = new SoftwareToolsetSelectorPanel();
        // The owner is set before initialize. The panel is then filled and saved in that order,
        // and neither step may throw.
        panel.setOwner((Configurable) core);
        panel.initialize(new PxProperty[] { new PxProperty("images", null) }, null);
        assertDoesNotThrow(panel::fillPanel);
        assertDoesNotThrow(panel::savePanel);
    }

    @Test
    void borderKeepsEveryRow() throws Exception {
        String ip = "http://www.raltetor.com/platform_ex/Namespace/IP";
        // Unmarshals a border with three empty uiRow elements and marshals it back to text.
        JAXBContext context = JAXBContext.newInstance(GenIPUiBorderXmlImpl.class);
        Object border = context.createUnmarshaller().unmarshal(new StringReader(
                "<ip:uiBorder xmlns:ip='" + ip + "'><ip:uiRow/><ip:uiRow/><ip:uiRow/></ip:uiBorder>"));
        StringWriter out = new StringWriter();
        context.createMarshaller().marshal(border, out);
        // split gives one more piece than there are matches, because the output ends with the
        // closing border tag. So a result of 3 means "uiRow" appears three times: each row is
        // written once, as a single self-closing tag.
        assertEquals(3, out.toString().split("uiRow").length - 1);
    }
}
