package com.raltetor.PlatformExpressImpl.xml;

import com.raltetor.PlatformExpress.xml.PxContainer;
import com.raltetor.PlatformExpress.xml.PxDataWrapper;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpress.xml.PxPrefixSet;
import com.raltetor.PlatformExpress.xml.PxXMLException;
import com.raltetor.px.common.utility.StringUtility;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.Writer;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.xerces.dom.NodeImpl;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;

/**
 * This class implements a facade for a container wrapper node.
 * 
 */
public class PxContainerImpl extends PxDataWrapperImpl implements PxContainer
{
    // The subtree stylesheet is just a template; it contains variable
    // text that must be pasted in between the parts displayed.
    private static final String subtreeXsl_1
            = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<xsl:stylesheet version=\"1.0\"\n";
    /**
     * The prefix namespace declarations from getXMLWriter are inserted between part 1 and this
     * part, inside the stylesheet start tag.
     */
    private static final String subtreeXsl_2
            = "    xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\"\n"
            + "    xmlns:xalan=\"http://xml.apache.org/xslt\">\n"
            + "    <xsl:output method=\"xml\" version=\"1.0\" encoding=\"UTF-8\"\n"
            + "        indent=\"yes\" xalan:indent-amount=\"4\"";
    /**
     * A whole document is copied from the root with its XML declaration kept.
     */
    private static final String subtreeXsl_3a = "/>\n"
            + "    <xsl:template match=\"/\">\n";
    /**
     * A subtree is copied element by element without an XML declaration.
     */
    private static final String subtreeXsl_3b = "\n        omit-xml-declaration=\"yes\" />\n"
            + "    <xsl:template match=\"*\">\n";
    private static final String subtreeXsl_4 = "        <xsl:copy-of select=\".\"/>\n"
            + "    </xsl:template>\n" + "</xsl:stylesheet>";

    /**
     * Creates a container wrapper.
     * 
     * @param node
     *            org.w3c.dom.Node node within the DOM tree that corresponds to
     *            the container wrapper
     * @param factory
     *            PxDataWrapperFactoryImpl factory that creates this wrapper
     */
    protected PxContainerImpl(Node node, PxDataWrapperFactoryImpl factory)
    {
        super(node, factory);
    }

    /**
     * Creates a container wrapper..
     * 
     * @param node
     *            org.w3c.dom.Node node within the DOM tree that corresponds to
     *            the container wrapper
     * @param factory
     *            PxDataWrapperFactoryImpl factory that creates this wrapper
     */
    protected PxContainerImpl(Node node, PxDataWrapperFactoryImpl factory, boolean initializer)
    {
        super(node, factory, initializer);
    }
    
    /**
     * Creates a container wrapper without a node.
     */    
    protected PxContainerImpl() {
        // do nothing
    }


    /**
     * Reinitialize internal XPath information after internal changes are made
     * to DOM Document.
     */
    /*friend*/ void reinitializeXPath()
    {
        getXPDocData().reset();
    }

    /**
     * Removes the node.
     * 
     * @param child
     *            child to be removed
     * @exception PxXMLException if
     *                call to <code>org.w3c.dom.Node.removeChild</code>
     *                fails
     */
    /*friend*/ void removeChild(PxDataWrapper child) throws PxXMLException
    {
        try {
            // The XPath data is reset only after a successful removal; a DOMException leaves it as
            // it was.
            node.removeChild((Node) child.getDataNode());
            reinitializeXPath();
        } catch (DOMException e) {
            throw getExtendedDOMException(e);
        }
    }

    /**
     * Internal implementation to add the passed in node and return an instance
     * of {@code PxDataWrapper}.
     * 
     * @param newChild
     *            the new node to be added
     * @param sibling
     *            the sibling relative to which the new node shall be added; if
     *            null the node shall be added to end of collection
     * @return newly added CP node as an instance of {@code 
     *            PxDataWrapper}.
     * @throws DOMException if the newly added child is not
     * acceptable.
     */
    PxDataWrapper internalAddChild(Node newChild, PxDataWrapper sibling) throws DOMException
    {
        if (sibling == null) {
            node.appendChild(newChild);
        } else {
            node.insertBefore(newChild, (Node) sibling.getDataNode());
        }
        // The XPath data must be reset after every structural change before wrapping, so new
        // wrappers do not see stale positions.
        reinitializeXPath();
        PxDataWrapperImpl result = (PxDataWrapperImpl) factory.newWrapper(newChild);
        // propagate the initializer flag
        result.initializer = this.initializer;
        return result;
    }

