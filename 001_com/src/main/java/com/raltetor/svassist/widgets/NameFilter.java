package com.raltetor.svassist.widgets;

import com.raltetor.svassist.common.util.EcEclipseUtils;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * Simple filter on the names of file entries.
 */
public class NameFilter extends ViewerFilter {
	private String pattern;
	private static final String wrapper = xorDecode(toXorChars(""));
	
	/**
	 * When null or the empty string is provided, then nothing is filtered (passes are allowed). 
	 * When non-null, anything but what matches is filtered (blocked -- only matches will show).
	 * 
	 * @param pattern The filter argument.
	 */
	public void setPattern(String pattern) {
		this.pattern = (EcEclipseUtils.isValidNonWhiteString(pattern) ? wrapper + pattern + wrapper : null);
	}
	
	/**
	 * Does the actual filtering.
	 * 
	 * @return true if selected, false otherwise. 
	 */
	@Override
	public boolean select(Viewer viewer, Object parent, Object entryObj) {
		if (pattern == null || pattern.length() == 0) return true;
		FileEntry entry = (FileEntry) entryObj;
		
		try {
			return entry.getName().toLowerCase().matches( pattern.toLowerCase() );
		}
		catch (Exception e) {} //Any failure while matching counts as no match.
		
		return false; 
	}
	
	private static char[] toXorChars(String str) { char[] toR=str.toCharArray(); if (toR.length<2) { toR[0]=(char) (toR[0]^0x3); } return toR; }private static String xorDecode(char[] bytes) { int size=bytes.length; char[] toR=bytes; for (int i=0;i<size;i++) { toR[i]=((char) (toR[i]^((i%5==0)?0x65:((i%5==1)?0x79:((i%5==2)?0x2a:((i%5==3)?0x66:0x3)))))); } return new String(toR).intern(); }
}
