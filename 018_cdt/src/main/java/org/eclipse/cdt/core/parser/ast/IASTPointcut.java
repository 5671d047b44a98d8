package org.eclipse.cdt.core.parser.ast;

/** An IASPointcut represents an astracted construct in source code supporting matching Joinpoints
 * on a Pointcut expression **/
public interface IASTPointcut extends IASTDeclaration, IASTOffsetableNamedElement {
	/** Retrieve the name of this Pointcut.
	 * @return The name of the Pointcut */
	public String getName();
}
