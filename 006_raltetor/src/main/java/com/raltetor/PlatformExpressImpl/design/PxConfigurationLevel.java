/*
 * Predicate that decides whether a given XML data node counts as configured.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.xml.PxDataNode;

public interface PxConfigurationLevel {
    boolean isConfigured(PxDataNode node);
}
