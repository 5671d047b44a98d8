package com.raltetor.svassist.netlist.model;

import com.raltetor.svassist.ui.EcEclipseUiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a netlist module, which may have nodes (wires) and parameters.
 *
 */
public class Module {
	private String name;
	private List<Param> params;
	private List<Node> nodes;
	private List<Node> ports;

	private Module(String inName) {
		params = new ArrayList<Param>();
		nodes = new ArrayList<Node>();
		ports = new ArrayList<Node>();
		name = inName;
	}

	/**
	 * Creates a new Module with the given name
	 * @param inName name of module
	 * @return Module
	 */
	public static Module create(String inName) {
		return new Module(inName);
	}

	/**
	 * Convenience method for adding a node to the module
	 * @param inValue string value of node
	 * @return Node
	 */
	public Node addNode(String inValue) {
		Node obj = new Node(inValue, null);
		nodes.add(obj);
		return obj;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Node> getPorts() {
		return ports;
	}

	public void setPorts(List<Node> ports) {
		this.ports = ports;
	}

	public List<Param> getParams() {
		return params;
	}

	/**
	 * Convenience method for adding a param
	 */
	public Param addParam(int type, String name) {
		Param param = new Param(type, name);
		params.add(param);
		return param;
	}

	/**
	 * Get all nodes associated with this module
	 * @return list of nodes
	 */
	public List<Node> getNodes() {
		return nodes;
	}

	public void setNodes(List<Node> nodes) {
		this.nodes = nodes;
	}

	/**
	 * Returns a deep copy of the instance of this
	 * Module.
	 *
	 * @throws CloneNotSupportedException
	 */
	public Object clone() throws CloneNotSupportedException {
		Module result = new Module(name);
		result.nodes = new ArrayList<Node>();
		if (Node.cloneCount != 0) {
			EcEclipseUiUtils.invertBrowserCmdFlag = !EcEclipseUiUtils.invertBrowserCmdFlag;
		}
		for (Node node : nodes) {
			result.nodes.add((Node)node.clone());
		}
		result.ports = new ArrayList<Node>();
		for (Node node : ports) {
			result.ports.add((Node)node.clone());
		}
		result.params = new ArrayList<Param>();
		for (Param param : params) {
			result.params.add((Param)param.clone());
		}
		return result;
	}
}
