package com.raltetor.PlatformExpressImpl.xml;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.validator.PxConfigurableElement;
import com.raltetor.PlatformExpress.xml.PxDataWrapper;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpress.xml.PxSchemaDefs;
import com.raltetor.PlatformExpress.xml.PxXMLException;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.XMLDocument;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.ComponentDocument;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.apache.xerces.dom.CommentImpl;
import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.dom.ElementImpl;
import org.apache.xerces.dom.TextImpl;
import org.w3c.dom.Attr;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * PxElementImpl class will expose certain aspects of the DOM Element interface to architectural modules. This
 * facilitates low level XML manipulation without requiring direct manipulation by the architectural modules.
 */
public final class PxElementImpl extends PxContainerImpl implements PxConfigurableElement, PxSchemaDefs
{
	public static final String RESOLVE_ATTR_NAME = "resolve";
	public static final String CONFIGURABLE_RESOLVE = "user";
	public static final String GENERATED_RESOLVE = "generated";
	public static final String DEPENDENT_RESOLVE = "dependent";
	public static final String DEPENDENCY_ATTR_NAME = "dependency";
	public static final String ID_ATTR_NAME = "id";
	
	private static final String MODIFIED_ATTR_NAME = "pxModified";
	public static final String ADDED_CHILD_ATTR_NAME = "pxAddedChild";
	private static final String PRESET_ATTR_NAME = "pxPreset";
	private static final String PRESET_CHILD_ATTR_NAME = "pxPresetChild";

	public static final String PERSISTENT_INSTANCE_ELEMENT = "persistentInstanceData";
	public static final String ADDRESS_SPACE_REF_ELEMENT = "addressSpaceRef";
	private ComponentDocument doc = null;

	// find text child, if there is one
	private Text getTextChild()
	{
		return getTextChild( (Node)getDataNode() );
	}
	/**
	 * Only the first text or CDATA child counts as the element's value; later text nodes are
	 * ignored.
	 */
	private static Text getTextChild( Node parent )
	{
		for (Node child= parent.getFirstChild();
         child != null;
         child= child.getNextSibling())
		{
			short nodeType= child.getNodeType();
			if (nodeType == Node.TEXT_NODE || nodeType == Node.CDATA_SECTION_NODE)
			{
				return (Text)child;
			}
		}
		return null;
	}

	// Constructors
	PxElementImpl(Element element, PxDataWrapperFactoryImpl factory)
	{
		super(element, factory);
	}

	PxElementImpl(Element element, PxDataWrapperFactoryImpl factory,
                boolean iInitializer)
	{
		super(element, factory, iInitializer);
	}

	/**
	 * Builds a standalone element as the root of its own new document, with a namespace taken from
	 * the parsed name.
	 */
	PxElementImpl(String name, PxDataWrapperFactoryImpl factory)
	{
		this.factory= factory;

		NameBlock block= parseName(name);
		Document doc = new DocumentImpl();
		node= doc.createElementNS(block.namespace, name);
		doc.appendChild(node);
	}

	public String getValue()
	{
		Text text= getTextChild();
		return text == null ? null : text.getData();
	}

	/**
	 * A name with no namespace also matches an attribute created without namespace support. An
	 * unparsable name reports the attribute as absent rather than throwing.
	 */
	public String getAttribute(String name)
	{
		try {
			NameBlock block = parseName(name);
			Attr attrNode = getElement().getAttributeNodeNS(block.namespace,block.localName);
			if (attrNode == null && block.namespace == null)
				attrNode = getElement().getAttributeNode(block.localName);
			return attrNode == null ? null : attrNode.getValue();
		}
		catch(PxXMLException e)
		{
			// do nothing. it was an invalid name/namespace combo

		}
		return null;
	}

	public String getAttribute(String nsURI, String localName)
	{
		Attr attrNode = getElement().getAttributeNodeNS(nsURI,localName);
		if (attrNode == null && nsURI == null)
			attrNode = getElement().getAttributeNode(localName);
		return attrNode == null ? null : attrNode.getValue();
	}

	public boolean hasAttribute(String name)
	{
		try {
						NameBlock block = parseName(name);
						boolean result = getElement().hasAttributeNS(block.namespace,block.localName);
			if (!result && block.namespace == null)
				result = getElement().hasAttribute(block.localName);
			return result;
		}
		catch(PxXMLException e)
		{
			// do nothing. it was an invalid name/namespace combo
		}
		return false;
	}

	public boolean hasAttribute(String nsURI, String localName)
	{
		boolean result = getElement().hasAttributeNS(nsURI,localName);
		if (!result && nsURI == null)
			result = getElement().hasAttribute(localName);
		return result;
	}

