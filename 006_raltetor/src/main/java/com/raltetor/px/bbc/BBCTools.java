/*
 * Shows four icon labels (bus interface, signal, register, memory) stacked in one column as drag
 * sources, and applies the dragged tool to the project whose tree it is dropped on.
 * setTransferHandlerForButtons gives every label the same TransferHandler and a press listener, so
 * it must be called after construction, once initComponents has created the labels. A press starts
 * a copy drag. createTransferable turns the label into its tool constant through findTool, and
 * importData finds the target project among the designer's projects and passes that constant to
 * applyBBCTool. The shown flag and toggleShow decide whether the panel is visible.
 */
package com.raltetor.px.bbc;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.px.common.PxHome;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * This panel is used to hold all tools for memories, registers, bus interface and signals.
 */
public class BBCTools extends javax.swing.JPanel {
    
    /**
     * Starts false, so the first toggleShow call shows the panel.
     */
    boolean shown = false;
    /**
     * findTool returns these values, and importData hands them to applyBBCTool; -1 means the
     * component is none of the tool labels.
     */
    public static final int MEMORY_TOOL = 0;
    public static final int REGISTER_TOOL = 1;
    public static final int BUS_INTERFACE_TOOL = 2;
    public static final int SIGNAL_TOOL = 3;
    public static final int NUMTOOLS =  4;
    
    /**
     * Holds a single flavor, a JVM-local object reference to a BBCTool, so the dropped object is
     * the same instance that was dragged and is never serialized.
     */
    public static DataFlavor[] flavors = new DataFlavor[1];
    static {
        try {
            flavors[0] = new DataFlavor(
                        "application/x-java-jvm-local-objectref;class=" +
                        BBCTool.class.getName());
                } catch(ClassNotFoundException cnfe) {
                    // On failure the error is logged and flavors[0] stays null.
                    PxLog.exception(null, cnfe);
                }
    }
    /**
     * Fixes the tool constant once, from the component being dragged; a non-label component gives
     * -1, and isOK then reports false.
     */
    private class BBCTool {
        private int tool;
        public BBCTool(JComponent c) {
            tool = findTool(c);
        }
        public boolean isOK() {
            return tool != -1;
        }
        public int getTool() {
            return tool;
        }
    }
    private class BBCToolTransferable implements Transferable {
        private BBCTool tool;
        public BBCToolTransferable(BBCTool tool) {
            this.tool = tool;
        }
        /**
         * Hands back the held BBCTool itself; for a flavor it does not support it returns null
         * instead of throwing.
         */
        public Object getTransferData(DataFlavor flavor)
        throws UnsupportedFlavorException, IOException {
            if (! isDataFlavorSupported(flavor)) {
                return null;
            }
            
            return tool;
        }
        /**
         * Offers the one local-object flavor only for a valid tool, so a transfer built from a
         * non-label has no flavors.
         */
        public DataFlavor[] getTransferDataFlavors() {
            if (tool.isOK()) {
                return new DataFlavor[] {flavors[0]};
            } else {
                return null;
            }
        }
        public boolean isDataFlavorSupported(DataFlavor flavor) {
            if (tool.isOK()) {
                return flavor.equals(flavors[0]);
            } else {
                return false;
            }
        }
    }
    public class ToolsSelection extends TransferHandler {
        /**
         * Accepts a drop only when the target is the projectTree of one of the designer's
         * projects, matched by identity; the offered flavors are not looked at.
         */
        public boolean canImport(JComponent comp, DataFlavor[] flavor) {
            Iterator it = BBCGUIDesigner.designer.projects.listIterator();
            while (it.hasNext()) {
                BBCProject proj = (BBCProject) it.next();
                if (proj.projectTree == comp) return true;
            }
            return false;
        }
        public Transferable createTransferable(JComponent comp) {
            BBCTool tool = new BBCTool(comp);
            if (! tool.isOK()) return null;
            return new BBCToolTransferable(tool);
        }
        public boolean importData(JComponent comp, Transferable t) {
            // Setting proj back to null on each miss makes sure it ends as either the matching
            // project or null, never the last project in the list.
            Iterator it = BBCGUIDesigner.designer.projects.listIterator();
            BBCProject proj = null;
            while (it.hasNext()) {
                proj = (BBCProject) it.next();
                if (proj.projectTree == comp) break;
                else proj = null;
            }
            
            if (proj == null) return false;
            try {
                // Takes the first offered flavor, which for a BBCToolTransferable is the single
                // local BBCTool reference, and applies the tool constant it carries.
                BBCTool tool = (BBCTool) t.getTransferData(t.getTransferDataFlavors()[0]);
                return proj.applyBBCTool(tool.getTool(), true);
                
            } catch(UnsupportedFlavorException ufe) {
                PxLog.exception(this, ufe);
            } catch(java.io.IOException ioe) {
                PxLog.exception(this, ioe);
            }
            // Reached only after one of the exceptions above has been logged.
            return false;
        }
        public int getSourceActions(JComponent c) {
            // Only the four tool labels can start a drag, and only as COPY, so the label stays in
            // the panel.
            if (findTool(c) == -1) return NONE;
            else return COPY;
        }
    }
    public BBCTools() {
        initComponents();
    }
    
