package com.raltetor.PlatformExpressImpl.xml;

import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.utility.StringUtility;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Class to store information about changes made to an in-memory DataWrapper
 * after parse (importantly, differences between the on-disk content and the
 * in-memory content) so that these can be saved and restored later.
 */

public class PxModifiedElement
{

    // id of the modified element
    String id;

    // a DocumentFragment of the added child elements
    // IMPORTANT: all attributes will be preserved in these elements
    // except for "pxAddedChild" since this only constitutes a change from the
    // file and not a difference from the PX config
    DocumentFragment changes;

    // change to the value of the element (nature)
    String value;

    /**
     * One shared static document owns every stored fragment, so imported nodes outlive the DOM
     * they were copied from.
     */
    static Document doc = XMLUtil.newDoc();

    private static final String ATTR_ID = "id"; // $NON-NLS-1$

    private static final String ATTR_VALUE = "value"; // $NON-NLS-1$

    /**
     * The element must carry a non-blank id, because restore later finds the target by resolving
     * this id.
     */
    PxModifiedElement(PxElementImpl ele)
    {
        this.id = XMLUtil.getRecognizedNSAttrValue(ele, ATTR_ID);

        Assert.pxAssert(StringUtility.isValidNonWhiteString(id));
        
        // For an element that is not configured, changes and value stay null, and restore then
        // only resets the target.
        if (ele.isConfigured())
        {
            // get the added child nodes
            Element[] children = ele.getAddedChildNodes();
            this.changes = doc.createDocumentFragment();
            this.value = ele.getValue();

            // make a deep copy of each child node and append to doc fragment
            for (Element aChildren : children)
            {
                // Deep import copies the subtree into the shared document, so later edits to the
                // source element do not alter the saved changes.
                Element child = (Element) doc.importNode(aChildren, true);
                child.removeAttribute("pxAddedChild"); // $NON-NLS-1$
                this.changes.appendChild(child);
            }
        }
    }

    PxModifiedElement(Element ele)
    {
        this((PxElementImpl) ((PxDataWrapperFactoryImpl) PxDataWrapperFactoryImpl.getInternal()).newWrapper(
            ele));
    }

    private PxModifiedElement()
    {
    }

    /**
     * Does nothing if the id no longer resolves under node; otherwise the element is reset first,
     * so reapplying changes starts from the on-disk state.
     */
    public void restore(PxDataNode node)
    {
        PxElement pxdoc =
            PxDataWrapperFactoryImpl.getInternal().newWrapper(node);
        PxElementImpl ele =
            (PxElementImpl) pxdoc.resolveId(this.id);
        if (ele != null)
        {
            ele.reset();
            if(this.changes != null) {
                ele.touch();
                // A null value leaves the reset value in place rather than clearing it.
                if (this.value != null)
                    ele.setValue(this.value);
                for (Node child = this.changes.getFirstChild();
                     child != null;
                     child = child.getNextSibling())
                {
                    ele.importChild(child);
                }
            }
        }
    }

    /**
     * Builds an instance from a saved description element; returns null when it has no id
     * attribute. The value attribute may be null, and each child element becomes one added child.
     */
    public static PxModifiedElement recreate(PxElement desc)
    {
        PxModifiedElement result = new PxModifiedElement();
        String id = desc.getAttribute(ATTR_ID);
        if(id == null)
            return null;
        result.id = id;
        result.value = desc.getAttribute(ATTR_VALUE);
        result.changes = doc.createDocumentFragment();
        PxElement[] children = desc.getChildElements();
        for(PxElement child : children)
            result.changes.appendChild(doc.importNode(XMLUtil.
                                             getElementFromObject(child), true));
        return result;
    }

    public String getId()
    {
        return id;
    }
}
