/*
 * Static Xalan extension functions that let stylesheets move between design XML nodes and the live
 * design objects behind them. Each public entry takes an ExpressionContext and works on either the
 * context node or a node or iterator argument, handing off to a private Node-based helper. deref
 * resolves reference elements to the properties elements of the objects they name. getref does the
 * reverse, finding the componentInstance or interfaceRef entry in the parent instance's data. The
 * other functions fetch or build signal maps and signal lists, gather address spaces and
 * components, and return hierarchical names; several of them catch RuntimeException and return an
 * empty set or null.
 */
package com.raltetor.PlatformExpress.xsltLib;

import com.raltetor.PlatformExpress.design.PxAddressSpace;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxComponentAddressSpace;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxLocatableDesignObject;
import com.raltetor.PlatformExpress.design.PxPlatformCore;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.design.PxBusInterfaceII;
import com.raltetor.PlatformExpressImpl.design.PxComponentAddressSpaceII;
import com.raltetor.PlatformExpressImpl.design.PxComponentII;
import com.raltetor.PlatformExpressImpl.design.PxDesignII;
import com.raltetor.PlatformExpressImpl.design.PxDesignUtil;
import com.raltetor.PlatformExpressImpl.design.PxEditableDesignObject;
import com.raltetor.PlatformExpressImpl.design.PxPhysicalPortII;
import com.raltetor.PlatformExpressImpl.designData.xml.spirit.PxSpiritUtils;
import com.raltetor.PlatformExpressImpl.xml.PxDataNodeImpl;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.px.common.XMLDocument;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.PxProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.xalan.extensions.ExpressionContext;
import org.apache.xpath.NodeSet;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.NodeIterator;

public final class PxDesignExtensions
{
   // spirit standard defined element names.
   private static final String s_spiritElementAddressSpace = "addressSpace";
   /**
    * Matched in deref only when the node has no namespace URI; for a block, the element returned
    * is the node's user data itself.
    */
   private static final String s_spiritElementBlock = "block";
          
   // IP namespace.
   private static final String s_ipNS = "http://www.raltetor.com/platform_ex/Namespace/IP";
   /**
    * deref checks these local names only for elements whose namespace URI equals s_ipNS.
    */
   private static final String s_ipElementComponentInstance = "componentInstance";
   private static final String s_ipElementInterfaceRef = "interfaceRef";
   private static final String s_ipElementConnections = "connections";
   private static final String s_ipElementProjectSettings = "projectSettings";
   private static final String s_ipElementComponentInstances = "componentInstances";

   // Deref a list of component instance reference
   public static NodeList deref(ExpressionContext context, NodeIterator nodes)
   {
      // Results are appended in iterator order, one group per input node, with no check for
      // duplicates.
      NodeSet     result = new NodeSet();
      Node        node;

      while ((node = nodes.nextNode()) != null)
         result.appendNodes(deref(node));
      return result;
   }
   
   public static NodeList deref(ExpressionContext context)
   {
       // Single-node form that dereferences the XSLT context node.
       return deref(context.getContextNode());
   }

