package com.raltetor.PlatformExpressImpl.designData.PxDesignHandler;

import com.raltetor.PlatformExpress.common.xmldata.XmlEditElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlQName;
import com.raltetor.PlatformExpress.common.xmldata.XmlReference;
import com.raltetor.PlatformExpress.common.xmldata.support.XmlFactory;
import com.raltetor.PlatformExpress.common.xmldata.support.XmlSaxHandler;
import com.raltetor.PlatformExpress.common.xmldata.support.XmlUtility;
import com.raltetor.PlatformExpressII.configurable.PxConfigUtility;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.impl.jaxb.ip4_0.GenIPDesignParamsXmlImpl;
import com.raltetor.px.impl.jaxb.ip4_0.GenIPMirrorIndicesXmlImpl;
import com.raltetor.px.impl.jaxb.ip4_0.GenIPPersistentDataXmlImpl;
import com.raltetor.px.impl.jaxb.ip4_0.GenIPSettingsXmlImpl;
import com.raltetor.px.impl.jaxb.ip4_0.GenIPUniqueComponentIdsXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.FormatType;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPAdHocConnectionXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPComponentInstanceXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPConfigurableElementValueXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPConfigurableElementValuesXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPDesignXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPInterconnectionXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPInterfaceXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPLibraryRefTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPMonitorInterconnectionXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPNameValuePairTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPVendorExtensionsXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.ObjectFactory;
import com.raltetor.px.impl.jaxb.spirit1_4.ResolveType;
import com.raltetor.px.internal.common.xmldata.XmlQNameBase;

import java.math.BigInteger;
import java.text.MessageFormat;
import java.util.BitSet;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import org.w3c.dom.Document;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This is a Sax handler for converting a Platform XPress format Design file into a Spirit file.
 * The file contents are stored in an instance of the Spirit Jaxb object model.
 *
 */

public class PxDesignToSpirit1_4Handler extends DefaultHandler {

    /*
     * How this works ...
     * Unlike most JaxB modelling, this one is "top-down". There is no backward linking from a child connection
     * (whatever) to a parent (design). In general, we know more about what a parent thinks the structure should be
     * than the child. Thus there is a variation on the DFA (Deterministic Finite Automaton) concept. The process works by an object
     * that is a vehicle for handling an element. It will walk the children of that element and may need to initiate
     * a handler for any of those children... thus the stack. So consider "design". When that startElement event is processed,
     * the handler located there will call a new DesignHandler object that surveys the expected elements starting with the first.
     * This continually works inwards until we run out of file....
     */

    private static final String IP_NAMESPACE = "http://www.raltetor.com/platform_ex/Namespace/IP";

    private Stack<DefaultHandler> currentHandler;
    private GenSPDesignXmlImpl design;

    // since some elements are duplicable, keep track to create unique names.
    private int uniqueConnectionNumber;
    private int uniqueMonitorNumber;

    private GenIPSettingsXmlImpl designSettings;
    private GenIPDesignParamsXmlImpl designParams;
    private GenIPUniqueComponentIdsXmlImpl uniqueCompIds;

    private ObjectFactory spirit = new ObjectFactory();
    private com.raltetor.px.impl.jaxb.ip4_0.ObjectFactory ip = new com.raltetor.px.impl.jaxb.ip4_0.ObjectFactory();

    // Characters are streamed to whichever handler is on top of the stack at the time of the event.
    public void characters(char[] ch, int start, int length) throws SAXException {
        currentHandler.peek().characters(ch, start, length);
    }

    public void endDocument() throws SAXException {
        // The stack is null only after the root has seen the end of the document. A second call
        // therefore fails.
        SAXException e = new SAXException("unexpected end of document");
        if (currentHandler == null) {
            // the stack is already gone, so the document ended in an unexpected state
            throw e;
        }
        // the end of document goes to the top handler. Only the root handler clears the stack when it
        // receives it, so anything else on top means an element never saw its end.
        currentHandler.peek().endDocument();
        // RootHandler.endDocument sets the stack to null. If it is still present, a non-root
        // handler was on top.
        if (currentHandler != null) {
            // some handler did not leave although it was expected to
            throw e;
        }
    }

    // As with all other event broadcasts, we just forward these to the guy on top.
    public void endElement(String uri, String localName, String qName) throws SAXException {
        currentHandler.peek().endElement(uri, localName, qName);
    }

    // Our primordial act... kick off the scene. This comes from the SAX parser.
    public void startDocument() throws SAXException {
        design = spirit.createGenSPDesignXmlImpl();
        currentHandler = new Stack<DefaultHandler>();
        // the root handler is a singleton container, so it accepts only the single design element.
        currentHandler.push(new RootHandler());
    }

