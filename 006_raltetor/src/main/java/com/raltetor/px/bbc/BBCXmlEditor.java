/*
 * Shows the XML data node of a PxElement as a read-only tree inside a modal or modeless dialog
 * that has a single Close button. The inner tree model wraps each PxProperty in a small wrapper
 * whose toString gives the node label, and it asks getChildProperties for children only when the
 * tree requests them. The model reads pxElement, so that field must be set before initComponents
 * installs the model. Each getRoot call rebuilds pxProperty from the element's data node and
 * stores it in the outer field.
 */
package com.raltetor.px.bbc;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.px.design.PxProperty;

import java.awt.Frame;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.w3c.dom.Element;

/**
 * A simple dialog that displays the XML contents of
 * an element in a tree.
 *
 */
public class BBCXmlEditor extends JDialog {

	PxProperty pxProperty;
	
	PxElement pxElement;
	
	class PxTreeModel implements TreeModel {

		/**
		 * Listeners are only collected here; no event is ever sent to them.
		 */
		ArrayList listeners = new ArrayList();
		
		class PxPropertyWrapper {
			
			public PxProperty prop; 
		
			public PxPropertyWrapper(PxProperty aProp) {
				prop = aProp;
			}
			
			/**
			 * Builds an XML-like label from the tag, unquoted attributes and trimmed text. For
			 * example, tag "item" with id=3 and text " x " gives "<item id=3> : x". With no text,
			 * it gives "<item id=3>" if the property has children and "<item id=3/>" if it has
			 * none.
			 */
			public String toString(){
				
				String tag = prop.getName();
				String val = prop.getValue();
				
				if (val != null)
					val = val.trim();
				
				String res = "<" + tag;
				int attrNum = prop.getAttributeLength();
				for (int i = 0; i < attrNum; i++) {
					res += " " + prop.getAttributeName(i) + "=" + prop.getAttributeValue(i);
				}
				
				if (val != null && val.length() > 0)
					return res + "> : " + val;
				else
					if (prop.hasChildProperties()){
						return res + ">";
					} else {
						return res + "/>";
					}
			}
		}
		
		public PxTreeModel() {
		}
 
		
		/**
		 * Each call builds a new PxProperty and a new wrapper, and stores that property in the
		 * outer pxProperty field.
		 */
		public Object getRoot() {
			pxProperty = new PxProperty((Element)pxElement.getDataNode());
			return new PxPropertyWrapper(pxProperty);
		}
 
		
		public Object getChild(Object parent, int i) {
			PxProperty prop = ((PxPropertyWrapper)parent).prop;
			
			return new PxPropertyWrapper(prop.getChildProperties()[i]);

		}
 
		
		public int getChildCount(Object parent) {
			PxProperty prop = ((PxPropertyWrapper)parent).prop;
			return prop.getChildProperties().length;
		}
 
		
		/**
		 * Matches children by reference identity against the array that getChildProperties
		 * returns. It returns -1 if no child is the same object.
		 */
		public int getIndexOfChild(Object parent, Object child) {
			PxProperty prop = ((PxPropertyWrapper)parent).prop;
			PxProperty childProp = ((PxPropertyWrapper)child).prop;
			
			PxProperty[] props = prop.getChildProperties();
			for (int i = 0; i < props.length; i++) {
				if (props[i] == childProp)
					return i;
			}
			return -1;
		}
 
		
		public boolean isLeaf(Object node) {
			PxProperty prop = ((PxPropertyWrapper)node).prop;
			
			return !prop.hasChildProperties();
		}
 
		
		public void valueForPathChanged(TreePath path, Object newValue) {
			
		}
 
		
		public void addTreeModelListener(TreeModelListener l) {
			listeners.add(l);
			
		}
 
		
		public void removeTreeModelListener(TreeModelListener l) {
			listeners.remove(l);
			
		}
		
	}

    /**
     * Creates new form BBCXmlEditor
     */
    public BBCXmlEditor(Frame parent, boolean modal, PxElement elem) {
        super(parent, modal);
        try {
        	pxElement = elem; 
        } catch (Exception ex) {
        	PxLog.exception(this, ex);
        }
        // Runs after pxElement is assigned, because installing the model lets the tree ask for its
        // root, and the root is read from pxElement.
        initComponents();
        
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        jScrollPane1 = new JScrollPane();
        xmlTree = new JTree();
        JPanel lowerPanel = new JPanel();
        JButton closeButton = new JButton();
        
    	closeButton.setText("Close");
    	closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                closeDialog(null);
            }
        });
    	lowerPanel.add(closeButton);

        // The windowClosing listener below also hides and disposes the dialog through closeDialog,
        // so closing the window and pressing Close end the same way.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Simple XML Viewer");
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        xmlTree.setModel(new PxTreeModel());
        jScrollPane1.setViewportView(xmlTree);

        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);
        getContentPane().add(lowerPanel, java.awt.BorderLayout.SOUTH);

        // Sizes the dialog to the preferred sizes of the tree and the button panel.
        pack();
    }
    
    /** Closes the dialog */
    private void closeDialog(java.awt.event.WindowEvent evt) {
        setVisible(false);
        dispose();
    }

    private JScrollPane jScrollPane1;
    private JTree xmlTree;
    
}
