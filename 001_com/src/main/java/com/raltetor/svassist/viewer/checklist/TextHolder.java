package com.raltetor.svassist.viewer.checklist;

/*
 * holds a text by reference so that several widgets can share it
 */
public class TextHolder {
	
	public String text;
	
	public TextHolder(String text) {
		
		this.text = text;
	}
}