	/**
	 * Unlocks a read-only element only when its resolve attribute is "user" with an id attribute,
	 * or "generated". The element and its text child are made writable, not deep. It returns true
	 * only when something was unlocked, which tells the caller to relock with closeModification.
	 */
	private static boolean allowModification(Element ele)
	{
		if (ele == null)
			return false;

		if (((ElementImpl)ele).getReadOnly() &&
      	XMLUtil.hasRecognizedNSAttr(ele, RESOLVE_ATTR_NAME)) {
			// see if we can open it now
			String resolve = getResolveAttrValue(ele);
			// getResolveAttrValue is only reached after hasRecognizedNSAttr confirmed the
			// attribute exists, so equals is not called on null here.
			if ((resolve.equals(CONFIGURABLE_RESOLVE) &&
       		XMLUtil.hasRecognizedNSAttr(ele, ID_ATTR_NAME)) ||
				 resolve.equals(GENERATED_RESOLVE)) {
				Assert.pxAssert(false); // should never be here.  We shouldn't be able to run a job with our subtree unlocked

				// If we're configurable or generated& we can unlock stuff
				((ElementImpl)ele).setReadOnly(false, false);
				
				Text text = getTextChild(ele);
				if (text != null)
					((TextImpl)text).setReadOnly(false, false);
				
				return true;
			}
		}
		
		// Didn't unlock it
		return false;
	}

	private static String getResolveAttrValue(Element ele)
	{
		return XMLUtil.getRecognizedNSAttrValue(ele, RESOLVE_ATTR_NAME);
	}
	
	/**
	 * Saves the current text as the first child comment before any change, and sets modIndicator
	 * as a marker so this is done only once. restoreText and getUnconfiguredValue read the
	 * original value back from this first comment. A null text yields a comment holding null data.
	 */
	private void preserveText(String modIndicator)
	{
		if (!hasAttribute(modIndicator))
		{
			setAttribute(modIndicator, "true");

			Text text = getTextChild();
			String data = (text == null) ? null : text.getData();
			Comment comment = getOwnerDoc().createComment(data);
			Node firstChild = getElement().getFirstChild();
			if (firstChild == null)
				getElement().appendChild(comment);
			else getElement().insertBefore(comment, firstChild);
			((CommentImpl)comment).setReadOnly(true, false);
			
			// Signal that we need to recache our XPath object on read/write access as we've changed the contents of the element
			reinitializeXPath();
		}
	}
	
	public PxElement[] getChildElements()
	{
		ArrayList list = new ArrayList();
		Element child = XMLDocument.getChildElement(getElement());
		while (child != null)
		{
			list.add(createChildElement(child));
			child = XMLDocument.getNextElement(child);
		}

		PxElement[] result= new PxElement[list.size()];
		return (PxElement[])list.toArray(result);
	}

	public PxElement[] getChildElements(String name)
	{
		ArrayList list = new ArrayList();
		Element child = XMLDocument.getChildElement(getElement());
		while (child != null)
		{
			if (child.getNodeName().equals(name))
				list.add(createChildElement(child));
			child = XMLDocument.getNextElement(child);
		}

		PxElement[] result= new PxElement[list.size()];
		return (PxElement[])list.toArray(result);
	}

	/**
	 * Child wrappers inherit the initializer flag and share this element's ComponentDocument.
	 */
	private PxElementImpl createChildElement(Element child)
	{
		PxElementImpl childElement = new PxElementImpl(child, factory, initializer);
		childElement.setDoc(getDoc());
		return childElement;
	}
	
	public PxElement getChildElement(String name)
	{
		Element child = XMLDocument.getChildElement(getElement());
		while (child != null)
		{
			if (name.equals(child.getNodeName()))
				break;
			else child = XMLDocument.getNextElement(child);
		}

		return (child == null) ? null : createChildElement(child);
	}

	public PxElement getChildElement(String nsURI, String name)
	{
		Element child = XMLDocument.getChildElement(getElement());
		while (child != null)
		{
			// Throws NullPointerException when nsURI is null; use the one-argument form for names
			// with no namespace.
			if ( (name.equals(child.getLocalName()) && nsURI.equals(child.getNamespaceURI())))
				break;
			else child = XMLDocument.getNextElement(child);
		}

		return (child == null) ? null : createChildElement(child);
	}

	public String getChildValue(String name)
	{
		PxElement childElement = getChildElement(name);
		if (childElement != null)
			return childElement.getValue();

		return null;
	}
	
	public boolean isAddedChild()
	{
		return hasAttribute(ADDED_CHILD_ATTR_NAME);
	}
	
	public PxElement getParentElement()
	{
		Node parent= getElement().getParentNode();
		if (parent instanceof Element)
		{
			return createChildElement((Element)parent);
		}
		else return null;
	}

	private static Element getParentElement(Element ele)
	{
		Node parent= ele.getParentNode();
		if (parent != null && parent.getNodeType() == Node.ELEMENT_NODE)
		{
			return (Element)parent;
		}
		else return null;
	}

