/*
 * Configures a component's pins through one panel, a ComponentPinsPanel labelled "Pins", backed by
 * the owner's configurable root property and no validator. getConfigurableProperties restricts the
 * root's document before handing it out and turns a structure failure into a configurator
 * exception. With no root it returns an empty array.
 */
package com.raltetor.px.configurator;

import com.raltetor.px.api.PxConfigurationPanel;
import com.raltetor.px.api.PxConfigurationValidator;
import com.raltetor.px.api.PxConfiguratorException;
import com.raltetor.px.api.PxMultiConfigurator;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.PropertyStructureException;
import com.raltetor.px.design.PxProperty;

/** This Configurator is for allowing user to configure the Driver Information of the Pins on a component.
 *
 */
public class ComponentPinsConfigurator extends PxMultiConfigurator {
	protected PxConfigurationPanel getConfigurationPanel( int panelIndex )
			throws ClassNotFoundException {

			PxConfigurationPanel p = new ComponentPinsPanel();
			p.setPanelLabel( "Pins" );

		return p;
	}

	public PxProperty[] getConfigurableProperties( int panelIndex )
			throws PxConfiguratorException {

		PxProperty result[] = new PxProperty[ 1 ];
		result[ 0 ] = getOwner().getConfigurableRoot();

		if( result[ 0 ] == null ) return new PxProperty[ 0 ];

		try {
			result[ 0 ].getDoc().restrict();
		} catch( PropertyStructureException pse ) {
			throw new PxConfiguratorException( "Couldn't edit the component document" +
					StringUtility.newline + pse.getMessage() );
		}

		return result;
	}


	protected PxConfigurationValidator getValidator( int panelIndex )
			throws ClassNotFoundException {
		return null;
	}


	protected int getNumberOfPanels() {
		return 1;
	}


	/**
	 * Reporting true here means this configurator never counts as needing setup.
	 */
	public boolean isConfigured() {
		return true;
	}

}
