package com.raltetor.PlatformExpress.common.identifier;

/**
 * An enumeration capturing the various types of objects that can be places in
 * the VLNV of an identified file.  Note that this is *not* the same list as
 * is generally required to uniquely identify Spirit objects.
 */
public enum PxObjectTypes {
	/**
	 * A decoder template definition.
	 */
	DECODER("decoderTemplate"),
	/**
	 * A PDI project definition component.
	 */
	PDI("pdi"),
	/**
	 * A PlatformExpress Project definition
	 */
	PROJECT("project")
	
	;
	
	/**
	 * Holds the lower-case text written into an identified file's VLNV, which differs from the
	 * constant name.
	 */
	private final String val;
	
	/**
	 * The basic constructor for an enumeration, taking the string used to display this type name
	 * as an argument.
	 * @param text
	 */
	private PxObjectTypes(String text) {
		this.val = text;
	}
	
	/**
	 * Returns the file text rather than the constant name, so PDI prints as "pdi" and valueOf
	 * cannot parse this output.
	 */
	public String toString() {
		return val;
	}
}
