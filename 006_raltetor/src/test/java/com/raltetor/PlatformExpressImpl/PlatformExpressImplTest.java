/*
 * Exercises edit wrappers, configurator bridges, ad hoc signals and configurability descriptors on
 * data that each test builds for itself. That data is JAXB objects from ObjectFactory, DOM
 * elements, dynamic proxies and small XML documents parsed by PxSpiritObjectFactory through the
 * read helper. Private members, such as the init method of DefaultConfigurators and the
 * constructors of the ad hoc classes, are reached by reflection with setAccessible. The test that
 * opens an SWT dialog is skipped when the graphics environment is headless.
 */
package com.raltetor.PlatformExpressImpl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.raltetor.ModelExpressImpl.ippkgr.busifc.PxPortMapXmlEditImpl;
import com.raltetor.ModelExpressImpl.ippkgr.component.PxComponentGeneratorXmlEditImpl;
import com.raltetor.PlatformExpress.adhoc.AdhocContainer;
import com.raltetor.PlatformExpress.common.identifier.VLNVTFactory;
import com.raltetor.PlatformExpress.common.xmldata.support.XmlFactory;
import com.raltetor.PlatformExpress.configurator.api.PxConfiguratorPage;
import com.raltetor.PlatformExpress.configurator.api.PxSWTConfiguratorPage;
import com.raltetor.PlatformExpress.configurator.api.PxSwingConfiguratorPage;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesignPart;
import com.raltetor.PlatformExpress.design.rtl.RTLDirection;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpress.xml.PxXMLReaderException;
import com.raltetor.PlatformExpressImpl.configSupport.DefaultConfigurators;
import com.raltetor.PlatformExpressImpl.configurator.PxMultiPageConfiguratorBridge;
import com.raltetor.PlatformExpressImpl.configurator.PxSwingConfiguratorPageBridge;
import com.raltetor.PlatformExpressImpl.design.AdhocContainerImpl;
import com.raltetor.PlatformExpressImpl.design.AdhocSignalImpl;
import com.raltetor.PlatformExpressImpl.design.Configurable;
import com.raltetor.PlatformExpressImpl.design.PxEventManager;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPComponentGeneratorXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPDefaultValueXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.ObjectFactory;
import com.raltetor.px.impl.xml.access.common.PxConfigurabilityDescriptorDomImpl;
import com.raltetor.px.impl.xml.access.common.PxConfigurabilityDescriptorImpl;
import com.raltetor.px.impl.xml.access.component.addressspace.PxLinkerCommandFileXmlImpl;
import com.raltetor.px.xml.access.PxSpiritObjectFactory;
import com.raltetor.px.xml.access.abstraction.PxAbstractionDefinitionXml;
import com.raltetor.px.xml.access.abstraction.PxAbstractorXml;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.common.PxSpiritObject;
import com.raltetor.px.xml.access.generator.PxGeneratorChainXml;
import com.raltetor.px.xml.access.generator.PxGeneratorXml;

import java.awt.GraphicsEnvironment;
import java.io.ByteArrayInputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

/** The design-data engine's edit, configurator and ad hoc classes on data built here; no design, no licence. */
class PlatformExpressImplTest {