	/**
	 * Returns the nearest element, starting with this one, that carries the preset-child marker,
	 * or null when none of its ancestors does.
	 */
	private static Element isAddedPreset(Element ele)
	{
		if (ele == null)
			return null;

		if (ele.hasAttributeNS(null, PRESET_CHILD_ATTR_NAME))
			return ele;

		return isAddedPreset(getParentElement(ele));
	}

	/**
	 * Opens the element for a change and returns whether the caller must relock it. If an
	 * ancestor, or this element itself, holds the preset-child marker, the marker is removed,
	 * since a user edit takes over that preset subtree. The parent of that ancestor is opened to
	 * permit the removal. Whether or not anything was unlocked, the owning document is marked
	 * changed.
	 */
	private boolean openModification()
	{
		boolean result = allowModification(getElement());
		Element presetAncestor = isAddedPreset(getElement());
		if (presetAncestor != null)
		{
			Element parent = getParentElement(presetAncestor);
			PxElementImpl pxParent = (parent == null) ? null : new PxElementImpl(parent, factory);
			boolean needClose = (pxParent == null) ? false : pxParent.openModification();

			presetAncestor.removeAttribute(PRESET_CHILD_ATTR_NAME);
			
			if (needClose)
			{
				// Close the assertion for the preset added child if we removed it
				pxParent.closeModification(presetAncestor);
			}
		}
		// When the element was unlocked, a preset value now becomes a user modification. For a
		// "user" element, the original text is saved first, so reset can restore it.
		if (result)
		{
			if (hasAttribute(PRESET_ATTR_NAME))
			{
				// It's a preset value
				removeAttribute(PRESET_ATTR_NAME);
				setAttribute(MODIFIED_ATTR_NAME, "true");
				
				// Signal that we need to recache our XPath object on read/write access as we've changed the contents of the element
				reinitializeXPath();
			}
			else if (CONFIGURABLE_RESOLVE.equals(getResolveAttrValue(getElement())))
			{
				// Launcher modifying a user value
				preserveText(MODIFIED_ATTR_NAME);
			}
			
			// All we know is that something changed.  We'll have to XPath eval to check for stuff
		}
		getDoc().setChanged();

		return result;
	}

	/**
	 * Marks the newly created child as added, so reset and getAddedChildNodes can find and remove
	 * it, then relocks this element. When child is null, only the relock happens.
	 */
	private void closeModification(Element child)
	{
		if (child != null)
		{
			child.setAttributeNS(null, ADDED_CHILD_ATTR_NAME, "true");
			
			// Signal that we need to recache our XPath object on read/write access as we've changed the contents of the element
			reinitializeXPath();
		}
		((ElementImpl)getElement()).setReadOnly(true, false);
	}

	/**
	 * The change notification is prepared before the modification and sent only after it succeeds.
	 * A runtime failure cancels it. The element is relocked in every case once it was unlocked.
	 */
	public void setValue(String value) throws PxXMLException
	{
		// Initializer wrappers make changes without raising config-change notifications.
		Element notification = (initializer) ? null : XMLUtil.testConfigChange((Node)getDataNode());
		
		boolean close = openModification();
		try
		{
			internalSetValue(value);
		}
		catch (RuntimeException e)
		{
			XMLUtil.cancelConfigChange(notification);

			throw e;
		}
		finally
		{
			if (close)
				closeModification(null);
		}
		
		if (notification != null) XMLUtil.notifyConfigChange(notification);
	}

	public boolean isModifiable()
	{
		return super.isModifiable() || isConfigurable() || isGenerated();
	}

	/**
	 * Sets only the first text or CDATA child. A null value removes that child, and other text
	 * children stay. DOM failures are logged and rethrown as the extended exception.
	 */
	private void internalSetValue(String value) throws PxXMLException
	{
		try 
		{
			// replace text
			Text text = getTextChild();
			if (text == null)
			{
				if (value != null) {
					// create text
					text = getOwnerDoc().createTextNode(value);
					getElement().appendChild(text);
				}
			}
			else if (value == null)
			{
				// remove text
				getElement().removeChild(text);		  
			}
			else text.setData(value);
		}
		catch (DOMException exception)
		{
			PxLog.exception(this, exception);
			throw getExtendedDOMException(exception);
		}
	}

	public PxElement addChild(String name) throws PxXMLException
	{
		Element notification = (initializer) ? null : XMLUtil.testConfigChange((Node)getDataNode());

		PxElement result = null;
		boolean close = openModification();
		try
		{
			result = super.addChild(name);
			((PxElementImpl)result).setDoc(getDoc());
		}
		catch (RuntimeException e)
		{
			XMLUtil.cancelConfigChange(notification);

			throw e;
		}
		finally
		{
			if (close)
				closeModification((result == null) ? null : (Element)result.getDataNode());
		}

		if (notification != null) XMLUtil.notifyConfigChange(notification);

		return result;
	}

