/*
 * Exposes a block's range and width as integer configurable element edits; PxAddressSpaceXmlEdit
 * and PxAddressBlockBaseXmlEdit return it from getBlockSize.
 */
package com.raltetor.px.xml.edit.component.addressspace;

import com.raltetor.px.xml.access.component.addressspace.PxBlockSizeXml;
import com.raltetor.px.xml.edit.common.PxIntegerConfigurableElementEdit;

public interface PxBlockSizeXmlEdit extends PxBlockSizeXml
{
    PxIntegerConfigurableElementEdit getRange();

    PxIntegerConfigurableElementEdit getWidth();
}