    // All start events go to the most recent handler.
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        currentHandler.peek().startElement(uri, localName, qName, attributes);
    }

    /*
     * Now we have a set of display and validation methods that can be called almost any time
     */

    private String errorName(String uri, String localName, String name) {
        // The qualified name is preferred. Without one, the namespace and local name are joined.
        if (name != null) {
            return name;
        }
        if (uri == null) {
            return localName;
        }
        return uri + ':' + localName;
    }

    private void validateExpected(String uri, String localName, String expectedName) throws SAXException {
        // Only elements in the IP namespace are accepted here.
        if (!IP_NAMESPACE.equals(uri)) {
            throw new SAXException(MessageFormat.format("Encountered namespace {0} when {1} was expected", uri, IP_NAMESPACE));
        }
        if (!expectedName.equals(localName)) {
            throw new SAXException(MessageFormat.format("Encountered name {0} when {1} was expected", localName, expectedName));
        }
    }

    private void throwUnexpectedElement(String uri, String localName, String name) throws SAXException {
        throw new SAXException(MessageFormat.format("Unexpected element {0}", errorName(uri, localName, name)));
    }

    /**
     * Returns the list of vendor extensions of the design, creating the container if it is missing.
     */
    private List<Object> getVendorExtensions() {
        GenSPVendorExtensionsXmlImpl ve = design.getVendorExtensions();
        // The container is created lazily and is shared by every vendor extension kind of the
        // design.
        if (ve == null) {
            ve = spirit.createGenSPVendorExtensionsXmlImpl();
            design.setVendorExtensions(ve);
        }
        return ve.getAny();
    }

    /*
     * Now we have our handlers proper. The first is the all important one to know itself and move itself
     * off the stack. That just makes the rest easier
     */

    private class SelfDestructHandler extends DefaultHandler {

        public void endElement(String uri, String localName, String name) throws SAXException {
            // Every handler pops itself at the end of an element, so subclasses must call this
            // last, after using their collected value.
            currentHandler.pop();
        }

        /*
         * Child elements are skipped: the handler pushes itself again, so the matching end pops it off.
         */
        public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
            // Pushing this handler once per nested start keeps the stack depth equal to the
            // element depth. Each matching end then pops exactly one entry, and the handler is
            // gone once its own element closes.
            currentHandler.push(this);
        }

    }

    /**
     * one of these per container when you know that it can have either 1 or 0 sub-elements. One or the other.
     *
     *
     */
    private class SingletonContainer extends SelfDestructHandler {

        private boolean hasContent;

        public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
            if (hasContent) {
                throwUnexpectedElement(uri, localName, name);
            }
            // The first child is accepted; any later sibling is rejected.
            hasContent = true;
        }


    }

    /**
     * This is for situation where we know that the current element derived is suppose to be empty
     */
    private class EmptyElementHandler extends SelfDestructHandler {
        public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
            throwUnexpectedElement(uri, localName, name);
        }
    }

    /**
     * Simple element that holds a string value
     */
    private class StringValueHandler extends EmptyElementHandler {
        protected StringBuilder value;
        boolean isWhite = true;

        public void characters(char[] ch, int start, int length) throws SAXException {
            // Whitespace-only text is collected until the first non-white text arrives, which replaces it.
            // From then on whitespace-only chunks are ignored and any other text is appended.
            String text = String.copyValueOf(ch, start, length);
            boolean stillWhite = text.trim().isEmpty();
            // isWhite stays true while only whitespace arrives. The first chunk with real text
            // discards the whitespace gathered so far and flips isWhite to false; from then on
            // whitespace-only chunks are dropped, so "  \n" then "abc" then "  " gives "abc".
            if (isWhite != stillWhite) {
                // whitespace after real text is tossed
                if (!isWhite) {
                    return;
                }
                value = null;
                isWhite = false;
            }
            if (value == null) {
                // SAX may split one text node over several characters() calls, so later chunks are
                // appended rather than replacing the value.
                value = new StringBuilder(String.copyValueOf(ch, start, length));
            } else {
                value.append(String.copyValueOf(ch, start, length));
            }
        }

        public String getValue() {
            if (value == null) {
                return null;
            }
            return value.toString();
        }

    }

    /**
     * This is the first one and merely kicks off the process.
     *
     *
     */
    private class RootHandler extends SingletonContainer {
        public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
            super.startElement(uri, localName, name, attributes);
            validateExpected(uri, localName, "design");
            currentHandler.push(new DesignHandler());
        }

        public void endDocument() throws SAXException {
            currentHandler = null;
        }
    }

    /**
     * list of all the elements that can be below design.
     */
    private static EnumSet<PxSchemaConstants.DesignElements> topElements = EnumSet.allOf(PxSchemaConstants.DesignElements.class);

    /**
     * This is the "parcel" handler for all the stuff that can be inside of the design element.
     *
     *
     */
    private class DesignHandler extends SelfDestructHandler {
        private Iterator<PxSchemaConstants.DesignElements> it = topElements.iterator();
        /**
         * This assumes DesignElements has at least one constant; next() on an empty set would
         * throw.
         */
        private PxSchemaConstants.DesignElements currentElement = it.next();

        public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
            // EnumSet iterates in declaration order, so the enum's order is the order the design
            // children must appear in. Optional entries that do not match are skipped, but a
            // required one that does not match ends the parse.
            while (currentElement != null) {
                try {
                    validateExpected(uri, localName, currentElement.toString());
                    break;

                } catch (SAXException e) {
                    // if an optional element is missing, it doesn't necessarily mean that we should fail;
                    // we just move on to the next expected element.
                    if (currentElement.isRequired()) {
                        throw e;
                    }
                    currentElement = it.hasNext() ? it.next() : null;
                }
            }
            // Once every known element has been passed, any further child is kept whole as a
            // vendor extension instead of being rejected.
            if (currentElement == null) {
                // anything past the known elements is kept as a vendor extension
                currentHandler.push(new AnyHandler(uri, localName, name, attributes));
                return;
            }
            switch (currentElement) {
                case DESIGN_VENDOR:
                    currentHandler.push(new VendorHandler());
                    break;
                case DESIGN_LIBRARY:
                    currentHandler.push(new LibraryHandler());
                    break;
                case DESIGN_NAME:
                    currentHandler.push(new NameHandler());
                    break;
                case DESIGN_VERSION:
                    currentHandler.push(new VersionHandler());
                    break;
                case DESIGN_COMPONENT_INSTANCES:
                    currentHandler.push(new ComponentInstancesHandler());
                    break;
                case DESIGN_INTERCONNECTIONS:
                    currentHandler.push(new InterconnectionsHandler());
                    break;
                case DESIGN_BUS_INSTANCES:
                    // its not really supported explicitly, so we just burn it. if it was something we needed
                    // to convert, we would build a handler here.
                    currentHandler.push(new SelfDestructHandler());
                    break;
                case DESIGN_PROJECT_SETTINGS:
                    currentHandler.push(new ProjectSettingsHandler());
                    break;
                case DESIGN_PARAMETER:
                    currentHandler.push(new ParameterHandler(attributes));
                    break;
                case DESIGN_PERSISTENT_PROJECT_DATA:
                    currentHandler.push(new PersistProjDataHandler());
                    break;
            }
            // An element marked multiple stays current, so repeats of it match again. Anything
            // else advances the iterator so it can match only once.
            if (!currentElement.isMultiple()) {
                currentElement = it.hasNext() ? it.next() : null;
            }
        }

        @Override
        public void endElement(String uri, String localName, String name) throws SAXException {
            // if no version element exists, the version defaults to 1.0
            if (design.getVersion() == null) {
                design.setVersion("1.0");
            }
            super.endElement(uri, localName, name);
        }
    }

    private class VendorHandler extends StringValueHandler {

        @Override
        public void endElement(String uri, String localName, String name) throws SAXException {
            super.endElement(uri, localName, name);
            design.setVendor(getValue());
        }
    }

    private class LibraryHandler extends StringValueHandler {

        @Override
        public void endElement(String uri, String localName, String name) throws SAXException {
            super.endElement(uri, localName, name);
            design.setLibrary(getValue());
        }
    }

    private class NameHandler extends StringValueHandler {

        @Override
        public void endElement(String uri, String localName, String name) throws SAXException {
            super.endElement(uri, localName, name);
            design.setName(getValue());
        }
    }

    private class VersionHandler extends StringValueHandler {

        @Override
        public void endElement(String uri, String localName, String name) throws SAXException {
            super.endElement(uri, localName, name);
            design.setVersion(getValue());
        }
    }

    private class ComponentInstancesHandler extends SelfDestructHandler {
        public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
            validateExpected(uri, localName, "componentInstance");
            currentHandler.push(new ComponentInstanceHandler());
        }
    }

    private class ComponentInstanceHandler extends SelfDestructHandler {
        GenSPComponentInstanceXmlImpl instance = spirit.createGenSPComponentInstanceXmlImpl();
        boolean configured;

        @Override
        public void endElement(String uri, String localName, String name) throws SAXException {
            if (design.getComponentInstances() == null) {
                design.setComponentInstances(spirit.createGenSPComponentInstancesXmlImpl());
            }
            design.getComponentInstances().getComponentInstance().add(instance);
            super.endElement(uri, localName, name);
        }

        public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
            // children are expected in order: instanceName, componentRef, then an optional configuration.

            if (instance.getInstanceName() == null) {
                validateExpected(uri, localName, "instanceName");

                String userName = attributes.getValue(IP_NAMESPACE, "userInstanceName");
                if (userName != null) {
                    instance.setDisplayName(userName);
                }
                currentHandler.push(new InstanceNameHandler(instance));

            } else if (instance.getComponentRef() == null) {
                validateExpected(uri, localName, "componentRef");

                // the component reference is carried entirely in the attributes
                GenSPLibraryRefTypeXmlImpl libref = spirit.createGenSPLibraryRefTypeXmlImpl();
                instance.setComponentRef(libref);
                libref.setVendor(attributes.getValue(IP_NAMESPACE, "vendor"));
                libref.setLibrary(attributes.getValue(IP_NAMESPACE, "library"));
                libref.setName(attributes.getValue(IP_NAMESPACE, "name"));
                libref.setVersion(attributes.getValue(IP_NAMESPACE, "version"));

                // componentRef must have no children; everything it carries was read from its
                // attributes.
                currentHandler.push(new EmptyElementHandler());

            } else if (!configured) {
                validateExpected(uri, localName, "configuration");
                configured = true;
                currentHandler.push(new ConfigurationHandler(instance));

            } else {
                throwUnexpectedElement(uri, localName, name);
            }
        }

    }

    private class InstanceNameHandler extends StringValueHandler {

        private GenSPComponentInstanceXmlImpl instance;

        public InstanceNameHandler(GenSPComponentInstanceXmlImpl instance) {
            this.instance = instance;
        }

        @Override
        public void endElement(String uri, String localName, String name) throws SAXException {
            super.endElement(uri, localName, name);

            instance.setInstanceName(getValue());
        }

    }

    // unlike everything else at this level, this one tolerates unexpected children: any element that is
    // not a configurableElement is just skipped.
    private class ConfigurationHandler extends SelfDestructHandler {
        private GenSPComponentInstanceXmlImpl instance;

        ConfigurationHandler(GenSPComponentInstanceXmlImpl instance) {
            this.instance = instance;
        }

        public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
            try {
                validateExpected(uri, localName, "configurableElement");
            } catch (SAXException e) {
                // Children other than configurableElement are skipped together with all of their
                // content.
                currentHandler.push(new SelfDestructHandler());
                return;
            }
            currentHandler.push(new ConfigurableElementHandler(instance, attributes));
        }

    }

    // reads an attribute and marks its index as used
    private static String getAttribute(Attributes attrs, String uri, String localName, BitSet used) {
        int i = attrs.getIndex(uri, localName);
        if (i < 0) {
            return null;
        }
        // Marking the index lets copyParamAttrs tell the known attributes from the rest.
        used.set(i);
        return attrs.getValue(i);
    }

    // builds the QName from a possibly prefixed name. If no namespace is given, the prefix is dropped.
    static private XmlQName getQName(String name, String uri) {
        // "p:n" gives prefix p and local name n. A name without a colon, or with more than one
        // colon, is kept whole as the local name.
        String[] parts = name.split(":");
        String localName = parts.length == 2 ? parts[1] : name;
        String prefix = parts.length == 2 ? parts[0] : null;
        // A prefix without a namespace is dropped, so the name stays unqualified.
        if (uri == null) {
            prefix = null;
        }
        return new XmlQNameBase(localName, uri, prefix);
    }

    // collects a configurable element: either a plain value or a tree of child elements.
    private class ConfigurableElementHandler extends StringValueHandler {
        private GenSPComponentInstanceXmlImpl instance;
        private XmlEditElementNS childEle;
        private Attributes attributes;
        private GenIPPersistentDataXmlImpl persistentData;

        ConfigurableElementHandler(GenSPComponentInstanceXmlImpl instance, Attributes attributes) {
            this.instance = instance;
            this.attributes = attributes;
        }

        @Override
        public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
            // we could be here looking for the next guy when we get another in the handler
            completeChild();
            validateExpected(uri, localName, "childElement");

            XmlQName qname = getQName(attributes.getValue(IP_NAMESPACE, "name"), attributes.getValue(IP_NAMESPACE, "namespace"));
            childEle = XmlFactory.newDomRootElementNS(qname.getLocalName(), qname.getNamespaceURL(), qname.getPrefix());
            currentHandler.push(new ChildElementHandler(childEle));
        }

        @Override
        public void endElement(String uri, String localName, String name) throws SAXException {
            // When a child tree was collected, the element's text is not used as a plain value.
            if (completeChild()) {
                // the child element has been stored
            } else if (instance != null) {
                // a plain value of a component instance becomes a configurable element value

                GenSPConfigurableElementValueXmlImpl cfgEle = spirit.createGenSPConfigurableElementValueXmlImpl();
                String idref = attributes.getValue(IP_NAMESPACE, "referenceId");
                cfgEle.setReferenceId(idref);
                cfgEle.setValue(getValue());
                GenSPConfigurableElementValuesXmlImpl cfg = instance.getConfigurableElementValues();
                if (cfg == null) {
                    cfg = spirit.createGenSPConfigurableElementValuesXmlImpl();
                    instance.setConfigurableElementValues(cfg);
                }
                cfg.getConfigurableElementValue().add(cfgEle);
            }

            super.endElement(uri, localName, name);
        }

        /**
         * creates or retrieves the persistent data used for storing our configuration.
         * @return the persistent data of the instance, or of the design when there is no instance
         */
        private GenIPPersistentDataXmlImpl getPersistentData() {
            if (persistentData == null) {
                List<Object> anys = null;
                // Without an instance, persistent data is looked up or created among the design's
                // own vendor extensions.
                if (instance == null) {
                    anys = getVendorExtensions();
                } else {
                    GenSPVendorExtensionsXmlImpl ve = instance.getVendorExtensions();
                    if (ve == null) {
                        ve = spirit.createGenSPVendorExtensionsXmlImpl();
                        instance.setVendorExtensions(ve);
                    }
                    anys = ve.getAny();
                }
                for (Object obj : anys) {
                    if (obj instanceof GenIPPersistentDataXmlImpl) {
                        persistentData = (GenIPPersistentDataXmlImpl) obj;
                        break;
                    }
                }
                if (persistentData == null) {
                    persistentData = ip.createGenIPPersistentDataXmlImpl();
                    anys.add(persistentData);
                }
            }
            return persistentData;
        }

        /**
         * assuming there is a currently active child, put it in the right location
         * @return true if we did do something with a prevailing child.
         */
        private boolean completeChild() {
            if (childEle == null) {
                return false;
            }
            // Only design-level data, where instance is null, is checked for unique ids and adhoc
            // lists. Anything else, and any data that matches neither, goes to persistent data.
            if (instance == null && (processComponentIds(childEle) || processAdhocConnections(childEle))) {
                // project level unique ids and adhoc connections were converted into the design model directly
                ;
            } else {
                // The collected element's DOM node is what gets stored, not the wrapper.
                getPersistentData().getAny().add(((XmlReference) childEle).getDataNode());
            }
            childEle = null;
            return true;
        }
    }

    private class ChildElementHandler extends StringValueHandler {
        private XmlEditElementNS element;

        ChildElementHandler(XmlEditElementNS element) {
            this.element = element;
        }

        public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
            boolean isChild = false;
            try {
                validateExpected(uri, localName, "childElement");
                isChild = true;
            } catch (SAXException e) {
                // no problem, it may be an attribute
            }
            if (!isChild) {
                // last thing to do. If this is not the case... its bad, so it will spawn an exception. Otherwise,
                // we can get the name/value pair
                validateExpected(uri, localName, "childAttribute");
            }
            XmlQName qname = getQName(attributes.getValue(IP_NAMESPACE, "name"), attributes.getValue(IP_NAMESPACE, "namespace"));
            if (isChild) {
                XmlEditElementNS newChild = element.addChild(qname.getLocalName(), qname.getNamespaceURL(), qname.getPrefix());
                currentHandler.push(new ChildElementHandler(newChild));
            } else {
                currentHandler.push(new ChildAttributeHandler(element, qname));
            }
        }

        @Override
        public void endElement(String uri, String localName, String name) throws SAXException {
            // Whitespace-only text is not set on the element.
            if (StringUtility.isValidNonWhiteString(getValue())) {
                element.setValue(getValue());
            }
            super.endElement(uri, localName, name);
        }

    }

    private class ChildAttributeHandler extends StringValueHandler {
        private XmlEditElementNS element;
        private XmlQName attrName;

        ChildAttributeHandler(XmlEditElementNS element, XmlQName attrName) {
            this.element = element;
            this.attrName = attrName;
        }

        @Override
        public void endElement(String uri, String localName, String name) throws SAXException {
            element.setAttribute(attrName.getLocalName(), attrName.getNamespaceURL(), attrName.getPrefix(), getValue());
            super.endElement(uri, localName, name);
        }

    }

    private class InterconnectionsHandler extends SelfDestructHandler {
        {
            // The container is created, and replaced, each time an interconnections element
            // starts.
            design.setInterconnections(spirit.createGenSPInterconnectionsXmlImpl());
        }

        public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
            try {
                validateExpected(uri, localName, "interfaceRef");
            } catch (SAXException e) {
                // A child that is neither interfaceRef nor monitorInterconnection fails here with
                // the second check's message.
                validateExpected(uri, localName, "monitorInterconnection");
                currentHandler.push(new MonitorInterconnectionHandler());
                return;
            }
            GenSPInterconnectionXmlImpl intercon = spirit.createGenSPInterconnectionXmlImpl();
            // The pre-increment makes names start at connection1 and stay unique across the
            // document.
            intercon.setName("connection" + ++uniqueConnectionNumber);
            // an interfaceRef element carries both ends of the connection in its attributes
            GenSPInterfaceXmlImpl ifc1 = spirit.createGenSPInterfaceXmlImpl();
            GenSPInterfaceXmlImpl ifc2 = spirit.createGenSPInterfaceXmlImpl();
            ifc1.setComponentRef(attributes.getValue(IP_NAMESPACE, "componentRef"));
            ifc1.setBusRef(attributes.getValue(IP_NAMESPACE, "busInterfaceRef"));
            ifc2.setComponentRef(attributes.getValue(IP_NAMESPACE, "componentRef2"));
            ifc2.setBusRef(attributes.getValue(IP_NAMESPACE, "busInterfaceRef2"));

            List<GenSPInterfaceXmlImpl> list = intercon.getActiveInterface();
            list.add(ifc1);
            list.add(ifc2);
            design.getInterconnections().getInterconnection().add(intercon);
            addMirrorIndex(intercon.getName(), attributes.getValue(IP_NAMESPACE, "busInterfaceMirrorIndex"));
            currentHandler.push(new EmptyElementHandler());
        }

        private void addMirrorIndex(String connName, String index) {
            // if there is no mirror index, nothing to do. This simply means that its not a mirrored interface. We find out
            // about mirrored interfaces through the index
            if (index == null) {
                return;
            }
            BigInteger ix = null;
            try {
                // Any integer size is accepted; text that is not a number means no mirror entry is
                // added.
                ix = new BigInteger(index);
            } catch (NumberFormatException e) {
                // not a number, ignore it
                return;
            }
            List<Object> list = getVendorExtensions();
            // which should include an XmlMirrorIndices
            GenIPMirrorIndicesXmlImpl indices = null;
            for (Object any : list) {
                if (any instanceof GenIPMirrorIndicesXmlImpl) {
                    indices = (GenIPMirrorIndicesXmlImpl) any;
                    break;
                }
            }
            if (indices == null) {
                indices = ip.createGenIPMirrorIndicesXmlImpl();
                list.add(indices);
            }
            GenIPMirrorIndicesXmlImpl.GenIPMirrorIndexXmlImpl mix = ip.createGenIPMirrorIndicesXmlImplGenIPMirrorIndexXmlImpl();
            mix.setConnectionRef(connName);
            mix.setIndex(ix);
            indices.getMirrorIndex().add(mix);

        }

    }

    private class MonitorInterconnectionHandler extends SelfDestructHandler {
        GenSPMonitorInterconnectionXmlImpl monitor;

        {
            monitor = spirit.createGenSPMonitorInterconnectionXmlImpl();
            // This relies on InterconnectionsHandler having created the interconnections container
            // first.
            design.getInterconnections().getMonitorInterconnection().add(monitor);
            // The counter is shared for the whole document, which gives monitor1, monitor2, and so
            // on.
            monitor.setName("monitor" + ++uniqueMonitorNumber);
        }

        public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
            if (monitor.getActiveInterface() == null) {
                validateExpected(uri, localName, "activeInterface");
            } else {
                validateExpected(uri, localName, "monitorInterface");
            }

            GenSPInterfaceXmlImpl ifc = spirit.createGenSPInterfaceXmlImpl();
            ifc.setComponentRef(attributes.getValue(IP_NAMESPACE, "componentRef"));
            ifc.setBusRef(attributes.getValue(IP_NAMESPACE, "busRef"));
            currentHandler.push(new EmptyElementHandler());

            // The first interface becomes the active one and every later one is a monitor
            // interface. This matches the name checked above.
            if (monitor.getActiveInterface() == null) {
                monitor.setActiveInterface(ifc);

            } else {
                monitor.getMonitorInterface().add(ifc);
            }
        }

    }

    private class ProjectSettingsHandler extends SingletonContainer {
        public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
            super.startElement(uri, localName, name, attributes);
            validateExpected(uri, localName, "configuration");
            currentHandler.push(new SettingsConfigurationHandler());
        }

    }

    /**
     * For project settings, finds or creates the settings among the design's vendor extensions.
     * @return the design settings
     */
    private GenIPSettingsXmlImpl getDesignSettings() {
        if (designSettings == null) {
            for (Object obj : getVendorExtensions()) {
                if (obj instanceof GenIPSettingsXmlImpl) {
                    designSettings = (GenIPSettingsXmlImpl) obj;
                    break;
                }
            }
            if (designSettings == null) {
                designSettings = ip.createGenIPSettingsXmlImpl();
                // The values container is created up front, so SettingsElementHandler can add to
                // it without a null check.
                getVendorExtensions().add(designSettings);
                // make its place and be ready
                designSettings.setConfigurableElementValues(spirit.createGenSPConfigurableElementValuesXmlImpl());
            }
        }
        return designSettings;
    }

    /**
     * For parameters... just like settings.
     * @return the design parameters
     */
    private GenIPDesignParamsXmlImpl getDesignParameters() {
        if (designParams == null) {
            for (Object obj : getVendorExtensions()) {
                if (obj instanceof GenIPDesignParamsXmlImpl) {
                    designParams = (GenIPDesignParamsXmlImpl) obj;
                    break;
                }
            }
            if (designParams == null) {
                designParams = ip.createGenIPDesignParamsXmlImpl();
                getVendorExtensions().add(designParams);
                // make its place and be ready
                designParams.setParameters(spirit.createGenSPParametersXmlImpl());
            }
        }
        return designParams;
    }

    private class SettingsConfigurationHandler extends SelfDestructHandler {

        public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
            try {
                validateExpected(uri, localName, "configurableElement");
            } catch (SAXException e) {
                // just burn this
                currentHandler.push(new SelfDestructHandler());
                return;
            }

            currentHandler.push(new SettingsElementHandler(attributes));
        }

    }

    private class SettingsElementHandler extends StringValueHandler {
        private Attributes attributes;

        SettingsElementHandler(Attributes attributes) {
            this.attributes = attributes;
        }

        @Override
        public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
            // nested elements are skipped; only the text content is kept
            currentHandler.push(new SelfDestructHandler());
            return;
        }

        @Override
        public void endElement(String uri, String localName, String name) throws SAXException {
            GenSPConfigurableElementValueXmlImpl cfgEle = spirit.createGenSPConfigurableElementValueXmlImpl();
            String idref = attributes.getValue(IP_NAMESPACE, "referenceId");
            cfgEle.setReferenceId(idref);
            cfgEle.setValue(getValue());
            getDesignSettings().getConfigurableElementValues().getConfigurableElementValue().add(cfgEle);
            super.endElement(uri, localName, name);
        }
    }

    private static void copyParamAttrs(Attributes attrs, GenSPNameValuePairTypeXmlImpl.GenSPValueXmlImpl valEle, BitSet usedAttrs) {
        String attr = getAttribute(attrs, IP_NAMESPACE, "resolve", usedAttrs);
        if (attr != null) {
            valEle.setResolve(ResolveType.fromValue(attr));
        }
        attr = getAttribute(attrs, IP_NAMESPACE, "id", usedAttrs);
        if (attr != null) {
            valEle.setId(attr);
        }
        attr = getAttribute(attrs, IP_NAMESPACE, "depencency", usedAttrs);
        if (attr != null) {
            valEle.setDependency(attr);
        }
        attr = getAttribute(attrs, IP_NAMESPACE, "minimum", usedAttrs);
        if (attr != null) {
            valEle.setMinimum(attr);
        }
        attr = getAttribute(attrs, IP_NAMESPACE, "maximum", usedAttrs);
        if (attr != null) {
            valEle.setMaximum(attr);
        }
        attr = getAttribute(attrs, IP_NAMESPACE, "order", usedAttrs);
        if (attr != null) {
            // A malformed number here throws NumberFormatException.
            valEle.setOrder(Float.parseFloat(attr));
        }
        // a malformed order value above is not caught; the parse exception propagates
        attr = getAttribute(attrs, IP_NAMESPACE, "choiceRef", usedAttrs);
        if (attr != null) {
            valEle.setChoiceRef(attr);
        }
        attr = getAttribute(attrs, IP_NAMESPACE, "configGroups", usedAttrs);
        if (attr != null) {
            valEle.getConfigGroups().addAll(PxConfigUtility.parseConfigGroups(attr));
        }
        attr = getAttribute(attrs, IP_NAMESPACE, "format", usedAttrs);
        if (attr != null) {
            valEle.setFormat(FormatType.fromValue(attr));
        }
        attr = getAttribute(attrs, IP_NAMESPACE, "prompt", usedAttrs);
        if (attr != null) {
            valEle.setPrompt(attr);
        }
        // there is an option to have undefined attributes... then it isn't enough to find known names, but all OTHER names are there too
        int len = attrs.getLength();
        for (int i = 0; i < len; ++i) {
            if (usedAttrs.get(i)) {
                continue;
            }
            // Every attribute not read through getAttribute, including the name read by
            // ParameterHandler, is copied as an extra attribute under its qualified name.
            valEle.getOtherAttributes().put(XmlUtility.getAttributeQName(attrs, i), attrs.getValue(i));
        }
    }

    /**
     * parameter application.
     *
     *
     */
    private class ParameterHandler extends StringValueHandler {

        private Attributes attributes;

        ParameterHandler(Attributes attributes) {
            this.attributes = attributes;
        }

        @Override
        public void endElement(String uri, String localName, String name) throws SAXException {
            // This set is shared by the name lookup and copyParamAttrs, so the name is not copied
            // again as an extra attribute.
            BitSet usedAttrs = new BitSet();
            // this is moot if it is missing.
            String paramName = getAttribute(attributes, IP_NAMESPACE, "name", usedAttrs);
            if (paramName != null) {
                GenSPNameValuePairTypeXmlImpl param = spirit.createGenSPNameValuePairTypeXmlImpl();
                param.setName(paramName);
                getDesignParameters().getParameters().getParameter().add(param);
                // let's get the special values here
                GenSPNameValuePairTypeXmlImpl.GenSPValueXmlImpl value = spirit.createGenSPNameValuePairTypeXmlImplGenSPValueXmlImpl();
                // no point in trying this unless there is a valid name
                copyParamAttrs(attributes, value, usedAttrs);
                value.setValue(getValue());
                param.setValue(value);
            }
            // without a name attribute the parameter is ignored
            super.endElement(uri, localName, name);
        }

    }

    private GenIPUniqueComponentIdsXmlImpl getUniqueComponentIds() {
        if (uniqueCompIds == null) {
            for (Object obj : getVendorExtensions()) {
                if (obj instanceof GenIPUniqueComponentIdsXmlImpl) {
                    uniqueCompIds = (GenIPUniqueComponentIdsXmlImpl) obj;
                    break;
                }
            }
            if (uniqueCompIds == null) {
                uniqueCompIds = ip.createGenIPUniqueComponentIdsXmlImpl();
                getVendorExtensions().add(uniqueCompIds);
            }

        }
        return uniqueCompIds;
    }

    /**
     * saves the unique component id data for later retrieval.
     * @param data handed from design handling.
     * @return true if it was used.
     */
    private boolean processComponentIds(XmlElementNS data) {
        if ("UniqueComponentId".equals(data.getName()) && IP_NAMESPACE.equals(data.getNamespaceURL())) {
            XmlElementNS[] children = data.getChildElements("highestComponentId", IP_NAMESPACE);
            for (XmlElementNS child : children) {
                String name = child.getAttribute("name", IP_NAMESPACE);
                if (name == null) {
                    continue;
                }
                // Values that cannot be parsed, or are negative, are skipped. The element still
                // counts as handled.
                long value = 0;
                try {
                    value = Long.parseLong(child.getValue());
                } catch (RuntimeException ex) {
                    // if it is bogus, its just bogus. Just let it go past us...
                    continue;
                }
                if (value < 0) {
                    // negative ids are skipped as well
                    continue;
                }
                GenIPUniqueComponentIdsXmlImpl.GenIPHighestIdXmlImpl highest = ip.createGenIPUniqueComponentIdsXmlImplGenIPHighestIdXmlImpl();
                highest.setName(name);
                highest.setValue(BigInteger.valueOf(value));

                getUniqueComponentIds().getHighestId().add(highest);
            }
            // True is returned even when no child gave a usable id, so the element is never stored
            // as persistent data.
            return true;
        }
        return false;
    }

    /**
     * Converts an adhoc connection list into the design's adhoc connections. Offsets and widths are parsed
     * without catching errors, so malformed numbers propagate as runtime exceptions.
     *
     * @param data handed from design handling.
     * @return true if it was used.
     */
    private boolean processAdhocConnections(XmlElementNS data) {
        if ("adhocList".equals(data.getName())) {
            // Each adhocList replaces any adhoc connections set earlier.
            design.setAdHocConnections(spirit.createGenSPAdHocConnectionsXmlImpl());

            XmlElementNS[] children = data.getChildElements("connection", null);
            for (int i = 0; i < children.length; ++i) {
                XmlElementNS child = children[i];
                GenSPAdHocConnectionXmlImpl adhocConnection = spirit.createGenSPAdHocConnectionXmlImpl();
                // Names are numbered by position in this list, starting at 0, so a second list
                // would produce the same names again.
                adhocConnection.setName("adhocConnection_" + i);
                // the source side of the connection
                String scomponent = child.getAttribute("scomponent", IP_NAMESPACE);
                String soffset = child.getAttribute("soffset", IP_NAMESPACE);
                String ssignal = child.getAttribute("ssignal", IP_NAMESPACE);
                String widthString = child.getAttribute("width", IP_NAMESPACE);
                GenSPAdHocConnectionXmlImpl.GenSPInternalPortReferenceXmlImpl portRef = spirit.createGenSPAdHocConnectionXmlImplGenSPInternalPortReferenceXmlImpl();
                portRef.setComponentRef(scomponent);
                portRef.setPortRef(ssignal);
                BigInteger right = null;
                int width = 0;
                if (StringUtility.isValidNonWhiteString(soffset)) {
                    // An offset that is not a number throws NumberFormatException here, and it is
                    // not caught.
                    right = new BigInteger(soffset);
                    portRef.setRight(right);
                    if (StringUtility.isValidNonWhiteString(widthString)) {
                        width = Integer.decode(widthString);
                        // Left is the highest bit index, right plus width minus one. For example,
                        // soffset 4 and width 8 give right 4 and left 11. Integer.decode also
                        // accepts hex such as "0x10".
                        portRef.setLeft(right.add(BigInteger.valueOf(width - 1)));
                    }
                    // otherwise the left length is just skipped
                }
                adhocConnection.getInternalPortReference().add(portRef);

                // and now the destination side
                String dcomponent = child.getAttribute("dcomponent", IP_NAMESPACE);
                String doffset = child.getAttribute("doffset", IP_NAMESPACE);
                String dsignal = child.getAttribute("dsignal", IP_NAMESPACE);
                portRef = spirit.createGenSPAdHocConnectionXmlImplGenSPInternalPortReferenceXmlImpl();
                portRef.setComponentRef(dcomponent);
                portRef.setPortRef(dsignal);
                if (StringUtility.isValidNonWhiteString(doffset)) {
                    right = new BigInteger(doffset);
                    portRef.setRight(right);
                    if (StringUtility.isValidNonWhiteString(widthString)) {
                        // This reuses the width parsed on the source side, so one width attribute
                        // serves both ends.
                        portRef.setLeft(right.add(BigInteger.valueOf(width - 1)));
                    }
                }

                adhocConnection.getInternalPortReference().add(portRef);
                design.getAdHocConnections().getAdHocConnection().add(adhocConnection);
            }
            return true;
        }
        return false;
    }

    /**
     * this is a gateway to the configuration declaration.
     *
     *
     */
    private class PersistProjDataHandler extends SingletonContainer {
        public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
            super.startElement(uri, localName, name, attributes);
            validateExpected(uri, localName, "configuration");
            // A null instance makes the configurable elements belong to the design's vendor
            // extensions rather than to a component instance.
            currentHandler.push(new ConfigurationHandler(null));
        }
    }

    // Collects an unknown element with all its content and stores it as a vendor extension of the design.
    private class AnyHandler extends SelfDestructHandler {
        XmlSaxHandler helper = XmlFactory.newSaxHandler(true, false);

        public AnyHandler(String uri, String localName, String name, Attributes attributes) throws SAXException {
            // DesignHandler has already consumed the opening event of this element, so it is
            // replayed into the helper here.
            helper.startElement(uri, localName, name, attributes);
        }

        public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
            helper.startElement(uri, localName, name, attributes);
        }

        @Override
        public void endElement(String uri, String localName, String name) throws SAXException {
            helper.endElement(uri, localName, name);
            // the top element has ended
            if (!helper.isBusy()) {
                XmlElementNS result = helper.getElementNS();
                // copy the collected element into a DOM document and keep its root element
                Document domCopy = XmlFactory.newDomDocument(result);
                // The document's root element is what the design keeps, not the document itself.
                getVendorExtensions().add(domCopy.getDocumentElement());
                super.endElement(uri, localName, name);
            }
        }

        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            helper.characters(ch, start, length);
        }

    }

    /**
     * accessor to the converted design.
     * @return the design assembled from the parsed file
     */
    public GenSPDesignXmlImpl getDesign() {
        return design;
    }

}
