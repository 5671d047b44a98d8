/*
 * Adds advice and pointcut creation to the IASTFactory interface as inter-type methods, adds an
 * ASPECT constant to ASTClassKind, and patches CompleteParseASTFactory.classKindToTypeInfo so that
 * ASPECT gets a type. A call to createAdvice or createPointcut boxes its arguments into an Object
 * array, wraps the array in a closure and hands it to ParserAspect's around advice. When that
 * advice proceeds, the closure unpacks the array and calls createAdviceBody or createPointcutBody,
 * which build quick-AST nodes. The singleton instance is made in the static initializer, and
 * aspectOf depends on that having succeeded.
 */
package org.eclipse.cdt.core.acdt.aspects;

import org.aspectj.internal.lang.annotation.ajcITD;
import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.eclipse.cdt.core.parser.ast.ASTClassKind;
import org.eclipse.cdt.core.parser.ast.IASTAdvice;
import org.eclipse.cdt.core.parser.ast.IASTFactory;
import org.eclipse.cdt.core.parser.ast.IASTPointcut;
import org.eclipse.cdt.core.parser.ast.IASTScope;
import org.eclipse.cdt.internal.core.parser.ast.quick.ASTAdvice;
import org.eclipse.cdt.internal.core.parser.ast.quick.ASTPointcut;
import org.eclipse.cdt.internal.core.parser.pst.ITypeInfo;

@Aspect
@ajcPrivileged
public class ASTFactoryAspect
{
	/**
	 * Keeps whatever the static initializer caught while creating the singleton, so aspectOf can
	 * report it as the cause.
	 */
	private static Throwable ajc$initFailureCause;
	/**
	 * Stays null when singleton creation failed, which is what aspectOf and hasAspect test.
	 */
	public static ASTFactoryAspect ajc$perSingletonInstance;
	
	//type info returned for the ASPECT class kind
	public static final ITypeInfo.eType t_aspect = new ITypeInfo.eType(24);

	final static void println(final String msg) {
	}
	final static void printErr(final String msg) {
		// Used by the classKindToTypeInfo advice to report exceptions without interrupting the
		// call.
		System.err.println(msg);
	}

	/**
	 * Called once, from ajc$postClinit, to create the singleton.
	 */
	ASTFactoryAspect() {
		super();
	}

	@ajcITD(targetType = "org.eclipse.cdt.core.parser.ast.IASTFactory", name = "createAdvice", modifiers = 1)
	public static IASTAdvice ajc$interMethodDispatch1$org_eclipse_cdt_core_acdt_aspects_ASTFactoryAspect$org_eclipse_cdt_core_parser_ast_IASTFactory$createAdvice(IASTFactory ajc$this_, IASTScope scope, String name, String kind, int startingOffset, int startingLine, int nameOffset, int nameEndOffset, int nameLine, int endingOffset, int endingLine, char[] fn) {
		// Goes through the interface method, so the createAdvice found on the receiver's actual
		// class runs.
		return ((IASTFactory)ajc$this_).createAdvice(scope, name, kind, startingOffset, startingLine, nameOffset, nameEndOffset, nameLine, endingOffset, endingLine, fn);
	}
	@ajcITD(targetType = "org.eclipse.cdt.core.parser.ast.IASTFactory", name = "createAdvice", modifiers = 1)
	public static IASTAdvice ajc$interMethod$org_eclipse_cdt_core_acdt_aspects_ASTFactoryAspect$org_eclipse_cdt_core_parser_ast_IASTFactory$createAdvice(IASTFactory ajc$this_, IASTScope scope, String name, String kind, int startingOffset, int startingLine, int nameOffset, int nameEndOffset, int nameLine, int endingOffset, int endingLine, char[] fn)
    {
		final IASTScope scopeLocal = scope;
		final String nameLocal = name;
		final String kindLocal = kind;
		final int startingOffsetLocal = startingOffset;
		final int startingLineLocal = startingLine;
		final int nameOffsetLocal = nameOffset;
		final int nameEndOffsetLocal = nameEndOffset;
		final int nameLineLocal = nameLine;
		final int endingOffsetLocal = endingOffset;
		final int endingLineLocal = endingLine;
		final char[] fnLocal = fn;
		// The result comes entirely from ParserAspect's around advice; the node is built only if
		// that advice proceeds with the closure.
		final ParserAspect aspObj = ParserAspect.aspectOf();

        // The array order is a contract with CreateAdviceClosure.run: factory at 0, scope 1, name
        // 2, kind 3, the seven ints boxed at 4 to 10, fn at 11; for example startingOffset is read
        // back from index 4 with Conversions.intValue.
        return (IASTAdvice)aspObj.ajc$around$org_eclipse_cdt_core_acdt_aspects_ParserAspect$1$704ba5b6(ajc$this_, new CreateAdviceClosure(new Object[] {
                ajc$this_, scopeLocal, nameLocal, kindLocal, Conversions.intObject(startingOffsetLocal), Conversions.intObject(startingLineLocal), Conversions.intObject(nameOffsetLocal), Conversions.intObject(nameEndOffsetLocal), Conversions.intObject(nameLineLocal), Conversions.intObject(endingOffsetLocal), Conversions.intObject(endingLineLocal), fnLocal
            }));
    }
	