    /**
     * Test that the sibling is a child of this node.
     * 
     * @param sibling
     *            CP node (as PxDataWrapper) before/relative to which the new
     *            node is added
     * @exception PxXMLException
     *                if sibling is not a child of this node
     */
    void checkSibling(PxDataWrapper sibling) throws PxXMLException
    {
        // Check that the sibling is a child of this node.
        if (sibling != null) {
            // Compares node identity with this container's DOM node, so a sibling from another
            // parent is refused before any change is made.
            if (((Node) sibling.getDataNode()).getParentNode() != node)
                throw PxXMLException.newException(
                        "sibling is not a child of this node");
        }
    }

    /**
     * Adds a child to the current Node; the child is appended to the end of the
     * other children.
     * 
     * @param name
     *            text name of the child, which may include the namespace in the
     *            qualified-name format - <namespace-prefix>:<local-name>
     * @return the element added.
     * @exception PxXMLException
     *                if wrapping
     *                <code>org.w3c.dom.Document.createElementNS</code> raises a
     *                DOMException
     */
    @Override
    public PxElement addChild(String name) throws PxXMLException
    {
        NameBlock block = parseName(name);
        Element result = null;
        try {
            Document doc = getOwnerDoc();
            // The parsed namespace is paired with the full qualified name, so the prefix is kept
            // on the element.
            result = doc.createElementNS(block.namespace, name);
            return (PxElement) internalAddChild(result, null);
        } catch (DOMException e) {
            throw getExtendedDOMException(e);
        }
    }

    /**
     * Constructs extended error message for PxXMLException.
     * 
     * @return an extended error message that includes design object
     *         instance name.
     */
    protected String getExtendedErrorMessage() {
        String objectName = getDesignObjectName(getOwnerDoc());
        String nameErrorMsg = "";
        // The object name is added only when it holds non-white text; otherwise the message starts
        // with the generic sentence.
        if (StringUtility.isValidNonWhiteString(objectName)) {
            nameErrorMsg = "Error editing instance of design object '" +
                objectName + "'.";
        }
        return nameErrorMsg + 
            " Error occurred when attempting to modify element :\n" + dump() +
            "\n";
    }

