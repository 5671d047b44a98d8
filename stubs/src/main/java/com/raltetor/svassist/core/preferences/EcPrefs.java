/*
 * Stand-in for the native SV engine's Java face (outside code, not served): com.raltetor.svassist.core.preferences.EcPrefs,
 * the engine's preferences by project (or layer): the values set are kept and returned.
 */
package com.raltetor.svassist.core.preferences;

import java.util.HashMap;
import java.util.Map;

public class EcPrefs {

    private static final Map<String, Map<String, String>> values = new HashMap<>();

    /** @return the preference's value in a one-element array, or an empty array if it has none */
    public static synchronized String[] getPreferenceValues(String key, String layer) {
        String value = values.getOrDefault(layer, new HashMap<>()).get(key);
        return value == null ? new String[0] : new String[] { value };
    }

    public static synchronized void setPreferenceValue(String key, String value, String layer) {
        values.computeIfAbsent(layer, l -> new HashMap<>()).put(key, value);
    }
}
