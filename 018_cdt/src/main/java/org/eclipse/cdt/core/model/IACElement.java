package org.eclipse.cdt.core.model;

/** AcdtAspects extension of ICElement interface **/
public class IACElement{
	/** C_ASPECT Constant representing a Aspect **/
   public static final int C_ASPECT = 94;
   /** C_ADVICE Constant representing a Advice **/
   public static final int C_ADVICE = 95;
   /** C_POINTCUT Constant representing a Pointcut **/
   public static final int C_POINTCUT = 96;
   /** C_JOINPOINT Constant representing a Joinpoint **/
   public static final int C_JOINPOINT = 97;
}
