/*
 * Closure passed to ParserAspect's around advice for createPointcut; run unpacks the saved
 * arguments and calls createPointcutBody to make the ASTPointcut.
 */
package org.eclipse.cdt.core.acdt.aspects;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.eclipse.cdt.core.parser.ast.IASTFactory;
import org.eclipse.cdt.core.parser.ast.IASTScope;

public class CreatePointcutClosure extends AroundClosure {

	public CreatePointcutClosure(Object[] state) {
		super(state);
	}

	public Object run(Object[] params) {
		Object[] state = super.state;
		// The state has no kind slot, so the ints are read from indices 3 to 9 and fn from 10,
		// while the factory comes from params[0].
		return ASTFactoryAspect.createPointcutBody((IASTFactory)params[0], (IASTScope)state[1], (String)state[2], Conversions.intValue(state[3]), Conversions.intValue(state[4]), Conversions.intValue(state[5]), Conversions.intValue(state[6]), Conversions.intValue(state[7]), Conversions.intValue(state[8]), Conversions.intValue(state[9]), (char[])state[10]);
	}
}
