package com.raltetor.px.xml.access.common;

import java.io.ByteArrayOutputStream;

/**
 * A top level, identified SPIRIT object (component, bus definition, abstraction definition,
 * generator chain, ...).
 */
public interface PxSpiritObject {

    /**
     * The object written as SPIRIT xml, or null if it cannot be written.
     */
    public ByteArrayOutputStream toStream();
}
