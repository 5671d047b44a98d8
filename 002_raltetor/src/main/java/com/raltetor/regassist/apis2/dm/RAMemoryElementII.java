/*
 * Holds the state shared by register, memory and field definitions: reset value, software and
 * hardware access, address offset, volatility, constraints and the external flag. Each value
 * starts as null or false and is kept as given, with no check. RARegisterII.getAllFields copies a
 * register's access, hardware access, reset value and volatility into the field it builds.
 */
package com.raltetor.regassist.apis2.dm;

import com.raltetor.regassist.dm.RAAccessType;
import com.raltetor.regassist.dm.RAMemoryElement;
import com.raltetor.regassist.dm.RAProject;

/**
 * Common state of registers, memories and fields: reset value, access, address offset, constraints.
 */
public abstract class RAMemoryElementII extends RAObjectImpl implements RAMemoryElement {

	/**
	 * Kept as text, not parsed.
	 */
	private String resetValue;
	private RAAccessType access;
	private RAAccessType hwAccess;
	private String addressOffset;
	private boolean isVolatile;
	private String constraints;
	private boolean external;

	/**
	 * Sets the name after the base constructor, because the base only stores the project.
	 */
	protected RAMemoryElementII(RAProject project, String name) {
		super(project);
		setName(name);
	}

	public String getResetValue() {
		return resetValue;
	}

	public void setResetValue(String resetValue) {
		this.resetValue = resetValue;
	}

	public RAAccessType getAccess() {
		return access;
	}

	public void setAccess(RAAccessType access) {
		this.access = access;
	}

	public RAAccessType getHwAccess() {
		return hwAccess;
	}

	public void setHwAccess(RAAccessType hwAccess) {
		this.hwAccess = hwAccess;
	}

	public String getAddressOffset() {
		return addressOffset;
	}

	public void setAddressOffset(String addressOffset) {
		this.addressOffset = addressOffset;
	}

	public boolean getIsVolatile() {
		return isVolatile;
	}

	public void setIsVolatile(boolean isVolatile) {
		this.isVolatile = isVolatile;
	}

	public String getConstraints() {
		return constraints;
	}

	public void setConstraints(String constraints) {
		this.constraints = constraints;
	}

	public boolean isExternal() {
		return external;
	}

	public void setIsExternal(boolean external) {
		this.external = external;
	}
}
