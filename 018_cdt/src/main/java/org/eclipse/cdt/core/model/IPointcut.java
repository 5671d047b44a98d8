package org.eclipse.cdt.core.model;

/** C/C++ Pointcut **/
public interface IPointcut extends IMember {
}
