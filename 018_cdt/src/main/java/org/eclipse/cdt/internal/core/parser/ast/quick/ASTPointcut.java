package org.eclipse.cdt.internal.core.parser.ast.quick;

import java.util.Iterator;

import org.aspectj.runtime.internal.AroundClosure;
import org.eclipse.cdt.core.acdt.aspects.ASTCallbackAspect;
import org.eclipse.cdt.core.parser.ISourceElementRequestor;
import org.eclipse.cdt.core.parser.ast.ASTNotImplementedException;
import org.eclipse.cdt.core.parser.ast.IASTPointcut;
import org.eclipse.cdt.core.parser.ast.IASTScope;

/**
 * ASTPointcut is the AST representation of a pointcut.
 */
public class ASTPointcut extends ASTDeclaration implements IASTPointcut {

	/**
	 * Pointcut Constructor
	 * @param startingScope Scope from which this Pointcut was declared.
	 * @param n string representing the name of the Pointcut.
	 * @param sOffset starting offset.
	 * @param sLine starting line.
	 * @param nsOffset name starting offset.
	 * @param neOffset name ending offset.
	 * @param nLine name line.
	 * @param eOffset ending offset.
	 * @param eLine ending line.
	 * @param fn char array representing a filename.
	 */
	public ASTPointcut(
		IASTScope startingScope,
		String n, 
		int sOffset,
		int sLine,
		int nsOffset,
		int neOffset,
		int nLine,
		int eOffset,
		int eLine,
		char[] fn) {
		super(startingScope);
		name = n;
		fileName = fn;
		// These calls go through the public setters, so all span fields are filled before the
		// constructor returns.
		setStartingOffsetAndLineNumber(sOffset, sLine);
		setNameOffset(nsOffset);
		setNameEndOffsetAndLineNumber(neOffset, nLine);
		setEndingOffsetAndLineNumber(eOffset, eLine);
	}

	/**
	 * Name for this Pointcut.
	 */
	private final String name;
	
	
	/**
	 * Filename this pointcut is from.
	 */
	private char[] fileName;
	
	/**
	 * Line number at which this pointcut starts.
	 */
	private int startingLineNumber;
	
	/**
	 * Offset from the beginning of the file at which this pointcut starts.
	 */
	private int startingOffset;
	
	/**
	 * Line number at which this pointcut ends.
	 */
	private int endingLineNumber;
	
	/**
	 * Offset from the beginning of the file at which this pointcut ends.
	 */
	private int endingOffset;
	
	/**
	 * The name's span is kept separately from the pointcut's own span. Its start offset is set
	 * alone, while the end offset and the line are set together.
	 */
	private int nameStartOffset, nameEndOffset, nameLineNumber;

	/**
	 * This method returns the name of this Pointcut.
	 * @return name name of this Pointcut
	 */
	public String getName(){
		return name;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.cdt.internal.core.parser.ast.quick.ASTNode#setStartingOffsetAndLineNumber(int, int)
	 */
	public void setStartingOffsetAndLineNumber( int offset, int lineNumber )
	{
		startingOffset = offset;
		startingLineNumber = lineNumber;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.cdt.internal.core.parser.ast.quick.ASTNode#setEndingOffsetAndLineNumber(int, int)
	 */
	public void setEndingOffsetAndLineNumber( int offset, int lineNumber )
	{
		endingOffset = offset;
		endingLineNumber = lineNumber;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.cdt.core.parser.ast.IASTOffsetableElement#getStartingOffset()
	 */
	public int getStartingOffset() {
		return startingOffset;
	}
	/* (non-Javadoc)
	 * @see org.eclipse.cdt.core.parser.ast.IASTOffsetableElement#getEndingOffset()
	 */
	public int getEndingOffset() {
		return endingOffset;
	}
	
	
	/**
	 * @see org.eclipse.cdt.core.parser.ast.IASTDeclaration#acceptElement(ISourceElementRequestor requestor)
	 */
	public void acceptElement(ISourceElementRequestor requestor) {
		// The singleton callback aspect is obtained on every call. This and the requestor are each
		// passed twice, and no closure is given.
		acceptElementPointcut( this, requestor, ASTCallbackAspect.aspectOf(), this, requestor, null );	}
	


	/**
	 * A pointcut has no scope of its own, so these two callbacks do nothing.
	 */
	public void enterScope(ISourceElementRequestor requestor) {
	}
	public void exitScope(ISourceElementRequestor requestor) {
	}
	
	public Iterator getUsingTypes()
	throws ASTNotImplementedException
	{
		// Always throws; it never returns an iterator.
		throw new ASTNotImplementedException();
	}

    /* (non-Javadoc)
     * @see org.eclipse.cdt.core.parser.ast.IASTOffsetableElement#getStartingLine()
     */
    public int getStartingLine() {
        return startingLineNumber;
    }

    /* (non-Javadoc)
     * @see org.eclipse.cdt.core.parser.ast.IASTOffsetableElement#getEndingLine()
     */
    public int getEndingLine() {
        return endingLineNumber;
    }

	/* (non-Javadoc)
	 * @see org.eclipse.cdt.core.parser.ast.IASTOffsetableNamedElement#getNameOffset()
	 */
	public int getNameOffset() {
		return nameStartOffset;
	}

	public void setNameOffset( int o )
	{
		nameStartOffset = o;
	}
	/* (non-Javadoc)
	 * @see org.eclipse.cdt.core.parser.ast.IASTOffsetableNamedElement#getNameEndOffset()
	 */
	public int getNameEndOffset() {
		return nameEndOffset;
	}

	public void setNameEndOffsetAndLineNumber( int offset, int lineNumber )
	{
		nameEndOffset = offset;
		nameLineNumber = lineNumber;
	}

	public int getNameLineNumber(){
		return nameLineNumber;
	}

	public char[] getNameCharArray() {
		// Each call returns a fresh copy of the name's characters.
		return (name.toCharArray());
	}

	public char[] getFilename() {
		// Returns the stored array itself, not a copy.
		return fileName;
	}


	/**
	 * Original body of acceptElement; does nothing.
	 */
	private static final void acceptElementNoop(ASTPointcut pointcut, ISourceElementRequestor requestor) { }
	/**
	 * Around advice of acceptElement: hands this pointcut to the requestor
	 * through the callback aspect, ignoring any failure.
	 */
	private static final void acceptElementPointcut(ASTPointcut pointcut, ISourceElementRequestor requestor, ASTCallbackAspect aspect, ASTPointcut target, ISourceElementRequestor targetRequestor, AroundClosure closure) {
		try {
			// Reports this pointcut to the requestor through acceptPointcut.
			ASTCallbackAspect.ajc$interMethodDispatch1$org_eclipse_cdt_core_acdt_aspects_ASTCallbackAspect$org_eclipse_cdt_core_parser_ISourceElementRequestor$acceptPointcut(targetRequestor, target);
		} catch (Exception e) {
			
		}
	}
	
}
