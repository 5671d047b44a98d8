/*
 * Shows one or more configuration panels in a modal dialog with OK and Cancel buttons, then saves
 * and checks them when OK is pressed. A single panel is shown directly, scrolled if it is too big.
 * Several panels go in a split pane: a list or tree picker on the left and a CardLayout of panels
 * on the right. showDialog fills the panels, packs and shows the dialog, then returns
 * resultsValid. CompletionListener saves every panel and runs checkValid. It closes the dialog
 * only when no panel fails; otherwise it shows the first failing panel and reports the error.
 */
package com.raltetor.px.api;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.configurator.PxConfiguratorUtilities;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpressImpl.configSupport.PxConfiguratorsData;
import com.raltetor.PlatformExpressImpl.configurator.ConfiguratorConverter;
import com.raltetor.PlatformExpressImpl.design.PxModalDialogSupport;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.PxProperty;
import com.raltetor.px.gutil.WindowInfo;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class PxConfiguratorDialog extends JDialog {
	/**
	 * Set from multipleConfigurators. When true the picker is a tree and card names are prefixed
	 * with the panel's owner identifier. When false the picker is a flat list of labels.
	 */
	private boolean treeSelection;

	/**
	 * Handles the value that optionPane gets when a button is pressed or windowClosing sets
	 * CLOSED_OPTION. It reacts only while the dialog is visible.
	 */
	private class CompletionListener implements PropertyChangeListener {
		public void propertyChange(PropertyChangeEvent e) {
			String prop = e.getPropertyName();
			if (isVisible() && (e.getSource() == optionPane)
					&& (prop.equals(JOptionPane.VALUE_PROPERTY)
							|| prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
				Object value = optionPane.getValue();
				// This value arrives when the listener itself resets optionPane below, so it must
				// not be treated as a button press.
				if (value == JOptionPane.UNINITIALIZED_VALUE) {
					// ignore reset
					resultsValid = false;
					return;
				}

				// Reset the JOptionPane's value.
				// If you don't do this, then if the user
				// presses the same button next time, no
				// property change event will be fired.
				optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);

				// The button value is an Integer, and OK_OPTION autoboxes to a matching Integer.
				// Cancel and CLOSED_OPTION both fall to the else branch.
				if (value.equals(JOptionPane.OK_OPTION)) {
					// Cleared first so that a failed attempt, which leaves the dialog open, is not
					// reported as valid.
					resultsValid = false;
					PxModalDialogSupport.editModal(new Runnable() {
						public void run() {
							try {
								// Panels are saved before checkValid so that validation sees the
								// edited values. dispose runs only when checkValid throws nothing,
								// so on an error the dialog stays open for another try.
								savePanels();
								checkValid();
								resultsValid = true;
								dispose();
							} catch (PxConfiguratorException ex) {
								boolean highlighted = false;
								PxProperty badProp = ex.getErroredProperty();
								if (badProp != null) {
									// errorIndex was set by checkValid to the first panel that
									// failed. The dialog title becomes "Try Again" only if that
									// panel could highlight the bad property.
									highlighted = panels[errorIndex]
											.highlightProperty(badProp);
								}

								JOptionPane.showMessageDialog(
										PxConfiguratorDialog.this, ex
												.getMessage(),
										highlighted ? "Try Again" : "Error",
										JOptionPane.ERROR_MESSAGE);
							}
						}
					}, PxConfiguratorDialog.this);
				} else { // user closed dialog or clicked cancel
					// resultsValid is left as it is, which is false unless an earlier OK
					// succeeded.
					setVisible(false);
					dispose();
				}
			}
		}
	}

	
	/**
	 * Caps its preferred size at getMaximumDialogSize. When the view is taller than that limit, it
	 * first adds the scrollbar width plus 1 so the vertical bar does not cover content. For
	 * example, with a 1920x1080 screen the limit is 960x864; a view 500 wide and 1000 tall gives a
	 * width of 500 + 17 + 1 = 518 if the bar is 17, and a height capped at 864.
	 */
	static class OptimumScrollPane extends JScrollPane {
		OptimumScrollPane(Component view) {
			super(view);
		}

		public Dimension getPreferredSize() {
			Dimension result = super.getPreferredSize();
			Dimension maxSize = PxConfiguratorDialog.getMaximumDialogSize();

			// account for the scrollbars if the data won't fit.
			Dimension viewSize = getViewport().getView().getPreferredSize();
			
			if (viewSize.height > maxSize.height) {
				// If we cannot find the scrollbar width we
				// will not modify the size of the scrollpane
				try {
					// If the look and feel has no "ScrollBar.width", unboxing null throws, and the
					// catch leaves the width unchanged.
					result.width += ((Integer)UIManager
							.get("ScrollBar.width")).intValue() + 1;
				} catch (NullPointerException e) {}
			}

			// limit the amount of space that the scroll pane will take.
			result.width = Math.min(result.width, maxSize.width);
			result.height = Math.min(result.height, maxSize.height);
			return result;
		}
	}
	
	
	/**
	 * Counts panels with no usable label, giving generated names such as title_1 and title_2.
	 */
	private int unNamedPanels = 0;
	/**
	 * Array order gives the index stored in errorIndex and used by CompletionListener.
	 */
	private PxConfigurationPanel[] panels = null;
	private JOptionPane optionPane = null;
	private boolean resultsValid = false;
	private int errorIndex = 0;
	
	
	/**
	 * These picker and card fields are built only for the multi-panel layout. In a single-panel
	 * dialog they stay null, which selectPanel checks for.
	 */
	private CardLayout cardLayout;
	private JPanel displayPanel;
	private ConfiguratorTree selectionTreeObject;
	private JTree selectionTree;
	private JList selectionList;
	private DefaultListModel listModel;

	public PxConfiguratorDialog(PxConfigurationPanel[] panels, String title) {
		this(panels, title,false);
	}
	
	private static PxConfigurationPanel[] makeArray (PxConfigurationPanel panel ) {
		PxConfigurationPanel[] result =  new PxConfigurationPanel[1];
		result [0] = panel;
		return result;

	}

	public PxConfiguratorDialog(PxConfigurationPanel panel, String title) {
		this(makeArray(panel), title);
	}

	/**
	 * Modal, and owned by the frame of the main window.
	 */
	public PxConfiguratorDialog(PxConfigurationPanel[] panels, String title,
			 boolean multipleConfigurators) {
		super(JOptionPane.getFrameForComponent(WindowInfo.getMainWindow()), title,
				true);
		
		// With no panels it logs and returns before building optionPane, so the dialog gets no
		// content.
		if (null == panels || panels.length == 0) {
			String msg = "The passed panels were uninitialized";
			PxLog.error (this, msg);
			return;
		}

		treeSelection = multipleConfigurators;
		// More than one panel gets the picker and card layout; exactly one panel is shown on its
		// own.
		this.panels = panels;

		// Create the component to be displayed.
		Object content = (panels.length > 1) ? createContentBody() : createContentBody (panels[0]);
	

		// Create the JOptionPane.
		optionPane = new JOptionPane(content, JOptionPane.PLAIN_MESSAGE,
				JOptionPane.OK_CANCEL_OPTION);

		// Make this dialog display it.
		setContentPane(optionPane);

		// Handle window closing correctly.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		// Because the close operation does nothing, closing the window is routed through
		// optionPane. CompletionListener then treats it like Cancel.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				optionPane.setValue(JOptionPane.CLOSED_OPTION);
			}
			
		@Override
		public void windowActivated(WindowEvent e) {
			// Keeps the dialog in front each time it is activated.
			e.getWindow().toFront();
		}
		});

		// Save and validate the panels when the user presses a button.
		optionPane.addPropertyChangeListener(new CompletionListener());
	}

	/**
	 * Wraps the panel in a scroll pane only when its preferred width or height is larger than the
	 * maximum dialog size.
	 */
	private Component createContentBody(PxConfigurationPanel panel) {
        Dimension size = panel.getPreferredSize();
        Dimension maxSize = getMaximumDialogSize();
        Component content = panel;
		if (size.width > maxSize.width || size.height > maxSize.height) {
			content = new OptimumScrollPane(panel);
		}
        
      return content;
	}
	
	private JComponent createTreeContent () {
		
	    // Replaces the ConfiguratorTree that createContentBody created just before, so this tree
	    // is the one shown and marked.
	    selectionTreeObject = new ConfiguratorTree();
		selectionTree = selectionTreeObject.getTree();
	    selectionTree.setBorder(new EtchedBorder());
		selectionTree.setShowsRootHandles(true);
		selectionTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		selectionTree.setAutoscrolls(true);

		selectionTree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				selectionTreeItemSelected(e);
			}
		});

		return new JScrollPane(selectionTree);
	}
	
	private JComponent createListContent () {
		listModel = new DefaultListModel();
		selectionList = new JList(listModel);
		selectionList.setBorder(new EtchedBorder());
		selectionList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		selectionList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				selectionListItemSelected(e);
			}
		});

		selectionList.setAutoscrolls(true);
		return new JScrollPane(selectionList);

	}
	
	
	/**
	 * Takes the largest preferred width and the largest preferred height over all panels
	 * separately, then caps each one. For example, panels of 400x300 and 700x200 give 700x300.
	 */
	private Dimension getMaxSize ( ) {
		Dimension maxSize = getMaximumDialogSize();
		int width = 0;
		int height = 0;
		for (PxConfigurationPanel panel : panels) {
	        Dimension temp = panel.getPreferredSize();
			if (width < temp.getWidth()) {
				width = temp.width;
			}
			if (height < temp.getHeight()) {
				height = temp.height;
			}
		}
		if (width > maxSize.width) {
			width = maxSize.width;
		}
		if (height > maxSize.height) {
			height = maxSize.height;
		}
		return new Dimension(width,height);
	}
	
	class mySplitPane extends JSplitPane {
		mySplitPane (int orientation, Component left, Component right) {
			super (orientation, left, right);
		}
		
		public Dimension getPreferredSize() {
			Dimension result = super.getPreferredSize();
			return result;
	}
	}
	
	private Component createContentBody() {
		displayPanel = new JPanel();
		cardLayout = new CardLayout();
		selectionTreeObject = new ConfiguratorTree();
		
		// The picker is built before initConfigurationPanels because that method fills listModel
		// or the tree.
		JComponent selectionPane = treeSelection ? createTreeContent() : createListContent();
	    initConfigurationPanels();
		displayPanel.setLayout(cardLayout);

		Dimension size = getMaxSize();
		// A minimum width of one tenth of the widest panel, so 70 for a 700-wide panel, keeps the
		// divider from hiding the picker.
		selectionPane.setMinimumSize(new Dimension(size.width / 10, size.height));

		JPanel result = new JPanel ();
		result.setLayout(new BoxLayout(result,BoxLayout.X_AXIS));
		result.add(new JSplitPane( JSplitPane.HORIZONTAL_SPLIT, selectionPane, displayPanel));
		
		return result;
	}

	/**
	 * Picks each panel's label in this order: its panel label, then its configurator display
	 * label, then a generated title_n. The chosen label is written back to the panel.
	 */
	private void initConfigurationPanels() {
		JScrollPane[] scrollPanes = new JScrollPane[panels.length];
		for (int i = 0; i < panels.length; i++) {
			String label = panels[i].getPanelLabel();
			if (!StringUtility.isValidString(label)) {
				label = panels[i].getConfiguratorDisplayLabel();
				if (!StringUtility.isValidString(label)) {
					unNamedPanels++;
					label = getTitle() + "_" + unNamedPanels;
				}
				panels[i].setPanelLabel(label);
			}
			
			if (treeSelection) {
				label = panels[i].getOwnerIdentifier()+ "_" + label;
			}
			
			// The card is added under the panel label, then registered again under the picker
			// label. In tree mode the picker label is the owner-prefixed name that selectPanel
			// receives. CardLayout keeps one component per name, so a repeated name points to the
			// later panel.
			scrollPanes[i] = new OptimumScrollPane(panels[i]);
			scrollPanes[i].setBorder(new EmptyBorder(3, 3, 3, 3));
			displayPanel.add(scrollPanes[i],panels[i].getPanelLabel());
			cardLayout.addLayoutComponent(scrollPanes[i], label);
			if (!treeSelection) {
				listModel.addElement(label);
			} else  {
				selectionTreeObject.addPanel(panels[i]);
			}
		}
		 // Expands every branch so that all panel leaves are visible at first.
		 if (treeSelection) {
			 selectionTreeObject.expandTree();
		 }
	}
	
	/**
	 * fillPanels runs before pack so the window is sized for the loaded values. The result is
	 * whatever CompletionListener left in resultsValid.
	 */
	public boolean showDialog() throws PxConfiguratorException {
		PxModalDialogSupport.goModal(new Runnable() {
			public void run() {
				fillPanels();
				pack();
				setLocationRelativeTo(WindowInfo.getMainWindow());
				setVisible(true);
			}

		}, PxConfiguratorDialog.this);

		return resultsValid;
	}

	private void fillPanels() {
		for (PxConfigurationPanel panel : panels) {
			panel.fillPanel();
		}
	}

	private void savePanels() {
		for (PxConfigurationPanel panel : panels) {
			panel.savePanel();
		}
	}
	



	/**
	 * Only leaves hold a DisplayPanel. Group nodes hold plain Strings, so selecting a group does
	 * nothing. A leaf's tree label matches the owner-prefixed card name.
	 */
	public void selectionTreeItemSelected(TreeSelectionEvent e) {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) selectionTree
				.getLastSelectedPathComponent();
		if (node == null)
			return;
		if (node.isLeaf()) {
			String treeLabel = ((DisplayPanel)node.getUserObject()).getTreeLabel();
			selectPanel(treeLabel );
			
		} else {
			return;
		}
	}
	
	public void selectionListItemSelected(ListSelectionEvent e) {
		// This is null when the selection is cleared, and selectPanel ignores null.
		String selectedItem = (String) selectionList.getSelectedValue();
		selectPanel(selectedItem);	
	}
	
	
	private void selectPanel (String panelLabel) {
		// a single-panel dialog has no card layout to switch
		if (null != cardLayout && null != panelLabel && panelLabel.length() > 0) {
			PxLog.debug(this, "User Selected : " + panelLabel);
			cardLayout.show(displayPanel, panelLabel);
		} 
	}

	/**
	 * For example, a 1920x1080 screen gives 960x864.
	 */
	static Dimension getMaximumDialogSize() {
		Dimension maxSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Use 1/2 of screen width
		maxSize.width /= 2;

		// Use 4/5 of screen height
		maxSize.height = maxSize.height * 4 / 5;

		return maxSize;
	}

	/**
	 * Checks every panel, even after one fails, so the tree can mark each failing panel. For each
	 * panel it runs finalizeConfig, then the multi-panel validator if there is one, then
	 * validateSettings; the first one to throw skips the rest for that panel. Only the first
	 * exception is kept, together with its label and index, and it is rethrown after that panel is
	 * selected.
	 */
	public void checkValid() throws PxConfiguratorException {
		PxConfiguratorException pce = null;
		String firstLabel = null;
		
		for (int i = 0; i < panels.length; i++) {
			String label = panels[i].getPanelLabel();
			if (treeSelection) {
				label = panels[i].getOwnerIdentifier()+ "_" + label;
			}
			try {
				finalizeConfig(i);
				if (panels[i] instanceof PxMultiPanel) {
					PxConfigurationValidator validator = ((PxMultiPanel) panels[i]).getValidator();
					if (null != validator) {
						validator.isValid();
					}
				}
				panels[i].validateSettings();
				// A pass clears any red mark left on this panel by an earlier failed OK.
				if (treeSelection)
					selectionTreeObject.markErrored(label, false);
			} catch (PxConfiguratorException exception) {
				if (treeSelection)
					selectionTreeObject.markErrored(label, true);
				
				if (null == pce) {
					pce = exception;
					firstLabel = label;
					errorIndex = i;
				} 
			}
		}

		if (null != pce) {
			// selectionTreeObject is null only in a single-panel dialog.
			if (null == selectionTreeObject) {
				selectPanel(firstLabel);
			} else {
				selectionTreeObject.select(firstLabel, true);
			}
			throw pce;
		}
	}

	/**
	 * Panels whose owner has no data node are skipped. A platform exception is converted to this
	 * package's exception type, so checkValid's catch handles it.
	 */
	private void finalizeConfig(int panelIndex)
			throws PxConfiguratorException {
		PxDataNode dataNode = PxConfiguratorsData.getDataNode(panels[panelIndex].getOwner());
		if (null != dataNode) {
			try {
				PxConfiguratorUtilities.finalizeConfiguration(dataNode);
			} catch (com.raltetor.PlatformExpress.api.PxConfiguratorException e) {
				throw ConfiguratorConverter
						.getOldConfiguratorException(e);
			}
		}
	}

	/**
	 * Builds the tree as root "Configure", then the owner type, then the configurator display
	 * label, then the owner identifier if it is not empty, then a leaf for the panel. Matching
	 * group nodes are reused, so panels with the same type and configurator share one branch.
	 */
	private class ConfiguratorTree {
        private DefaultMutableTreeNode root = new DefaultMutableTreeNode("Configure");
        private DefaultTreeModel model = new DefaultTreeModel(root);
        private JTree tree = new JTree(model);

        public ConfiguratorTree() {
        tree.putClientProperty("JTree.lineStyle", "Angled");
        tree.setCellRenderer(new TreeRenderer());
        }

        public void addPanel(PxConfigurationPanel panel) {
           DefaultMutableTreeNode type = getChild(root, panel.getOwnerType());
           DefaultMutableTreeNode config = getChild(type, panel.getConfiguratorDisplayLabel());
           DefaultMutableTreeNode id = null;
           if ((panel.getOwnerIdentifier() != null) && (panel.getOwnerIdentifier().length() > 0)) {
             id = getChild(config, panel.getOwnerIdentifier());
           }
           DefaultMutableTreeNode panelNode = 
        	   new DefaultMutableTreeNode(new DisplayPanel (panel.getPanelLabel(),panel.getOwnerIdentifier()));
           // Without an owner identifier the leaf goes straight under the configurator node.
           if (id == null)
            model.insertNodeInto(panelNode, config, config.getChildCount());
           else
           model.insertNodeInto(panelNode, id, id.getChildCount());
        }
       
        /**
         * Walks the leaves in order and returns the first one whose tree label equals the given
         * label, or null if there is none. An empty tree has only its String root as a leaf, which
         * never matches.
         */
        public DefaultMutableTreeNode findPanel ( String panelLabel) {
        	DefaultMutableTreeNode leaf = root.getFirstLeaf();
        	DefaultMutableTreeNode result = checkPanel(leaf,panelLabel);
        	if (result != null) {
        		return result;
        	}
        	while((leaf = leaf.getNextLeaf()) != null) {
        		result = checkPanel(leaf,panelLabel);
        		if (result != null) {
        			return result;
        		}
        	} 
        	return null;
        }

        private DefaultMutableTreeNode checkPanel(DefaultMutableTreeNode leaf, String label) {
        	Object user = leaf.getUserObject();
        	if (user instanceof DisplayPanel) {
        		if (((DisplayPanel)user).getTreeLabel().equals(label)) {
        			return leaf;
        		}
        	}
        	return null;
        	
        }
        
     	/**
     	 * Setting the selection path fires the tree selection listener, which shows the matching
     	 * card. updateUI repaints so the new colour appears.
     	 */
     	public void select(String panelLabel, boolean  markErrored) {
    		DefaultMutableTreeNode panel = findPanel(panelLabel);
    		if (panel == null) {
    			return;
    			}
    		if (markErrored) {
    		((DisplayPanel)panel.getUserObject()).setValid(false);
    		}
    		tree.setSelectionPath(new TreePath(panel.getPath()));
    		tree.updateUI();
    	}
    	
    	public void markErrored(String panelLabel, boolean error) {
    		DefaultMutableTreeNode panel = findPanel(panelLabel);
    		if (panel == null) {
    			return;
    		}
    		((DisplayPanel)panel.getUserObject()).setValid(!error);
    		tree.updateUI();
    	}

        private DefaultMutableTreeNode getChild(DefaultMutableTreeNode parent, String value) {
          int index = hasChild(parent, value);
          DefaultMutableTreeNode child;
          if (index == -1) {
            child = new DefaultMutableTreeNode(value);
            parent.add(child);
          } else {
            child = (DefaultMutableTreeNode)parent.getChildAt(index);
          }
          
         return child;
        }
        
        /**
         * Compares the toString of each child's user object and returns its index, or -1 if
         * nothing matches. For a DisplayPanel that string is its plain label.
         */
        private int hasChild(DefaultMutableTreeNode parent, String value) {
          int count = parent.getChildCount();

          if (count < 1) {
        	  return -1;
        	  
          }
          
          for (int i = 0; i < count; i++) {
            DefaultMutableTreeNode child = 
              (DefaultMutableTreeNode)parent.getChildAt(i);

            if ( (child.getUserObject() != null) &&
                ( child.getUserObject().toString().equals(value)) ) {
              return i;
            }

          }

          return -1;
        }

        public JTree getTree() {
          return tree;
        }

        /**
         * makeVisible on each leaf expands all of its ancestors.
         */
        public void expandTree() {
        	Enumeration depth = root.depthFirstEnumeration();
        	while (depth.hasMoreElements()) {
        		DefaultMutableTreeNode node = (DefaultMutableTreeNode)depth.nextElement();
        		if (node.isLeaf()) {
        			tree.makeVisible(new TreePath(node.getPath()));
        		}
        	}
        }
      }

	/**
	 * Draws invalid panel leaves in red and valid ones in black. Group nodes keep the default
	 * colour.
	 */
	class TreeRenderer extends DefaultTreeCellRenderer {
		public TreeRenderer() {
		}

		public Component getTreeCellRendererComponent(
							JTree tree,
							Object value,
							boolean sel,
							boolean expanded,
							boolean leaf,
							int row,
							boolean hasFocus) {

			super.getTreeCellRendererComponent(
					tree, value, sel,
					expanded, leaf, row,
					hasFocus);
			Object user =((DefaultMutableTreeNode) value).getUserObject();
				
			if (user instanceof DisplayPanel) {
				if (((DisplayPanel)user).isValid()) {
						setForeground(Color.black);
					} else {
						setForeground(Color.red);
					}
				}
					
			return this;
		}

	}
 
	/**
	 * toString gives the text shown in the tree. getTreeLabel gives owner_label, built the same
	 * way as the tree-mode card names, so a null identifier gives "null_label" in both places.
	 */
	private class DisplayPanel {
		private String label;
		private String owner;
		private boolean valid = true;
		public DisplayPanel (String label, String owner) {
			this.label = label;
			this.owner = owner;
		}
		
		public void setValid (boolean valid) {
			this.valid = valid;
		}
		
		public boolean isValid () {
			return valid;
		}
		
		public String getTreeLabel() {
			return owner + "_"+ label;
		}
		
		public String toString() {
			return label;
		}
		
	}
}
