package com.raltetor.px.xml.edit;

import com.raltetor.px.xml.edit.component.PxComponentXmlEdit;

import java.io.InputStream;

/**
 * Factory for creating and opening editable components.
 * Both methods currently return {@code null}.
 */
public class PxSpiritObjectEditFactory
{
    /**
     * Always returns null, so callers must handle a null editable component.
     */
    public static PxComponentXmlEdit createComponent()
    {
        return null;
    }

    /**
     * Ignores the stream, neither reading nor closing it, and returns null.
     */
    public static PxComponentXmlEdit openComponent(InputStream spiritObjectXMLStream)
    {
        return null;
    }
}
