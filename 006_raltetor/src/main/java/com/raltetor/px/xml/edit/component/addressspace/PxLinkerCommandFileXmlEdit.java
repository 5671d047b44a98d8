/*
 * File name and command-line switch come back as PxConfigurabilityDescriptor, the enabled flag as
 * a boolean configurable element edit, and generator references as a String array.
 */
package com.raltetor.px.xml.edit.component.addressspace;

import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.component.addressspace.PxLinkerCommandFileXml;
import com.raltetor.px.xml.edit.common.PxBoolConfigurableElementEdit;

public interface PxLinkerCommandFileXmlEdit extends PxLinkerCommandFileXml
{
    PxConfigurabilityDescriptor getFileName();

    PxConfigurabilityDescriptor getCommandLineSwitch();

    PxBoolConfigurableElementEdit isEnabled();

    String[] getGeneratorRefs();
}