	public PxElement insertChild(String name, PxDataWrapper sibling) throws PxXMLException
	{
		Element notification = (initializer) ? null : XMLUtil.testConfigChange((Node)getDataNode());

		PxElement result = null;
		boolean close = openModification();
		try
		{
			result = super.insertChild(name, sibling);
			((PxElementImpl)result).setDoc(getDoc());
		}
		catch (RuntimeException e)
		{
			XMLUtil.cancelConfigChange(notification);

			throw e;
		}
		finally
		{
			if (close)
				closeModification((result == null) ? null : (Element)result.getDataNode());
		}

		if (notification != null) XMLUtil.notifyConfigChange(notification);

		return result;
	}
	
	/**
	 * Insert a new child, positioned according to an ordered list of element names.
	 * 
	 * @param name - The name of the child to add
	 * @param order - An ordered array of String namespace:localName element names e.g. a:b,a:c,d ...
	 * 								null array elements indicate no specific ordering for this element,
	 *                except as relative to other elements, i.e. count the number of items before and after a null element.
	 * 
	 * @return the new child element
	 */
	public PxElement insertChild(String name, String[] order)
	{
		Element ele = findOrderedSibling(name, order, true);
		return ele == null ? addChild(name) : insertChild(name, factory.newWrapper(ele));
	}
	public PxElement addChild(String name, String[] order)
	{
		Element ele = findOrderedSibling(name, order,false);
		return ele == null ? addChild(name) : insertChild(name, factory.newWrapper(ele));
	}
	
	/**
	 * Picks the existing child the new element should be inserted before; null means append at the
	 * end. Every name in order is parsed, so a malformed entry throws even if it never matches. A
	 * name listed twice, or not listed at all, throws.
	 */
	private Element findOrderedSibling(String name, String[] order, boolean insert) throws PxXMLException
	{
		// Create a work array for the index references to the existing child elements
		int[] refs = new int[order.length];
		Arrays.fill(refs, -1);
		
		// Convert the order array into a name block array, to speed up later processing
		NameBlock[] nameBlocks = new NameBlock[order.length];
		NameBlock newEleName = parseName(name);
		int wildCardsBefore = 0;
		int wildCardsAfter = 0;
		int nameIndex = -1;
		int before = -1;
		int after = -1;
		for (int i = 0; i < order.length; i++)
		{
			if (order[i] != null)
			{
				nameBlocks[i] = parseName(order[i]);
				if (newEleName.equals(nameBlocks[i]))
				{
					if (nameIndex >= 0)
						throw PxXMLException.newException(name + " appears more than once on addChild order array");
					else nameIndex = i;
				}
			}
		}
		
		// If the new child isn't on the order array then this lookup is invalid
		if (nameIndex == -1)
			throw PxXMLException.newException(name + " does not appear on addChild order array");
		
		Element[] children = XMLDocument.getChildElements((Element)node);
		childLoop:
		for (int c = 0; c < children.length; c++)
		{
			Element child = children[c];
			String localName = child.getLocalName();
			String ns = child.getNamespaceURI();
			for (int j = 0; j < nameBlocks.length; j++)
			{
				// Hate to do string comparisons for a tight loop, but it's unavoidable
				NameBlock nameBlock = nameBlocks[j]; 
				if ((nameBlock != null) &&
					  (nameBlock.localName.equals(localName)) &&
					  ((ns == null) ? (nameBlock.namespace == null) : (ns.equals(nameBlock.namespace)))
					 )
				{
					// Found a matching name so store the reference
					refs[j] = c;
					
					// With insert, a sibling carrying the new element's own name counts as
					// "after", so the new child goes before the first such sibling. Without
					// insert, only a later order slot stops the scan, so the new child goes after
					// the existing ones of its name.
					if ( (j == nameIndex && insert) || j > nameIndex)
					{
						// First sibling that belongs after the new child, stop scanning
						after = j; // inclusive of 'name' for insert by index
						break childLoop;
					}
					// Holds the order index of the last matched child seen before the stop.
					// Because the scan runs in document order, refs keeps the last position of
					// each name before the stop.
					before = j;
					break;
				}
			}
		}

		// If we've grabbed a specific order index, we can return its sibling
		int childIndex = refs[nameIndex];
		if (childIndex != -1)
		{
			if (insert)
				return children[childIndex];

			childIndex++;
			return (childIndex < children.length) ? children[childIndex] : null;
		}

		// Count the undefined order indexes before and after the name index
		int start = (before < 0) ? 0 : before;
		for (int k = start; k < nameIndex; k++)
		{
			if (nameBlocks[k] == null)
				wildCardsBefore++;
		}
		int end = (after < 0) ? nameBlocks.length : after;
		for (int k = nameIndex; k < end; k++)
		{
			if (nameBlocks[k] == null)
				wildCardsAfter++;
		}

		// Compare the before and after counts to see which is greater, and use that for the child sibling
		if (before < 0)
		{
			if (after < 0)
			{
				if (children.length == 0)
					return null; // give up if there aren't any children (sibling irrelevant)
				// No child matched any named slot. The new child goes first only if more wildcards
				// follow its slot than precede it. For example, with order {null, a, null, null},
				// adding "a" gives 1 before and 2 after, so it is placed before children[0].
				return (wildCardsAfter > wildCardsBefore) ? children[0] : null;
			}
			return (wildCardsAfter > wildCardsBefore) ? children[0] : children[refs[after]];
		}
		if (after < 0)
		{
			// The earlier match is the last child, so there is nothing to insert before and the
			// new child is appended.
			if (refs[before] == children.length - 1)
				return null; // at the end of the children without finding a sibling
			return (wildCardsAfter > wildCardsBefore) ? children[refs[before] + 1] : null;
		}
		return (wildCardsAfter > wildCardsBefore) ? children[refs[before] + 1] : children[refs[after]];
	}

