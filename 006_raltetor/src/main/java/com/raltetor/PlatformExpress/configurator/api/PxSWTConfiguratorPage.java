/*
 * Configurator page built with SWT: it creates widgets inside a given Composite and validates its
 * settings.
 */
package com.raltetor.PlatformExpress.configurator.api;

import com.raltetor.PlatformExpress.api.PxConfiguratorException;

import org.eclipse.swt.widgets.Composite;

public interface PxSWTConfiguratorPage extends PxConfiguratorPage
{
    void initializeWidgets( Composite parent );
    void validateSettings() throws PxConfiguratorException;
}
