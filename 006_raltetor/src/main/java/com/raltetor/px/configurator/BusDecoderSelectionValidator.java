/*
 * Validates the decoder choice for non-channel owners. Channel-owned panels always pass, a missing
 * first property is an error, and a missing "decoder" child passes. A decoder property that yields
 * no id raises an exception asking the user to pick one. A valid choice is logged at debug level.
 */
package com.raltetor.px.configurator;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpressImpl.design.PxChannel2Impl;
import com.raltetor.px.api.PxConfigurationValidator;
import com.raltetor.px.api.PxConfiguratorException;
import com.raltetor.px.design.PxProperty;

/** Validator class for the BusDecoderSelectionPanel
 *
 *
 *
 */
class BusDecoderSelectionValidator extends PxConfigurationValidator {

	public BusDecoderSelectionValidator( ) {
		super();
	}

	/* (non-Javadoc)
	 * @see com.raltetor.px.api.PxConfigurationValidator#isValid()
	 */
	public boolean isValid() throws PxConfiguratorException {

		// No validation for channel owners.
		if( "channel".equals( getPanel().getOwnerType() ) )
			return true;

		PxProperty root = getProperties()[ 0 ];
		if( root == null ) {
			throw new PxConfiguratorException( "No Bus Definition Document " +
					"in the Decoder Selection Configrator for : " + getPanel().getOwnerIdentifier() );
		}

		PxProperty decoder = root.getChildProperty( "decoder" );

		if( decoder == null )
			return true;

		VLNVT selected = PxChannel2Impl.getDecoderId( decoder );

		// isValid never returns false from this point on, because an invalid choice is reported by
		// the exception instead.
		boolean valid = selected != null;

		if( ! valid )
			throw new PxConfiguratorException( "Please Select One of the displayed decoders for " + getPanel().getOwnerIdentifier() );

		// Log the decoder Selection
		if( valid )
			PxLog.debug( this, "Decoder : " + selected.getName()  +
					" Selected for : " + getPanel().getOwnerIdentifier() );
		return valid;
	}


}