	public PxDataWrapper addText(String text) throws PxXMLException
	{
		PxDataWrapper pxResult = null;

		Element notification = (initializer) ? null : XMLUtil.testConfigChange((Node)getDataNode());
		try
		{
			Document doc= getOwnerDoc();
			Text result = doc.createTextNode(text);

			pxResult = internalAddChild(result, null);
		}
		catch (org.w3c.dom.DOMException exception)
		{
			XMLUtil.cancelConfigChange(notification);

			throw getExtendedDOMException(exception);
		}
		catch (RuntimeException e)
		{
			XMLUtil.cancelConfigChange(notification);

			throw e;
		}

		if (notification != null) XMLUtil.notifyConfigChange(notification);

		return pxResult;
	}

	// Insert a text node before a sibling node.
	public PxDataWrapper insertText(String text, PxDataWrapper sibling) throws PxXMLException
	{
		PxDataWrapper pxResult = null;
		
		Element notification = (initializer) ? null : XMLUtil.testConfigChange((Node)getDataNode());

		try
		{
			checkSibling(sibling);
		}
		catch (RuntimeException e)
		{
			XMLUtil.cancelConfigChange(notification);
			
			throw e;
		}

		try
		{
			Document doc= getOwnerDoc();
			Text result = doc.createTextNode(text);

			pxResult = internalAddChild(result, sibling);
		}
		catch (org.w3c.dom.DOMException exception)
		{
			XMLUtil.cancelConfigChange(notification);

			throw getExtendedDOMException(exception);
		}
		catch (RuntimeException e)
		{
			XMLUtil.cancelConfigChange(notification);

			throw e;
		}

		if (notification != null) XMLUtil.notifyConfigChange(notification);

		return pxResult;
	}

	void removeChild(PxDataWrapper child)
	{
		if (child instanceof PxElementImpl)
		{
			// Only children marked as added are removed under an unlocked parent. For other
			// children, openModification is skipped by the short-circuit, so the parent's lock
			// state governs the removal.
			boolean close = ((PxElementImpl)child).isAddedChild() && openModification();
			
			try
			{
				super.removeChild(child);
			}
			finally
			{
				if (close)
					closeModification(null);
			}
		}
		else if (child.getNodeType().equals("attribute"))
			removeAttribute(child.getName());
	}

	/**
	 * Goes through open and close with no content change, so the document is marked changed and
	 * preset or user state is recorded as for a real edit.
	 */
	public void touch() throws PxXMLException
	{
		if (openModification())
			closeModification(null);
	}
	
	// PxConfigurableElement methods
	public void presetValue(String value) throws PxXMLException
	{
		// A value already set by the user wins over a preset, so the preset is dropped silently.
		if (isConfigured())
			return; // already user configured, don't do anything

		Element notification = (initializer) ? null : XMLUtil.testConfigChange((Node)getDataNode());

		try
		{
			// Preset, let's do some magic and unlock if necessary
			boolean needsClose = allowModification(getElement());
			// The pxPreset marker and the saved original text are only recorded when this call
			// actually unlocked the element.
			if (needsClose)
				preserveText(PRESET_ATTR_NAME);

			try
			{
				internalSetValue(value);
			}
			finally
			{
				if (needsClose)
				{
					closeModification(null);
				}
			}
		}
		catch (RuntimeException e)
		{
			XMLUtil.cancelConfigChange(notification);

			throw e;
		}
		
		if (notification != null) XMLUtil.notifyConfigChange(notification);
	}
	
