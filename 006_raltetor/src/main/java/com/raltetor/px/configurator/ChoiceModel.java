package com.raltetor.px.configurator;

import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.designData.xml.spirit.PxSpiritUtils;

import javax.swing.DefaultButtonModel;

/** Button model for a single choice with a value, a label and a help text.
 */
class ChoiceModel extends DefaultButtonModel {
	public ChoiceModel( PxElement choice ) {
		// Attribute names carry the document's recognized namespace prefix, so the text and help
		// attributes are found whatever prefix the document uses.
		String ns = PxSpiritUtils.getRecognizedPrefix( choice );
		initialize( choice.getValue(), choice.getAttribute( ns + "text" ), choice.getAttribute( ns + "help" ) );
	}

	public ChoiceModel( String value, String label, String help ) {
		initialize( value, label, help );
	}

	/**
	 * The label falls back to the value when none is given.
	 */
	void initialize( String value, String label, String help ) {
		this.value = value;
		// For example, a value "3" with no label is displayed as "3".
		this.label = ( label == null )? value : label;
		this.help = help;
	}

	public ChoiceModel( String value ) {
		this( value, null, null );
	}

	public String toString() {
		return label;
	}

	public String getValue() {
		return value;
	}

	String label;
	String value;
	String help;
}