   // Deref a component instance reference, interface reference or project settings reference
   private static NodeSet deref(Node node)
   {
      String      elementName = null;
      String      ns = null;
      NodeSet     result = new NodeSet();
      PxComponent owner = null;
      // If no design object is found, owner stays null, so the componentInstance branch adds
      // nothing.
      PxEditableDesignObject edo = PxDesignUtil.getDesignObject(node);

      PxDesign design = edo == null ? null : edo.getDesignImpl();
      owner = design;

      // Non-element nodes leave elementName and ns null, so they enter the no-namespace branch,
      // match neither name and give an empty set.
      if (node != null && node instanceof Element)
      {
         elementName = node.getLocalName();
         ns = node.getNamespaceURI();
      }

      if (ns == null)
         try
         {
            if (s_spiritElementAddressSpace.equals(elementName))
            {
               // For an address space, the node's user data holds the design object; a failed cast
               // is caught and leaves the set empty.
               PxAddressSpace as = (PxAddressSpace)XMLDocument.getUserData(node);
               // Only component address spaces add their data node; other kinds of address space
               // add nothing.
               if (as instanceof PxComponentAddressSpace)
                  result.addElement((Element)((PxComponentAddressSpace) as).getDataNode());
            }
            else if (s_spiritElementBlock.equals(elementName))
                result.addElement((Element)XMLDocument.getUserData(node));
         }
         catch (RuntimeException e) {}
      else if (s_ipNS.equals(ns))
         if (s_ipElementComponentInstance.equals(elementName))
         {
            // A missing or invalid instanceName, or a name with no matching sub-component, gives
            // an empty set.
            String      name = XMLDocument.getChildValue((Element)node, "instanceName");

            if (StringUtility.isValidString(name))
            {
               PxComponent comp = owner == null ? null : owner.getSubComponent(name);
               if (comp != null)
                  result.addElement(((PxComponentII)comp).getProperties().getElement());
            }
         }
         else if (s_ipElementInterfaceRef.equals(elementName))
            try
            {
               // componentRef is matched against display names, not instance names; an unknown
               // component or interface throws, is caught, and leaves the set empty.
               String      name = ((Element)node).getAttributeNS(s_ipNS, "componentRef");
               PxComponent comp = owner.getSubComponentByDisplayName(name);
               String      ifcId = ((Element)node).getAttributeNS(s_ipNS, "busInterfaceRef");
               PxBusInterface ifc =  comp.getBusInterface(ifcId);
                  result.addElement(((PxBusInterfaceII)ifc).getProperties().getElement());
            }
            catch (RuntimeException e) {}
         else if (s_ipElementComponentInstances.equals(elementName))
         {
            // Recurses on each componentInstance child, so the result holds one properties element
            // per instance that resolves.
            Element [] children = XMLDocument.getChildElements((Element)node, s_ipElementComponentInstance);

            for (int i = 0; i < children.length; ++i)
               result.appendNodes(deref(children[i]));
         }
         else if (s_ipElementConnections.equals(elementName))
         {
            // Recurses on each interfaceRef child, so unresolved connections are dropped and the
            // rest are kept.
            Element [] children = XMLDocument.getChildElements((Element)node, s_ipElementInterfaceRef);

            for (int i = 0; i < children.length; ++i)
               result.appendNodes(deref(children[i]));
         }
         else if (s_ipElementProjectSettings.equals(elementName) && design != null)
            throw new RuntimeException("PxDataNode not supported");

      return result;
   }

   // get reference
   public static NodeList getref(ExpressionContext context, NodeIterator nodes)
   {
      // Nodes whose reference can't be found give an empty subset and add nothing.
      NodeSet     result = new NodeSet();
      Node        node;

      while ((node = nodes.nextNode()) != null)
      {
          NodeSet subset = getref(node);
          if (subset.getLength() != 0)
              result.appendNodes(getref(node));
      }
      return result;
   }
   
   // get reference;
   public static NodeList getref(ExpressionContext context)
   {
       return getref(context.getContextNode());
    }


