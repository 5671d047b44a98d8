/*
 * Editable register with description, parameter and vendor extension editing; plain setters cover
 * the name, address offset, volatility, access, reset value and reset mask, while the size is a
 * long configurable element edit.
 */
package com.raltetor.px.xml.edit.component.addressspace;

import com.raltetor.px.xml.access.component.addressspace.PxRegisterXml;
import com.raltetor.px.xml.edit.common.PxDescriptionXmlEdit;
import com.raltetor.px.xml.edit.common.PxList;
import com.raltetor.px.xml.edit.common.PxLongConfigurableElementEdit;
import com.raltetor.px.xml.edit.common.PxParameterListXmlEdit;
import com.raltetor.px.xml.edit.common.PxVendorExtensionsXmlEdit;

public interface PxRegisterXmlEdit extends PxRegisterXml, PxDescriptionXmlEdit, PxParameterListXmlEdit,
        PxVendorExtensionsXmlEdit
{
    void setName(String name);

    PxList<Integer> getDimensionList();

    /**
     * The address offset, reset value and reset mask are all taken as strings rather than numbers.
     */
    void setAddressOffset(String addressOffset);

    PxLongConfigurableElementEdit getSize();

    void setVolatile(Boolean volatileFlag);

    void setAccess(String access);

    void setResetValue(String resetValue);

    void setResetMask(String resetMask);

    /**
     * Fields are kept in a PxList, and addField adds to it.
     */
    PxList<PxRegisterFieldXmlEdit> getFieldList();

    PxRegisterFieldXmlEdit addField();
}
