package com.raltetor.px.bbc;

import com.raltetor.PlatformExpress.common.log.PxLog;

import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.HashMap;

public class BBCDocument implements java.io.Serializable, BBCElement {
    
    String name;
    
    /**
     * Not serialized, so a document read back always starts unmodified and without a project.
     */
    transient boolean modified = false;
    
    public boolean isModified() {
        return modified;
    }
    
    /**
     * The project title carries a trailing "*" while the document is modified; it is added once
     * and cut at the first "*" when cleared.
     */
    public void setModified(boolean val) {
        modified = val;
        if (project==null) {
            PxLog.warn(this, "null project");
            return;
        }
        String title = project.getTitle();
        if (val) {
            if (title.indexOf("*")==-1) {
                project.setTitle(title+"*");
                project.repaint();
            }
        } else {
            int index = title.indexOf("*");
            if (index!=-1) {
                project.setTitle(title.substring(0, index));
                project.repaint();
            }
        }
    }
    
    /**
     * One naming counter per bus type index, used by the bus interface editor.
     */
    public int[] bifsCounts = new int[5];
    
    BBCGroup busInterfacesGroup = new BBCGroup("bus interfaces");
    
    BBCGroup signalsGroup = new BBCGroup("signals");
    
    /**
     * An inner class that contains either bus interfaces or signals
     */
    public class BBCGroup implements java.io.Serializable, BBCElement {
        
	String name;
        
	ArrayList childs = new ArrayList();

	public BBCGroup(String name) {
	    this.name = name;
	}

	public ArrayList getChilds() {
	    return childs;
	}

	public void setChilds(ArrayList val) {
	    childs = val;
	}
	
	public String getName() {
	    return name;
	}

	public void setName(String val) {
	    name = val;
	}
        
	public String toString() {
	    return name;
	}
        
        public boolean applyTool(int tool, boolean doit, BBCDocument doc) {
	    boolean res = applyToolToGroup(this, tool, doit);
	    return res;
	}
	
	public Object getChild(int index) {
	    return childs.get(index);
	}
	
	public int getChildCount() {
	    return childs.size();
	}
	
	public int getIndexOfChild(Object child) {
	    return childs.indexOf(child);
	}
	
	public boolean isLeaf() {
	    return false;
	}
        
        public boolean edit(BBCDocument doc) {
            return false;
        }
        
        public boolean isActionSupported(int actionID) {
            switch (actionID) {
                case BBCAction.BBC_ACTION_PASTE:
                    if (!BBCGUIDesigner.designer.cutted  && !BBCGUIDesigner.designer.copied)
                        return false;
                    // Pasting is allowed only into the signals group, and only when a cut or copy
                    // holds a signal.
                    if (this == signalsGroup && BBCGUIDesigner.designer.elementFrom instanceof BBCSignal)
                        return true;
                    else 
                        return false;
                default:
                    return false;
            }
        }
        
	public void remove(BBCDocument doc, BBCElement element) {
	    doc.setModified(true);
	    childs.remove(element);
	}
	
	public void paste(BBCDocument doc, BBCElement element) {
            // Pasted signals are cloned so the group never shares an object with the source;
            // pastes into any other group are ignored.
            if (this == signalsGroup)
                childs.add(((BBCSignal)element).clone());
	}
    }
    
    
    public BBCDocument(String aName, BBCProject proj) {
        name = aName;
        project = proj;
    }
    
    
    transient BBCProject project = null;
    
    public BBCProject getProject() {
        return project;
    }
    
    public void setProject(BBCProject proj) {
        project = proj;
    }
    
    public String toString() {
        return name;
    }
    
    
    public String getName() {
        return name;
    }
    
    public void setName(String val) {
        name = val;
    }
    
    
    public BBCGroup getBusInterfacesGroup() {
        return busInterfacesGroup;
    }
    
    public void setBusInterfacesGroup(BBCGroup val) {
        busInterfacesGroup = val;
    }
    
    
    public BBCGroup getSignalsGroup() {
        return signalsGroup;
    }
    
    public void setSignalsGroup(BBCGroup val) {
        signalsGroup = val;
    }
    
    
    /**
     * Apply a tool to a BBC documnet
     * @param tool either the bus interface or the signal tool to be applied
     * @param doit tells whether to do the specific action or only test if it possible
     * @return true if the action was successful o possible
     */
    public boolean applyTool(int tool, boolean doit, BBCDocument doc) {
        // Tool 2 adds a bus interface and tool 3 a signal; with doit false it only reports that
        // the tool applies, without opening a dialog.
        switch (tool) {
            case BBCTools.BUS_INTERFACE_TOOL: {
	        if (!doit)
	            return true;
	        BBCBusInterfaceEditor dialog = new BBCBusInterfaceEditor(null, true, doc);
	        dialog.show(); // does not return until closed
	        if (dialog.getReturnStatus()==BBCBusInterfaceEditor.RET_OK) {
	            busInterfacesGroup.getChilds().add(dialog.getBusInterface());
		    doc.setModified(true);
		    return true;
	        } else
		    return false;
	    }
            
            case BBCTools.SIGNAL_TOOL: {
		if (!doit)
		    return true;
		BBCSignalEditor dialog = new BBCSignalEditor(null, true, doc);
		dialog.show(); // does not return until closed
		if (dialog.getReturnStatus()==BBCSignalEditor.RET_OK) {
		    signalsGroup.getChilds().add(dialog.getSignal());
		    doc.setModified(true);
		    return true;
		} else
		    return false;
	    }
            
            default:
                Toolkit.getDefaultToolkit().beep();
        }
        return false;
    }
    
    
    public boolean applyToolToGroup(BBCGroup group, int tool, boolean doit) {
        // A group accepts only its own tool; any other pairing beeps and does nothing.
        if ((group==busInterfacesGroup && tool==BBCTools.BUS_INTERFACE_TOOL) ||
            (group==signalsGroup && tool==BBCTools.SIGNAL_TOOL)) {
            return applyTool(tool, doit, this);
        }
        Toolkit.getDefaultToolkit().beep();
        return false;
    }
    
    
    
