package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.design.PxDesignException;

public interface PxRenamable
{
    /**
     * Set the display name - shown in hierarchical navigation. The name must not contain spaces.
     * The name also must not contain any leading or trailing spaces. These will be
     * trimmed from the passed value.
     * 
     * @param name new display name
     */
    void internalSetDisplayName(String name);

    /**
     * Unlike internalSetDisplayName, this can reject the name with a design exception.
     */
    void setDisplayName(String name) throws PxDesignException;
}
