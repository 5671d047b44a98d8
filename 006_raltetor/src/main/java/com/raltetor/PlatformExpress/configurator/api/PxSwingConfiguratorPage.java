/*
 * Configurator page whose widgets are built inside a supplied Swing JPanel.
 */
package com.raltetor.PlatformExpress.configurator.api;

import javax.swing.JPanel;

public interface PxSwingConfiguratorPage extends PxConfiguratorPage {
	
	void initializeWidgets(JPanel parent);
	
}
