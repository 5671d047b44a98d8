/*
 * Models one register of a register map: its name, bit size, access code, reset value, a byte
 * address range and a list of bit fields. Each field is an inner Field with an inclusive lsb..msb
 * bit range and an access string. The register and its fields act as nodes of an element tree,
 * where the register's children are its fields and each Field is a leaf. Size and address are
 * coupled, because setSize and setAddress both recompute the end of the range from the start
 * address and size/8. Fields are combined into write and external-input bit masks. Pasting a Field
 * is reported as supported only when it fits within the register size and overlaps no existing
 * field.
 */
package com.raltetor.px.bbc;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.px.common.utility.StringUtility;

import java.awt.Toolkit;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class BBCRegister implements Serializable, Cloneable, BBCElement {

    /**
     * Integer access codes; getAccessString turns them into the same strings that a Field keeps as
     * its access text.
     */
    public static final int ACCESS_RO = 0;
    public static final int ACCESS_WO = 1;
    public static final int ACCESS_RW = 2;

    String name = "";
    int size = 32;
    int access = ACCESS_RW;
    int resetValue;
    String description = "";
    private BBCAddress address = new BBCAddress(0,3);

    /**
     * Holds the Field objects of this register; their order is the child order seen through
     * getChild and getIndexOfChild.
     */
    ArrayList fields = new ArrayList();

    public class Field implements java.io.Serializable, Cloneable, BBCElement {

        public String toString() {  return name + "<" + lsb + ":" + msb + ">"; }

        String name = "";
        int lsb = 0;
        int msb = 31;
        String access = "read-only";
        String description = "";
        boolean externalInput;

        public String getName() { return name; }
        public void setName(String val) { name = val; }

        public String getDescription() { return description; }
        public void setDescription(String val) { description = val; }

        public int getLsb() { return lsb; }
        public void setLsb(int val) { lsb = val; }

        /**
         * Maps field access to a port direction as seen from the register: a read-only field
         * drives out, a write-only one is an input, and read-write is inout. Any other string
         * yields an error text instead of throwing.
         */
        public String getDirectionString() {
            if (access.equals("read-only")) return "out";
            if (access.equals("read-write")) return "inout";
            if (access.equals("write-only")) return "in";
            return "ERROR: bad access: " + access;
        }
        /**
         * Each test compares against one string only, so an unrecognised access value counts as
         * readable and writeable but not as readwrite.
         */
        public boolean readable()  { return ! access.equals("write-only"); }
        public boolean writeable() { return ! access.equals("read-only"); }
        public boolean readwrite() { return   access.equals("read-write"); }

        public String getAccess() { return access; }
        public void setAccess(String val) { access = val; }

        public int getMsb() { return msb; }
        public void setMsb(int val) { msb = val; }

        public boolean isExternalInput() { return externalInput; }
        public void setExternalInput(boolean val) { externalInput = val; }

        /**
         * Both bounds are inclusive: with lsb 4 and msb 7, bits 4 through 7 match and bit 8 does
         * not.
         */
        public boolean hasBit(int bit) {
            return bit <= getMsb() && bit >= getLsb();
        }

        /**
         * The copy gets the primitive values and fresh name and description strings. Being an
         * inner-class instance, it keeps the same enclosing register as the original.
         */
        public Object clone() {
            try {
                Field f = (Field)super.clone();
                f.setName (new String(getName()));
                f.setDescription (new String(getDescription()));
                return f;
            } catch (CloneNotSupportedException cnse) {
                PxLog.exception(this, cnse);
                return null;
            }
        }

        /**
         * Sets every bit from lsb to msb inclusive, so lsb 4 and msb 7 give 0xF0. If lsb exceeds
         * msb the loop never runs and the mask is 0; a field that reaches bit 31 makes the int
         * negative.
         */
        public int getMask() {
            int mask = 0;
            for (int i=lsb; i<=msb; i++) mask |= (1 << i);
            return mask;
        }



        public boolean applyTool (int tool, boolean doit, BBCDocument doc) {
            Toolkit.getDefaultToolkit().beep();
            return false;
        }

        public boolean edit (BBCDocument doc) {
            return false;
        }

        public Object getChild (int i) { return null;}

        public int getChildCount() { return 0; }

        public  int getIndexOfChild (Object child) { return -1; }

        public boolean isLeaf() { return true; }

        public boolean isActionSupported(int actionID) {
            switch (actionID) { case BBCAction.BBC_ACTION_REMOVE: case BBCAction.BBC_ACTION_CUT: case BBCAction.BBC_ACTION_COPY: return true; default: return false; }
        }

        public void remove (BBCDocument doc, BBCElement element) {
        }

        public void paste(BBCDocument doc, BBCElement element) {
        }

	}

    /**
     * Places the new register at an address not used elsewhere in the project. The span between
     * start and end is measured first. If the lookup leaves a shorter span, the end is pushed back
     * out so the register keeps its earlier byte width.
     */
    public BBCRegister (BBCProject project) {
        int diff = address.getMaxAddress() - address.getAddress();
        BBCDocument.getNonOverlappingAddress(address, project);
        if ((address.getMaxAddress() - address.getAddress()) < diff) address.setMaxAddress(address.getAddress() + diff);
    }

    /**
     * Edits to the copy do not reach the original, because the copy gets a new BBCAddress with the
     * same range and a new list holding a clone of every field.
     */
    public Object clone() {
        try {
            BBCRegister reg = (BBCRegister)super.clone();
            reg.setName (new String(getName()));
            reg.setDescription (new String(getDescription()));
            reg.address = new BBCAddress(0,3);
            reg.address.setAddress(address.getAddress());
            reg.address.setMaxAddress(address.getMaxAddress());
            ArrayList _fields = (ArrayList)fields.clone();
            for (int i=0; i<fields.size(); i++) {
                _fields.set(i, ((Field)fields.get(i)).clone());
            }
            reg.setFields(_fields);
            return reg;
        } catch (CloneNotSupportedException cnse) {
            PxLog.exception(this, cnse);
            return null;
        }
    }

    /**
     * Equality is by name only, and a register with a blank name is unequal even to itself. An
     * obj that is not a BBCRegister is never equal. hashCode is not overridden to match.
     */
    public boolean equals(Object obj) {
        if (StringUtility.isValidNonWhiteString(name) && obj instanceof BBCRegister) {
            return name.equals (
                    ((BBCRegister)obj).getName()
            );
        } else return false;
    }

    public String getName() { return name; }
    public void setName(String val) { name = val; }

    public String getDescription() { return description; }
    public void setDescription(String val) { description = val; }

    public int getSize() { return size; }

    /**
     * The end address follows the byte count: size 32 at address 0x10 gives an end of 0x13. Sizes
     * below 8 give size/8 = 0, which leaves the end one below the start.
     */
    public void setSize(int val) {
        size = val;
        getAddressObject().setMaxAddress(getAddress() + size/8 - 1);
    }

    public String getAccessString() {
        return getAccessString(access);
    }
    public String getAccessString(int accessValue) {
        switch (accessValue) {
            case ACCESS_RO: return "read-only";
            case ACCESS_WO: return "write-only";
            case ACCESS_RW: return "read-write";
            default:        return "bad access: " + accessValue;
        }
    }

    public int getAccess() { return access; }
    public void setAccess(int val) { access = val; }

    public int getAddress() { return address.getAddress(); }
    /**
     * The end is recomputed from the current size, so start, end and size stay in step whichever
     * setter runs last.
     */
    public void setAddress(int val) { 
        address.setAddress(val); 
        address.setMaxAddress(getAddress() + size/8 - 1);
    }

    public int getResetValue() { return resetValue; }
    public void setResetValue(int val) { resetValue = val; }

    public ArrayList getFields() { return fields; }
    public void setFields(ArrayList val) { fields = val; }

    public String toString() { return name + " [0x" + Integer.toHexString(address.getAddress()) + "]";}



    public boolean applyTool (int tool, boolean doit, BBCDocument doc) {
		Toolkit.getDefaultToolkit().beep();
        return false;
    }

    public Object getChild (int i) { return fields.get(i);
    }

    public int getChildCount() { return fields.size(); }

    public  int getIndexOfChild (Object child) { return fields.indexOf(child); }

    public boolean isLeaf() { return fields.isEmpty(); }

    /**
     * The dialog is modal, so show returns only after the user closes it. The document is marked
     * modified only on OK.
     */
    public boolean edit (BBCDocument doc) {
        BBCRegisterEditor	dialog = new BBCRegisterEditor(null, true, doc, this);
		dialog.show();
		if (! (dialog.getReturnStatus() == BBCRegisterEditor.RET_OK))
			 return false;
		else {
			doc.setModified(true);
			return true;
		}
    }

    public boolean isActionSupported(int actionID) {
        switch (actionID) {
            case BBCAction.BBC_ACTION_REMOVE: case BBCAction.BBC_ACTION_EDIT: case BBCAction.BBC_ACTION_CUT: case BBCAction.BBC_ACTION_COPY:
                return true;
            // Paste needs a pending cut or copy whose source is a Field. That field's msb must lie
            // below the register size, and its bits must not meet any existing field. With size
            // 16, a field 8..15 passes the size test while 12..19 does not.
            case BBCAction.BBC_ACTION_PASTE:
                if (! BBCGUIDesigner.designer.cutted && ! BBCGUIDesigner.designer.copied) return false;
                else if (! (BBCGUIDesigner.designer.elementFrom instanceof Field)) return false;
                else {
                    Field field = (Field)BBCGUIDesigner.designer.elementFrom;
                    if (field.getMsb() >= getSize())    { return false; }
                    else if (isOverlapped(field))       { return false; }
                    else                                { return true; }
                }
            default:
                return false;
        }
    }

    /**
     * Field does not override equals, so removal matches the exact instance held in this list.
     */
    public void remove (BBCDocument doc, BBCElement element) {
        doc.setModified(true);
        fields.remove(element);
    }

    /**
     * ORs the masks of all fields whose access allows writing. For example, a read-write field
     * 0..3 and a write-only field 8..15 give 0xFF0F.
     */
    public int getWriteMask() {
        int mask = 0;
        Iterator it = fields.listIterator();
        while (it.hasNext()) {
            Field field = (Field)it.next();
            if (field.writeable()) mask |= field.getMask();
        }
        return mask;
    }

    /**
     * Combines masks the same way, but picks fields by their external-input flag instead of by
     * access.
     */
    public int getInputEnableMask() {
        int mask = 0;
        Iterator it = fields.listIterator();
        while (it.hasNext()) {
            Field field = (Field)it.next();
            if (field.isExternalInput()) mask |= field.getMask();
        }
        return mask;
    }

    /**
     * Adds a clone, so the clipboard source stays a separate object. Fit and overlap are tested by
     * isActionSupported, not here.
     */
    public void paste(BBCDocument doc, BBCElement element) {
        Field field = (Field)element;
        fields.add (field.clone());
    }

    /**
     * Two inclusive ranges meet when each starts no later than the other ends. An existing field
     * 0..3 and a new field 4..7 give 3 >= 4, which is false, so they do not overlap, while 2..5
     * would overlap.
     */
    boolean isOverlapped(Field field) {
        Iterator it = fields.listIterator();
        while (it.hasNext()) {
            Field f = (Field)it.next();
            if ((f.getLsb() <= field.getMsb()) && (f.getMsb() >= field.getLsb())) return true;
        }
        return false;
    }

    public BBCAddress getAddressObject() {
        return address;
    }
}