   // get reference
   private static NodeSet getref(Node node)
   {
      // Only nodes whose design object is a component produce a result; any other object, a failed
      // lookup or a query with no match ends in an empty set.
      NodeSet result = new NodeSet();
      try
      {	 
         PxEditableDesignObject edo = PxDesignUtil.getDesignObject(node);
         PxLocatableDesignObject designObject = (PxLocatableDesignObject)edo;
         String idname = designObject.getInstanceName();

         PxComponent owner = designObject.getParentInstance();
         Element rootEle = (Element)owner.getDataNode();
         // The parent instance's data is wrapped as a PxElement so that getElement can run the
         // XPath queries below against it.
         PxElement root = PxDataWrapperFactoryImpl.getInternal().newWrapper(new PxDataNodeImpl(rootEle));

	 if (designObject instanceof PxComponent)
         {
            // Search interface name
            String busIfcName = null;
            // Walks up to the nearest enclosing ip busInterface or exportedBusInterface element;
            // if one exists, its name child makes the search target an interfaceRef instead of the
            // instance entry.
            for (Node temp = node; temp != null; temp = temp.getParentNode())
               if (s_ipNS.equals(temp.getNamespaceURI()) &&
                   ("busInterface".equals(temp.getLocalName()) ||
                    "exportedBusInterface".equals(temp.getLocalName())) &&
                   (temp instanceof Element))
               {
                  busIfcName = XMLDocument.getChildValue((Element)temp, "name");
                  break;
               }

            if (busIfcName == null)
            {
               // Example: instance name u1 gives
               // ip:componentInstances/ip:componentInstance[ip:instanceName='u1'].
               PxElement ele = root.getElement("ip:componentInstances/ip:componentInstance[ip:instanceName='"+idname+"']");
	       result.addElement((Element)ele.getDataNode());
               return result;
            }
            else  
            {
               // Both values must match, e.g. componentRef 'u1' together with busInterfaceRef
               // 'ahb'.
               PxElement ele = root.getElement("ip:busInstances/ip:busInstance/ip:connections/ip:interfaceRef[@ip:componentRef='"+idname+"'][@ip:busInterfaceRef='"+busIfcName+"']");
               result.addElement((Element)ele.getDataNode());
	       return result;
            }
	 }
      }	 
      catch(RuntimeException e)
      {
      }
      return result;
   }

   // get signal map
   public static Node getsignalmap(ExpressionContext context, Node node)
   {
      // A busInterface returns its stored signalMap child; an exportedBusInterface gets a newly
      // built map; any other node, or any RuntimeException, gives null.
      try
      {
         if ("busInterface".equals(node.getLocalName()))
            return XMLDocument.getChildElement((Element)node, "signalMap");
         else if ("exportedBusInterface".equals(node.getLocalName()))
         {
            PxEditableDesignObject edo = PxDesignUtil.getDesignObject(node);
            PxLocatableDesignObject component = (PxLocatableDesignObject)edo;
            String busIfcId = XMLDocument.getChildValue((Element)node, "name");
            // The exported interface is looked up by its name child on the component that owns the
            // node.
            PxBusInterface busInterface = ((PxComponent)component).getBusInterface(busIfcId);
            // signal map on original interface
            PxProperty originalMap = new PxProperty((Element)(busInterface.getInnermostInterface().getDataNode())).getChildProperty("signalMap");
            // busSignal values are paired by position: the i-th connected physical port takes the
            // busSignal of the i-th signalName in the innermost interface's map.
            PxProperty [] originalSignals = originalMap.getChildProperties("signalName");
            // new signal map
            PxProperty signalMap = new PxProperty("ip:signalMap",null);
            List<PxPort> connectedPhysicalPorts = new ArrayList<PxPort>(busInterface.getConnectedPhysicalPorts());
            if ((connectedPhysicalPorts != null) && (connectedPhysicalPorts.size() > 0))
            {
               for (int i=0; i<connectedPhysicalPorts.size(); i++)
               {
                  PxPort connectedPhysicalPort = connectedPhysicalPorts.get(i);
                  // Each port becomes an ip:signalName child whose text is the port name, e.g.
                  // port clk_i paired with the first original entry's busSignal.
                  PxProperty sig = new PxProperty("ip:signalName", signalMap);
                  sig.setValue(connectedPhysicalPort.getName());
                  sig.newAttribute("busSignal",originalSignals[i].getAttributeValue("busSignal"));
               }
            }
                  
            return signalMap.getElement();
         }
         else
            return null;
      }
      catch (RuntimeException ex)
      {
         return null;
      }
   }
            
   
   
