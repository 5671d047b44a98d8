package com.raltetor.PlatformExpressImpl.design;

/**
 * The name, display name and description of a design object; the name is fixed at construction.
 */
public class PxNameGroupImpl {

	private final String name;
	/**
	 * The display name and description stay null until set; only the name is fixed.
	 */
	private String displayName;
	private String description;

	public PxNameGroupImpl(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