    /**
     * Toggle the shown flag and show or hide the panel accordingly.
     */
    public void toggleShow() {
        // For example, from false a call shows the panel and a second call hides it again.
        shown = ! shown;
        if (shown) {
            show();
        } else {
            hide();
        }
    }
    
    /**
     * Return the tool constant for the given tool label, or -1 if it is none of them.
     */
    public int findTool(JComponent tool) {
        // Compares by identity with the label fields, so the result only matches components this
        // panel created.
        if (tool == memoryLabel) return MEMORY_TOOL;
        if (tool == busLabel) return BUS_INTERFACE_TOOL;
        if (tool == registerLabel) return REGISTER_TOOL;
        if (tool == signalLabel) return SIGNAL_TOOL;
        return -1;
    }

    public class DragMouseAdapter extends MouseAdapter {
    	/**
    	 * Gets the handler from the pressed component itself, so setTransferHandlerForButtons must
    	 * have installed one first; each press starts a COPY drag.
    	 */
    	public void mousePressed(MouseEvent e) {
    		JComponent c = (JComponent) e.getSource();
    		TransferHandler handler = c.getTransferHandler();
    		handler.exportAsDrag(c, e, TransferHandler.COPY);

    	}
    }
    public void setTransferHandlerForButtons(TransferHandler t) {
    		// All four labels can share one listener, because it reads the pressed label from the
    		// event source.
    		MouseListener listener = new DragMouseAdapter();
        
    		memoryLabel.setTransferHandler(t);
    		memoryLabel.addMouseListener(listener);
    		
    		signalLabel.setTransferHandler(t);
    		signalLabel.addMouseListener(listener);
    		
    		busLabel.setTransferHandler(t);
    		busLabel.addMouseListener(listener);
    		
    		registerLabel.setTransferHandler(t);
    		registerLabel.addMouseListener(listener);
    		
    }
    /** Initialize the component with components */
    private void initComponents() {//GEN-BEGIN:initComponents
        java.awt.GridBagConstraints gridBagConstraints;
        
        // The labels are added in order bus, signal, register, memory; gridx 0 with a RELATIVE
        // gridy puts each one below the last in a single column.
        busLabel = new javax.swing.JLabel();
        signalLabel = new javax.swing.JLabel();
        registerLabel = new javax.swing.JLabel();
        memoryLabel = new javax.swing.JLabel();
        
        setLayout(new java.awt.GridBagLayout());
        
        setBackground(new java.awt.Color(255, 255, 255));
        setBorder(null);
        setToolTipText("Component tools");
        // The icon path is PxHome.getPath() followed by the images directory and the file name.
        busLabel.setIcon(new javax.swing.ImageIcon(
        		PxHome.getPath() +
        		File.separator + "images" + File.separator + "bif.gif"));
        busLabel.setToolTipText("BUS Interface");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(1, 2, 1, 3);
        add(busLabel, gridBagConstraints);
        
        signalLabel.setBackground(new java.awt.Color(255, 255, 255));
        signalLabel.setIcon(new javax.swing.ImageIcon(
        		PxHome.getPath()  +
        		File.separator + "images" + File.separator + "signal.gif"));
        signalLabel.setToolTipText("Signal");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = java.awt.GridBagConstraints.RELATIVE;
        gridBagConstraints.insets = new java.awt.Insets(1, 2, 1, 3);
        add(signalLabel, gridBagConstraints);
        
        registerLabel.setIcon(new javax.swing.ImageIcon(
        		PxHome.getPath()  +
        		File.separator + "images" + File.separator + "register.gif"));
        registerLabel.setToolTipText("Register");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = java.awt.GridBagConstraints.RELATIVE;
        gridBagConstraints.insets = new java.awt.Insets(1, 2, 1, 3);
        add(registerLabel, gridBagConstraints);
        
        memoryLabel.setIcon(new javax.swing.ImageIcon(
        		PxHome.getPath() +
        		File.separator + "images" + File.separator + "memory.gif"));
        memoryLabel.setToolTipText("Memory");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = java.awt.GridBagConstraints.RELATIVE;
        gridBagConstraints.insets = new java.awt.Insets(1, 2, 1, 3);
        add(memoryLabel, gridBagConstraints);
        
        setSize(700, 500);
    }//GEN-END:initComponents
    
    private javax.swing.JLabel busLabel;
    private javax.swing.JLabel signalLabel;
    private javax.swing.JLabel registerLabel;
    private javax.swing.JLabel memoryLabel;
    
    // End of variables declaration//GEN-END:variables
    
    private void formInternalFrameClosing(javax.swing.event.InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameClosing
        PxLog.debug(this, "Hiding");
        // Hides the panel only while shown is true, because toggleShow flips the flag; the cast
        // below needs the parent to be a JDesktopPane.
        toggleShow();
        ((javax.swing.JDesktopPane) getParent()).updateUI();
    }//GEN-LAST:event_formInternalFrameClosing
    
    
}
