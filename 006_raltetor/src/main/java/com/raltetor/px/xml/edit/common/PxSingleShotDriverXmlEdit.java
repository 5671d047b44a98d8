/*
 * Single-shot driver editing: the offset and duration come back as double configurable element
 * edits, and the value comes back as an integer configurable element, as in the clock driver.
 */
package com.raltetor.px.xml.edit.common;

import com.raltetor.px.xml.access.common.PxIntegerConfigurableElement;
import com.raltetor.px.xml.access.common.PxSingleShotDriverXml;

public interface PxSingleShotDriverXmlEdit extends PxSingleShotDriverXml, PxDriverXmlEdit
{
    PxDoubleConfigurableElementEdit getSingleShotOffset();

    PxIntegerConfigurableElement getSingleShotValue();

    PxDoubleConfigurableElementEdit getSingleShotDuration();
}
