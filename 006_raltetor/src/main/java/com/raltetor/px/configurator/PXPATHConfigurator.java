/*
 * Swing panel that edits the ordered PXPATH list of the current project. fillPanel loads the
 * project locator's locations into the list model and keeps them as a snapshot. The Add, Remove,
 * Move Up and Move Down buttons then edit the model in place, and a selection listener enables
 * only the buttons that fit the selected row. savePanel compares the model with the snapshot and
 * hands the whole new list to the owner's locator only when its length or any entry differs.
 * initializeComponents must run first, because every other method uses the list, buttons and
 * chooser it creates.
 */
package com.raltetor.px.configurator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpressImpl.design.PxProjectImpl;
import com.raltetor.px.api.PxConfiguratorException;
import com.raltetor.px.api.PxSingleConfigurator;
import com.raltetor.px.common.PxHome;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PXPATHConfigurator extends PxSingleConfigurator {

	private JButton btn_add;
	
	private JButton btn_remove;
	
	private JButton btn_up;
	
	private JButton btn_down;
	
	private JList lst_PXPATH;
		
	/**
	 * Locations read by the last fillPanel call. savePanel compares against this snapshot to
	 * decide whether anything changed.
	 */
	private String[] originalLocations;
	
	/**
	 * PxFileChooser that only accepts valid PxLibraries
	 */
	private PxFileChooser fileChooser;		
	
	private JScrollPane scroll_list;
			
	/**
	 * @see com.raltetor.px.api.PxSingleConfigurator#initializeComponents()
	 */
	protected void initializeComponents() throws PxConfiguratorException {

		// Multi-selection with directories only lets one Add pick several library directories. The
		// chooser subclass itself rejects a single non-library choice, and addAction checks every
		// chosen directory again.
		fileChooser = new PxFileChooser();
		fileChooser.setMultiSelectionEnabled(true);
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		
		JPanel pnl_parent = new JPanel(new BorderLayout());

		JPanel pnl_top = new JPanel(new GridLayout(1,1));
		JLabel lbl_header = new JLabel("PXPATH Editor ...");
		pnl_top.add(lbl_header);
		pnl_parent.add(pnl_top, BorderLayout.NORTH);
		
		JPanel pnl_rightButtons = initRightButtonPanel();
		
		pnl_parent.add(pnl_rightButtons, BorderLayout.EAST);
	
			
		// This call needs initRightButtonPanel to have created the buttons first. Since no row is
		// selected at start, Remove and both Move buttons start disabled while Add stays enabled.
		disableButtons();

		lst_PXPATH = new JList(new DefaultListModel());
		lst_PXPATH.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Keeps the button states in step with the selection. All three buttons are enabled for a
		// selected row, then Move Up is turned off on row 0 (or else Move Down on the last row),
		// and Remove is turned off on the entry equal to PxHome.getPath().
		lst_PXPATH.addListSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e) {
				// Ignore extra messages.
				if (e.getValueIsAdjusting())
					return;

				JList list = (JList) e.getSource();
				if (list.isSelectionEmpty()) {// no selection
					disableButtons();
				} else {// selection
					enableButtons();
					if (list.getSelectedIndex() == 0) {// If it is first one, disable up
						btn_up.setEnabled(false);
					} else if (list.getSelectedIndex() == list.getModel().getSize() - 1) {// if last one, disable down
						btn_down.setEnabled(false);
					}

					if (PxHome.getPath().equals(list.getSelectedValue())) {// disable remove for Px installation dir.
						btn_remove.setEnabled(false);
					}
				}
			}
		});
		// A 50-character prototype makes the JList size its cells from this one string instead of
		// measuring every entry, so the list is about 50 wide characters across.
		char[] prototypePath = new char[50];
		for (int i = 0; i < prototypePath.length; i++) {
			prototypePath[i] = 'M'; // just some letter
		}		
		lst_PXPATH.setPrototypeCellValue(new String(prototypePath));
		
				
		scroll_list = new JScrollPane(lst_PXPATH);
		
		pnl_parent.add(scroll_list, BorderLayout.CENTER);
		
		setLayout(new BorderLayout());
		add(pnl_parent, BorderLayout.CENTER);
		
	}

	private void enableButtons(){
		btn_down.setEnabled(true);
		btn_remove.setEnabled(true);
		btn_up.setEnabled(true);		
	}
	
	private void disableButtons(){
		btn_down.setEnabled(false);
		btn_remove.setEnabled(false);
		btn_up.setEnabled(false);		
	}		
	
	private JPanel initRightButtonPanel(){

		// Four equal rows, one per button, in the order Add, Remove, Move Up, Move Down.
		JPanel pnl_rightButtons = new JPanel( new GridLayout(4, 1));
				
		btn_add = new JButton("Add ...");
		btn_add.setMnemonic('a');
		btn_add.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addAction();
			}
		});
		pnl_rightButtons.add(btn_add);

		btn_remove = new JButton("Remove");
		btn_remove.setMnemonic('r');
		btn_remove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeAction();
			}
		});
		pnl_rightButtons.add(btn_remove);

		btn_up = new JButton("Move Up");
		btn_up.setMnemonic('u');
		btn_up.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				moveUpAction();
			}
		});
		pnl_rightButtons.add(btn_up);

		btn_down = new JButton("Move Down");
		btn_down.setMnemonic('d');
		btn_down.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				moveDownAction();
			}
		});
		pnl_rightButtons.add(btn_down);
		
		// Build a panel to contain all of the buttons.. centered at the top of the panel.
		JPanel pnl_right = new JPanel(new GridBagLayout());
		// The buttons sit in row 0 with no vertical weight, and an empty label in row 1 takes
		// weight 1. All spare height therefore goes below the buttons, which stay at the top of
		// the east side.
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.weighty = 0;
		pnl_right.add(pnl_rightButtons, c);
		c.gridy = 1;
		c.weighty = 1;
		pnl_right.add(new JLabel(""), c);

		
		return pnl_right;
	}

	/**
	 * Moves the selected entry one place lower by removing it and reinserting it at the next
	 * index, then moves the selection and scroll position with it. The bound check leaves the last
	 * row where it is.
	 */
	private void moveDownAction(){
		DefaultListModel model = ((DefaultListModel) lst_PXPATH.getModel());
		int selectedIndex = lst_PXPATH.getSelectedIndex();
		if (selectedIndex < model.getSize() - 1) { // not the last element
			Object element = model.getElementAt(selectedIndex);
			model.removeElementAt(selectedIndex);
			model.add(selectedIndex + 1, element);
			lst_PXPATH.setSelectedIndex(selectedIndex + 1);
			lst_PXPATH.ensureIndexIsVisible(selectedIndex + 1);
		}
	}
	
	/**
	 * Mirror of moveDownAction: the entry is reinserted one place higher and stays selected. The
	 * first row is kept out by the selection listener, which disables Move Up there.
	 */
	private void moveUpAction(){
		DefaultListModel model = ((DefaultListModel) lst_PXPATH.getModel());
		int selectedIndex = lst_PXPATH.getSelectedIndex();
		if (selectedIndex > -1) {// an element is selected
			Object element = model.getElementAt(selectedIndex);
			model.removeElementAt(selectedIndex);
			model.add(selectedIndex - 1, element);
			lst_PXPATH.setSelectedIndex(selectedIndex - 1);
			lst_PXPATH.ensureIndexIsVisible(selectedIndex - 1);
		}		
	}
	
	/**
	 * After a removal the selection stays at the same index, which now holds the following entry.
	 * Removing the final row selects the new last row instead; removing index 2 of 3 selects index
	 * 1.
	 */
	private void removeAction(){
		DefaultListModel model = ((DefaultListModel) lst_PXPATH.getModel());
		int selectedIndex = lst_PXPATH.getSelectedIndex();
		if (selectedIndex > -1) {
			model.removeElementAt(selectedIndex);
			if (selectedIndex < lst_PXPATH.getModel().getSize()) {// removing middle
				lst_PXPATH.setSelectedIndex(selectedIndex);
			} else if (selectedIndex == lst_PXPATH.getModel().getSize()) {// removing last
				lst_PXPATH.setSelectedIndex(selectedIndex - 1);
			}

		}
	}

	
	/**
	 * Adds each chosen directory that contains a componentLibrary entry, stored as its canonical
	 * path. Paths go in at the selected row, or at the top when nothing is selected.
	 */
	private void addAction(){
		DefaultListModel model = ((DefaultListModel) lst_PXPATH.getModel());
		int result = fileChooser.showOpenDialog(PXPATHConfigurator.this);
		if (result == JFileChooser.APPROVE_OPTION) {
			File[] selectedFiles = fileChooser.getSelectedFiles();
			if (selectedFiles != null) {
				// Every path goes to this same index, so each later path lands before the earlier
				// ones. Choosing A then B with row 2 selected leaves B at 2, A at 3 and the old
				// row 2 at 4.
				int index = lst_PXPATH.getSelectedIndex();
				if (index < 0) {
					index = 0;
				}
				for (int i = 0; i < selectedFiles.length; i++) {
					File selectedFile = selectedFiles[i];

					// listFiles returns null when the File is not a readable directory, so that
					// case is handled like a missing componentLibrary: the entry is logged and
					// skipped.
					File[] childs = selectedFile.listFiles(new FilenameFilter() {
						public boolean accept(File dir, String name) {
							return (name.equals("componentLibrary"));
						}
					});

					if (childs == null || childs.length == 0) {
						PxLog.error(this, selectedFile + " is not a valid PxLibrary.");
						PxLog.error(this, "     It doesn't contain componentLibrary directory.");

					} else {
						String path = null;
						// The canonical form lets the duplicate check match paths written in
						// different ways. If it cannot be resolved, the absolute path is used
						// instead.
						try {
							path = selectedFile.getCanonicalPath();
						} catch (IOException e) {
							path = selectedFile.getAbsolutePath();
						}
						// A path already in the model is skipped, so Add never inserts a second
						// copy of an existing entry.
						if (!model.contains(path)) {
							PxLog.debug(this, "     Adding : " + path);
							model.add(index, path);
						} else {
							PxLog.debug(this, "     Path already exists : " + path);
						}
					}
				}
			}
		}

	}
	
		
	/**
	 * @see com.raltetor.px.api.PxSingleConfigurator#fillPanel()
	 */
	public void fillPanel() {
		// Clearing first makes repeated calls replace the list rather than append to it. The
		// project's locations are then stored as the snapshot savePanel compares with; a null
		// result leaves the list empty.
		DefaultListModel defaultListModel = (DefaultListModel) lst_PXPATH.getModel();
		defaultListModel.clear();
		originalLocations = ((PxProjectImpl) getDesign().getProject()).getProjectLocator().getLocations();
		if (originalLocations != null) {
			for (int i = 0; i < originalLocations.length; i++) {
				String location = originalLocations[i];
				defaultListModel.addElement(location);
			}
		}

	}

	
	/**
	 * @see com.raltetor.px.api.PxSingleConfigurator#savePanel()
	 */
	public void savePanel() {
		PxLog.debug(this, "Saving Panel.");
		DefaultListModel model = (DefaultListModel) lst_PXPATH.getModel();
		// copyInto fills the array in model order, so the saved order is the one shown in the
		// list.
		String[] newPaths = new String[model.getSize()];
		model.copyInto(newPaths);
		
		boolean changed = false;

		// fillPanel must have run first; a null originalLocations counts as an empty list.
		if ((originalLocations == null ? 0 : originalLocations.length) != newPaths.length) {
			changed = true;
		}

		// With equal lengths the entries are compared position by position, so a reorder alone
		// counts as a change; [a, b] edited to [b, a] differs at index 0.
		if (changed == false) {
			for (int i = 0; i < newPaths.length; i++) {
				if (!newPaths[i].equals(originalLocations[i])) {
					changed = true;
					break;
				}
			}
		}

		if (changed) {
			PxLog.debug(this, "Updating PXPATH");
			// The full new list replaces the current locations of the owner's locator, not just
			// the entries that changed.
			getOwner().getLocator().replaceCurrent(newPaths);
		}else {
			PxLog.debug(this, "No changes to save.");
		}
		
	}
	

	/**
	 * Filters out selections that do not contain a "componentLibrary" directory  
	 * 
	 */  
	private class PxFileChooser extends JFileChooser {

	    /**
	     * Approves the selection unless exactly one file is selected and it
	     * does not contain a "componentLibrary" directory; in that case an
	     * error is logged and the chooser stays open in that location.
	     */
	    public void approveSelection() {	    	
	    	// With several files selected nothing is checked here; addAction filters those one by
	    	// one.
	    	File[] selectedFiles = getSelectedFiles();
	    	
	    	// only one file selected
	    	boolean approved = true;
	    	if (selectedFiles.length == 1) {
	    		
	    		File selectedFile = selectedFiles[0];

				File[] childs = selectedFile.listFiles(new FilenameFilter() {
					public boolean accept(File dir, String name) {
						return (name.equals("componentLibrary"));
					}
				});

				if (childs == null || childs.length == 0) {
					approved = false;
					PxLog.error(this, selectedFile + " is not a valid PxLibrary.");
					PxLog.error(this, "     It doesn't contain componentLibrary directory.");
					
					// For a rejected choice the chooser moves to that directory, or to the parent
					// of a plain file. Because super.approveSelection is skipped, the dialog does
					// not close.
					if (selectedFile.isDirectory()) {
						setCurrentDirectory(selectedFile);				
					}else {
						setCurrentDirectory(selectedFile.getParentFile());
					}
				}
	    	}

	    	if (approved) {
	    		super.approveSelection();
	    	}

	    }        
	}
}
