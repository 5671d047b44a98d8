/*
 * Mutable record of one browser view's state: ids, label, path, description, tooltip, a sort
 * order, and flags for visibility, activity, focus, pinning, stickiness, closability and
 * readiness. BrowserPartListener updates pinned and focused as parts open and close.
 */
package com.raltetor.svassist.browser;

import com.raltetor.svassist.ui.browsers.EcBrowserFactory;

/**
 * Holds the state of a browser view.
 */
public class ViewState {
	private String viewId;
	private String label;
	private String path;
	private boolean visible;
	private boolean active;
	private boolean focused;
	private String genericId;
	private String description;
	private boolean sticky;
	private boolean pinned;
	private String tooltip;
	private boolean closable;
	private boolean ready;
	private int order;
	
	public static int guard = 0;
	
	/**
	 * Sets every flag and the order directly; the plugin id becomes both the generic id and the
	 * path, while description and tooltip stay null until set.
	 */
	public ViewState(String viewId, String pluginId, String label, boolean visible, boolean active, boolean pinned, boolean focused, boolean closable, boolean sticky, boolean ready, int order) {
		this.viewId = viewId;
		this.genericId = pluginId;
		this.path = pluginId;
		this.label = label;
		this.visible = visible;
		this.active = active;
		this.pinned = pinned;
		this.focused = focused;
		this.closable = closable;
		this.sticky = sticky;
		this.ready = ready;
		this.order = order;
	}
	
	/**
	 * Derives the generic id from the plugin id through EcBrowserFactory and takes the path
	 * separately. Closable and ready stay false, order stays 0, and tooltip and description stay
	 * null until set.
	 */
	public ViewState(String viewId,  String label, String pluginId, String path, boolean visible, boolean active, boolean pinned, boolean focused, boolean sticky) {
		this.viewId = viewId;
		this.label = label;
		this.genericId = EcBrowserFactory.getGenericId(pluginId);
		this.path = path;
		this.visible = visible;
		this.active = active;
		this.pinned = pinned;
		this.focused = focused;
		this.sticky = sticky;
	}
	
	public String getTooltip() {
		return tooltip;
	}

	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}

	public boolean isClosable() {
		return closable;
	}
	
	public boolean isReady() {
		return ready;
	}
	
	public int getOrder() {
		return order;
	}
	
	public boolean isFocused() {
		return focused;
	}

	public void setFocused(boolean focused) {
		this.focused = focused;
	}

	public boolean isPinned() {
		return pinned;
	}

	/**
	 * BrowserPartListener sets this true on part open and false on close, so there it tracks
	 * whether the view part is open.
	 */
	public void setPinned(boolean pinned) {
		this.pinned = pinned;
	}

	public String getViewId() {
		return viewId;
	}

	public String getLabel() {
		return label;
	}

	public boolean isVisible() {
		return visible;
	}

	public boolean isActive() {
		return active;
	}
	
	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setLabel(String label) {
		this.label = label;
	}
	
	public void setGenericId(String genericId) {
		this.genericId = genericId;
	}

	public String getGenericId() {
		return genericId;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getDescription() {
		return description;
	}

	public boolean isSticky() {
		return sticky;
	}

}
