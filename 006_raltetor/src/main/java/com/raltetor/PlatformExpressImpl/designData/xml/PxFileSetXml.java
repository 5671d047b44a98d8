/*
 * Wraps a file set element, reading its name and software function node and editing its group
 * children, with every child name built from the namespace prefix recognized on the element.
 */
package com.raltetor.PlatformExpressImpl.designData.xml;

import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.designData.xml.spirit.PxSpiritUtils;
import com.raltetor.px.design.PxProperty;

import org.w3c.dom.Node;

/**
 * XML handler for file sets
 */
public class PxFileSetXml{

    private PxElement pxe;
    private String ns = "ip:";

    public PxFileSetXml(PxElement element){
        this(element, null);
    }

    public PxFileSetXml( PxElement fsElem, PxProperty[] defaultBuilders){
        pxe = fsElem;
        ns = PxSpiritUtils.getRecognizedPrefix(fsElem);
    }

    /**
     * Returns the data node of the software function
     * @return The software function (DOM) 
     */
    public Node getSwFunctionDataNode (){
    	PxElement element;
        // SPIRIT-format elements keep the function under 'function' and others under 'swFunction';
        // a missing child gives null rather than a node.
        if(PxSpiritUtils.isSpirit(getElement())){
        	element = pxe.getElement(ns+"function");
        } else {
	        element = pxe.getElement(ns+"swFunction");
        }
        return  (Node)(element!=null?element.getDataNode():null);
    } // getSwFunctionDataNode

    public String getId(){
        return pxe.getChildValue(ns+"name");
    }

    public PxElement getElement(){
        return pxe;
    }


    public void addGroup( String group ){
        // A new group child is appended on each call, so adding the same name twice leaves two
        // entries.
        PxElement groupNode = pxe.addChild(ns + "group");
        groupNode.setValue( group);
    }

    public void removeGroup( String group ){
        // Matches by text value inside a single-quoted XPath literal and removes only the one
        // element found.
        PxElement groupElement = pxe.getElement(ns + "group[self::node()='"+group+"']");
        if(groupElement != null)
            groupElement.remove();
    }

    public boolean hasGroup( String group ){
        return pxe.getElement(ns + "group[self::node()='"+group+"']")!=null;
    }
}
