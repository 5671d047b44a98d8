package com.raltetor.PlatformExpress.common.identifier;

/**
 * An enumeration capturing the various types of objects an 
 * identifier can relate to in the Platform Express world.  These values match
 * the types found in the XML Spirit schema definitions.
 */
public enum SpiritObjectTypes {
	/**
	 * A Platform Express component definition
	 */
	COMPONENT("component"),
	/**
	 * A Platform Express bus definition object
	 */
	BUS_DEFINITION("busDefinition"),
	/**
	 * A Platform Express custom generator definition
	 */
	GENERATOR("generator"),
	/**
	 * A Platform Express generator chain definition
	 */
	GENERATOR_CHAIN("generatorChain"),
	/**
	 * A Platform Express multiple component design
	 */
	DESIGN("design"),
	/**
	 * An IP-XACT abstraction definition object
	 */
	ABSTRACTION_DEF("abstractionDefinition"),
	/**
	 * A Platform Express abstractor definition
	 * Design dependent abstraction definition <br>
	 * "abstractor" is Platform Express extension, which doesn't exist in IPXACT specs
	 */
	ABSTRACTOR("abstractor"),
	/**
	 * A Platform Express physical model definitions
	 */
	PMD("pmd"),
	
	/*  Extension Type */
	DESIGN_CONFIGURATION("designConfiguration");
	/**
	 * This stray semicolon after the list is an empty declaration and has no effect.
	 */
	;
	
	/**
	 * Holds the schema spelling of the type, in camel case, such as "busDefinition".
	 */
	private final String val;
	
	/**
	 * The basic constructor for an enumeration, taking the string used to display this type name
	 * as an argument.
	 * @param text
	 */
	private SpiritObjectTypes(String text) {
		this.val = text;
	}
	
	/**
	 * Returns the schema element name, which the factory passes on as the type string of an
	 * identifier.
	 */
	public String toString() {
		return val;
	}
}
