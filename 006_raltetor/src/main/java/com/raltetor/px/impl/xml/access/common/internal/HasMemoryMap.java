/*
 * Getter contract pairing an untyped memory map list with name, display name and description.
 */
package com.raltetor.px.impl.xml.access.common.internal;

import java.util.List;

public interface HasMemoryMap {
    public List<Object> getMemoryMap();

    public String getName();

    public String getDisplayName();

    public String getDescription();
}
