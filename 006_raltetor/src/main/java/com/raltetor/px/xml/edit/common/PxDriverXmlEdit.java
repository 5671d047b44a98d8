/*
 * Base interface for the clock, default-value and single-shot driver edit interfaces, which all
 * extend it.
 */
package com.raltetor.px.xml.edit.common;

import com.raltetor.px.xml.access.common.PxDriverXml;

public interface PxDriverXmlEdit extends PxDriverXml
{
    public enum DriverType 
    {
        defaultValue,
        clockDriver,
        singleShotDriver
    }
}
