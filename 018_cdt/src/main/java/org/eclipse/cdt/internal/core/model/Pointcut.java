package org.eclipse.cdt.internal.core.model;

import org.eclipse.cdt.core.model.CModelException;
import org.eclipse.cdt.core.model.IACElement;
import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.model.IPointcut;
import org.eclipse.cdt.core.parser.ast.ASTAccessVisibility;

/** C/C++ Pointcut **/
public class Pointcut extends SourceManipulation implements IPointcut {

	/** Create an &Aspectj; C/C++ Pointcut
	 * @param parent The parent C/C++ element
	 * @param name The name of the C/C++ element */
	public Pointcut(ICElement parent, String name) {
		// The kind code C_POINTCUT is what distinguishes this element from other source members of
		// its parent.
		super(parent, name, IACElement.C_POINTCUT);
	}
	
	/**
	 * Pointcut element info is a plain SourceManipulationInfo, the same type Advice uses.
	 */
	protected CElementInfo createElementInfo() {
		return new SourceManipulationInfo(this);
	}
	
	/** *
	 * @return the Visibility 
	 * @throws CModelException */
	public ASTAccessVisibility getVisibility() throws CModelException{
		return null;
	}
	
	/** *
	 * @return If it is static */
	public boolean isStatic() throws CModelException{
		// Pointcuts never report static, const or volatile; the same holds for the two methods
		// below.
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