    public Object getChild(int index) {
        switch(index) {
            case 0:
                return busInterfacesGroup;
            case 1:
                return signalsGroup;
            default:
                return null;
        }
    }
    
    public int getChildCount() {
        return 2;
    }
    
    public int getIndexOfChild(Object child) {
        if (child==busInterfacesGroup)
            return 0;
        else if (child==signalsGroup)
            return 1;
        else
            return -1;
    }
    
    public boolean isLeaf() {
        return false;
    }
    
    public boolean edit(BBCDocument doc) {
        
        BBCDocumentEditor dialog = new BBCDocumentEditor(null, true, this);
        dialog.show(); // does not return until closed
	if (dialog.getReturnStatus()==BBCDocumentEditor.RET_OK) {
            doc.setModified(true);
            return true;
        } else
            return false;
    }
    
    
    public boolean isActionSupported(int actionID) {
        switch (actionID) {
            case BBCAction.BBC_ACTION_EDIT: // properties
                return true;
            case BBCAction.BBC_ACTION_PASTE:
                // Both branches return false, so paste is never offered on the document itself.
                if (!BBCGUIDesigner.designer.cutted  && !BBCGUIDesigner.designer.copied)
                    return false;
                else
                    return false;
            default:
                return false;
        }        
    }
    
    public void remove(BBCDocument doc, BBCElement element) {
    }
    public void paste(BBCDocument doc, BBCElement element) {
    }
    
    /**
     * Allocated address ranges per project
     */
    static HashMap projectAddressRanges = new HashMap();
    static BBCProject currentProject = null;

    /**
     * Ensure the address is not occupied in the current sim
     * @param address the new address
     * @param project the project to which the new chip belongs
     */
    public static void getNonOverlappingAddress(BBCAddress address, BBCProject project) {
        // Ranges are kept per project; the project becomes the current one used by the static
        // lookups below.
        int i=0;
        ArrayList addressRanges = (ArrayList)projectAddressRanges.get(project);
        if (addressRanges==null) {
            addressRanges = new ArrayList();
            projectAddressRanges.put(project, addressRanges);
        }
        currentProject = project;

        // Relies on BBCAddress equality; each clash moves the address just past the next stored
        // range, and the loop fails once every stored range has been tried.
        while (addressRanges.contains(address)) {
            int newAddress = ((BBCAddress)addressRanges.get(i++)).getMaxAddress() + 1;
            address.setAddress(newAddress);
            address.setMaxAddress(newAddress);
        }
    }

    /**
     * Remove the chip address from the addresss space
     * @param address the address to be removed
     * @param project the project the address belongs to
     */
    public static void removeAddress(int address, BBCProject project) {
        ArrayList addressRanges = (ArrayList)projectAddressRanges.get(project);
        currentProject = project;
        if (addressRanges == null)
            return;
        for (int i=0;i<addressRanges.size(); i++) {
            BBCAddress bbcAddress = (BBCAddress)addressRanges.get(i);
            if (bbcAddress.getAddress()==address) {
                addressRanges.remove(i);
                break;
            }
        }
    }

    /**
     * Get the <c>BBCAddress</c> object from the current list of allocated addresses
     * @param address the address
     * @return the matching BBCAddress object, or a new one if none is allocated
     */
    public static BBCAddress getAddressObject(int address) {
        // Expects the active project to have a range list already; otherwise this throws.
        ArrayList addressRanges = (ArrayList)projectAddressRanges.get(BBCGUIDesigner.designer.getActiveProject());
        for (int i=0; i<addressRanges.size(); i++) {
            BBCAddress bbcAddress = (BBCAddress)addressRanges.get(i);
            if (bbcAddress.getAddress()==address)
                return bbcAddress;
        }
        return new BBCAddress(address, address);
    }
    
    /**
     * Change the address of <c>BBCAddress</c> object in the current list of allocated addresses
     * @param address the new address
     * @param replaced the BBCAddress object which has changed
     * @return the new BBCAddress object
     */
    public static BBCAddress getAddressObject(int address, BBCAddress replaced) {
        // Scans from the end so removals do not shift entries still to be visited; entries already
        // at the new address are removed before the replaced one is moved there.
        ArrayList addressRanges = (ArrayList)projectAddressRanges.get(currentProject);
        BBCAddress newAddress = new BBCAddress(address, address);
        int i = addressRanges.size();
        while (--i >= 0) {
            BBCAddress bbcAddress = (BBCAddress)addressRanges.get(i);
            if (bbcAddress.getAddress()==address) {
                addressRanges.remove(i);
                continue;
            }
            if (bbcAddress.equals(replaced)) {
                if (addressRanges.contains(newAddress))
                    addressRanges.remove(newAddress);
                bbcAddress.setAddress(address);
                return bbcAddress;
            }
        }
        return newAddress;
    }

    /**
     * Checks if the physical address represented by <c>address</c> is
     * included in the current list of allocated addresses
     * @return <b>true</b> if the specified address is included
     * @param address the address to search for
     */
    public static boolean contains(int address) {
        BBCAddress bbcAddress = new BBCAddress(address, address);
        ArrayList addressRanges = (ArrayList)projectAddressRanges.get(currentProject);
        if (addressRanges.contains(bbcAddress))
            return true;
        else
            return false;
    }
        
}
