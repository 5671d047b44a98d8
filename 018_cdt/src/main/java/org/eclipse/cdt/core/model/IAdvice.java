package org.eclipse.cdt.core.model;

/** C/C++ Advice **/
public interface IAdvice extends IMember {
}