    /**
     * Constructs String representation of this instance.
     * 
     * @return String representation of this instance.
     */
    private String dump() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Serializes this container through the same transformer as write, so a transform failure
        // here surfaces as a RuntimeException.
        write(out);
        return out.toString();
    }

    /**
     * Attempts to extract instance name for owning design object from given owner
     * document.
     * 
     * @param ownerDoc
     *           the owner document.
     *           
     * @return design object instance name.
     */
    private static String getDesignObjectName(Document ownerDoc) {
        String namespace = ownerDoc.getDocumentElement().getNamespaceURI();
        // Takes the first "name" element in the document's root namespace anywhere in the tree,
        // which need not be a direct child.
        NodeList nameElements = ownerDoc.getElementsByTagNameNS(namespace, "name");
        String objectName = "";
        if (nameElements != null && nameElements.getLength() > 0) {
            PxElement nameElement =
                PxDataWrapperFactoryImpl.getElement((Element)nameElements.item(0));
            objectName = nameElement.getValue();
        }    
        return objectName;
    }
    
    /**
     * Inserts a child before a given sibling.
     * 
     * @param name
     *            text name of the child, which may include the namespace in the
     *            qualified-name format -
     *            <namespace-prefix>:<local-name>
     * @param sibling
     *            the sibling before which the child is to be inserted, or
     *            null to append the child at the end.
     * @return the element added.
     * @exception PxXMLException
     *                if wrapping
     *                <code>org.w3c.dom.Document.createElementNS</code> raises a
     *                DOMException, or if sibling is not a child of this node
     */
    @Override
    public PxElement insertChild(String name, PxDataWrapper sibling)
            throws PxXMLException
    {
        checkSibling(sibling);
        NameBlock block = parseName(name);
        Element result = null;
        try {
            Document doc = getOwnerDoc();
            result = doc.createElementNS(block.namespace, name);
            return (PxElement) internalAddChild(result, sibling);
        } catch (DOMException e) {
            throw getExtendedDOMException(e);
        }
    }

    /**
     * Wraps DOMException in PxXMLException.
     * 
     * @return PxXMLException with extended, more specific message.
     */
    protected PxXMLException getExtendedDOMException(DOMException e) throws PxXMLException {
        String msg = getExtendedErrorMessage();
        return PxXMLException.newException(msg + e.getMessage(), e);
    }

    /**
     * Add a comment as a child of this container.
     * @param text - text for the comment
     * @return the added child
     * @exception PxXMLException
     *                if wrapping
     *                <code>org.w3c.dom.Document.createComment</code> raises a
     *                DOMException
     */
    @Override
    public PxDataWrapper addComment(String text) throws PxXMLException
    {
        // Initializer containers skip change notification; otherwise a pending change is opened
        // that must be either notified or cancelled.
        Element notification = initializer ? null : XMLUtil.testConfigChange((Node) getDataNode());
        PxDataWrapper pxResult = null;
        try {
            Document doc = getOwnerDoc();
            Comment result = doc.createComment(text);
            pxResult = internalAddChild(result, null);
        } catch (DOMException e) {
            // Every failure path cancels the pending change before rethrowing, so no change is
            // left half open.
            XMLUtil.cancelConfigChange(notification);
            throw getExtendedDOMException(e);
        } catch (RuntimeException e) {
            XMLUtil.cancelConfigChange(notification);
            throw e;
        }
        // Notification happens only after the node is added and wrapped.
        if (notification != null) {
            XMLUtil.notifyConfigChange(notification);
        }
        return pxResult;
    }

    /**
     * Insert a comment as a child of this container before the given sibling. If sibling is null, comment is appended at the end
     * @param text - text of the comment
     * @param sibling - sibling to insert this one before, or null to insert at the end
     * @return the added child
     * @exception PxXMLException
     *             if sibling is not a child of this node or if wrapping
     *             <code>org.w3c.dom.Document.createComment</code> raises a
     *             DOMException
     */
    @Override
    public PxDataWrapper insertComment(String text, PxDataWrapper sibling)
            throws PxXMLException
    {
        Element notification = initializer ? null : XMLUtil.testConfigChange((Node) getDataNode());
        PxDataWrapper pxResult = null;
        try {
            // The sibling check runs after the change was opened, so it must cancel that change on
            // failure too.
            checkSibling(sibling);
        } catch (RuntimeException e) {
            XMLUtil.cancelConfigChange(notification);
            throw e;
        }
        try {
            Document doc = getOwnerDoc();
            Comment result = doc.createComment(text);
            pxResult = internalAddChild(result, sibling);
        } catch (DOMException e) {
            XMLUtil.cancelConfigChange(notification);
            throw getExtendedDOMException(e);
        } catch (RuntimeException e) {
            XMLUtil.cancelConfigChange(notification);
            throw e;
        }
        if (notification != null) {
            XMLUtil.notifyConfigChange(notification);
        }
        return pxResult;
    }

    /**
     * Add a processing instruction as a child of this container.
     * @param target - target for the processing instruction
     * @param data - text for the processing instruction
     * @return the added child
     * @exception PxXMLException
     *             if wrapping
     *             <code>org.w3c.dom.Document.createProcessingInstruction</code>
     *             raises a DOMException
     */
    @Override
    public PxDataWrapper addProcessingInstruction(String target, String data)
            throws PxXMLException
    {
        // Follows the same open, then cancel or notify pattern as addComment.
        Element notification = initializer ? null : XMLUtil.testConfigChange((Node) getDataNode());
        PxDataWrapper pxResult = null;
        try {
            Document doc = getOwnerDoc();
            ProcessingInstruction result =
                    doc.createProcessingInstruction(target, data);
            pxResult = internalAddChild(result, null);
        } catch (DOMException e) {
            XMLUtil.cancelConfigChange(notification);
            throw getExtendedDOMException(e);
        } catch (RuntimeException e) {
            XMLUtil.cancelConfigChange(notification);
            throw e;
        }
        if (notification != null) {
            XMLUtil.notifyConfigChange(notification);
        }
        return pxResult;
    }

    /**
     * Insert a processing instruction as a child of this container before the given sibling. If sibling is null, p-i is appended at the end
     * @param target - target for the processing instruction
     * @param data - text for the processing instruction
     * @param sibling - sibling to insert this one before, or null to insert at the end
     * @return the added child
     * @exception PxXMLException
     *             if sibling is not a child of this node or if wrapping
     *             <code>org.w3c.dom.Document.createProcessingInstruction</code>
     *             raises a DOMException
     */
    @Override
    public PxDataWrapper insertProcessingInstruction(String target,
            String data,
            PxDataWrapper sibling) throws PxXMLException
    {
        // Follows the same open, then cancel or notify pattern as insertComment.
        Element notification = initializer ? null : XMLUtil.testConfigChange((Node) getDataNode());
        ProcessingInstruction result = null;
        PxDataWrapper pxResult = null;
        try {
            checkSibling(sibling);
        } catch (RuntimeException e) {
            XMLUtil.cancelConfigChange(notification);
            throw e;
        }
        try {
            Document doc = getOwnerDoc();
            result = doc.createProcessingInstruction(target, data);
            pxResult = internalAddChild(result, sibling);
        } catch (DOMException e) {
            XMLUtil.cancelConfigChange(notification);
            throw getExtendedDOMException(e);
        } catch (RuntimeException e) {
            XMLUtil.cancelConfigChange(notification);
            throw e;
        }
        if (notification != null) {
            XMLUtil.notifyConfigChange(notification);
        }
        return pxResult;
    }

    /**
     * Indicates whether or not the containee is modifiable.
     * 
     * @return <code>true</code> if node is modifiable;
     */
    @Override
    public boolean isModifiable()
    {
        // Assumes the data node is a Xerces NodeImpl.
        return !((NodeImpl) getDataNode()).getReadOnly();
    }

    /**
     * Create the transformer that writes out the node of this {@code
     * PxDataWrapperImpl}.
     * 
     * @exception RuntimeException
     *            when construction of the Transformer fails.
     * @return javax.xml.transform.Transformer
     */
    private Transformer getXMLWriter()
    {
        StringBuffer xsl = new StringBuffer(subtreeXsl_1);
        PxPrefixSet pfx;
        // A prefix resolver that is not a PxPrefixSet is treated as having no prefixes to declare.
        try { 
        	pfx = (PxPrefixSet) getFactory().getPrefixResolver();
        } catch (ClassCastException e) { 
        	pfx = null;
        }
        if (pfx != null) { 
        	String[] prefixes = pfx.getPrefixes();
        	for (String prefix : prefixes) {
        		String uri = pfx.getNS(prefix);
        		// Each known prefix is declared on the stylesheet so copy-of can serialize
        		// prefixed nodes; for example, prefix "p" with uri "u" adds xmlns:p="u".
        		xsl.append("    xmlns:").append(prefix).append("=\"").append(uri).append("\"\n");
        	}
        }
        xsl.append(subtreeXsl_2)
           .append(getNodeType() == "document" ? subtreeXsl_3a : subtreeXsl_3b)           
           .append(subtreeXsl_4);
        try {
            TransformerFactory tfactory =
                    TransformerFactory.newInstance();
            // A new transformer is compiled from the stylesheet text on every write.
            return tfactory.newTransformer(new StreamSource(new StringReader(xsl.toString())));
        } catch (TransformerConfigurationException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Write the stream to the passed in IO stream.
     * 
     * @param stream
     *            IO stream to which the xml document is to be written
     */
    @Override
    public void write(OutputStream stream)
    {
        try {
            writeStream(stream);        
        } catch (Exception e) {
            // Checked failures are rethrown as RuntimeException with the message only, and the
            // cause is dropped.
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Write the stream to the passed in IO stream Writer.
     * 
     * @param stream IO stream writer to which the xml document is to be written
     */
    @Override
    public void write(Writer stream)
    {
        try {
            writeStream(stream);        
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Write the xml document identified by parameter document. The xml document
     * is formatted with default pre-set formatting needs.
     * 
     * @param stream
     *            IO stream to which the xml document is to be written
     */
    public void writeStream(OutputStream stream) throws Exception
    {
        try {
            Transformer transformer = getXMLWriter();
            // transform doc into writable stream
            transformer.transform(
                    new DOMSource(node),
                    new StreamResult(stream));       
        } catch (TransformerException e) {
            // caught when the transform fails
            throw new RuntimeException(e.getMessage());
        }
    }
    
    
    /**
     * Write the xml document identified by parameter document. The xml document
     * is formatted with default pre-set formatting needs.
     * 
     * @param writer
     *            IO stream writer to which the xml document is to be written
     */
    public void writeStream(Writer writer) throws Exception
    {
        try {
            Transformer transformer = getXMLWriter();
            // transform doc into writable stream
            transformer.transform(new DOMSource(node),
                    new StreamResult(writer));       
        } catch (TransformerException e) {
            // caught when the transform fails
            throw new RuntimeException(e.getMessage());
        }
    }
}
