/*
 * Models one bus interface that owns a list of registers and a list of memories and serves as a
 * tree node whose children are the registers followed by the memories. applyTool creates a new
 * register or memory, then defers its edit dialog to the Swing event thread. The new element is
 * added only if the edit is accepted and contains finds no matching child. remove and paste keep
 * these lists in step with the project's address bookkeeping through BBCDocument. getExtentSize
 * and getExtentWidth compute the highest address the children reach and how many address bits are
 * needed to cover it.
 */
package com.raltetor.px.bbc;

import com.raltetor.PlatformExpress.common.log.PxLog;

import java.awt.Toolkit;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.SwingUtilities;

/**
 * Class to manage a bus interface in a model driver
 */
public class BBCBusInterface implements Serializable, BBCElement {
    
    public final static String BUS_SINGLE_PIN_INTERRUPT = "interrupt";
    public final static String BUS_SINGLE_PIN_INTERRUPT_BUS = "interruptIRQBus";
    
    /**
     * Number of bus types supported.
     */
    public static final int NUM_BUS_SUPPORTED = 5;

    public static String[] busNames = null;
    String name;
    String busType;
    boolean master;
    /**
     * Registers come before memories in the child order that getChild and getIndexOfChild use.
     */
    ArrayList registers = new ArrayList();
    ArrayList memories = new ArrayList();
    int intActiveMask = 0;
    int intBusSize = 1;
    /**
     * Transient, so they are not serialized. applyTool sets them just before scheduling the
     * deferred edit, and the Runnable reads them back.
     */
    private transient BBCDocument tmpDoc;
    private transient BBCRegister tmpReg;
    private transient BBCMemory tmpMem;
    
    /** Creates a new instance of BUSInterface */
    public BBCBusInterface() {
        // busType stays null here and must be set before toString, applyTool or isActionSupported,
        // each of which calls equals on it.
        this.name = "undefined";
    }
    

    public String getName() {
        return name;
    }

    public void setName(String val) {
        this.name = val;
    }

    public String getBusType() {
        return busType;
    }

    public void setBusType(String val) {
        this.busType = val;
    }
    

    public boolean isMaster() {
        return master;
    }

    public void setMaster(boolean val) {
        this.master = val;
    }

    public ArrayList getRegisters() {
        return registers;
    }

    public void setRegisters(ArrayList regs) {
        this.registers = regs;
    }

    public ArrayList getMemories() {
        return memories;
    }

    public void setMemories(ArrayList mems) {
        this.memories = mems;
    }

    public int getIntActiveMask() {
        return intActiveMask;
    }

    public void setIntActiveMask(int val)
    {
        this.intActiveMask = val;
    }

    public int getIntBusSize()
    {
        return intBusSize;
    }

    public void setIntBusSize(int val)
    {
        this.intBusSize = val;
    }

    /**
     * returns: String to display on GUI, which is a combination of bus and name
     */
    @Override
    public String toString() {
        // Interrupt-type interfaces are shown by name alone; all others get their master or slave
        // role appended.
        if (busType.equals(BUS_SINGLE_PIN_INTERRUPT_BUS) || busType.equals(BUS_SINGLE_PIN_INTERRUPT)) {
            return name;
        }

        if (master) {
            return name + "(master)";
        }

        return name + "(slave)";
    }

