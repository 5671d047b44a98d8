package com.raltetor.prefs.core;

public class EcPreferencesFileData {
	
	// Layer

	public String layer;
	
	// Path to preferences file
	
	public String preferencesFilePath;
	
	// Version of the preferences file
	
	public String preferencesFileVersion;
	
	// Header line of the preferences file
	
	public String preferencesFileHeader;
	
	// Constructors
	
	public EcPreferencesFileData(
			final String layer,
			final String preferencesFilePath,
			final String preferencesFileVersion,
			final String preferencesFileHeader) {
		this.layer = layer;
		this.preferencesFilePath = preferencesFilePath;
		this.preferencesFileVersion = preferencesFileVersion;
		this.preferencesFileHeader = preferencesFileHeader;
	}
	
}
