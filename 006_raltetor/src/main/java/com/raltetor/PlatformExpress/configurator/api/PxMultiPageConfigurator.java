/*
 * Configurator that supplies its content as an array of configurator pages.
 */
package com.raltetor.PlatformExpress.configurator.api;

public interface PxMultiPageConfigurator {
    PxConfiguratorPage[] getConfiguratorPages();
}