	@ajcITD(targetType = "org.eclipse.cdt.core.parser.ast.IASTFactory", name = "createPointcut", modifiers = 1)
	public static IASTPointcut ajc$interMethodDispatch1$org_eclipse_cdt_core_acdt_aspects_ASTFactoryAspect$org_eclipse_cdt_core_parser_ast_IASTFactory$createPointcut(IASTFactory ajc$this_, IASTScope scope, String name, int startingOffset, int startingLine, int nameOffset, int nameEndOffset, int nameLine, int endingOffset, int endingLine, char[] fn) {
		return ((IASTFactory)ajc$this_).createPointcut(scope, name, startingOffset, startingLine, nameOffset, nameEndOffset, nameLine, endingOffset, endingLine, fn);
	}
	@ajcITD(targetType = "org.eclipse.cdt.core.parser.ast.IASTFactory", name = "createPointcut", modifiers = 1)
	public static IASTPointcut ajc$interMethod$org_eclipse_cdt_core_acdt_aspects_ASTFactoryAspect$org_eclipse_cdt_core_parser_ast_IASTFactory$createPointcut(IASTFactory ajc$this_, IASTScope scope, String name, int startingOffset, int startingLine, int nameOffset, int nameEndOffset, int nameLine, int endingOffset, int endingLine, char[] fn)
    {
		final IASTScope scopeLocal = scope;
		final String nameLocal = name;
		final int startingOffsetLocal = startingOffset;
		final int startingLineLocal = startingLine;
		final int nameOffsetLocal = nameOffset;
		final int nameEndOffsetLocal = nameEndOffset;
		final int nameLineLocal = nameLine;
		final int endingOffsetLocal = endingOffset;
		final int endingLineLocal = endingLine;
		final char[] fnLocal = fn;
		final ParserAspect aspObj = ParserAspect.aspectOf();
        // Same scheme as createAdvice but without kind, so every later slot moves down one:
        // startingOffset sits at index 3 and fn at 10, matching CreatePointcutClosure.run.
        return (IASTPointcut)aspObj.ajc$around$org_eclipse_cdt_core_acdt_aspects_ParserAspect$1$704ba5b6(ajc$this_, new CreatePointcutClosure(new Object[] {
                ajc$this_, scopeLocal, nameLocal, Conversions.intObject(startingOffsetLocal), Conversions.intObject(startingLineLocal), Conversions.intObject(nameOffsetLocal), Conversions.intObject(nameEndOffsetLocal), Conversions.intObject(nameLineLocal), Conversions.intObject(endingOffsetLocal), Conversions.intObject(endingLineLocal), fnLocal
            }));
    }
	

	//inter-type field ASTClassKind.ASPECT and its accessors
	@ajcITD(targetType = "org.eclipse.cdt.core.parser.ast.ASTClassKind", name = "ASPECT", modifiers = 25)
	public static void ajc$interFieldInit$org_eclipse_cdt_core_acdt_aspects_ASTFactoryAspect$org_eclipse_cdt_core_parser_ast_ASTClassKind$ASPECT() {	ajc$interFieldSetDispatch$org_eclipse_cdt_core_acdt_aspects_ASTFactoryAspect$org_eclipse_cdt_core_parser_ast_ASTClassKind$ASPECT(new ASTClassKind(5));  }
	/**
	 * Getter and setter for the static ASPECT field added to ASTClassKind; the field initializer
	 * above sets it to a new ASTClassKind built from 5.
	 */
	public static ASTClassKind ajc$interFieldGetDispatch$org_eclipse_cdt_core_acdt_aspects_ASTFactoryAspect$org_eclipse_cdt_core_parser_ast_ASTClassKind$ASPECT() {	return ASTClassKind.ASPECT;  }
	public static void ajc$interFieldSetDispatch$org_eclipse_cdt_core_acdt_aspects_ASTFactoryAspect$org_eclipse_cdt_core_parser_ast_ASTClassKind$ASPECT(ASTClassKind kind) {	ASTClassKind.ASPECT=kind;  }

