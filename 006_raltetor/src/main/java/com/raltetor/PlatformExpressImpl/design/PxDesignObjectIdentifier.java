/*
 * Resolves a stored reference to an editable object and its presentation name within a given
 * design.
 */
package com.raltetor.PlatformExpressImpl.design;

public interface PxDesignObjectIdentifier {

	public PxEditableDesignObject getDesignObject(PxDesignImpl design);

	public String getPresentationName(PxDesignImpl design);
}
