package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxExternalPortReference;
import com.raltetor.PlatformExpress.design.PxPort;

/**
 * A reference to a port of the owner itself, with an optional bit range; left and right are null
 * when the whole port is meant.
 */
public class PxExternalPortReferenceImpl implements PxExternalPortReference {

	protected String portName;
	protected Integer left;
	protected Integer right;
	private final PxComponent owner;

	public PxExternalPortReferenceImpl(String nameOfThePort, Integer left, Integer right, PxComponent owner) {
		this.portName = nameOfThePort;
		this.left = left;
		this.right = right;
		this.owner = owner;
	}

	public PxComponent getComponent() {
		return owner;
	}

	public PxComponent getParentInstance() {
		return getComponent().getParentInstance();
	}

	public PxDesign getDesign() {
		return owner.getDesign();
	}

	public String getName() {
		return portName;
	}

	public Integer getLeft() {
		return left;
	}

	public Integer getRight() {
		return right;
	}

	/**
	 * The port is looked up by name on each call, so after setNameWithoutValidation this resolves
	 * to the owner's port under the new name.
	 */
	public PxPort getPort() {
		return owner.getPort(portName);
	}

	/**
	 * Sets the range from text as typed; blank text means no bound.
	 */
	public void setLeftRightWithoutValidation(String leftText, String rightText) {
		// Each bound is parsed on its own, so one may be null while the other is set. Text that is
		// not a whole number throws NumberFormatException; if the left bound fails, neither field
		// changes.
		this.left = toInteger(leftText);
		this.right = toInteger(rightText);
	}

	public void setNameWithoutValidation(String name) {
		this.portName = name;
	}

	private static Integer toInteger(String text) {
		// Whitespace is trimmed, so " 7 " gives 7 and "  " gives null.
		if (text == null || text.trim().length() == 0)
			return null;
		return Integer.valueOf(text.trim());
	}

	/**
	 * Two references are equal when they name the same port with the same range.
	 */
	@Override
	public boolean equals(Object o) {
		// The owner is not compared, so references to same-named ports of different components are
		// equal.
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		PxExternalPortReferenceImpl that = (PxExternalPortReferenceImpl) o;
		if (portName != null ? !portName.equals(that.portName) : that.portName != null) return false;
		if (left != null ? !left.equals(that.left) : that.left != null) return false;
		if (right != null ? !right.equals(that.right) : that.right != null) return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Built from the same three fields as equals, so equal references hash alike.
		int result = (portName != null ? portName.hashCode() : 0);
		result = 31 * result + (left != null ? left.hashCode() : 0);
		result = 31 * result + (right != null ? right.hashCode() : 0);
		return result;
	}

	public String toString() {
		// Unset bounds print as null, for example "clk,null,null".
		return this.portName + "," + this.left + "," + this.right;
	}
}
