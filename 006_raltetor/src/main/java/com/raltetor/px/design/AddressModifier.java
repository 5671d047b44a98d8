package com.raltetor.px.design;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxPort;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.DefaultListModel;

public class AddressModifier implements Cloneable {
    private AddressModifierTableModel tableModel;
    private PxBusInterface owner;

    
    /*
     * Constructs the tableModel from the given property.
     */
    public AddressModifier(PxBusInterface owner, PxProperty prop) throws PropertyStructureException
    {
    	this.owner = owner;
        this.tableModel = new AddressModifierTableModel(this, prop);
    }

    /**
     * Constructs a new tableModel for the user to start with.
     */
    public AddressModifier(PxBusInterface owner) throws PropertyStructureException {
    	this.owner = owner;
        this.tableModel = new AddressModifierTableModel(this);
    }
    
    public AddressModifierTableModel getTableModel()
    {
    	return(this.tableModel);
    }
    private void setTableModel(AddressModifierTableModel tableModel)
    {
    	this.tableModel = tableModel;
    }
    
    public PxBusInterface getOwner() {
		return owner;
	}

	public Object clone() {
    	Object o = null;
    	try 
    	{
    		o = super.clone();
    	} 
    	catch (CloneNotSupportedException e) 
    	{
    		PxLog.exception(this, e);
    	}

		((AddressModifier) o).setTableModel((AddressModifierTableModel) this.getTableModel().clone());
			
    	return o;

    }


	public boolean isValid() {
		DefaultListModel listModel = getTableModel().getListModel();
		PxDesign design = owner.getRootDesign();
		PxComponent[] comps = design.getSubcomponents();
		// look at all pins listed in the model, if one of them is parented by a component in comps,
		// then it is valid
		Enumeration e = listModel.elements();
		while(e.hasMoreElements()) {
			// Every entry in the list model must be a PxPort, or this cast throws.
			PxPort pin = (PxPort) e.nextElement();
			// look for parent in comps
			PxComponent owner = pin.getOwner(); // get its parent
	        for (PxComponent comp : comps) {
				// Matching is by identity, so only the very same component object counts.
				if(comp == owner) {
					return true;
				}
			}
		}
		// An empty list is never valid.
		return false; // no hits on any component in the design to the pins in the list.
	}

	public PxPort[] getRemapPins() {
		ArrayList a = new ArrayList();
		DefaultListModel listModel = getTableModel().getListModel();
		for(int i=0; i<listModel.size(); i++) {
			a.add(listModel.get(i));
		}
		// Entries are returned in list order, and this throws if any entry is not a PxPort.
		return (PxPort[])a.toArray(new PxPort[a.size()]);

	}
}