    /** Reading a port map's vectors keeps the attributes their bounds hold. */
    @Test
    void portMapVectorGettersKeepBoundAttributes() {
        // The factory gives an empty port map. The logical and physical ports are attached to it
        // before the wrapper is built, and the vector setters below then fill in their bounds.
        ObjectFactory f = new ObjectFactory();
        GenSPPortMapXmlImpl map = f.createGenSPBusInterfaceTypeXmlImplGenSPPortMapsXmlImplGenSPPortMapXmlImpl();
        map.setLogicalPort(f.createGenSPBusInterfaceTypeXmlImplGenSPPortMapsXmlImplGenSPPortMapXmlImplGenSPLogicalPortXmlImpl());
        map.setPhysicalPort(f.createGenSPBusInterfaceTypeXmlImplGenSPPortMapsXmlImplGenSPPortMapXmlImplGenSPPhysicalPortXmlImpl());
        PxPortMapXmlEditImpl edit = new PxPortMapXmlEditImpl(map);
        // Sets logical bounds of left 7 and right 0, and physical bounds of left 3 and right 0.
        // The prompt and id are then written straight onto the JAXB bound elements, past the
        // wrapper.
        edit.setLogicalVector(BigInteger.valueOf(7), BigInteger.ZERO);
        edit.setPhysicalVector(BigInteger.valueOf(3), BigInteger.ZERO);
        map.getLogicalPort().getVector().getLeft().setPrompt("logical left");
        map.getPhysicalPort().getVector().getRight().setId("physical right");

        // These pass only if the getters' attribute objects show the prompt and id that were
        // written into the JAXB tree, not fresh empty attributes.
        assertEquals("logical left", edit.getLogicalVector().getLeftAttribute().getPrompt());
        assertEquals("physical right", edit.getPhysicalVector().getRightAttribute().getId());
        // Reading through the wrapper must leave the stored prompt and the left value 7 in place.
        assertEquals("logical left", map.getLogicalPort().getVector().getLeft().getPrompt());
        assertEquals(BigInteger.valueOf(7), map.getLogicalPort().getVector().getLeft().getValue());
    }

    /** setPhase stores the phase number as well as its scope. */
    @Test
    void componentGeneratorPhaseKeepsItsNumber() {
        GenSPComponentGeneratorXmlImpl gen = new ObjectFactory().createGenSPComponentGeneratorXmlImpl();
        new PxComponentGeneratorXmlEditImpl(gen).setPhase(BigInteger.valueOf(42), "application");
        // The phase number comes back as the float 42f, taken from the BigInteger 42. The scope
        // text "application" is stored as a value whose value() returns the same string.
        assertEquals(42f, gen.getPhase().getValue());
        assertEquals("application", gen.getPhase().getScope().value());
    }

    /** A configurators file that fails to parse leaves no half-filled set behind. */
    @Test
    void defaultConfiguratorsParseFailureLeavesNoNullSlots(@TempDir Path dir) throws Exception {
        // One well-formed file, and one whose root element is never closed. init is handed both,
        // and the second one makes it throw.
        Path good = Files.writeString(dir.resolve("good.xml"), "<defaultConfigurators/>");
        Path bad = Files.writeString(dir.resolve("bad.xml"), "<defaultConfigurators>");
        Method init = DefaultConfigurators.class.getDeclaredMethod("init", String[].class);
        init.setAccessible(true);
        // The String[] is wrapped in an Object[] so that invoke passes it as the single array
        // argument rather than spreading it into two arguments.
        Object[] paths = {new String[] {good.toString(), bad.toString()}};
        // Runs init twice to show that a failed load fails the same way when retried. Each time,
        // the cause is unwrapped from the reflective InvocationTargetException and is the reader's
        // PxXMLReaderException.
        for (int i = 0; i < 2; i++) {
            InvocationTargetException e = assertThrows(InvocationTargetException.class, () -> init.invoke(null, paths));
            assertInstanceOf(PxXMLReaderException.class, e.getCause());
        }
        // A null result for "design" shows that nothing from the failed loads was kept.
        assertNull(DefaultConfigurators.getConfigurators("design"));
    }

