package com.raltetor.px.api;

import com.raltetor.PlatformExpress.api.PxValidator;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpressImpl.design.Configurable;
import com.raltetor.PlatformExpressImpl.design.PxDesignUtil;
import com.raltetor.PlatformExpressImpl.design.PxEditableDesignObject;
import com.raltetor.px.configurator.Configurator;
import com.raltetor.px.design.PxProperty;

import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Base for configuration panels: subclasses build their components, fill them from the owner and
 * save them back, with validateSettings run before commit.
 */
public abstract class PxConfigurationPanel extends JPanel implements PxValidator
{
	private Configurable owner;
	private String panelLabel;
	private String configuratorDisplayLabel; // used as panel title in hierarchy

	private String ownerIdentifier;
	private String ownerType;
	private boolean initialized = false;

	/**
	 * Null unless setOwnerConfigurator is called; panels use it to forward property changes to
	 * listeners.
	 */
	private PxMultiConfigurator configurator; // need reference for notification after configuring

	/**
	 * initialize the panel
	 *
	 * @param owner Provide the GUI the displays (configures) the properties
	 *        requires an object implementing the Configurable interface.
	 * @throws PxConfiguratorException
	 */

	public final void initialize(Configurable owner) throws PxConfiguratorException
	{
		setOwner(owner);

		initializeComponents();
	}

	public boolean isInitialized()
	{
		return initialized;
	}

	public final void setInitialized(boolean value)
	{
		initialized = value;

	}

	public void setOwner(Configurable owner)
	{
		PxLog.debug(this, "Setting owner is : " + owner);

		// Setting an owner marks the panel as initialized, even before initializeComponents has
		// run or if it throws.
		initialized = true;
		this.owner = owner;
	}

	protected abstract void initializeComponents() throws PxConfiguratorException;

	/**
	 * Populates panel components with values from configurables that this panel
	 * supports viewing and editing
	 */

	public abstract void fillPanel();

	/**
	 * Runs immediately before actor is committed, this is to facilitate
	 * validations of multiple settings in the panel that might not be possible
	 * on individual basis
	 *
	 * @throws PxConfiguratorException
	 */

	@Override
	public void validateSettings() throws PxConfiguratorException
	{
		
	}

	// Subclasses must implement this method. Save the configurable properties from within
	// the panel. Do not do any validation in this method.

	/**
	 * Notification sent to panel to capture the property values from within the
	 * GUI
	 */
	public abstract void savePanel();

	/**
	 * Called from a configurator to set the first editable component on this
	 * panel to the focus owner
	 *
	 * @param property
	 * @return 'true' if focus can be set for property, else 'false'
	 */
	public boolean highlightProperty(PxProperty property)
	{
		Component focusTarget = getPropertyInputField(property);

		// Panels that do not override getPropertyInputField return null here, so highlighting
		// reports false.
		if (focusTarget == null)
			return false;

		// Selecting the whole text lets typing replace the current value once focus arrives.
		if (focusTarget instanceof JTextField)
		{
			((JTextField) focusTarget).selectAll();
		}

		focusTarget.requestFocus();

		return true;
	}

	/**
	 * Method should be a blank operation, and optionally implemented if the
	 * panel support highlighing a property for editing
	 *
	 * @param prop
	 */

	public Component getPropertyInputField(PxProperty prop)
	{
		return null;
	}

	public Configurable getOwner()
	{
		PxLog.debug(this, "Getting owner is : " + owner);

		return owner;
	}

	public String getPanelLabel()
	{
		return panelLabel;
	}

	public void setPanelLabel(String panelLabel)
	{
		this.panelLabel = panelLabel;
	}

	// collect various labels & ids requiring for hierarchical gui
	public void initializeHierLabels(Configurator configurator)
	{
		ownerType = configurator.getOwner().getConfigurableType();
		ownerIdentifier = configurator.getOwner().getUniqueIdentifier();
		configuratorDisplayLabel = configurator.getConfiguratorProperty().getDisplayLabel();

		PxLog.debug(this, "Owner Id : " + ownerIdentifier);
	}

	public PxProperty[] getConfigurableProperties()
	{
		// overloaded by subclasses
		return null;

	};

	public String getConfiguratorDisplayLabel()
	{
		return configuratorDisplayLabel;
	}

	public String getOwnerIdentifier()
	{
		return ownerIdentifier;
	}

	public String getOwnerType()
	{
		return ownerType;
	}

	// enable panels to forward property changes to their configurator for notification of listeners
	public PxMultiConfigurator getOwnerConfigurator()
	{
		return configurator;
	}

	public void setOwnerConfigurator(PxMultiConfigurator configurator)
	{
		this.configurator = configurator;
	}

    public PxDesign getDesign() {
        PxDesign design = null;
        // Falls back to the owner itself when resolving through the configurable root throws,
        // provided the owner is an editable design object; otherwise null.
        try {
            PxEditableDesignObject object = PxDesignUtil.getDesignObject(getOwner().getConfigurableRoot().getElement());
            design = object.getDesignImpl();
        } catch (RuntimeException ex) {
            if (getOwner() instanceof PxEditableDesignObject) {
                design = ((PxEditableDesignObject)getOwner()).getDesignImpl();
            }
        }
        return design;
    }
}
