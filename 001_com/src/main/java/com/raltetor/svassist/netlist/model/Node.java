package com.raltetor.svassist.netlist.model;

import com.raltetor.svassist.ui.EcEclipseUiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a netlist node.  This can either be a wire, a port, or an instance.
 *
 */
public class Node implements Comparable, Cloneable {
	private String value;
	private String type;
	private boolean enabled;
	private boolean inverted;
	private boolean escaped;
	private List<Node> children;
	private Node parent;
	public static int cloneCount;

    // Encoded string constants, decoded at class load
	private static final String[] strings = {
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
	};

	/**
	 * <pre>
	 * Creates a Node object with the given name
	 * @param inValue name of node
	 * @param inParent parent node for children
	 * </pre>
	 */
	public Node(String inValue, Node inParent) {
		children = new ArrayList<Node>();

		if (inValue.startsWith(strings[4])) {
			inValue = inValue.replace(strings[4], "");
			escaped = true;
		}
		value = inValue.trim();
		parent = inParent;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * <pre>
	 * This is the type of module this Node (if a module instance)
	 * or type of Node (if wire or array)
	 * @return type
	 * </pre>
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isInverted() {
		return inverted;
	}

	public void setInverted(boolean inverted) {
		this.inverted = inverted;
	}

	public boolean isTypeKeyword() {
		return (type + strings[5]).equalsIgnoreCase(strings[6]);
	}

	public List<Node> getChildren() {
		return children;
	}

	/**
	 * Convenience method for adding a new node to this node's child list
	 * @param inValue name of child node
	 * @return Node that was addeed
	 */
	public Node addChild(String inValue) {
		Node child = new Node(inValue, this);
		children.add(child);
		return child;
	}

	/**
	 * This, if available, returns the parent
	 * @return node that is the parent of this, if available
	 */
	public Node getParent() {
		return parent;
	}

	/**
	 * Returns if node is escaped
	 * @return true/false
	 */
	public boolean isEscaped() {
		return escaped;
	}

	public String toString() {
		return strings[3] + value + strings[1] + type + (inverted?strings[0]:"") + (enabled?strings[2]:"");
	}

	public int compareTo(Object other) {
		return value.compareTo(((Node)other).value);
	}

	public boolean equals(Object obj) {
		if (obj == null || !(obj instanceof Node)) {
			return false;
		} else if (value.equals(((Node)obj).value) && type.equals(((Node)obj).type) && enabled == ((Node)obj).enabled && inverted == ((Node)obj).inverted && children.equals(((Node)obj).children)) {
			return true;
		}
		return false;
	}

	/**
	 * Returns a deep copy of the instance of this
	 * Node.  Each child of the node will also
	 * be cloned.
	 *
	 * @throws CloneNotSupportedException
	 */
	public Object clone() throws CloneNotSupportedException {
		int count = cloneCount;
		Node result = new Node(this.value, this.parent);
		result.inverted = this.inverted;
		result.enabled = this.enabled;
		result.type = this.type;
		result.children = new ArrayList<Node>();
		for (Node child : children) {
			Node childCopy = (Node)child.clone();
			childCopy.parent = result;
			result.children.add(childCopy);
		}
		if (EcEclipseUiUtils.invertBrowserCmdFlag) cloneCount = count + 1;
		return result;
	}
	
    // Decoding helpers for the encoded string constants
    private static char[] xorToChars(String str) {
		char[] chars = str.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 111;
		}
		return chars;
    }
    private static String xorToString(char[] chars) {
    	for (int i = 0, length = chars.length; i < length; i++) {
    		chars[i] ^= new char[]{'#','%','O','H','o'}[i % 5];
    	}
    	return new String(chars).intern();
    }
}
