package com.raltetor.PlatformExpressImpl.configSupport;

import com.raltetor.px.common.XMLDocument;
import com.raltetor.px.common.XPathAccelerator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Wraps a presentation element whose children may be restricted to views through a views attribute
 * of tokens.
 */
public class PresentationData {
    /**
     * The presentation element.
     */
    private Element element;

    public PresentationData(Element element) {
        this.element = element;
    }

    /**
     * Get the presentation element.
     *
     * @return the presentation element.
     */
    public Element getElement() {
        return this.element;
    }

    /**
     * Get element with correct view.
     *
     * @param name        name of the element.
     * @param view        target view.
     * @param requireView true require view.  If this parameter is true and no element
     *                    matches the view, nothing is returned.  If its false and no elements match the target view,
     *                    the first non view qualified element is returned.
     * @return element present or null if not found.
     */
    public Element selectElement(String name, String view, boolean requireView) {
        XPathAccelerator xpath = new XPathAccelerator();
        // First select view qualified matches
        if (view != null) {
            // The view token is matched with containsToken, so "menu" matches views="menu tree"
            // but not views="menus".
            Element result = (Element) xpath.selectSingleNode(this.element, name + "[containsToken(@views, '" + view + "')]");
            // With requireView, a missing view match returns null without falling back.
            if ((result != null) || (requireView == true))
                return result;
        }
        // If requireView is false and no view match found, use non view qualified element.
        return (Element) xpath.selectSingleNode(this.element, name + "[not(@views)]");
    }

    /**
     * Read element with correct view.
     *
     * @param name        name of the element.
     * @param view        target view.
     * @param requireView true require view.  If this parameter is true and no element
     *                    matches the view, nothing is returned.  If its false and no elements match the target view,
     *                    the first non view qualified element is returned.
     * @return the element value or null if element missing.
     */
    public String readElement(String name, String view, boolean requireView) {
        Element result = selectElement(name, view, requireView);
        if (result == null)
            return null;
        return XMLDocument.getValue(result);
    }

    /**
     * Get elements with correct view.
     *
     * @param name        name of the element.
     * @param view        target view.
     * @param requireView true require view.  If this parameter is true and no element
     *                    matches the view, the view qualified result is returned even if empty.  If its false and
     *                    no elements match the target view, the non view qualified elements are returned.
     * @return elements present.
     */
    public Element[] selectElements(String name, String view, boolean requireView) {
        XPathAccelerator xpath = new XPathAccelerator();
        if (view != null) {
            NodeList result = xpath.selectNodeList(this.element, name + "[containsToken(@views, '" + view + "')]");
            int len = result.getLength();
            // An empty view-specific result is returned as is when requireView is set.
            if ((len > 0) || (requireView == true))
                return XMLDocument.toElements(result);
        }
        NodeList result = xpath.selectNodeList(this.element, name + "[not(@views)]");
        return XMLDocument.toElements(result);
    }

    /**
     * Get display label with specified view.
     *
     * @param view target view
     * @return display label or null if not found.
     */
    public String getLabel(String view) {
        // Never requires the view, so a null view or no match falls back to the unqualified label.
        Element label = selectElement("displayLabel", view, false);
        if (label == null)
            return null;
        return XMLDocument.getValue(label);
    }

    /**
     * Get display label with no view element.
     *
     * @return display label or null if not found.
     */
    public String getLabel() {
        return getLabel(null);
    }

    /**
     * Get tooltip.
     *
     * @return tooltip or null if not found.
     */
    public String getTooltip() {
        // Tooltips ignore views entirely.
        return XMLDocument.getChildValue(this.element, "tooltip");
    }
}
