/*
 * Holds one file's name, path and included flag as a mutable record; NameFilter matches the
 * lower-cased name against its pattern.
 */
package com.raltetor.svassist.widgets;

/**
 * class to store information about file and it's included status
 *
 */
public class FileEntry{
	private String name;
	private String path;
	private boolean included;
	
	/**
	 * Each value goes through its setter, which only assigns it, so nothing is checked and null is
	 * kept as given.
	 */
	public FileEntry(String name, String path, boolean included){
		setName(name);
		setPath(path);
		setIncluded(included);
	}
	
	public void setName(String name){
		this.name = name;
	}
	
	public String getName(){
		return name;
	}
	
	public void setPath(String path){
		this.path = path;
	}
	
	public String getPath(){
		return path;
	}
	
	public void setIncluded(boolean included){
		this.included = included;
	}
	
	public boolean isIncluded(){
		return included;
	}
}
