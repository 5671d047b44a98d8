package com.raltetor.px.configurator;

import com.raltetor.PlatformExpress.api.PxConfiguratorException;
import com.raltetor.PlatformExpress.api.PxPanelConfigurator;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.configurator.PxConfigurationData;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxBusInterfaceTemplate;
import com.raltetor.PlatformExpress.design.PxChannel;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.validator.PxConfigurableElement;
import com.raltetor.PlatformExpress.validator.PxConfigurationException;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpress.xml.PxDataWrapperFactory;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressII.design.PxGuide;
import com.raltetor.PlatformExpressImpl.design.PxBusInterfaceTemplateImpl.BusInterfaceDerivation;
import com.raltetor.PlatformExpressImpl.design.PxChannel2;
import com.raltetor.PlatformExpressImpl.designData.xml.spirit.PxSpiritUtils;
import com.raltetor.px.common.utility.StringUtility;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Allows bus interfaces to configure selection of the desired index value.
 */
public class IndexHookConfig extends JPanel implements PxPanelConfigurator
{
	PxConfigurationData data;
	InputField field;

	static PxDataWrapperFactory factory = PxDataWrapperFactory.newInstance("http://www.raltetor.com/platform_ex/XMLSchema/3.0");
	
	/**
	 * Method to get the indexed object.
	 * @return the guiding PxChannel2, or null if the guide is not one.
	 */
	private PxChannel2 getConnector()
	{
		PxGuide guide = data.getGuidingObject();
		if (guide instanceof PxChannel2) return (PxChannel2)guide;
		return null;
	}

	/**
	 * Collects the bus interfaces occupying each index on the connector.
	 */
	private PxBusInterface[] getIndexedIfcs(boolean master)
	{
		if (getConnector() instanceof PxChannel)
		{
			PxChannel connector = getConnector();
			// The array length is the connector's master or slave capacity, so each array position
			// is one index on the connector.
			int len = master ? ((PxChannel2)connector).getMasterCapacity() : ((PxChannel2)connector).getSlaveCapacity();
			PxBusInterface[] result = new PxBusInterface[len];
			// With zero capacity the mirror interfaces are not scanned at all.
			if (result.length == 0) return result;
			PxBusInterface[] all = connector.getMirrorBusInterfaces();
			for (int i = 0; i < all.length; i++) 
			{
				PxBusInterface ifc = all[i];
				// For the slave side, slave mirrors count as well as plain slaves.
				if (master ? ifc.isMaster() : (ifc.isSlave() || ifc.isSlaveMirror()))
				{
					// A derived mirror holds its own index, but the slot is filled with the
					// interface connected to it, so the slots can be compared with the configured
					// interface in getIndexChoices.
					if (ifc instanceof BusInterfaceDerivation) 
					{
						int index = ((BusInterfaceDerivation)ifc).getIndex();
						// getIndex() is used as an array position unchecked, so it must lie
						// between 0 and the master or slave capacity minus one.
						result[index] = ifc.getConnectedBusInterface();
					}
					else
					{
						PxElement indexElement = getIndexElement(ifc);
						try
						{
							// An index element that is missing or not a number, or that lies
							// outside the capacity, makes this assignment throw; the catch below
							// leaves the slot empty.
							int index = (int)indexElement.getPxInteger();
							result[index] = ifc;
						}
						catch (RuntimeException e){}
					}
				}
			}
			return result;
		}
		else
		{
			PxLog.error(this, "Indexed connector not a channel.");
			return new PxBusInterface[0];
		}
	}

	/**
	 * A method to get all of the possible indices for this interface.
	 * @return a ChoiceModel[] with all of the possible indices.
	 */
	private ChoiceModel[] getIndexChoices()
	{
		PxBusInterface ifc = (PxBusInterface)data.getConfigurable();
		PxBusInterface[] indexed = getIndexedIfcs(ifc.isMaster());
		String pname = ifc.isMaster() ? "masterIndexing" : "slaveIndexing";
		// An empty choice list means no index selection; isConfigurable then reports false because
		// it needs at least one choice.
		if ((indexed.length == 0) || ("false".equals(data.getParameter(pname))))
			return new ChoiceModel[0];
		ArrayList list = new ArrayList(indexed.length);
		int maxIndex = indexed.length-1;
		int maxWidth = 1;
		// Counts the decimal digits of the highest index: 12 slots give maxIndex 11 and width 2,
		// while 10 slots give maxIndex 9 and width 1.
		while((maxIndex=(maxIndex/10))>0) { maxWidth++; }

		for (int i = 0; i < indexed.length; i++)
		{
			// A slot is offered only when it is empty or already held by the interface being
			// configured, so no other interface's index can be chosen.
			if ((indexed[i] == null) || (indexed[i] == ifc))
			{
				// only put indexes of null or myself in the choice.
				String value = Integer.toString(i);
				StringBuffer text = new StringBuffer(value);
				list.add(new ChoiceModel(value, text.toString(), null));
			}
		}
		return (ChoiceModel[])list.toArray(new ChoiceModel[list.size()]);
	}


