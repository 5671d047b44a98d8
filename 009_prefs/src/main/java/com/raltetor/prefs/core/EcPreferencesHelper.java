package com.raltetor.prefs.core;

/*
 * This class is a singleton class that must be instantiated by the application.
 */

public abstract class EcPreferencesHelper {
	
	// Singleton pattern
	
	private static EcPreferencesHelper instance = null;
	public synchronized static  EcPreferencesHelper getInstance() {
		return instance;
	}
	public synchronized static void setInstance(final EcPreferencesHelper instance) {
		 EcPreferencesHelper.instance = instance;
	}
	
	// Helper methods
	
	public abstract String convertValueToTclFormat(String value);
	public abstract String convertListToTclFormat(String[] values);
	public abstract String convertPathToTclFormat(String value, String workspaceLocation, String relative);

}
