package org.eclipse.cdt.internal.core.parser.ast.quick;

import java.util.Iterator;

import org.aspectj.runtime.internal.AroundClosure;
import org.eclipse.cdt.core.acdt.aspects.ASTCallbackAspect;
import org.eclipse.cdt.core.parser.ISourceElementRequestor;
import org.eclipse.cdt.core.parser.ast.ASTNotImplementedException;
import org.eclipse.cdt.core.parser.ast.IASTAdvice;
import org.eclipse.cdt.core.parser.ast.IASTScope;

/**
 * ASTAdvice is the AST representation of a advice.
 */
public class ASTAdvice extends ASTDeclaration implements IASTAdvice {

	/**
	 * Advice Constructor
	 * @param startingScope Scope from which this Advice was declared.
	 * @param n string representing the name of the Advice.
	 * @param kn string representing the kind of advice.
	 * @param sOffset starting offset.
	 * @param sLine starting line.
	 * @param nsOffset name starting offset.
	 * @param neOffset name ending offset.
	 * @param nLine name line.
	 * @param eOffset ending offset.
	 * @param eLine ending line.
	 * @param fn char array representing a filename.
	 */
	public ASTAdvice(
		IASTScope startingScope,
		String n, 
		String kn,
		int sOffset,
		int sLine,
		int nsOffset,
		int neOffset,
		int nLine,
		int eOffset,
		int eLine,
		char[] fn ) {
		super(startingScope);
		name = n;
		kind = kn;
		fileName = fn;
		// Positions are set through the public setters rather than the fields, so these four calls
		// fill every offset and line field.
		setStartingOffsetAndLineNumber(sOffset, sLine);
		setNameOffset(nsOffset);
		setNameEndOffsetAndLineNumber(neOffset, nLine);
		setEndingOffsetAndLineNumber(eOffset, eLine);
	}

	/**
	 * Name for this Advice.
	 */
	private String name;
	
	/**
	 * The kind of advice.
	 */
	private String kind;
	
	/**
	 * Filename this advice is from.
	 */
	private char[] fileName;
	
	/**
	 * Line number at which this advice starts.
	 */
	private int startingLineNumber;
	
	/**
	 * Offset from the beginning of the file at which this advice starts.
	 */
	private int startingOffset;
	
	/**
	 * Line number at which this advice ends.
	 */
	private int endingLineNumber;
	
	/**
	 * Offset from the beginning of the file at which this advice ends.
	 */
	private int endingOffset;
	
	/**
	 * The name span is tracked apart from the declaration span. Its start offset is set on its
	 * own, while the end offset and the line are set as a pair.
	 */
	private int nameStartOffset, nameEndOffset, nameLineNumber;

	
	/**
	 * This method returns the name of this Advice.
	 * @return name name of this Advice
	 */
	public String getName(){
		return name;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.cdt.core.parser.ast.IASTAdvice#getFileName()
	 */
	public String getFileName() {
		// Backslashes become forward slashes, so "src\\a.ac" is returned as "src/a.ac". A null
		// file name throws NullPointerException here.
		return String.copyValueOf(fileName).replace('\\', '/');
	}
	
	/**
	 * Get the name for this Advice kind.
	 * @return name of the kind.
	 */
	public String getKindName(){
		return kind;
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
		// The singleton callback aspect is fetched on each call. This and the requestor are passed
		// twice, and no closure is given.
		acceptElementAdvice( this, requestor, ASTCallbackAspect.aspectOf(), this, requestor, null ); 
	}
	
	/**
	 * An advice opens no scope, so entering and leaving one does nothing.
	 */
	public void enterScope(ISourceElementRequestor requestor) {
	}
	public void exitScope(ISourceElementRequestor requestor) {
	}
	
	public Iterator getUsingTypes()
	throws ASTNotImplementedException
	{
		// Always throws; callers must be ready for this rather than expect an empty iterator.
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
		// A new array is built from the name on every call, and a null name throws
		// NullPointerException.
		return (name.toCharArray());
	}

	public char[] getFilename() {
		// Returns the stored array itself, so changing its contents also changes what getFileName
		// returns.
		return fileName;
	}


	/**
	 * Original body of acceptElement; does nothing.
	 */
	private static final void acceptElementNoop(ASTAdvice advice, ISourceElementRequestor requestor) { }
	/**
	 * Around advice of acceptElement: hands this advice to the requestor
	 * through the callback aspect, ignoring any failure.
	 */
	private static final void acceptElementAdvice(ASTAdvice advice, ISourceElementRequestor requestor, ASTCallbackAspect aspect, ASTAdvice target, ISourceElementRequestor targetRequestor, AroundClosure closure) {
		try {
			// Reports this advice to the requestor as an advice through acceptAdvice.
			ASTCallbackAspect.ajc$interMethodDispatch1$org_eclipse_cdt_core_acdt_aspects_ASTCallbackAspect$org_eclipse_cdt_core_parser_ISourceElementRequestor$acceptAdvice(targetRequestor, target);
		} catch (Exception e) {
			
		}
	}
	
}