	// implements interface PxPanelConfigurator
	/**
	 * {@inheritDoc}
	 * @param data {@inheritDoc}
	 * @param panel {@inheritDoc}
	 * @throws {@inheritDoc}
	 */
	public void initialize(PxConfigurationData data, JPanel panel) throws PxConfiguratorException
	{
		this.data = data;
		setLayout(new GridBagLayout());
		GridBagConstraints labelConstraints = InputField.getLabelConstraints(new GridBagConstraints());
		GridBagConstraints inputConstraints = InputField.getInputConstraints(new GridBagConstraints());
		field = InputField.createInputField(10, getIndexChoices());
		// getConnector() may return null here, so the guiding object is expected to be a
		// PxChannel2 whenever this panel is initialized.
		add(new JLabel("Index on " + getConnector().getDisplayName()), labelConstraints);
		add(field.getComponent(), inputConstraints);
	}

	/**
	 * {@inheritDoc}
	 */
	public void fillPanel()
	{
		PxChannel2 connector = getConnector();
		String indexValue = null;
		if (connector instanceof PxChannel)
		{
			indexValue = getDerivedIfcCurrentIndex();
		}
		else
		{
			PxElement index = getIndexElement(data.getConfigurable());
			if (index != null) indexValue = index.getValue();
		}
		field.setChoices(getIndexChoices());
		// A missing or blank index is shown as "0".
		field.setValue((StringUtility.isValidNonWhiteString(indexValue)) ? indexValue : "0");
	}

	/**
	 *	This is a method to get the current index value for a derived ifc.
	 */
	private String getDerivedIfcCurrentIndex()
	{
		String indexValue = null;
		PxDataNode dataNode = data.getConfigurable();
		if (dataNode instanceof PxBusInterface)
		{
			PxBusInterface connectedBusIfc = ((PxBusInterface)dataNode).getConnectedBusInterface();
			if (connectedBusIfc instanceof BusInterfaceDerivation)
			{
				int currentIndex = ((BusInterfaceDerivation)connectedBusIfc).getIndex();
				indexValue = Integer.toString(currentIndex);
			}
		}
		return indexValue;
	}

	/**
	 * {@inheritDoc}
	 */
	public void savePanel()
	{
		String newIndexString = field.readValue();
		PxChannel2 connector = getConnector();
		if (connector instanceof PxChannel)
		{
			handleDerivedBusInterfaces(newIndexString);
		}
		else
		{
			PxElement index = getIndexElement(data.getConfigurable(), true);
			// With create set to true the element is added when it is absent, so index is null
			// only when the interface has no wrapper element.
			index.setValue(newIndexString);
		}
	}

	/**
	 * This method handles a new index for an derived interfaces.
	 * In order to handle this, the current derived interface is disconnected.
	 * Then a new derived interface with the new index value is connected.
	 * @param newIndexString this is the new index.
	 */
	private void handleDerivedBusInterfaces(String newIndexString)
	{
		PxDataNode dataNode = data.getConfigurable();
		if (dataNode instanceof PxBusInterface)
		{
			PxBusInterface busInterface = (PxBusInterface)dataNode;
			PxDesign design = busInterface.getRootDesign();
			PxBusInterface connectedBusIfc = ((PxBusInterface)dataNode).getConnectedBusInterface();
			int index = 0;
			if (connectedBusIfc instanceof BusInterfaceDerivation)
			{
				index = ((BusInterfaceDerivation)connectedBusIfc).getIndex();
				// Integer.valueOf throws NumberFormatException on text that is not a number; the
				// field's choices are meant to supply only numeric text.
				Integer newIndex = Integer.valueOf(newIndexString);
				// Nothing is disconnected or re-created when the chosen index equals the current
				// one.
				if (newIndex.intValue() != index)
				{
					PxBusInterfaceTemplate template = connectedBusIfc.getTemplate();
					try
					{
						design.setConnection(busInterface, null);
						PxBusInterface pxBusInterface = template.addMirror(busInterface, newIndex.intValue());
						design.setConnection(busInterface, pxBusInterface);
					}
					catch (PxDesignException e)
					{
						// TODO This should be handled here or thrown up.
						PxLog.error(this,e.getMessage());
						try
						{
							design.setConnection(busInterface, template.addMirror(busInterface, index));
						}
						catch (PxDesignException e2)
						{
							PxLog.error(this,e2.getMessage());
						}
					}
				}
			}
		}
	}


