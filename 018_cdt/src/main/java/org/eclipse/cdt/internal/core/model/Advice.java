package org.eclipse.cdt.internal.core.model;

import org.eclipse.cdt.core.model.CModelException;
import org.eclipse.cdt.core.model.IACElement;
import org.eclipse.cdt.core.model.IAdvice;
import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.parser.ast.ASTAccessVisibility;

/** C/C++ Advice **/
public class Advice extends Structure implements IAdvice {

	/** Create &Aspectj; C/C++ Advice
	 * @param parent The parent C/C++ element
	 * @param name The name of the C/C++ element */
	public Advice(ICElement parent, String name) {
		// Structure takes the kind code before the name, unlike the SourceManipulation call in
		// Pointcut, so the order of the last two arguments differs.
		super(parent, IACElement.C_ADVICE, name);
	}
	
	/**
	 * Every Advice gets a plain SourceManipulationInfo rather than structure-specific info.
	 */
	protected CElementInfo createElementInfo() {
		return new SourceManipulationInfo(this);
	}
	
	/** *
	 * @return the Visibility 
	 * @throws CModelException */
	public ASTAccessVisibility getVisibility() throws CModelException{
		// Always public, whatever the source declares.
		return ASTAccessVisibility.PUBLIC;
	}
	
	/** *
	 * @return If it is static */
	public boolean isStatic() throws CModelException{
		return false;
	}
	
	/** *
	 * @return If it is constant */
	public boolean isConst() throws CModelException{
		return false;
	}
	
	/** *
	 * @return If it is volatile */
	public boolean isVolatile() throws CModelException{
		return false;
	}
}
