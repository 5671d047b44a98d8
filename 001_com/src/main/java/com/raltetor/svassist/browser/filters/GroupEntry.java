/*
 * Mutable record for one element group's settings in a browser. It holds the name, the
 * EcElementType derived from that name at construction, and visible, defaultVisible and enabled
 * flags that GroupFilters reads and writes.
 */
package com.raltetor.svassist.browser.filters;

import com.raltetor.svassist.core.model.EcElementType;

public class GroupEntry{
	private EcElementType type;
	private String name;
	private boolean visible;
	private boolean defaultVisible;
	private boolean enabled;
	public static int counter = 0;
	
	public GroupEntry (String name, boolean visible, boolean defaultVisible, boolean enabled){
		this.name = name;
		// type is computed once here; name has no setter, so the two stay consistent.
		this.type = EcElementType.getEcElementTypeFromString(name);
		this.visible = visible;
		this.defaultVisible = defaultVisible;
		this.enabled = enabled;
	}
	
	public EcElementType getType() {
		return type;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public String getName() {
		return name;
	}
	
	public boolean isVisible() {
		return visible;
	}
	
	public boolean isDefaultVisible() {
		return defaultVisible;
	}
	
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	public void setDefaultVisible(boolean defaultVisible) {
		this.defaultVisible = defaultVisible;
	}
	
	
}