	/**
	 * Method to get a property's index value.
	 * @param dataNode the PxDataNode.
	 * @return PxElement the index.
	 */
	static PxElement getIndexElement(PxDataNode dataNode)
	{
		return getIndexElement(dataNode, false);
	}

	/**
	 * Method to get a property's index value.
	 * @param dataNode the PxDataNode.
	 * @param create true if the index should be created, if it does not exist.
	 * @return PxElement the index.
	 */
	private static PxElement getIndexElement(PxDataNode dataNode, boolean create)
	{
		PxElement elem = getIfcElement(dataNode);
		if (elem == null) return null;
		// Spirit elements use the "spirit:" prefix; all others use "ip:".
		String ns = "ip:";
		if (PxSpiritUtils.isSpirit(elem)) ns = "spirit:";
		PxElement index = elem.getElement(ns + "index");
		if ((index == null) && (create))
			index = elem.addChild(ns + "index");
		return index;
	}

	/**
	 * @param dataNode the bus interface.
	 * @return a PxElement for the bus Interface.
	 */
	private static PxElement getIfcElement(PxDataNode dataNode)
	{
		if (dataNode == null) return null;
		PxElement prop = factory.newWrapper(dataNode);
		// When the node itself cannot be wrapped, the innermost interface of a bus interface is
		// tried before giving up.
		if ((prop == null) && (dataNode instanceof PxBusInterface))
		{
			// try it again with the bus interface innermost interface.
			PxBusInterface ifc = (PxBusInterface)dataNode;
			prop = factory.newWrapper(ifc.getInnermostInterface());
		}
		return prop;
	}


	/**
	 * {@inheritDoc}
	 * @throws PxConfiguratorException {@inheritDoc}
	 */
	public void validateSettings() throws PxConfiguratorException
	{
		// The index value is determined by choser, no need to validate.
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean highlightField(PxDataNode element)
	{
		// cannot configure index, so cannot highlight a field.
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isConfigurable()
	{
		if (getConnector() instanceof PxChannel)
		{
			PxChannel channel = getConnector();
			PxBusInterfaceTemplate[] busInterfaceTemplates = channel.getBusInterfaceTemplates();
			if (busInterfaceTemplates.length == 0) return false;
		}
		else
		{
			PxConfigurableElement prop = (PxConfigurableElement)getIfcElement(data.getConfigurable());
			PxConfigurableElement index  = (PxConfigurableElement)getIndexElement(data.getConfigurable());
			if (index == null) 
			{
				// prop is dereferenced here without a null check, so getIfcElement must find an
				// element whenever the index is absent.
				if (!prop.isConfigurable()) return false;
			}
			else
			{ // ok to see if there is a modifiable index...
				// An existing index passes when it is either configurable or modifiable.
				if ((!index.isConfigurable()) && (!index.isModifiable())) return false;
			}
		}
		return getIndexChoices().length > 0;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean requiresConfig()
	{
		if (getConnector() instanceof PxChannel)
		{
			PxDataNode dataNode = data.getConfigurable();
			// A derived interface never needs configuring on a channel; any other interface on a
			// channel always does.
			if (dataNode instanceof BusInterfaceDerivation) return false;
		}
		else
		{
			PxConfigurableElement index  = (PxConfigurableElement)getIndexElement(data.getConfigurable());
			// An unconfigurable index never requires configuration, whatever its value.
			if (!isConfigurable()) return false;
			if ((index != null) && (index.isConfigured()))
			{
				// need to verify that the configured index is actually valid.
				try
				{
					// An index that is already configured still requires configuration if
					// validation fails, for example when another interface takes the same slot.
					IndexHook.validateIndex((PxBusInterface)data.getConfigurable());
				}
				catch (PxConfigurationException e)
				{
					return true;
				}
				return false;
			}
		}
		return true;
	}
}
