/*
 * Adds an XPath extension function that follows references from design XML into the live design
 * model. initialize passes this class to the base class's registration routine, and deref is the
 * function that gets registered. deref picks a context node from its argument or the current node
 * and finds the design object behind that element through PxDesignUtil. Then, by the element's
 * local name, it returns the root of a referenced subcomponent's document, a bus interface's
 * properties element, or the design's settings element. Nodes it does not recognise come back
 * unchanged as a one-node set.
 */
package com.raltetor.px.design;

public class XPDesignExtensions extends com.raltetor.px.common.XPathExtensionBase
{
    /**
     * Passes this class to the inherited initializeXPathExtensions, unless the initialized flag
     * already reads true.
     */
    public static void initialize()
    {
        if (!initialized)
        {
            initializeXPathExtensions(XPDesignExtensions.class);
        }
    }

    private static boolean initialized = false;

    /**
     * Writes the message to standard output with a trailing line break.
     */
    public static void debug(String message)
    {
        System.out.println(message);
    } 
  
    /**
     * Resolves design references: componentInstance, interfaceRef,
     * busInstance and projectSettings nodes.
     */
    public static class deref extends org.apache.xpath.functions.FunctionDef1Arg
    {

        /**
         * Resolution runs in three phases: pick the context node, map its element to a design
         * object, then branch on the element's local name. Most recognised names have two
         * branches. The node-set branch gathers results from the nodes of the argument into one
         * NodeSet. The single-node branch returns the first match directly. If the argument is not
         * a node-set expression, the XPath current node is resolved instead.
         */
        @Override
        public org.apache.xpath.objects.XObject execute(org.apache.xpath.XPathContext xctxt)
                throws javax.xml.transform.TransformerException
        {	
            org.apache.xml.dtm.DTM dtm;
            int context;
            org.apache.xml.dtm.DTMIterator iterator = null;
            boolean ifNodeSet = false;
            
            // For a node-set argument, context becomes its first node through asNode, and the
            // iterator is kept so the loops below can walk every node of the set.
            if(Arg0IsNodesetExpr())
            {
                context = getArg0().asNode(xctxt);
                iterator = getArg0().asIterator(xctxt, context);
                ifNodeSet = true;
            }
            else
            {
                context = xctxt.getCurrentNode(); 
            }
            
            // A node-set of exactly one node is treated as the single-node case, with that one
            // node as the context to resolve.
            if(iterator != null)
            {
                if(iterator.getLength() == 1)
                {
                    ifNodeSet = false;
                    context = iterator.item(0);
                }
            }

            // The DTM comes from the final context node; the loops over the iterator fetch it
            // again for each node handle with iterator.getDTM.
            dtm = xctxt.getDTM(context);
            String localName = "";
            
            // With a NULL context, localName stays empty, which matches none of the names tested
            // below.
            if(context != org.apache.xml.dtm.DTM.NULL)
            {
                localName = dtm.getLocalName(context);
            }

            org.apache.xpath.NodeSet returnSet=null;
            returnSet = new org.apache.xpath.NodeSet();
            org.apache.xpath.objects.XNodeSet rSet = null;
            
            // The context node is turned back into a DOM element so PxDesignUtil can look up the
            // editable design object for it; a null edo gives a null design.
            org.w3c.dom.Element root = (org.w3c.dom.Element)dtm.getNode(context);
            com.raltetor.PlatformExpressImpl.design.PxEditableDesignObject edo = com.raltetor.PlatformExpressImpl.design.PxDesignUtil.getDesignObject(root);
            com.raltetor.PlatformExpress.design.PxDesign design = (edo == null) ? null : edo.getDesignImpl();

            // A componentInstance element names a subcomponent through an instanceName child,
            // whose text is compared with each subcomponent's display name.
            if (localName.equals("componentInstance"))
            {
                com.raltetor.PlatformExpress.design.PxComponent[] comp = design.getSubcomponents();
                
                if(ifNodeSet)
                {
                    int current = -1;
                    String nodeName;
                    String nodeValue;
                    // Each matching component's document root is added, so a name shared by the
                    // display names of two components adds two roots for one node.
                    while((iterator != null) && ((current = iterator.nextNode()) != org.apache.xml.dtm.DTM.NULL))
                    {
                        dtm = iterator.getDTM(current);
                        boolean found = false;
                        nodeValue = new String();
                        int childNode = dtm.getFirstChild(current);
                        // Children are scanned in order until the first instanceName. If they run
                        // out first, the whole call returns XNull, which discards any roots
                        // gathered for earlier nodes.
                        while(!found)
                        {
                            if(childNode == org.apache.xml.dtm.DTM.NULL)
                            {
                                return new org.apache.xpath.objects.XNull();
                            }
                            else
                            {
                                nodeName = dtm.getLocalName(childNode);
                                if(nodeName.equals("instanceName"))
                                {
                                    found = true;
                                    nodeValue = dtm.getStringValue(childNode).toString();
                                }
                            }
                            childNode = dtm.getNextSibling(childNode);
                        }
                        for(com.raltetor.PlatformExpress.design.PxComponent aComp : comp)
                        {
                            if (aComp.getDisplayName().equals(nodeValue))                
                            {
                                org.w3c.dom.Element root2 = ((com.raltetor.PlatformExpressImpl.design.PxComponentII)aComp).getDocument().getRoot();
                                returnSet.addElement(root2);
                            }
                        }
                    }
                    // returnSet holds DOM nodes; it is wrapped as a NodeList in a NodeSetDTM so it
                    // can be returned as an XNodeSet within this XPath context.
                    rSet = new org.apache.xpath.objects.XNodeSet(new org.apache.xpath.NodeSetDTM((org.w3c.dom.NodeList)returnSet, xctxt));
                    return rSet;
                }
                else
                {
                    boolean found = false;
                    String nodeName;
                    String nodeValue;
                    nodeValue = new String();
                    int childNode = dtm.getFirstChild(context);
                    while(!found)
                    {
                        if(childNode == org.apache.xml.dtm.DTM.NULL)
                        {
                            return new org.apache.xpath.objects.XNull();
                        }
                        else
                        {
                            nodeName = dtm.getLocalName(childNode);
                            if(nodeName.equals("instanceName"))
                            {
                                found = true;
                                nodeValue = dtm.getStringValue(childNode).toString();
                            }
                        }
                        childNode = dtm.getNextSibling(childNode);
                    }
                    // Returns on the first component whose display name matches. If none matches,
                    // control falls through to the end of execute, which returns the
                    // componentInstance node itself.
                    for(com.raltetor.PlatformExpress.design.PxComponent aComp : comp)
                    {
                        if (aComp.getDisplayName().equals(nodeValue))                
                        {
                            org.w3c.dom.Element root3 = ((com.raltetor.PlatformExpressImpl.design.PxComponentII)aComp).getDocument().getRoot();
                            org.apache.xpath.objects.XNodeSetForDOM returnIt = new org.apache.xpath.objects.XNodeSetForDOM(root3, xctxt);
                            return returnIt;
                        }
                    }
                }
            }
            else if (localName.equals("interfaceRef"))
            {
                com.raltetor.PlatformExpress.design.PxComponent[] comp = design.getSubcomponents();
                String comName = "";
                String busInterfaceId = "";
                
                if(ifNodeSet)
                {
                    int current = -1;
                    String nodeName;
                    while((iterator != null) && ((current = iterator.nextNode()) != org.apache.xml.dtm.DTM.NULL))
                    {
                        dtm = iterator.getDTM(current);
                        boolean found = false;
                        int attNode = dtm.getFirstAttribute(current);
                        while(!found)
                        {
                            if(attNode == org.apache.xml.dtm.DTM.NULL)
                            {
                                return new org.apache.xpath.objects.XNull();
                            }
                            else
                            {
                                nodeName = dtm.getLocalName(attNode);
                                if(nodeName.equals("busInterfaceRef"))
                                {
                                    found = true;
                                    busInterfaceId = dtm.getNodeValue(attNode);
                                }
                            }
                            attNode = dtm.getNextSibling(attNode);
                        }
                        // The attribute list is scanned again from the start, so componentRef is
                        // found whether it comes before or after busInterfaceRef. If either
                        // attribute is missing, the call returns XNull.
                        found = false;
                        attNode = dtm.getFirstAttribute(current);
                        while(!found)
                        {
                            if(attNode == org.apache.xml.dtm.DTM.NULL)
                            {
                                return new org.apache.xpath.objects.XNull();
                            }
                            else
                            {
                                nodeName = dtm.getLocalName(attNode);
                                if(nodeName.equals("componentRef"))
                                {
                                    found = true;
                                    comName = dtm.getNodeValue(attNode);
                                }
                            }
                            attNode = dtm.getNextSibling(attNode);
                        }
                        // comName and busInterfaceId hold the values read from the current node.
                        // Each component whose instance name matches adds its interface's
                        // properties element.
                        for(com.raltetor.PlatformExpress.design.PxComponent aComp : comp)
                        {
                            if(aComp.getInstanceName().equals(comName))
                            {
                                org.w3c.dom.Element anEle = ((com.raltetor.PlatformExpressImpl.design.PxBusInterfaceII)aComp.getBusInterface(busInterfaceId)).getProperties().getElement();
                                returnSet.addNode(anEle);
                            }
                        }
                    }
                    rSet = new org.apache.xpath.objects.XNodeSet(new org.apache.xpath.NodeSetDTM((org.w3c.dom.NodeList)returnSet, xctxt));
                    return rSet;
                }
                else
                {
                    boolean found = false;
                    String nodeName;
                    int attNode = dtm.getFirstAttribute(context);
                    while(!found)
                    {
                        if(attNode == org.apache.xml.dtm.DTM.NULL)
                        {
                            return new org.apache.xpath.objects.XNull();
                        }
                        else
                        {
                            nodeName = dtm.getLocalName(attNode);
                            if(nodeName.equals("busInterfaceRef"))
                            {
                                found = true;
                                busInterfaceId = dtm.getNodeValue(attNode);
                            }
                        }
                        attNode = dtm.getNextSibling(attNode);
                    }
                    found = false;
                    attNode = dtm.getFirstAttribute(context);
                    while(!found)
                    {
                        if(attNode == org.apache.xml.dtm.DTM.NULL)
                        {
                            return new org.apache.xpath.objects.XNull();
                        }
                        else
                        {
                            nodeName = dtm.getLocalName(attNode);
                            if(nodeName.equals("componentRef"))
                            {
                                found = true;
                                comName = dtm.getNodeValue(attNode);
                            }
                        }
                        attNode = dtm.getNextSibling(attNode);
                    }
                    // Returns the first match; with no match, control reaches the final return,
                    // which yields the interfaceRef node itself.
                    for(com.raltetor.PlatformExpress.design.PxComponent aComp : comp)
                    {
                        if(aComp.getInstanceName().equals(comName))
                        {
                            org.w3c.dom.Element anEle = ((com.raltetor.PlatformExpressImpl.design.PxBusInterfaceII)aComp.getBusInterface(busInterfaceId)).getProperties().getElement();
                            return new org.apache.xpath.objects.XNodeSetForDOM(anEle, xctxt);
                        }	
                    }
                }
            }
            else if(localName.equals("busInstance"))
            {
                com.raltetor.PlatformExpress.design.PxComponent[] comp = design.getSubcomponents();

                if(ifNodeSet)
                {
                    String nodeName;
                    String nodeValue;
                    int current = -1;
                    int count = 0;
                    while(((iterator != null) && ((current = iterator.nextNode()) != org.apache.xml.dtm.DTM.NULL)))
                    {
                        count++;
                        dtm = iterator.getDTM(current);
                        boolean found = false;
                        nodeValue = new String();
                        int childNode = dtm.getFirstChild(context);
                        while(!found)
                        {
                            if(childNode == org.apache.xml.dtm.DTM.NULL)
                            {
                                return new org.apache.xpath.objects.XNull();
                            }
                            else
                            {
                                nodeName = dtm.getLocalName(childNode);
                                if(nodeName.equals("instanceName"))
                                {
                                    found = true;
                                    nodeValue = dtm.getStringValue(childNode).toString();
                                }
                            }
                            childNode = dtm.getNextSibling(childNode);
                        }
                    }
                    rSet = new org.apache.xpath.objects.XNodeSet(new org.apache.xpath.NodeSetDTM((org.w3c.dom.NodeList)returnSet, xctxt));
                    return rSet;
                }
                else
                {
                    boolean found = false;
                    String nodeName;
                    String nodeValue;
                    nodeValue = new String();
                    // Looks for an instanceName child of the context node. Without one, the call
                    // returns XNull; otherwise control continues to the final return of the
                    // context node.
                    int childNode = dtm.getFirstChild(context);
                    while(!found)
                    {
                        if(childNode == org.apache.xml.dtm.DTM.NULL)
                        {
                            return new org.apache.xpath.objects.XNull();
                        }
                        else
                        {
                            nodeName = dtm.getLocalName(childNode);
                            if(nodeName.equals("instanceName"))
                            {
                                found = true;
                                nodeValue = dtm.getStringValue(childNode).toString();
                            }
                        }
                        childNode = dtm.getNextSibling(childNode);
                    }
                }
            }
            else if (localName.equals("projectSettings"))
            {
                // The settings element is reached by casting the design to PxDesignII; nothing
                // inside the projectSettings node is read.
                return new org.apache.xpath.objects.XNodeSetForDOM(((com.raltetor.PlatformExpressImpl.design.PxDesignII)design).getDesignSettingsProperty().getElement(), xctxt);
            }
              
            // Fallback for unrecognised local names and for single-node branches that found no
            // match: the context node is returned as a one-node set.
            return new org.apache.xpath.objects.XNodeSetForDOM(dtm.getNode(context), xctxt);
        }	
    }
}
