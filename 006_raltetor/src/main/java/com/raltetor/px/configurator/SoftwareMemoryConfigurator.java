package com.raltetor.px.configurator;

import com.raltetor.PlatformExpress.design.PxAddressBlock;
import com.raltetor.PlatformExpress.design.PxComponentAddressSpace;
import com.raltetor.PlatformExpress.design.PxPlatformCore;
import com.raltetor.PlatformExpressII.design.PxAddressBlockII;
import com.raltetor.PlatformExpressImpl.design.PxComponentII;
import com.raltetor.px.api.PxConfigurationPanel;
import com.raltetor.px.api.PxConfigurationValidator;
import com.raltetor.px.api.PxConfiguratorException;
import com.raltetor.px.api.PxMultiConfigurator;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.PxProperty;

import java.util.ArrayList;

import org.w3c.dom.Element;

/**
 * Class: SoftwareMemoryConfigurator
 */
public class SoftwareMemoryConfigurator extends PxMultiConfigurator
{

    /**
     * Class defined Constants
     */
    //Number of panels to be displayed
    private static int NUMBER_OF_PANELS = 1;
    private static final String NAME = "name";
    private static final String RANGE = "range";
    private static final String ADDRESS = "address";
    private static final String MEMORY = "memory";
    private static final String SPACE = "addressSpace";

    /**
     * Gets the panel that is to be shown at this panel index
     * @param panelIndex is the panel index to be configured
     * @return Configuration Panel -- panel to be configured
     * @throws ClassNotFoundException
     * @see com.raltetor.px.api.PxMultiConfigurator#getConfigurationPanel(int)
     */
    protected PxConfigurationPanel getConfigurationPanel(int panelIndex)
            throws ClassNotFoundException
    {
        PxConfigurationPanel p = new SoftwareMemoryPanel();
        p.setPanelLabel("Software Memory Configuration Panel");
        return p;
    }

    /**
     * Gets the configurable properties
     * @param panelIndex is the index of the panel
     * @return the array of properties
     * @throws PxConfiguratorException
     * @see com.raltetor.px.api.PxMultiConfigurator#getConfigurableProperties(int)
     */
    public PxProperty[] getConfigurableProperties(int panelIndex)
            throws PxConfiguratorException
    {
        PxPlatformCore core = (PxPlatformCore) getOwner();
        PxProperty image = new PxProperty("ip:image", null);
        // Address spaces are visited from last to first, so the space properties are added under
        // image in reverse order.
        PxComponentAddressSpace[] addressSpaces = core.getAddressSpaces();
    	int j = addressSpaces.length;
    	while(--j >= 0){
			PxProperty space = new PxProperty(SPACE, image);
			space.newAttribute(NAME, addressSpaces[j].getName());
    		// This array is always empty, so the inner loop never runs and every space property
    		// has no memory children.
    		PxAddressBlock[] softwareMemories = new PxAddressBlock[0];
			ArrayList addressEleminator = new ArrayList();
			int i = softwareMemories.length;
			while(--i >= 0){
				// Addresses are formatted as hex to 5 digits and compared as strings, so two
				// blocks at the same address add only one memory entry.
				String address = Long.toString(softwareMemories[i].getAddress());
				address = StringUtility.hexFormat(Long.parseLong(address),5);
				if(addressEleminator.contains(address)){ //if the address is contained in the eliminator list ignore
					continue;
				}
				addressEleminator.add(address);
				String range = Long.toString(softwareMemories[i].getHeight());
				String name = ((PxAddressBlockII) softwareMemories[i]).getData().getObjectXML().getName();
				PxProperty memory = new PxProperty(MEMORY, space);
					new PxProperty(NAME, memory).setValue(name);
					new PxProperty(ADDRESS, memory).setValue(address);
					new PxProperty(RANGE, memory).setValue(range);
			}
		}
		PxProperty persistentData = new PxProperty((Element)((PxComponentII) core).getPersistentInstanceData().getDataNode());
    	// The result has one slot more than image has children. Slot 0 holds the persistent
    	// instance data, and slots 1 to n hold the children in order. For example, 3 address
    	// spaces give an array of length 4.
    	PxProperty[] result = new PxProperty[image.getChildProperties().length+1];
		PxProperty[] childMemories = image.getChildProperties();
		result[0] = persistentData;
		int i = result.length;
		while(--i >= 1){
			result[i] = childMemories[i-1];
		}
    	return result;
    }

    /**
     * Checks if the configurator is configurable
     * @return is true if configurable
     * @see com.raltetor.px.api.PxMultiConfigurator#isConfigurable()
     */
    public boolean isConfigurable()
    {
        // Only platform cores can be configured; getConfigurableProperties casts the owner to
        // PxPlatformCore without checking.
        if (!(getOwner() instanceof PxPlatformCore))
        {
            return false;
        }
        return true;
    }

    /**
     * Gets the panel validator
     * @param panelIndex
     * @return PxConfigurationValidator that can validates entry on the panel
     * @throws ClassNotFoundException
     * @see com.raltetor.px.api.PxMultiConfigurator#getValidator(int)
     */
    protected PxConfigurationValidator getValidator(int panelIndex)
            throws ClassNotFoundException
    {
        // No validator default
        return null;

    }

    /**
     * Gets the number of panels
     * @return int value of the number of panels
     * @see com.raltetor.px.api.PxMultiConfigurator#getNumberOfPanels()
     */
    protected int getNumberOfPanels()
    {
        return NUMBER_OF_PANELS;
    }
}
