/*
 * Read-only view of a build command: command, flags, target name and two flag-handling settings.
 */
package com.raltetor.px.xml.access.component.filesets;

import com.raltetor.px.xml.access.common.PxBoolConfigurableElement;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;

/**
 * Read access to the xml data that PxBuildCommandImpl wraps.
 */
public interface PxBuildCommand {

    public PxConfigurabilityDescriptor getCommand();

    public PxConfigurabilityDescriptor getFlags();

    /**
     * A plain Boolean, while replaceDefaultFlags returns a configurable PxBoolConfigurableElement
     * that is read through getBoolValue.
     */
    public Boolean isFlagsAppended();

    public PxBoolConfigurableElement replaceDefaultFlags();

    public PxConfigurabilityDescriptor getTargetName();
}
