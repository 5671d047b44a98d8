/*
 * Setters for the name, value and description of one register field value, all taken as strings.
 */
package com.raltetor.px.xml.edit.component.addressspace;

import com.raltetor.px.xml.access.component.addressspace.PxRegisterFieldValue;

public interface PxRegisterFieldValueEdit extends PxRegisterFieldValue
{
    void setName(String name);

    void setValue(String value);

    void setDescription(String description);
}
