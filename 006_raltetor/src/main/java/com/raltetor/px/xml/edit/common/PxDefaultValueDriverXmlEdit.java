/*
 * Adds get, create and remove operations for the default-value driver's single integer
 * configurable value element.
 */
package com.raltetor.px.xml.edit.common;

import com.raltetor.px.xml.access.common.PxDefaultValueDriverXml;
import com.raltetor.px.xml.access.common.PxIntegerConfigurableElement;

public interface PxDefaultValueDriverXmlEdit extends PxDefaultValueDriverXml, PxDriverXmlEdit
{
    PxIntegerConfigurableElement getValue();

    PxIntegerConfigurableElement createValue();

    void removeValue();
}
