package org.eclipse.cdt.core.parser.ast;

/** An Advice represents an astracted construct in source code supporting advising Joinpoints **/
public interface IASTAdvice extends IASTDeclaration, IASTOffsetableNamedElement {
	/** Retrieve the name of this Advice.
	 * @return The name of the Advice */
	public String getName();
	/** Retrieve the name of the file the Advice is defined in.
	 * @return the name of the file */
	public String getFileName();
	/** Retrieve the name of the kind of advice (before, after, around etc.).
	 * @return the name of the kind of advice */
	public String getKindName();
}
