/*
 * Describes one kind of browser element: its name, label, description, whether it can be expanded
 * or selected, and the element types it covers. The constructor converts each type name to an
 * EcElementType in list order. getElementTypes returns the field itself, so callers can change the
 * list.
 */
package com.raltetor.svassist.browser;

import com.raltetor.svassist.core.model.EcElementType;

import java.util.ArrayList;
import java.util.List;

public class ElementDescriptor {
	private String name;
	private String label;
	private String description;
	private boolean expandable;
	boolean selectable;
	private List<EcElementType> elementTypes = new ArrayList<EcElementType>();
	
	public String getLabel() {
		return label;
	}

	public String getDescription() {
		return description;
	}

	public boolean isExpandable() {
		return expandable;
	}

	public boolean isSelectable() {
		return selectable;
	}

	public List<EcElementType> getElementTypes() {
		return elementTypes;
	}

	public String getName() {
		return name;
	}

	public ElementDescriptor(String name, List<String> elementTypes, String label, String description, boolean expandable, boolean selectable) {
		this.name = name;
		for(String elementType : elementTypes) {
			this.elementTypes.add(EcElementType.getEcElementTypeFromString(elementType));
		}
		this.label = label;
		this.description = description;
		this.expandable = expandable;
		this.selectable = selectable;
	}	
	
}