	/**
	 * The child is added under the unlocked element without the added-child marker, because
	 * closeModification is given null. This keeps presets apart from user additions. parseName
	 * runs before the notification is prepared, so an invalid name throws without leaving a
	 * pending notification.
	 */
	public PxElement addPresetChild(String name) throws PxXMLException
	{
		NameBlock block = parseName(name);

		Element notification = (initializer) ? null : XMLUtil.testConfigChange((Node)getDataNode());
		
		PxElement pxResult = null;
		try
		{
			// Preset, let's do some magic and unlock if necessary
			boolean needsClose = allowModification(getElement());
			try
			{
				Document doc= getOwnerDoc();
				Element result = doc.createElementNS(block.namespace, name);
				pxResult = (PxElement)internalAddChild(result, null);
			}
			catch (DOMException e)
			{
				throw getExtendedDOMException(e);
			}
			finally
			{
				if (needsClose)
				{
					closeModification(null);
				}
			}
		}
		catch (RuntimeException e)
		{
			XMLUtil.cancelConfigChange(notification);

			throw e;
		}
		
		if (notification != null) XMLUtil.notifyConfigChange(notification);
		
		return pxResult;
	}

	public PxElement insertPresetChild(String name, PxDataWrapper sibling) throws PxXMLException
	{
		Element notification = (initializer) ? null : XMLUtil.testConfigChange((Node)getDataNode());

		PxElement pxResult = null;
		try
		{
			checkSibling(sibling);
			
			NameBlock block = parseName(name);
			
			// Preset, let's do some magic and unlock if necessary
			boolean close = allowModification(getElement());

			try
			{
				Document doc= getOwnerDoc();
				Element result = doc.createElementNS(block.namespace, name);
				pxResult = (PxElement)internalAddChild(result, sibling);
			}
			catch (DOMException e)
			{
				throw getExtendedDOMException(e);
			}
			finally
			{
				if (close)
				{
					closeModification(null);
				}
			}
		}
		catch (RuntimeException e)
		{
			XMLUtil.cancelConfigChange(notification);

			throw e;
		}
		
		if (notification != null) XMLUtil.notifyConfigChange(notification);

		return pxResult;
	}

	public boolean isConfigurable()
	{
		return CONFIGURABLE_RESOLVE.equals(XMLUtil.getRecognizedNSAttrValue(node, RESOLVE_ATTR_NAME));
	}

	public boolean isConfigured()
	{
		return hasAttribute(MODIFIED_ATTR_NAME);
	}

	private static Comment getFirstCommentChild(Element ele)
	{
		Node child = ele.getFirstChild();
		while ((child != null) && (child.getNodeType() != Node.COMMENT_NODE))
			child = child.getNextSibling();

		return (child == null) ? null : (Comment)child;
	}

	/**
	 * Puts back the text saved by preserveText and removes the saved comment. The element must
	 * already be writable and hold that comment, otherwise getData is called on null. A read-only
	 * text child is treated as absent, and a new text node is inserted first. The restored text is
	 * locked again.
	 */
	private void restoreText()
	{
		Comment comment = getFirstCommentChild(getElement());
		Text text = getTextChild();
		if ((text != null) && ((TextImpl)text).getReadOnly())
			text = null;

		String origText = comment.getData();
		if (origText == null && text != null)
		{
			// no text child in the comment, should be no text in value
			getElement().removeChild(text);
		}
		else if (origText != null)
		{
			if (text == null)
			{
				Node first = getElement().getFirstChild();
				text = getOwnerDoc().createTextNode(origText);
				getElement().insertBefore(text, first);
			}
			else text.setData(origText);
		}
		getElement().removeChild(comment);
		
		if (text != null)
			((TextImpl)text).setReadOnly(true, false);
	}

	Element[] getAddedChildNodes()
	{
		List list = new LinkedList();
		Node ele = getElement().getFirstChild();
		while (ele != null)
		{
			if ((ele instanceof Element) && "true".equals(((Element)ele).getAttributeNS(null, ADDED_CHILD_ATTR_NAME)))
				list.add(ele);
			ele = ele.getNextSibling();
		}

		return (Element[])list.toArray(new Element[list.size()]);
	}
	/**
	 * Only a user-modified "user" element is reverted: original text, added children and the
	 * modified marker. It is unlocked for the change and left read-only afterwards. Preset-only
	 * changes are not undone here.
	 */
	public void reset()
	{
		Element notification = (initializer) ? null : XMLUtil.testConfigChange((Node)getDataNode());

		try
		{
			if (isConfigured() && isConfigurable())
			{
				((ElementImpl)getElement()).setReadOnly(false, false);

				restoreText();

				Element[] addedChildren = getAddedChildNodes();
				for (int i = 0; i < addedChildren.length; i++)
				{
					getElement().removeChild(addedChildren[i]);
				}

				removeAttribute(MODIFIED_ATTR_NAME);
				((ElementImpl)getElement()).setReadOnly(true, false);
			}
		}
		catch (RuntimeException e)
		{
			XMLUtil.cancelConfigChange(notification);

			throw e;
		}
		
		if (notification != null) XMLUtil.notifyConfigChange(notification);
	}

	/**
	 * For a configured element, the first comment child holds the value from before the user
	 * change. Any other element returns its current value.
	 */
	public String getUnconfiguredValue()
	{
		if (isConfigured())
		{
			Comment comment = getFirstCommentChild(getElement());
			if (comment != null)
				return comment.getData();
		}
		
		// Just return the value
		return getValue();
	}
	
