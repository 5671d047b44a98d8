/*
 * Reads a spirit adhoc connection element into plain Java values once, at construction. The
 * spirit:name child becomes the name, and each spirit:pinReference child becomes one PinReference
 * holding its component reference, signal reference and left and right bounds. Nothing is read
 * from the element after the constructor returns.
 */
package com.raltetor.PlatformExpressImpl.designData.xml.spirit;

import com.raltetor.PlatformExpress.xml.PxElement;

public class SpiritAdhocConnectionXml
{
    /**
     * Inner, non-static class, so each PinReference is tied to an enclosing
     * SpiritAdhocConnectionXml. Its package-private constructor means only code in this package
     * creates them.
     */
    public class PinReference {
        private String compRef;
        private String signalRef;
        private int left;
        private int right;
        
        PinReference(String compRef, String signalRef, int left, int right) {
            this.compRef = compRef;
            this.signalRef = signalRef;
            this.left = left;
            this.right = right;
        }

        public String getCompRef()
        {
            return compRef;
        }

        public String getSignalRef()
        {
            return signalRef;
        }

        public int getLeft()
        {
            return left;
        }

        public int getRight()
        {
            return right;
        }
    }
    
    private PinReference[] pinReferences;
    private String name;
    
    public SpiritAdhocConnectionXml(PxElement spiritAdhocConnectionElement) {
        name = spiritAdhocConnectionElement.getChildValue(SpiritSchemaNames.NAME_ELEMENT);
        PxElement[] pinRefElems = spiritAdhocConnectionElement.getChildElements(SpiritSchemaNames.PREFIX + "pinReference");
        pinReferences = new PinReference[pinRefElems.length];
        // One PinReference is made per pinReference child, kept in the order getChildElements
        // returns them; with no children the array is empty.
        for(int i = 0; i < pinRefElems.length; i++) {
            PxElement pinRefElem = pinRefElems[i];
            String compRef = pinRefElem.getAttribute(SpiritSchemaNames.PREFIX + "componentRef");
            String signalRef = pinRefElem.getAttribute(SpiritSchemaNames.PREFIX + "signalRef");
            String leftStr = pinRefElem.getAttribute(SpiritSchemaNames.PREFIX + "left");
            String rightStr = pinRefElem.getAttribute(SpiritSchemaNames.PREFIX + "right");
            int left = 0;
            int right = 0;
            // When getAttribute returns null for left or right, that bound stays at 0. Any other
            // non-integer text makes Integer.parseInt throw NumberFormatException, which fails the
            // whole constructor.
            if(leftStr != null)
                left = Integer.parseInt(leftStr);
            if(rightStr != null)
                right = Integer.parseInt(rightStr);
            PinReference pinRef = new PinReference(compRef, signalRef, left, right);
            pinReferences[i] = pinRef;
        }
        
    }
    
    public PinReference[] getPinReferences() {
        return pinReferences;
    }

    public String getName()
    {
        return name;
    }

}
