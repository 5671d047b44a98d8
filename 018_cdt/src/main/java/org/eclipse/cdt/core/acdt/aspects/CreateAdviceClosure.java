/*
 * Closure passed to ParserAspect's around advice for createAdvice; run rebuilds the arguments from
 * the saved state array and calls createAdviceBody to make the ASTAdvice.
 */
package org.eclipse.cdt.core.acdt.aspects;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.eclipse.cdt.core.parser.ast.IASTFactory;
import org.eclipse.cdt.core.parser.ast.IASTScope;

public class CreateAdviceClosure extends AroundClosure {

	public CreateAdviceClosure(Object[] state) {
		super(state);
	}

	public Object run(Object[] params) {
		Object[] state = super.state;
		// The factory is taken from params[0] at proceed time, while every other argument comes
		// from the state slots written in ASTFactoryAspect.
		return ASTFactoryAspect.createAdviceBody((IASTFactory)params[0], (IASTScope)state[1], (String)state[2], (String)state[3], Conversions.intValue(state[4]), Conversions.intValue(state[5]), Conversions.intValue(state[6]), Conversions.intValue(state[7]), Conversions.intValue(state[8]), Conversions.intValue(state[9]), Conversions.intValue(state[10]), (char[])state[11]);
	}
}
