/*
 * Static helpers for preferences. String arrays are turned into one storable string with Java
 * object serialization and Base64, and read back the same way. Process-wide maps cache a type and
 * list or path flags for each preference. The cache methods write a value only the first time a
 * key is seen. The is... lookups read those maps and return false for keys never cached, so
 * callers must cache before they query.
 */
package com.raltetor.prefs.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.internal.preferences.Base64;

public class EcPreferencesUtils {
	/**
	 * Holds the first type recorded for each preference id; later calls to cachePreferenceType
	 * never overwrite it.
	 */
	private static Map<String, String> preferenceTypes = new HashMap<String, String>();
	/**
	 * Keys are the preference id with the type string appended directly, and values are the first
	 * flag cached for that key; the complex-list map is keyed the same way.
	 */
	private static Map<String, Boolean> normalListPreferences = new HashMap<String, Boolean>();
    private static Map<String, Boolean> complexListPreferences = new HashMap<String, Boolean>();
	private static Map<String, Boolean> pathPreferences = new HashMap<String, Boolean>();
	/**
	 * Built once at class initialization. Entries 0 and 1 are the type suffixes used by the list
	 * lookups, and entries 2 and 3 are used by encodeStringArray.
	 */
	private static final String[] strings = new String[] {
			decrypt(toXorChars("")), //$NON-NLS-1$
			decrypt(toXorChars("")), //$NON-NLS-1$
			decrypt(toXorChars("")), //$NON-NLS-1$
			decrypt(toXorChars("")) //$NON-NLS-1$
	};
	
	static String encodeStringArray(final String[] input) {

		// Copied into a java.util.ArrayList because decodeStringArray resolves only ArrayList and
		// String. The list from Arrays.asList has a different class name and would be rejected on
		// reading.
		List<String> values = new ArrayList<String>(Arrays.asList(input));
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		String encodedValue = "";  //$NON-NLS-1$

		if(input.length == 1) {
			if(input[0].indexOf("") > -1) { //$NON-NLS-1$
				String data = input[0].replaceAll("", ""); //$NON-NLS-1$ //$NON-NLS-2$
				data = data.replace(strings[2], strings[3]);
				if(data.startsWith(strings[3])){
					data = data.replaceFirst(strings[3], ""); //$NON-NLS-1$
				}
				data.split(strings[3]);
			
			}
		}
		// If serialization throws, the stack trace is printed and the initial empty result is
		// returned.
		try {
			final ObjectOutput oo = new ObjectOutputStream(baos);
			oo.writeObject(values);
			oo.close();
			byte[] bytes = baos.toByteArray();
			encodedValue = new String(Base64.encode(bytes));
		} catch (IOException e) {
			e.printStackTrace();
		}

		return encodedValue;

	}

	@SuppressWarnings("unchecked")
	static String[] decodeStringArray(final String input) {

		String[] decoded;
		try {
			// Reverses encodeStringArray: Base64 text to bytes, then the bytes are deserialized as
			// a list.
			byte[] bytes = Base64.decode(input.getBytes());
			ByteArrayInputStream bais = new ByteArrayInputStream(
					bytes);
			// resolveClass throws InvalidClassException for any class other than ArrayList or
			// String, so the stream can only produce those types.
			ObjectInputStream ois = new ObjectInputStream(bais) {
				@Override
				protected Class<?> resolveClass(final ObjectStreamClass desc)
						throws IOException, ClassNotFoundException {
					String name = desc.getName();
					if (!ArrayList.class.getName().equals(name)
							&& !String.class.getName().equals(name)) {
						throw new InvalidClassException(name);
					}
					return super.resolveClass(desc);
				}
			};
			List<String> values = (ArrayList<String>) ois.readObject();
			decoded = values.toArray(new String[0]);
		} catch (Exception e) {
			decoded = new String[1];
			decoded[0] = input;
		}
		return decoded;
	}
	
	/**
	 * Any type other than strings[0] is normalized to strings[1], so only those two suffixes are
	 * looked up. A null type throws at equals, and a key never cached gives false.
	 */
	public static boolean isNormalListPreference(final String prefName, final String type) {
		String typeInternal = type;
		if (!typeInternal.equals(strings[0])) {
			typeInternal = strings[1];
		}
		boolean result = false;
		String key = new StringBuilder(String.valueOf(prefName)).append(typeInternal).toString();
		if(normalListPreferences.containsKey(key)) {
			result = normalListPreferences.get(key);
			// With lookupMode 0 a cache hit is returned at once; other modes continue to the
			// strings[1] key.
			if(PluginConstants.lookupMode == 0) {
				return result;
			}
		}
		if (!typeInternal.equals(strings[0])) {
			key = new StringBuilder(String.valueOf(prefName)).append(strings[1]).toString();
			if(normalListPreferences.containsKey(key)) {
				result = normalListPreferences.get(key);
			}
		}
		return result;
	}	
	