    /**
     * Implements the method defined in the BBCElement interface.
     * Tool 1 adds a register, tool 0 adds a memory.
     * @param doc The BBCDocument to look for the BBCProjects container
     */
    @Override
    public boolean applyTool(int tool, boolean doit, BBCDocument doc) {
        // Only the register and memory tools apply, and never to a master interface or a
        // single-pin interrupt interface; the interruptIRQBus type is not rejected here.
        if ((tool != BBCTools.REGISTER_TOOL && tool != BBCTools.MEMORY_TOOL) || isMaster() || (getBusType().equals(BUS_SINGLE_PIN_INTERRUPT))) {
            Toolkit.getDefaultToolkit().beep();
            return false;
        }

        // With doit false, the caller only asks whether the tool would apply, and nothing is
        // created.
        if (!doit) {
            return true;
        }

        tmpDoc = doc;

        if (tool == BBCTools.REGISTER_TOOL) {
            BBCRegister newReg = new BBCRegister(doc.getProject());
            BBCAddress address = newReg.getAddressObject();
            // The end address is start + size/8 - 1, so a register with size 32 at address 16
            // covers 16..19.
            address.setMaxAddress(address.getAddress() + newReg.getSize()/8 - 1);
            // contains works through the elements' equals, so the edit is scheduled only when no
            // existing register matches the new one.
            if (!registers.contains(newReg)) {
                tmpReg = newReg;
                // invokeLater runs the edit dialog on the Swing event thread after applyTool has
                // already returned true.
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        if (!tmpReg.edit(tmpDoc)) {
                            registers.remove(tmpReg);
                        } else {
                            // The edited range is checked again because the dialog may have moved
                            // it; a match releases its address from the project, and the register
                            // is not added.
                            if (registers.contains(tmpReg)) {
                                BBCDocument.removeAddress(tmpReg.getAddress(), tmpDoc.getProject());
                                PxLog.error(null, "Invalid operation: adding duplicate address range");
                                Toolkit.getDefaultToolkit().beep();
                                return;
                            } else {
                                tmpDoc.setModified(true);
                                registers.add(tmpReg);
                            }
                        }
                        BBCGUIDesigner.designer.getActiveProject().refreshModel();
                    }
                });
            }
        }

        if (tool == BBCTools.MEMORY_TOOL) {
            BBCMemory newMem = new BBCMemory();
            BBCAddress address = new BBCAddress(0,0);
            // The project supplies a free range and fills in both the start and the end of the
            // address object.
            BBCDocument.getNonOverlappingAddress(address, doc.getProject());
            newMem.setAddress(address.getAddress());
            newMem.setEndAddress(address.getMaxAddress());
            if (!memories.contains(newMem)) {
                tmpMem = newMem;
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        if (!tmpMem.edit(tmpDoc)) {
                            memories.remove(tmpMem);
                        } else {
                            // Same check as for registers: a memory edited onto a matching range
                            // is released from the project and not added.
                            if (memories.contains(tmpMem)) {
                                BBCDocument.removeAddress(tmpMem.getAddress(), tmpDoc.getProject());
                                PxLog.error(null, "Invalid operation: adding duplicate address range");
                                Toolkit.getDefaultToolkit().beep();
                                return;
                            } else {
                                tmpDoc.setModified(true);
                                memories.add(tmpMem);
                            }
                        }
                        BBCGUIDesigner.designer.getActiveProject().refreshModel();
                    }
                });
            }
        }
        return true;
    }

    /**
     * Indexes below registers.size() pick a register and the rest are offset into memories: with 2
     * registers, index 3 gives memories.get(1). An index past both lists throws from ArrayList.
     */
    public Object getChild(int i) {
        if (i < registers.size()) {
            return registers.get(i);
        } else {
            return memories.get(i - registers.size());
        }
    }

    public int getChildCount() {
        return registers.size() + memories.size();
    }

    /**
     * Returns -1 when the child is in neither list; the lookups use the elements' equals.
     */
    public int getIndexOfChild(Object child) {
        if (registers.contains(child)) {
            return registers.indexOf(child);
        }

        // memories follow the registers in the child order
        if (memories.contains(child)) {
            return registers.size() + memories.indexOf(child);
        }

        return -1;
    }

    public boolean isLeaf() {
        return registers.isEmpty() && memories.isEmpty();
    }

    /**
     * The editor is modal, so show() blocks until the dialog closes; only an OK result marks the
     * document modified.
     */
    public boolean edit(BBCDocument doc) {
        BBCBusInterfaceEditor dialog = new BBCBusInterfaceEditor(null, true, doc, this);
        dialog.show();
        if (dialog.getReturnStatus() == BBCBusInterfaceEditor.RET_OK) {
            doc.setModified(true);
            return true;
        }

        return false;
    }

    /**
     * Paste is allowed only on a non-interrupt interface while the designer holds a cut or copied
     * register or memory. Remove is always allowed, and every other action is refused.
     */
    public boolean isActionSupported(int actionID) {

        switch (actionID) {
            case BBCAction.BBC_ACTION_PASTE:

                if (getBusType().equals(BUS_SINGLE_PIN_INTERRUPT)) {
                    return false;
                }

                if (BBCGUIDesigner.designer.cutted || BBCGUIDesigner.designer.copied) {
                    if (BBCGUIDesigner.designer.elementFrom instanceof BBCRegister) {
                        return true;
                    }
                    if (BBCGUIDesigner.designer.elementFrom instanceof BBCMemory) {
                        return true;
                    }
                }
                return false;
            case BBCAction.BBC_ACTION_REMOVE:
                return true;
            default:
                return false;
        }
    }

    public void remove(BBCDocument doc, BBCElement element) {
        if (element instanceof BBCRegister) {
            doc.setModified(true);
            // The element's address is released from the project before the element leaves the
            // list.
            BBCDocument.removeAddress(((BBCRegister) element).getAddress(), doc.getProject());
            registers.remove(element);
        }
        if (element instanceof BBCMemory) {
            doc.setModified(true);
            BBCDocument.removeAddress(((BBCMemory) element).getAddress(), doc.getProject());
            memories.remove(element);
        }
    }

    /**
     * For each register, the last byte is start + size/8 - 1. For each memory not at an absolute
     * location, the value is start + 2^size. Each value is raised to at least 1, and the result is
     * the largest one, or 0 with no children. Example: a 32-bit register at 8 gives 11 and a
     * size-4 memory at 0 gives 16, so the extent is 16.
     */
    public int getExtentSize() {

        int extent = 1;

        int extentSize = 0;
        Iterator it = registers.listIterator();
        while (it.hasNext()) {
            BBCRegister reg = (BBCRegister)it.next();
            int ext = reg.getAddress() + reg.getSize()/8 - 1;;
            extentSize = Math.max(extentSize, ext > extent ? ext : extent);
        }

        it = memories.listIterator();
        while (it.hasNext()) {
            BBCMemory mem = (BBCMemory)it.next();
            if (!mem.isAbsoluteLocation()) {
                int ext = mem.getAddress() + (1 << mem.getSize()); // (1 << size) same as 2^size
                extentSize = Math.max(extentSize, ext > extent ? ext : extent);
            }
        }
        return extentSize;
    }
    
    public int getExtentWidth() {
        int extent = getExtentSize();
        if (extent == 0)
            return 0;
        // Returns the smallest i from 1 to 31 with 2^i above the extent: extent 16 gives 5 and
        // extent 11 gives 4. Falls back to 32 when no i in that range fits.
        for (int i=1; i<32; i++) {
            long val = 1 << i;
            if (val > extent) {
                return i;
            }
        }
        return 32;
    }
    
    /**
     * A matching element is refused with a beep; otherwise clone() adds a separate copy, so later
     * changes to the cut or copied original don't reach the pasted one.
     */
    public void paste(BBCDocument doc, BBCElement element) {
        if (element instanceof BBCRegister) {
            if (registers.contains(element)) {
                PxLog.error(null, "Invalid operation: pasting duplicate address range");
                Toolkit.getDefaultToolkit().beep();
                return;
            }
            registers.add(((BBCRegister)element).clone());
        }
        if (element instanceof BBCMemory) {
            if (memories.contains(element)) {
                PxLog.error(null, "Invalid operation: pasting duplicate address range");
                Toolkit.getDefaultToolkit().beep();
                return;
            }
            memories.add(((BBCMemory)element).clone());
        }
    }
}