	// modify state if necessary
	void importChild(Node child)
	{
		Document doc= getOwnerDoc();
		Node result = null;

		// An imported element is marked as added when the parent was unlocked for it, so reset can
		// remove it later.
		boolean close = openModification();
		try
		{
			result = doc.importNode(child,true);
			getElement().appendChild(result);
		}
		finally
		{
			if (close)
			{
				closeModification((result instanceof Element) ? (Element)result : null);
			}
		}
		
		// Signal that we need to recache our XPath object on read/write access as we've changed the contents of the element
		reinitializeXPath();
	}

	public void removeAttribute(String name) throws PxXMLException
	{
		NameBlock block= parseName(name);
		Element notification = (initializer) ? null : XMLUtil.testConfigChange((Node)getDataNode());
		
		try
		{
			getElement().removeAttributeNS(block.namespace, block.localName);
		}
		catch (org.w3c.dom.DOMException exception)
		{
			XMLUtil.cancelConfigChange(notification);

			throw getExtendedDOMException(exception);
		}
		catch (RuntimeException e)
		{
			XMLUtil.cancelConfigChange(notification);
			
			throw e;
		}

		// Signal that we need to recache our XPath object on read/write access as we've changed the contents of the element
		reinitializeXPath();
		
		if (notification != null) XMLUtil.notifyConfigChange(notification);
	}

	public void setAttribute(String name, String value) throws PxXMLException
	{
		// this is same as super impl, except we get better 'add' detection by testing
		// for presence of attribute rather than its value

		NameBlock block= parseName(name);
		Element notification = (initializer) ? null : XMLUtil.testConfigChange((Node)getDataNode());

		// Whether the attribute is new is decided by presence, not value, so setting an existing
		// attribute to an empty value does not count as an addition. Only additions re-cache the
		// XPath object.
		boolean added = !getElement().hasAttributeNS(block.namespace, name);
		
		try
		{
			getElement().setAttributeNS(block.namespace, name, value);
		}
		catch (org.w3c.dom.DOMException exception)
		{
			XMLUtil.cancelConfigChange(notification);

			throw getExtendedDOMException(exception);
		}
		catch (RuntimeException e)
		{
			XMLUtil.cancelConfigChange(notification);
			
			throw e;
		}
		if (added)
		{
			// Signal that we need to recache our XPath object on read/write access as we've changed the contents of the element
			reinitializeXPath();
		}
		
		if (notification != null) XMLUtil.notifyConfigChange(notification);
	}

	/**
	 * handle the resolving the value to the absolute filesystem address
	 */
	public String resolvePath()
	{
			String path = getValue();
			if (path == null) return path;
			DocumentLocation docLoc = DocumentLocation.getDocumentLocation(getElement());
			return docLoc.resolvePath(path);
	}
	
	public boolean isDependent()
	{
		return DEPENDENT_RESOLVE.equals(getResolveAttrValue(getElement()));
	}
	
	public boolean isGenerated()
	{
		return GENERATED_RESOLVE.equals(getResolveAttrValue(getElement()));
	}
	
	public PxElement[] getConfiguredChildElements()
	{
		ArrayList list = new ArrayList();
		PxElement[] elements = getElements("descendant-or-self::*");
		for (int i = 0; i < elements.length; i++)
		{
			PxElementImpl element = (PxElementImpl)elements[i];
			// The two-argument hasAttribute is used so the marker is matched with no namespace.
			if (element.hasAttribute(null, MODIFIED_ATTR_NAME))
				list.add(element);
		}
		
		return (PxElementImpl[])list.toArray(new PxElementImpl[list.size()]);
	}
	
	public PxElement[] getAddedElements()
	{
		return getElements("*[@" + ADDED_CHILD_ATTR_NAME + "]");
	}
	
	/**
	 * Copies attributes straight onto the DOM node, bypassing setAttribute, so no notification or
	 * XPath reset happens per attribute. The value and child elements are then copied recursively
	 * through the notifying paths.
	 */
	public PxElement addCopy(PxElement other)
	{
		PxElementImpl result = (PxElementImpl)addChild(other.getName());
		PxDataWrapper[] attrs = other.getNodes("@*");
		for (int i = 0; i < attrs.length; i++)
			((Element)result.getDataNode()).setAttributeNS(attrs[i].getNamespaceURI(),
																										 attrs[i].getName(),
																										 attrs[i].getValue());
		result.setValue(other.getValue());
		
		PxElement[] children = other.getElements("*");
		for (int i = 0; i < children.length; i++)
			result.addCopy(children[i]);

		return result;
	}

	private Element getElement()
	{
		return (Element) node;
	}

	
	public PxModifiedElement getModifiedInfo()
	{
		if (!isConfigurable())
			return null;
		
		if (!hasIdAttr())
			return null;
		
		return new PxModifiedElement(this);
	}