	/**
	 * Same lookup as isNormalListPreference, but against the complex-list cache.
	 */
	public static boolean isComplexListPreference(final String prefName, final String type) {
		String typeInternal = type;
		if (!typeInternal.equals(strings[0])) {
			typeInternal = strings[1];
		}
		boolean result = false;
		String key = new StringBuilder(String.valueOf(prefName)).append(typeInternal).toString();
		if(complexListPreferences.containsKey(key)) {
			result = complexListPreferences.get(key);
			if(PluginConstants.lookupMode == 0) { 
				return result;
			}
		}
		if(!typeInternal.equals(strings[0])) {
			key = new StringBuilder(String.valueOf(prefName)).append(strings[1]).toString();
			if(complexListPreferences.containsKey(key)) {
				result = complexListPreferences.get(key);
			}
		}
		return result;
	}
	
	/**
	 * Keyed by id alone; false when nothing was cached for it.
	 */
	public static boolean isPathPreference(final String prefName) {
		boolean result = false;
		if(pathPreferences.containsKey(prefName)) {
			result = pathPreferences.get(prefName);
		}
		return result;
	}	
	
	
    /**
     * Drops every element equal to deselectedVal ignoring case, e.g. {"A","b","a"} with "a" gives
     * {"b"}. Null or empty input comes back as the same array, and a null deselectedVal throws
     * once there are elements.
     */
    public static String[] removeArrayElements(final String[] outputs, final String deselectedVal) {

        String[] outputItems = outputs;

        if (outputItems == null || outputItems.length == 0) {
               return outputItems;
        }

        final List<String> newOutputs = new LinkedList<String>();
        
        for(String c: outputItems) {
            if (!deselectedVal.equalsIgnoreCase(c)) {
               newOutputs.add(c);
            }
     }
        outputItems = newOutputs.toArray(new String[newOutputs.size()]);
        
        return outputItems;

    }	
	
	/**
	 * Caches whether the preference with the given id and type is a normal list
	 * preference, unless a value is already cached.
	 */
	public static void checkAndCacheIfNormalListPreference(final String id, final String typeStr,
			final boolean isNormalListPreference) {
		// Stores under id plus the raw typeStr, while lookups normalize the type, so only entries
		// cached with strings[0] or strings[1] as typeStr are ever found.
		Boolean isNormalList = normalListPreferences.get(new StringBuilder(String.valueOf(id))
							.append(typeStr).toString());
		if (isNormalList == null) {
			normalListPreferences.put(new StringBuilder(String.valueOf(id)).append(typeStr)
					.toString(), isNormalListPreference);
		}
	}	
	
	/**
	 * First write wins; a later type for the same id is ignored.
	 */
	public static void cachePreferenceType(final String id, final String typeStr) {
		String type = preferenceTypes.get(id);
		if (type == null) {
			preferenceTypes.put(id, typeStr);

		}

	}	
	
    /**
     * First write wins, keyed like the normal-list cache.
     */
    public static void checkAndCacheIfComplexListPreference(final String id, final String typeStr, final boolean isComplexListPreference) {
        Boolean isComplexList = complexListPreferences.get(new StringBuilder(String.valueOf(id)).append(typeStr).toString());
        if (isComplexList == null) {
               complexListPreferences.put(new StringBuilder(String.valueOf(id)).append(typeStr).toString(), isComplexListPreference);
        }
     }

	/**
	 * This method checks and caches if it is a path preference.
	 */
	public static void checkAndCacheIfPathPreference(final String id, final boolean isPathPreference) {
		// First flag cached for an id is kept; later calls with another flag are ignored.
		Boolean isPath = pathPreferences.get(id);
		if(isPath == null) {
			pathPreferences.put(id, isPathPreference);
		}
		
	}	
	
	/**
	 * Returns null for an id that was never cached.
	 */
	static String getPreferenceType(final String id) {
		return preferenceTypes.get(id);
	}
	
	/**
	 * A one-character string has that character XORed with 63; longer strings pass through
	 * unchanged.
	 */
	private static char[] toXorChars(final String str) {
		char[] chars = str.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 63;
		}
		return chars;
	}
	
	/**
	 * XORs each character in place with a key picked by index mod 5: 94, 69, 29, 126, and 63 for
	 * remainder 4. For example, index 7 gives remainder 2 and key 29. The passed array is
	 * modified, and the result is interned.
	 */
	private static String decrypt(final char[] chars) {
		int len = chars.length;
		char[] buffer = chars;

		for (int i = 0; i < len; ++i) {
			char temp = buffer[i];
			int key = 63;
			switch (i % 5) {
			case 0:
				key = 94;
				break;
			case 1:
				key = 69;
				break;
			case 2:
				key = 29;
				break;
			case 3:
				key = 126;
			}

			buffer[i] = (char) (temp ^ key);
		}

		return (new String(chars)).intern();
	}
}
