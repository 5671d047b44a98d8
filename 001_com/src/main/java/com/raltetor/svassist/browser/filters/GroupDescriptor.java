/*
 * Describes one group by its member element types, display name and id. ElementGrouper names and
 * identifies containers from the name and id, and registers a container under every listed type.
 * The types list is stored as passed.
 */
package com.raltetor.svassist.browser.filters;

import com.raltetor.svassist.core.model.EcElementType;

import java.util.ArrayList;
import java.util.List;

public class GroupDescriptor {
	private List<EcElementType> types = new ArrayList<EcElementType>();
	private String name;
	private String id;

	public GroupDescriptor(List<EcElementType> types, String name, String id) {
		this.types = types;
		this.name = name;
		this.id = id;
	}

	/**
	 * @return the types
	 */
	public List<EcElementType> getTypes() {
		return types;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

}