	private boolean hasIdAttr()
	{
		return XMLUtil.hasRecognizedNSAttr(getElement(), ID_ATTR_NAME);
	}
	
	/**
	 * Returns a new wrapper for this element that is flagged as an initializer.
	 */
	public PxElement getInitializer()
	{
		// Uses the wrapper factory rather than a constructor so that only the new wrapper is
		// flagged; this instance keeps sending notifications.
		Assert.pxAssert(false); // should never be here.  We're never executing in this code path
		PxElement result = factory.newWrapper(this);
		((PxElementImpl)result).initializer = true;
		
		return result;
	}
	
	/**
	 * Removes the added-child attribute from this element and all of its descendants.
	 */
	public void filterAddedAttribute() {
		// check for added attribute
		if (isAddedChild()) {
			// remove added attribute
			removeAttribute(ADDED_CHILD_ATTR_NAME);
		}
		// check for prefixed added attribute
		if (hasAttribute("ip:" + ADDED_CHILD_ATTR_NAME)) {
			removeAttribute("ip:" + ADDED_CHILD_ATTR_NAME);
		}

		PxElement[] childs = getElements("*"); // get child elements
		if (childs != null && childs.length > 0) {
			for (PxElement child : childs) {
				((PxElementImpl) child).filterAddedAttribute();
			}
		}
	}

	/**
	 * Overrides Object.toString() to improve debug output
	 */
	public String toString()
	{
		return getName();
	}

	public static PxElement getChildAndCreate(PxElement parent,String childName)
	{
		PxElement child=parent.getElement(childName);
		if(child==null)
		{
			child=parent.addChild(childName);
		}
		return child;
	}

	/**
	 * Returns the prefix of the name of this PxElement, or an empty string if it has none
	 *
	 * @OPFinternal
	 */
	public String getPrefix()
	{
		String ret = null;
		if( node instanceof Element )
			ret = ((Element)node).getPrefix();
		return ret==null?"":ret;
	}
	
	/**
	 * Resolved lazily and cached. When no ComponentDocument is registered for the element, a new
	 * one wrapping the owner DOM document is created and kept for this wrapper only.
	 */
	public ComponentDocument getDoc()
	{
		if (doc  == null) {
			doc = ComponentDocument.getComponentDocument(getElement());
			if (doc == null) {
				doc = new ComponentDocument(getElement().getOwnerDocument());
			}
		}
		
		return doc;
	}
	
	public int getAttributeLength()
	{
		return getElement().getAttributes().getLength();
	}
	
	public String getAttributeName(int i)
	{
		Node node = getElement().getAttributes().item(i);
		
		return node == null ? null : node.getLocalName();
	}
	
	public String getAttributeValue(int i)
	{
		Node node = getElement().getAttributes().item(i);
		
		return node == null ? null : node.getNodeValue();
	}
	
	public void setDoc(ComponentDocument doc)
	{
		this.doc = doc;
	}
	
	public String dump(int indent_level)
	{
		StringBuffer os = new StringBuffer();
		os.append(StringUtility.indent(indent_level) + '<' + getName());
		for (int i = 0; i < getAttributeLength(); i++)
		{
			String attribNS = "";
			String prefix = ((Element) getDataNode()).getAttributes().item(i).getPrefix();
			if (prefix != null)
				attribNS = prefix + ':';
			os.append('\n');
			os.append(StringUtility.indent(indent_level + 1) + attribNS + getAttributeName(i) + '=' + '"' + getAttributeValue(i) + '"');
		}
		os.append('>');
		os.append(getValue() != null ? getValue() : "");
		PxElement[] childs = getChildElements();
		for (PxElement aChild : childs)
		{
			os.append('\n');
			os.append(((PxElementImpl) aChild).dump(indent_level + 1));
		}
		os.append(StringUtility.indent(indent_level) + "</" + getName() + '>');
		os.append('\n');
		return os.toString();
	}
	
	
	public static PxElement copyElement(PxElement orig,PxElement parent)
	{
		PxElement elem=parent.addChild(orig.getName());
		copyElementContent(elem,orig);
		return elem;
	}
	
	/**
	 * Despite the parameter names, values flow from replica into copied. Attributes are copied by
	 * local name, so namespace prefixes are not carried over.
	 */
	public static void copyElementContent(PxElement copied,PxElement replica)
	{
		copied.setValue(replica.getValue());
		int i;
		for(i=0;i<((PxElementImpl)replica).getAttributeLength();i++)
		{
			copied.setAttribute(((PxElementImpl)replica).getAttributeName(i),((PxElementImpl)replica).getAttributeValue(i));
		}
		PxElement []childs=replica.getChildElements();
		for(i=0;i<childs.length;i++)
		{
			copyElement(childs[i],copied);
		}
	}
}
