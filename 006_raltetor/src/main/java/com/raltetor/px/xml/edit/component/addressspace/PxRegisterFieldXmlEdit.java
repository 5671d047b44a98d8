/*
 * Editable register field: the name, bit offset and access are set directly, the bit width is an
 * integer configurable element edit, and values are kept in a PxList that addValue extends.
 */
package com.raltetor.px.xml.edit.component.addressspace;

import com.raltetor.px.xml.access.component.addressspace.PxRegisterFieldXml;
import com.raltetor.px.xml.edit.common.PxDescriptionXmlEdit;
import com.raltetor.px.xml.edit.common.PxIntegerConfigurableElementEdit;
import com.raltetor.px.xml.edit.common.PxList;
import com.raltetor.px.xml.edit.common.PxParameterListXmlEdit;
import com.raltetor.px.xml.edit.common.PxVendorExtensionsXmlEdit;

public interface PxRegisterFieldXmlEdit extends PxRegisterFieldXml, PxDescriptionXmlEdit,
        PxParameterListXmlEdit, PxVendorExtensionsXmlEdit
{
    void setName(String name);

    /**
     * The bit offset is a plain int, unlike the bit width, which goes through a configurable
     * element.
     */
    void setBitOffset(int bitOffset);

    PxIntegerConfigurableElementEdit getBitWidth();

    void setAccess(String access);

    PxList<PxRegisterFieldValueEdit> getValueList();

    PxRegisterFieldValueEdit addValue();
}
