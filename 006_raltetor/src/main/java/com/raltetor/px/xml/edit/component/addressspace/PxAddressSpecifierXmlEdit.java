/*
 * The base address has only a getter, while the bit offset also has create and remove operations;
 * both come back as integer configurable element edits.
 */
package com.raltetor.px.xml.edit.component.addressspace;

import com.raltetor.px.xml.access.component.addressspace.PxAddressSpecifierXml;
import com.raltetor.px.xml.edit.common.PxIntegerConfigurableElementEdit;

public interface PxAddressSpecifierXmlEdit extends PxAddressSpecifierXml
{
    PxIntegerConfigurableElementEdit getBaseAddress();

    PxIntegerConfigurableElementEdit getBitOffset();

    PxIntegerConfigurableElementEdit createBitOffset();

    void removeBitOffset();
}