    /** A page that is itself a panel is shown inside the bridge. */
    @Test
    void swingPageThatIsAPanelIsAddedToTheBridge() throws Exception {
        // A local class that is both a JPanel and a Swing configurator page. Its initializeWidgets
        // adds one label to whatever parent it is given.
        class Page extends JPanel implements PxSwingConfiguratorPage {
            public void initializeWidgets(JPanel parent) { parent.add(new JLabel("widget")); }
            public void initialize(PxDesignPart genObj, PxParameterList parameters) { }
            public void loadConfiguration() { }
            public void saveConfiguration() { }
            public void cancelConfiguration() { }
            public String getTitle() { return "page"; }
            public boolean isConfigurable() { return true; }
            public boolean requiresConfig() { return false; }
        }
        Page page = new Page();
        PxSwingConfiguratorPageBridge bridge = new PxSwingConfiguratorPageBridge(page);
        // Initializing with a null Configurable is enough for this check. The parent assertion
        // then shows that the page panel itself was placed inside the bridge.
        bridge.initialize((Configurable) null);
        assertSame(bridge, page.getParent());
    }

    /** Closing the multi-page configuration dialog without OK is reported as not configured. */
    @Test
    void multiPageBridgeReportsAClosedDialog() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        // The proxy page answers getTitle with "page", any boolean method with false and every
        // other method with null.
        PxConfiguratorPage page = (PxConfiguratorPage) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {PxSWTConfiguratorPage.class},
                (p, m, a) -> m.getName().equals("getTitle") ? "page" : m.getReturnType() == boolean.class ? false : null);
        Display display = Display.getDefault();
        // After one second on the display thread, closes every shell titled "Configuration ..".
        // The blocking configure call below then returns as if the user had dismissed the dialog.
        display.timerExec(1000, () -> Arrays.stream(display.getShells())
                .filter(shell -> "Configuration ..".equals(shell.getText())).forEach(Shell::close));
        try {
            assertFalse(new PxMultiPageConfiguratorBridge(() -> new PxConfiguratorPage[] {page}, null).configure());
        } finally {
            // The Display is disposed in finally, so a failed assertion does not leave it open for
            // other tests.
            display.dispose();
        }
    }

    /** A signal loaded with a direction attribute keeps that direction. */
    @Test
    void adhocSignalLoadsItsDirection() throws Exception {
        // The owner proxy implements both PxComponent and PxEventManager and returns null from
        // every method. The container constructor takes it as a PxComponent.
        Object owner = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {PxComponent.class, PxEventManager.class}, (p, m, a) -> null);
        Constructor<AdhocContainerImpl> cc = AdhocContainerImpl.class.getDeclaredConstructor(PxComponent.class);
        cc.setAccessible(true);
        AdhocContainer container = cc.newInstance(owner);
        // Attributes served by the element proxy below. Only one-argument getAttribute calls are
        // answered, so "ip:direction" gives "OUT", and an unknown name gives null.
        Map<String, String> attrs = Map.of("ip:name", "irq", "ip:width", "1", "ip:direction", "OUT");
        Object element = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {PxElement.class},
                (p, m, a) -> m.getName().equals("getAttribute") && a.length == 1 ? attrs.get(a[0]) : null);
        Constructor<AdhocSignalImpl> sc = AdhocSignalImpl.class.getDeclaredConstructor(AdhocContainer.class, PxElement.class);
        sc.setAccessible(true);
        AdhocSignalImpl signal = sc.newInstance(container, element);
        // The attribute text "OUT" must come back as the RTLDirection.OUT constant.
        assertEquals(RTLDirection.OUT, signal.getDirection());
    }

    /** Bounds past the int range, such as a full 32-bit maximum, keep their value. */
    @Test
    void configurabilityBoundsKeepTheirWidth() throws Exception {
        GenSPDefaultValueXmlImpl value = new ObjectFactory().createGenSPDefaultValueXmlImpl();
        // Both bounds are above Integer.MAX_VALUE: 0x80000000 is 2147483648 and 0xFFFFFFFF is
        // 4294967295. Read as a 32-bit int they would turn negative.
        value.setMinimum("0x80000000");
        value.setMaximum("0xFFFFFFFF");
        String ip = "http://www.raltetor.com/platform_ex/Namespace/IP";
        // The same bounds as DOM attributes in the IP namespace. This lets the JAXB-backed,
        // DOM-reference and DOM descriptor forms all be checked in one loop.
        Element element = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument().createElementNS(ip, "ip:value");
        element.setAttributeNS(ip, "ip:minimum", "0x80000000");
        element.setAttributeNS(ip, "ip:maximum", "0xFFFFFFFF");
        for (PxConfigurabilityDescriptor d : new PxConfigurabilityDescriptor[] {new PxConfigurabilityDescriptorImpl(value),
                new PxConfigurabilityDescriptorImpl(XmlFactory.newDomReferenceNS(element)),
                new PxConfigurabilityDescriptorDomImpl(XmlFactory.newDomReferenceNS(element), ip)}) {
            // Comparing against long literals catches a value cut to int and sign-extended; for
            // example, 0xFFFFFFFF would then read back as -1.
            assertEquals(0x80000000L, d.getMinimum().longValue());
            assertEquals(0xFFFFFFFFL, d.getMaximum().longValue());
        }
    }

    /**
     * Wraps body in a SPIRIT 1.4 root element that carries the four identifying elements (vendor,
     * library, name and version). It then parses the UTF-8 bytes, passing null as the second
     * argument.
     */
    static PxSpiritObject read(String root, String body) {
        String xml = "<spirit:" + root + " xmlns:spirit='http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4'>"
                + "<spirit:vendor>example.org</spirit:vendor><spirit:library>lib</spirit:library><spirit:name>x</spirit:name>"
                + "<spirit:version>1.0</spirit:version>" + body + "</spirit:" + root + ">";
        return PxSpiritObjectFactory.readSpiritObject(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), null);
    }

    /** The bus type of an abstractor or abstraction definition names a bus definition. */
    @Test
    void busTypeIdentifiesABusDefinition() {
        // The same busType element, with vendor, library, name and version attributes, is placed
        // in both documents.
        String busType = "<spirit:busType spirit:vendor='example.org' spirit:library='lib' spirit:name='ahb' spirit:version='1.0'/>";
        PxAbstractorXml abstractor = (PxAbstractorXml) read("abstractor",
                "<spirit:abstractorMode>master</spirit:abstractorMode>" + busType + "<spirit:abstractorInterfaces/>");
        PxAbstractionDefinitionXml definition = (PxAbstractionDefinitionXml) read("abstractionDefinition",
                busType + "<spirit:ports/>");
        // Both getters must equal the identifier that VLNVTFactory builds for a bus definition
        // from those four values.
        assertEquals(VLNVTFactory.getBusDefinitionIdentifier("example.org", "lib", "ahb", "1.0"), abstractor.getBusType());
        assertEquals(VLNVTFactory.getBusDefinitionIdentifier("example.org", "lib", "ahb", "1.0"), definition.getBusType());
    }

    /** A generator of a chain keeps the transport method its XML names. */
    @Test
    void chainGeneratorKeepsItsTransportMethod() {
        // The chain holds one generator whose transport method text is "file".
        PxGeneratorChainXml chain = (PxGeneratorChainXml) read("generatorChain", "<spirit:generator><spirit:name>g</spirit:name>"
                + "<spirit:transportMethods><spirit:transportMethod>file</spirit:transportMethod></spirit:transportMethods>"
                + "<spirit:generatorExe>run.sh</spirit:generatorExe></spirit:generator>");
        assertEquals(PxGeneratorXml.TransportMethod.file, chain.getGenerators()[0].getTransportMethod());
    }

    /** A linker command file without an enable element has no default string for it, and no failure. */
    @Test
    void linkerCommandFileWithoutEnableHasNoDefaultString() {
        // The JAXB linker command file is created empty, so it has no enable element. isEnabled
        // still returns an object, and the test reads that object's default string.
        PxLinkerCommandFileXmlImpl file = new PxLinkerCommandFileXmlImpl(
                new ObjectFactory().createGenSPExecutableImageXmlImplGenSPLanguageToolsXmlImplGenSPLinkerCommandFileXmlImpl());
        assertNull(file.isEnabled().getDefaultString());
    }
}