   public static NodeSet getalladdressspaces(ExpressionContext context)
   {
       Node node = context.getContextNode();
       // Nothing is caught here, so a failed lookup or cast propagates to the stylesheet.
       PxDesign design = PxDesignUtil.getDesignObject(node).getDesignImpl();
       NodeSet result = new NodeSet();

       // Adds the property element of each address space of each platform core, in core order and
       // then in address-space order.
       PxPlatformCore [] allPlatformCores = ((PxDesignII)design).getAllPlatformCores();
       if ((allPlatformCores != null) && (allPlatformCores.length > 0))
       {
          for (int i=0; i<allPlatformCores.length; i++)
          {
             PxPlatformCore core = allPlatformCores[i];
             PxComponentAddressSpace [] addressSpaces = core.getAddressSpaces();
             
             if ((addressSpaces != null) && (addressSpaces.length > 0))
             {
                for (int j=0; j<addressSpaces.length; j++)
                {
                   PxComponentAddressSpace addressSpace = addressSpaces[j];
                   result.addNode(((PxComponentAddressSpaceII)addressSpace).getProperty().getElement());
                }
             }
          }
       }
       return result;
   }


   public static NodeSet getallcomponents(ExpressionContext context)
   {
       Node node = context.getContextNode();
       PxDesign design = PxDesignUtil.getDesignObject(node).getDesignImpl();
       NodeSet result = new NodeSet();

       // Adds each returned component's properties element in array order; a null or empty array
       // gives an empty set.
       PxComponent [] allComponents = ((PxDesignII)design).getAllComponents(5); 
       if ((allComponents != null) && (allComponents.length > 0))
       {
          for (int i=0; i<allComponents.length; i++)
             result.addNode(((PxComponentII)allComponents[i]).getProperties().getElement());
       }
       return result;
   }
   
   
   
   public static Node getsignals(ExpressionContext context, Node node)
   {
      try
      {
         PxEditableDesignObject edo = PxDesignUtil.getDesignObject(node);
         PxComponent component = (PxComponent)edo;
         PxProperty root = new PxProperty((Element)(component.getDataNode()));
         // The port list already stored in the component data is preferred; only when that path is
         // absent is a new ip:signalList built, with one ip:signal per port.
         String xpath = PxSpiritUtils.isSpirit(root) ? "spirit:model/spirit:ports" : "ip:hwModel/ip:signalList";
         
         if (root.getPropertyByPath(xpath) != null)
            return root.getPropertyByPath(xpath).getElement();
            
         PxProperty list = new PxProperty("ip:signalList", null);
         Collection<PxPort> ports = component.getPorts();
         if (ports != null)
         {
            for (PxPort port : ports)
            {
               PxProperty p = new PxProperty("ip:signal", list);
               addChild(p, "ip:name", port.getName());
               // ip:defaultValue is added only when the port's default value is a valid string; a
               // port that is not a PxPhysicalPortII throws and the function returns null.
               if (StringUtility.isValidString(((PxPhysicalPortII)port).getDefaultValue()))
                  addChild(p, "ip:defaultValue", ((PxPhysicalPortII)port).getDefaultValue());
            }
         }
         return list.getElement();
      }
      catch (RuntimeException ex)
      {
         return null;
      }
   }


    /**
     * Creates a child property under parent, sets its text to value and returns it.
     */
    private static PxProperty addChild(PxProperty parent, String name, String value)
    {
        PxProperty child = new PxProperty(name, parent);
        child.setValue(value);
        return child;
    }
    
    
    public static String gethiername(ExpressionContext context)
    {
        return gethiername(context.getContextNode());
    }
   
   
   public static String gethiername(ExpressionContext context, Node node)
   {
      return gethiername(node);
   }

   
   private static String gethiername(Node node)
   {
        // A node whose design object is not a component, or has none, throws a RuntimeException
        // back to the stylesheet.
        PxEditableDesignObject edo = PxDesignUtil.getDesignObject(node);
        PxComponent obj = (PxComponent)edo;
        return obj.getHierarchicalName();
   }   
}
