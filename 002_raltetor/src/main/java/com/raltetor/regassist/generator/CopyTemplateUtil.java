package com.raltetor.regassist.generator;

import com.raltetor.internal.regassist.generator.util.CopyTemplateUtilImpl;
import com.raltetor.regassist.util.RAVersion;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Properties;

public class CopyTemplateUtil {

	private final static String dateKey;	
	private final static String systemPropertyKey;	
	private final static String typeKey;	
	private final static String pathKey;	
	private final static String commentKey;	
	private final static String nameKey;	
	private final static String versionKey;
	
	private static final String systemPropertyName;
	
	static {
		
		systemPropertyName = xorDecode(toXorChars(""));
		dateKey = xorDecode(toXorChars(""));
		systemPropertyKey = xorDecode(toXorChars(""));
		typeKey = xorDecode(toXorChars(""));
		pathKey = xorDecode(toXorChars(""));
		commentKey = xorDecode(toXorChars(""));
		nameKey = xorDecode(toXorChars(""));
		versionKey = xorDecode(toXorChars(""));
		
	}

	/** Copies the template to the output location using the given properties.
	 * @param template the template to apply
	 * @param output   path to output location
	 * @param overrideValues Key-value pairs to use when applying the template.
	 * @param createSubFolder passed on to the implementation
	 */
	public static void copyTemplate(final String template, final String output, final Properties overrideValues,
	                         		final boolean createSubFolder) {
		CopyTemplateUtilImpl.copyTemplate(template, output, overrideValues, createSubFolder);
	}
	/**
	 * Fills out the properties map with default values: the version, the name,
	 * the type, the value of a system property, the current date and the comment.
	 * @param type type of output generation
	 * @param comment comment to store
	 */
	public static void fillDefaultProperties(final Properties map, 
											 final String name, 
											 final String type, 
											 final String comment) {
		map.put(versionKey, RAVersion.VERSION);
		map.put(pathKey,name);		
		map.put(typeKey, type);
		map.put(nameKey, name);
		map.put(systemPropertyKey, System.getProperty(systemPropertyName));
		map.put(dateKey, DateFormat.getInstance().format( Calendar.getInstance().getTime() ) );
		map.put(commentKey,comment);							
	}
	
	@SuppressWarnings("null")
	private static char[] toXorChars(final String s) {    	
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= (byte)0x6e;
		}
		return chars;
	}

	private static String xorDecode(final char[] xorChars) {
		int len = xorChars.length;
		char cchars[] = xorChars;
		for (int i = 0; i < len; i++) {
			switch (i%5) {
			case 0:
				cchars[i] ^= (char)0x6e;
				continue;
			case 1:
				cchars[i] ^= (char)0x43;
				continue;
			case 2:
				cchars[i] ^= (char)0x76;
				continue;
			case 3:
				cchars[i] ^= (char)0x1;
				continue;
			default:
				cchars[i] ^= (char)0x6e;
				continue;
			}
		}
		return new String(cchars).intern();
	}	
}