	/**
	 * Runs the original classKindToTypeInfo first and replaces its result only in one case: the
	 * original returned null and the kind is ASPECT. For any other kind, or a non-null result, the
	 * original value passes through unchanged.
	 */
	@Around 
	(value="(execution(ITypeInfo.eType CompleteParseASTFactory.classKindToTypeInfo(ASTClassKind)) && args(kind))", 
	argNames="kind,ajc_aroundClosure")
	public Object ajc$around$org_eclipse_cdt_core_acdt_aspects_ASTFactoryAspect$1$c6d6af3a(ASTClassKind kind, AroundClosure state)
	{
		try {
			final Object result = proceedClassKindToTypeInfo(kind, state);
			
			try {
				// Compares by reference, so only the instance held in ASTClassKind.ASPECT matches,
				// not another ASTClassKind built with the same value.
				if(result==null && kind==ASTClassKind.ASPECT)
					return t_aspect;
			}
			catch (Exception e) { 
				// If the check fails, the error is logged to standard error and the original
				// result is returned.
				printErr("ASTFactoryAspect: Cannot do classKindToTypeInfo()! got exception: "+e);
			}
			
			return result;
		}
		catch (Throwable undeclared) {
			// Anything the original method throws, checked or not, propagates as is rather than
			// being wrapped.
			throw rethrow(undeclared);
		}
	}
	/**
	 * Passes the advised kind back as the only argument, so the original method sees the same
	 * value.
	 */
	static Object proceedClassKindToTypeInfo(ASTClassKind kind, AroundClosure state) throws Throwable {
		return (Object)(state.run(new Object[] {kind}));
	}


	/**
	 * Throws NoAspectBoundException, carrying the stored initialization cause, when the singleton
	 * could not be created.
	 */
	public static ASTFactoryAspect aspectOf() {
		if(ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException("org_eclipse_cdt_core_acdt_aspects_ASTFactoryAspect",ajc$initFailureCause);
		}
		return ajc$perSingletonInstance;
	}
	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}
	private static void ajc$postClinit() {
		ajc$perSingletonInstance = new ASTFactoryAspect();
	}
	static {
		// A failure here is recorded instead of thrown, so the class still loads and the error
		// surfaces on the first aspectOf call.
		try {
			ajc$postClinit();
		} catch (Throwable ajc$initCause) {
			ajc$initFailureCause = ajc$initCause;
		}
	}

	/**
	 * Public forwarder to the package-private printErr, so code outside this package can log
	 * through it.
	 */
	public static void ajc$inlineAccessMethod$org_eclipse_cdt_core_acdt_aspects_ASTFactoryAspect$org_eclipse_cdt_core_acdt_aspects_ASTFactoryAspect$printErr(String msg) {
		printErr(msg);
	}

	/**
	 * Builds a fresh ASTAdvice on every call, directly from the unpacked arguments.
	 */
	static final IASTAdvice createAdviceBody(IASTFactory factory, IASTScope scope, String name, String kind, int startingOffset, int startingLine, int nameOffset, int nameEndOffset, int nameLine, int endingOffset, int endingLine, char[] fn) {

		final IASTAdvice ret = new ASTAdvice(scope, name, kind, startingOffset, startingLine, nameOffset, nameEndOffset, nameLine, endingOffset, endingLine, fn);
		return ret;
	}

	static final IASTPointcut createPointcutBody(IASTFactory factory,IASTScope scope, String name,
		int startingOffset,
		int startingLine,
		int nameOffset,
		int nameEndOffset,
		int nameLine,
		int endingOffset,
		int endingLine, char[] fn) {

		// Builds a fresh ASTPointcut on every call; reached only through
		// CreatePointcutClosure.run.
		final IASTPointcut ret = new ASTPointcut(scope, name, startingOffset, startingLine, nameOffset, nameEndOffset, nameLine, endingOffset, endingLine, fn);
		return ret;
	}

	//throws any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is unchecked and is erased at run time, so the original throwable is
		// thrown untouched; the RuntimeException return type lets callers write throw rethrow(e)
		// so the compiler treats that path as ending.
		throw (T) thrown;
	}

}
