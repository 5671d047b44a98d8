package com.raltetor.svassist.netlist.model;

/**
 * A typed parameter of a netlist module. In a browser's view configuration a parameter describes a
 * column: its id (the parameter's name), its index and whether it is visible.
 */
public class Param implements Cloneable {

	/** Value types of a parameter. */
	public enum Type {
		STRING, INTEGER, BOOLEAN
	}

	private final Type type;
	private final String name;
	/**
	 * Defaults: empty value, enabled, visible, index 0.
	 */
	private String value = "";
	private boolean enabled = true;
	private boolean visible = true;
	private int index;

	/**
	 * @param type ordinal of the parameter's {@link Type}
	 * @param name parameter name
	 */
	public Param(int type, String name) {
		// An ordinal outside 0 to 2 throws ArrayIndexOutOfBoundsException.
		this.type = Type.values()[type];
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Type getType() {
		return type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * @return the id of the browser column the parameter describes (its name)
	 */
	public String getColumn() {
		return name;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Shallow copy. Every field is a primitive, an enum or a String, so the copy shares
		// nothing mutable.
		return super.clone();
	}
}
