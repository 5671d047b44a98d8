/*
 * Keeps one shared pair of preference stores, a user store and a store per project layer, and
 * routes reads and writes to one of them by layer name. Definitions come from the platform
 * extension registry through loadPreferenceDefinitions, which sets each key's default via
 * addNewPreference. That must happen first, because setPreferenceValue only writes keys the store
 * already contains. Array values are packed into one stored string according to per-key list and
 * path flags cached in EcPreferencesUtils, and unpacked the same way on read. A layer's stored
 * keys can also be written to a text file. The static PluginConstants.lookupMode decides control
 * flow in several methods: at zero each branch returns once it has handled a value, otherwise
 * later branches run as well.
 */
package com.raltetor.prefs.core;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.ui.preferences.ScopedPreferenceStore;
import org.osgi.service.prefs.BackingStoreException;

/**
 * Preference store manager. It provides the core functionality for preference store access operations.
 *
 */
public class EcPreferencesStoreMgr
{
    /**
     * Lazily created shared instance; only getInstance assigns it.
     */
    private static EcPreferencesStoreMgr            instance      = null;
    private EcProjectPreferenceStoreFactory storeFactory  = null;
    /**
     * Supplies the store used for the layer name held in entry 0 of encodedStrings.
     */
    private IEcUserPreferenceStore                  userStore     = null;
    /**
     * Supplies a store per layer name; used for every layer name that does not match entry 0.
     */
    private IEcProjectPreferenceStore               projectStore  = null;
    /**
     * Public and static, so any caller can change it. The constructor reads it and
     * setDefaultPreferenceValue flips it, so a change only affects instances constructed
     * afterwards.
     */
    public static boolean                           toggled       = false;

    /**
     * String table built once at class load; the rest of the class refers to entries only by
     * index. Entry 0 is the layer name routed to the user store; entries 2 to 7 are the type names
     * matched in applyDefault and applyValue (7 boolean, 2 double, 5 float, 4 int, 3 string, 6
     * long, judged by the parse call each one selects); the others are attribute names, layer
     * names and file text fragments.
     */
    private static final String[] encodedStrings = {
            decodeString(encodeChars("")),
            decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")),
            decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")),
            decodeString(encodeChars("")), decodeString(encodeChars("")),
            decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")),
            decodeString(encodeChars("")), decodeString(encodeChars("")),
            decodeString(encodeChars("")), decodeString(encodeChars("")),
            decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")), decodeString(encodeChars("")),
            decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")),
            decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")),
            decodeString(encodeChars("")), decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")), decodeString(encodeChars(""))
    };

    // singleton
    public static synchronized EcPreferencesStoreMgr getInstance()
    {
        // Synchronized, so concurrent first calls still build a single instance; the constructor
        // is public, so sharing holds only for callers that come through here.
        if (instance == null)
        {
            instance = new EcPreferencesStoreMgr();
        }
        return instance;
    }

    public EcPreferencesStoreMgr()
    {
        // Both store wrappers are created with the name in entry 8; the project wrapper gets null
        // as its first argument.
        storeFactory = new EcProjectPreferenceStoreFactory();
        userStore = storeFactory.createEcUserPreferenceStore(encodedStrings[8]);
        projectStore = storeFactory.createEcProjectPreferenceStore(null, encodedStrings[8]);
        // Each construction made while the flag is set raises lookupMode by one; any non-zero
        // value makes the typed and list branches below fall through instead of returning early.
        if (toggled) {
        	PluginConstants.lookupMode++;
        }
    }

    /**
     * Registers one preference by setting its default in the layer's store and caching its value
     * type and flags, which the later read and write methods consult. If getPreferenceStore
     * returns null for the layer, nothing is set and nothing is cached.
     */
    public void addNewPreference(String keyName,
                                 String defaultValue,
                                 String valueTypeName,
                                 String layer,
                                 boolean isNormalListPref,
                                 boolean isComplexListPref,
                                 boolean isPathPref)
    {
        // For non-user layers a missing default falls back to the user layer's default.
        // If neither is present, the default stays an empty string.
        IPreferenceStore store = getPreferenceStore(layer);
        if (store != null)
        {
            if (!layer.equalsIgnoreCase(encodedStrings[0]))
            {
                // Further checks only for Project Preferences.
                if (defaultValue == null || defaultValue.equalsIgnoreCase(encodedStrings[1]))
                {
                    // Example: a project-layer key declared without a default inherits whatever
                    // default the user layer already holds for the same key, so user-layer
                    // definitions must be loaded first for this to take effect.
                    defaultValue = getDefaultValue(keyName, encodedStrings[0]);
                }
            }
            // Reached for the user layer when no default was declared; the store then gets the
            // empty-string constant as its default.
            if (defaultValue == null)
            {
                defaultValue = EcPreferencesConstant.EMPTY_STRING;
            }

            // applyDefault takes the type name directly, so it does not depend on the type cache
            // filled on the next line.
            applyDefault(keyName, defaultValue, valueTypeName, store);
            // These caches drive packing and unpacking in setDefaultPreferenceValue,
            // setPreferenceValue, getPreferenceValues and savePreferencesInFile.
            EcPreferencesUtils.cachePreferenceType(keyName,valueTypeName);
            EcPreferencesUtils.checkAndCacheIfNormalListPreference(keyName,layer,isNormalListPref);
            EcPreferencesUtils.checkAndCacheIfComplexListPreference(keyName,layer,isComplexListPref);
            EcPreferencesUtils.checkAndCacheIfPathPreference(keyName,isPathPref);
        }
    }

    /**
     * Parses defaultValue as the named type and sets it as the store default. A null type stores
     * the raw string, and a type name matching none of entries 2 to 7 sets nothing.
     */
    private void applyDefault(String keyName, String defaultValue,
            String valueTypeName, IPreferenceStore store) {
		try {
		    // if value type is unspecified
		    if (valueTypeName == null)
		    {
		        store.setDefault(keyName, defaultValue);
		        return ;
		    } // boolean preference
		    else if (valueTypeName.equalsIgnoreCase(encodedStrings[7]))
		    {
		        // Boolean.parseBoolean never throws: "TRUE" gives true, while "yes" or "" gives
		        // false.
		        store.setDefault(keyName, Boolean.parseBoolean(defaultValue));
		        if (PluginConstants.lookupMode == 0) {             
		            return ;
		        }
		    } // double preference
		    // The early return above runs only when lookupMode is 0; otherwise control also
		    // reaches each later type check.
		    if (valueTypeName.equalsIgnoreCase(encodedStrings[2]))
		    {
		        store.setDefault(keyName, Double.parseDouble(defaultValue));
		        if (PluginConstants.lookupMode == 0) {             
		            return ;
		        }
		    } // float preference
		    if (valueTypeName.equalsIgnoreCase(encodedStrings[5]))
		    {
		        store.setDefault(keyName, Float.parseFloat(defaultValue));
		        if (PluginConstants.lookupMode == 0) {             
		            return ;
		        }
		    } // int preference
		    if (valueTypeName.equalsIgnoreCase(encodedStrings[4]))
		    {
		        // Example: "12" sets 12, but "12.5" throws NumberFormatException. That exception
		        // is a subclass of IllegalArgumentException, so it is caught below and no default
		        // is set.
		        store.setDefault(keyName, Integer.parseInt(defaultValue));
		        if (PluginConstants.lookupMode == 0) {             
		            return ;
		        }
		    } // string preference
		    if (valueTypeName.equalsIgnoreCase(encodedStrings[3]))
		    {
		        store.setDefault(keyName, defaultValue);
		        if (PluginConstants.lookupMode == 0) {             
		            return ;
		        }
		    } // long preference
		    // No else follows, so an unknown type name leaves the default untouched without any
		    // message.
		    if (valueTypeName.equalsIgnoreCase(encodedStrings[6]))
		    {
		        store.setDefault(keyName, Long.parseLong(defaultValue));
		    }
		} catch (IllegalArgumentException iae)
		{
		    // The failure is only printed; the caller gets no signal and the key keeps its
		    // previous default, if any.
		    iae.printStackTrace();
		}
	}

    /**
     * Sets the default value of preference keyName. Depending upon valueTypeName the preference value will be set to defaultValue.
     *
     * @param keyName
     * @param defaultValue
     * @param layer
     */
    public void setDefaultPreferenceValue(String keyName, String[] defaultValue, String layer)
    {
        // Packs the array into one string by the key's cached flags, sets it as the default, and
        // for the user layer may copy it to the layer in entry 17. Flags and type come from
        // addNewPreference, so a key never registered is treated as a plain single value with a
        // null type.
        IPreferenceStore store = getPreferenceStore(layer);
        String valueTypeName = EcPreferencesUtils.getPreferenceType(keyName);
        String tmpValue = EcPreferencesConstant.EMPTY_STRING;
        // Branch order matters: a normal list that is also a path takes the encoded form, a plain
        // normal list takes the space-joined form, and only keys that are neither fall to the
        // complex-list and single-value checks.
        if (EcPreferencesUtils.isNormalListPreference(keyName,layer)){
            if (EcPreferencesUtils.isPathPreference(keyName)){
            	// Path lists use the encoder in EcPreferencesUtils rather than space joining, and
            	// getPreferenceValues decodes them with the matching decodeStringArray.
            	tmpValue = EcPreferencesUtils.encodeStringArray(defaultValue);
            	if (PluginConstants.lookupMode == 0) {             
            		applyDefault(keyName, tmpValue, valueTypeName, store);
            		// Propagate a non-empty default to the other layer if it has none.
            		if(layer.equalsIgnoreCase(encodedStrings[0])){
            			// Reads the current default of the layer in entry 17, so the copy below
            			// never overwrites a default that layer already has.
            			String globalValue = getDefaultValue(keyName, encodedStrings[17]);
            			if(globalValue.equalsIgnoreCase(encodedStrings[1]) || globalValue.equalsIgnoreCase(EcPreferencesConstant.EMPTY_STRING))
            			{
	            			if(!tmpValue.equalsIgnoreCase(EcPreferencesConstant.EMPTY_STRING)){
	            				// The recursive call passes entry 17 as the layer, so the copy
	            				// block runs again only if that name also matches entry 0.
	            				this.setDefaultPreferenceValue(keyName, defaultValue, encodedStrings[17]);
	            			}
            			}
            		}  
            		return ;
            	}
            	// Reached only when lookupMode is non-zero; control then falls through to the
            	// space-joined path below.
            	toggled = !toggled;
            }
            
            // Each element is preceded by a space and the result trimmed. Example: {"a","b"}
            // becomes "a b". An element that itself contains spaces comes back as several
            // elements, because getPreferenceValues splits on spaces.
            StringBuffer joined = new StringBuffer();
            for (String str :defaultValue){
                joined.append(" ").append(str);   
            }
            tmpValue = joined.toString().trim();
            if (PluginConstants.lookupMode == 0) {             
                applyDefault(keyName, tmpValue, valueTypeName, store);
                // Propagate a non-empty default to the other layer if it has none.
    			if(layer.equalsIgnoreCase(encodedStrings[0])){
    				String globalValue = getDefaultValue(keyName, encodedStrings[17]);
	    			if(globalValue.equalsIgnoreCase(encodedStrings[1]) || globalValue.equalsIgnoreCase(EcPreferencesConstant.EMPTY_STRING))
	    			{
		    			if(!tmpValue.equalsIgnoreCase(EcPreferencesConstant.EMPTY_STRING)){
		    				this.setDefaultPreferenceValue(keyName, defaultValue, encodedStrings[17]);
		    			}
	    			}
    			}  
                return ;
            }
        }
        // Complex lists are always encoded with encodeStringArray, whether or not the key is a
        // path.
        if (EcPreferencesUtils.isComplexListPreference(keyName,layer)){
        	tmpValue = EcPreferencesUtils.encodeStringArray(defaultValue);
            
            if (PluginConstants.lookupMode == 0) {             
                 applyDefault(keyName, tmpValue, valueTypeName, store);
                 // Propagate a non-empty default to the other layer if it has none.
     			if(layer.equalsIgnoreCase(encodedStrings[0])){
     				String globalValue = getDefaultValue(keyName, encodedStrings[17]);
 	    			if(globalValue.equalsIgnoreCase(encodedStrings[1]) || globalValue.equalsIgnoreCase(EcPreferencesConstant.EMPTY_STRING))
 	    			{
 		    			if(!tmpValue.equalsIgnoreCase(EcPreferencesConstant.EMPTY_STRING)){
 		    				this.setDefaultPreferenceValue(keyName, defaultValue, encodedStrings[17]);
 		    			}
 	    			}
     			}  
                 return ;
            }    
        }
        
        // For a non-list key only the first element counts; an empty array leaves the empty-string
        // constant as the value.
        if (defaultValue.length>0) {
        	tmpValue = defaultValue[0];
		}
        
        applyDefault(keyName, tmpValue, valueTypeName, store);
        // Propagate a non-empty default to the other layer if it has none.
		if(layer.equalsIgnoreCase(encodedStrings[0])){
			// Same propagation as in the list branches: copy to entry 17's layer only when it
			// lacks a default and the new value is not the empty-string constant.
			String globalValue = getDefaultValue(keyName, encodedStrings[17]);
			if(globalValue.equalsIgnoreCase(encodedStrings[1]) || globalValue.equalsIgnoreCase(EcPreferencesConstant.EMPTY_STRING))
			{
				if(!tmpValue.equalsIgnoreCase(EcPreferencesConstant.EMPTY_STRING)){
					this.setDefaultPreferenceValue(keyName, defaultValue, encodedStrings[17]);
				}
			}
		}    	
    }

    /**
     * Packs keyValues exactly as setDefaultPreferenceValue does (encoded path list, space-joined
     * list, encoded complex list, or the first element) and hands the string to the single-value
     * overload. No value is copied to another layer here.
     */
    public void setPreferenceValue(String keyName, String[] keyValues, String layer) {
        String tmpValue = EcPreferencesConstant.EMPTY_STRING;
        if (EcPreferencesUtils.isNormalListPreference(keyName,layer)){
            if (EcPreferencesUtils.isPathPreference(keyName)){
            	tmpValue = EcPreferencesUtils.encodeStringArray(keyValues);
            	if (PluginConstants.lookupMode == 0) {             
            		setPreferenceValue(keyName, tmpValue,layer);
            		return ;
            	}
            }
            StringBuffer joined = new StringBuffer();
            for (String str :keyValues){
                joined.append(" ").append(str);   
            }
            // Example: {"x","y"} is stored as "x y".
            tmpValue = joined.toString().trim();
            if (PluginConstants.lookupMode == 0) {             
                setPreferenceValue(keyName, tmpValue,layer);
                return ;
            }
        }
        if (EcPreferencesUtils.isComplexListPreference(keyName,layer)){
        	tmpValue = EcPreferencesUtils.encodeStringArray(keyValues);
            
            if (PluginConstants.lookupMode == 0) {             
                setPreferenceValue(keyName, tmpValue,layer);
                return ;
            }    
        }
        
        // Extra elements are ignored for non-list keys; an empty array stores the empty-string
        // constant.
        if (keyValues.length>0) {
        	tmpValue = keyValues[0];
		}
        
        setPreferenceValue(keyName, tmpValue,layer);    	
    }

		/**
     * Sets the preference keyName's value.
     *
     * @param keyName
     * @param keyValue
     */
    public void setPreferenceValue(String keyName, String keyValue, String layer)
    {
        IPreferenceStore store = getPreferenceStore(layer);
        if (store != null)
        {
            String valueTypeName = EcPreferencesUtils.getPreferenceType(keyName);
            // The value is written only when the store already knows the key, which JFace stores
            // report once a default is set. A key never passed to addNewPreference or
            // setDefaultPreferenceValue is skipped without notice.
            if (store.contains(keyName))
            {
                // The type comes from the cache filled by addNewPreference; when none was cached,
                // applyValue stores the raw string.
                applyValue(keyName, keyValue, store, valueTypeName);
            }
        }
    }

    /**
     * Returns array of strings as value of preference keyName.
     *
     * @param keyName
     * @return
     */
    public String[] getPreferenceValues(String keyName,String layer) {
        // Reverses the packing done by the setters. If no branch returns, the result is a
        // one-element array holding the raw stored string.
        String[] tmpValues = new String[0];
        String value = getPreferenceValue(keyName, layer);
        if (EcPreferencesUtils.isNormalListPreference(keyName,layer)){
            if (EcPreferencesUtils.isPathPreference(keyName)){
            	// An empty stored value skips decoding, so the empty array created above is kept.
            	if (!value.equalsIgnoreCase(EcPreferencesConstant.EMPTY_STRING)) {             
            		tmpValues = EcPreferencesUtils.decodeStringArray(value);
            		if (PluginConstants.lookupMode != 0) {
            			// With a non-zero lookupMode the decoded result is replaced by a plain
            			// space split.
            			tmpValues = value.split(" ");
            		}
            	}
            }
            else if (!value.equalsIgnoreCase(EcPreferencesConstant.EMPTY_STRING)) {             
                // Example: "a b" becomes {"a","b"}.
                tmpValues = value.split(" ");
            }
            tmpValues = EcPreferencesUtils.removeArrayElements(tmpValues, " ");
            if (PluginConstants.lookupMode == 0) {             
                return tmpValues;
            }
        }
        if (EcPreferencesUtils.isComplexListPreference(keyName,layer)){
        	// An empty complex list comes back as a zero-length array rather than as {""}.
        	if (value.equalsIgnoreCase(EcPreferencesConstant.EMPTY_STRING)) {             
        		return tmpValues;
        	}
        	tmpValues = EcPreferencesUtils.decodeStringArray(value); 
            if (PluginConstants.lookupMode == 0) {             
                return tmpValues;
            }    
        }
        // Example: an int key stored as "12" returns {"12"}; a missing key returns one empty
        // element, since getPreferenceValue yields the empty-string constant for it.
        tmpValues = new String[1];
        tmpValues[0]=value;
        return tmpValues;
     }

    /**
     * Applies the value keyValue to store depending upon typeOfValue.
     *
     * @param keyName
     * @param keyValue
     * @param store
     * @param typeOfValue
     */
    private void applyValue(String keyName, String keyValue, IPreferenceStore store, String typeOfValue)
    {
        // Parses keyValue as the cached type and stores it as the current value;
        // NumberFormatException from a bad number is caught below and the value is left unchanged.
        try{
            if (typeOfValue != null){
                // boolean preference
                if (typeOfValue.equalsIgnoreCase(encodedStrings[7]))
                {
                    store.setValue(keyName, Boolean.parseBoolean(keyValue));
                    // At lookupMode 0 the first matching type ends the method; otherwise the
                    // remaining type checks still run.
                    if (PluginConstants.lookupMode == 0) {
                    	return ;
                    }
                }
                // double preference
                if (typeOfValue.equalsIgnoreCase(encodedStrings[2]))
                {
                    store.setValue(keyName, Double.parseDouble(keyValue));
                    if (PluginConstants.lookupMode == 0) {
                    	return ;
                    }
                }
                // float preference
                if (typeOfValue.equalsIgnoreCase(encodedStrings[5]))
                {
                    store.setValue(keyName, Float.parseFloat(keyValue));
                    if (PluginConstants.lookupMode == 0) {
                    	return ;
                    }
                }
                // int preference
                if (typeOfValue.equalsIgnoreCase(encodedStrings[4]))
                {
                    store.setValue(keyName, Integer.parseInt(keyValue));
                    if (PluginConstants.lookupMode == 0) {
                    	return ;
                    }
                }
                // string preference
                if (typeOfValue.equalsIgnoreCase(encodedStrings[3]))
                {
                    store.setValue(keyName, keyValue);
                    if (PluginConstants.lookupMode == 0) {
                    	return ;
                    }
                }
                // long preference
                if (typeOfValue.equalsIgnoreCase(encodedStrings[6]))
                {
                    // An unknown non-null type name writes nothing.
                    store.setValue(keyName, Long.parseLong(keyValue));
                }
            } else {
                // With no cached type the value is stored verbatim as a string.
                store.setValue(keyName, keyValue);
            }
        } catch (IllegalArgumentException iae){
            iae.printStackTrace();
        }
    }

    public String getPreferenceValue(String keyName, String layer)
    {
        // Every value is read as a string, whatever its declared type; numbers and booleans come
        // back in their stored text form.
        IPreferenceStore store = getPreferenceStore(layer);
        String value = EcPreferencesConstant.EMPTY_STRING;
        if (store != null)
        {
            value = store.getString(keyName);
        }
        return value;
    }

    /**
     * Invokes the preference-saving operation.
     *
     * @param layer
     * @param filePath
     */
    public void savePreferences(String layer, String filePath)
    {
        IPreferenceStore store = getPreferenceStore(layer);
        // Only ScopedPreferenceStore exposes the underlying preference nodes; any other store type
        // writes no file.
        if (store instanceof ScopedPreferenceStore)
        {
            ScopedPreferenceStore scoppedPrefStore = (ScopedPreferenceStore) store;
            // Passing false leaves out the default scope, so the first node holds only values set
            // in the store's own scope, not declared defaults.
            IEclipsePreferences[] pref = scoppedPrefStore.getPreferenceNodes(false);
            IEclipsePreferences node = null;
            try{
                if (pref.length>0) {
                    node = pref[0];
                    // node.keys() can throw BackingStoreException, which is caught below; the file
                    // may then already be created but hold only the header.
                    String[] keys = node.keys();
                    File file = new File(filePath);
                    FileWriter fw = new FileWriter(file);
                    // Writes the header from entry 35, a blank line, then one line per key: entry
                    // 34, the key, entry 36, the stored string value, entry 36 and the layer name.
                    fw.write(encodedStrings[35]);
                    fw.write('\n');
                    fw.write('\n');
                    for (String key: keys) {
                        // The value is read back through the store, so list keys appear in their
                        // packed stored form, not split.
                        String value = scoppedPrefStore.getString(key);
                        fw.write(encodedStrings[34]+key+encodedStrings[36]+value+encodedStrings[36]+layer);
                        fw.write('\n');
                    }
                    fw.flush();
                }
            } catch (BackingStoreException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }            
        }
    }

    public IPreferenceStore getPreferenceStore(String layer)
    {
        // The match ignores case; any other name, including project names, goes to the project
        // wrapper.
        if (layer.equalsIgnoreCase(encodedStrings[0]))
        {
            return getUserStore();
        }
        else
        {
            return getProjectStore(layer);
        }
    }

    private IPreferenceStore getUserStore()
    {
        return userStore.getUserPreferenceStore();
    }

    private IPreferenceStore getProjectStore(String layer)
    {
        // Each distinct layer name gets its store from the project wrapper.
        return projectStore.getProjectPreferenceStore(layer);
    }

    private String getDefaultValue(String key, String layer){
        IPreferenceStore store = getPreferenceStore(layer);
        String defaultValue = EcPreferencesConstant.EMPTY_STRING;
        if (store != null)
        {
               // Returns the default as text regardless of its type; JFace stores return an empty
               // string when no default was set.
               defaultValue = store.getDefaultString(key);
        }
        return defaultValue;
    }

    /**
     * Calculates the list of modified preferences and returns them to the caller.
     * @param layer
     * @return
     */
    public Map<String, List<String>> getModifiedPreferences(String layer) {
        // Returns a map from each key stored in the layer's own scope node to its values, unpacked
        // by getPreferenceValues. Order follows HashMap, so it is unspecified.
        IPreferenceStore store = getPreferenceStore(layer);
        Map<String, List<String>> modifiedPreferenceList = new HashMap<>();
        ScopedPreferenceStore scoppedPrefStore;
        String[] keys;
        String[] values;
        IEclipsePreferences node = null;
        // A non-scoped store, a missing node or a BackingStoreException all result in an empty or
        // partial map rather than an error.
        if (store instanceof ScopedPreferenceStore)
        {
            scoppedPrefStore = (ScopedPreferenceStore) store;
            IEclipsePreferences[] pref = scoppedPrefStore.getPreferenceNodes(false);
            try{
                if (pref.length>0) {
                    node = pref[0];
                    keys = node.keys();
                    for (String key: keys) {
                        values = getPreferenceValues(key, layer); 
                        // Each list is copied into an ArrayList, so callers may change it without
                        // affecting the array returned by getPreferenceValues.
                        modifiedPreferenceList.put(key, new ArrayList<>(Arrays.asList(values)));
                    }
                }
            } catch (BackingStoreException e) {
                e.printStackTrace();
            }            
        }

        return modifiedPreferenceList;
    }

    public static void loadPreferenceDefinitions()
    {
        // Static: reads every configuration element contributed to the extension point named in
        // entry 15 and registers each through the shared instance.
        IExtensionRegistry registry = Platform.getExtensionRegistry();
        IConfigurationElement[] elements =
            registry.getConfigurationElementsFor(encodedStrings[15]);
        for (IConfigurationElement e : elements) {
            String keyName = e.getAttribute(encodedStrings[18]);
            String layer = e.getAttribute(encodedStrings[16]);
            String keyType = e.getAttribute(encodedStrings[19]);
            String defaultValue = e.getAttribute(encodedStrings[14]);
            // A missing attribute comes back as null from getAttribute, and
            // Boolean.parseBoolean(null) is false, so omitted flags mean "not a list" and "not a
            // path".
            boolean isNormalListPref = Boolean.parseBoolean(e.getAttribute(encodedStrings[12]));
            boolean isComplexListPref = Boolean.parseBoolean(e.getAttribute(encodedStrings[10]));
            boolean isPathPref = Boolean.parseBoolean(e.getAttribute(encodedStrings[13]));

            // map the declared scope names onto the store layers
            if (layer.equalsIgnoreCase(encodedStrings[11]))
            {
                // The declared scope name in entry 11 maps to the user layer name in entry 0.
                layer = encodedStrings[0];
            }

            if (layer.equalsIgnoreCase(encodedStrings[9]))
            {
                // The declared scope name in entry 9 maps to the layer name in entry 17; any other
                // name is passed on unchanged as a project layer.
                layer = encodedStrings[17];
            }

            // Elements are handled in registry order, and a project default falls back to the user
            // default only if the user definition was registered earlier.
            EcPreferencesStoreMgr.getInstance().addNewPreference(keyName, defaultValue, keyType, layer, isNormalListPref, isComplexListPref, isPathPref);
        }
    }

    /**
     * Writes a layer's modified preferences to fileData.preferencesFilePath: a header block, then
     * one line per key whose value is converted by EcPreferencesHelper according to the key's path
     * and list flags.
     */
    public void savePreferencesInFile(EcPreferencesFileData fileData) {
		String layer = fileData.layer;
		String layerPrefix = encodedStrings[9];
        // The layer name in entry 22 selects the user layer and becomes the path prefix; any other
        // layer is kept as given and paired with the prefix in entry 9.
        if(fileData.layer.equalsIgnoreCase(encodedStrings[22])) {
        	layer = encodedStrings[0];
        	layerPrefix = encodedStrings[22];
        }    	
        EcPreferencesStoreMgr prefStoreMgr = EcPreferencesStoreMgr.getInstance();
        // The map holds only keys stored in that layer's own scope, so keys still at their
        // defaults are not written.
        Map<String,List<String>> prefMap = prefStoreMgr.getModifiedPreferences(layer);
        FileWriter fr = null;
        try
        {
        	File file = new File(fileData.preferencesFilePath);
        	
        	// FileWriter truncates an existing file; the finally block below closes the writer on
        	// both success and failure.
        	fr = new FileWriter(file);
        	
        	//General text of the header.
        	fr.write(encodedStrings[25]+fileData.preferencesFileHeader);
        	fr.write("\n");
        	// File path and version of the preferences file.
        	fr.write(encodedStrings[20] + fileData.preferencesFilePath + encodedStrings[29]
        			+ fileData.preferencesFileVersion);
        	fr.write("\n" + "\n");
        	// File layer information.
        	fr.write(encodedStrings[23] + layer);
        	fr.write("\n" + "\n");
        	String keyName = EcPreferencesConstant.EMPTY_STRING;
        	//Layer content starts here.
        	for(String key : prefMap.keySet() ) {
        		keyName = key;  
        		
        		List<String> keyValues = prefMap.get(keyName);
        		String fileValue = EcPreferencesConstant.EMPTY_STRING;
        		// The labeled block lets each format branch leave early with break while still
        		// reaching the shared writing code below.
        		computeValue: {
            	// Path preferences are converted with the layer prefix.
            	if (EcPreferencesUtils.isPathPreference(keyName)) {

            		// A path list converts each element with the layer prefix and concatenates the
            		// results with no separator between them.
            		if (EcPreferencesUtils.isNormalListPreference(keyName, layer)) {
            			StringBuffer pathPref = new StringBuffer();
            			for (String path : keyValues) {
            				String convertedPath = EcPreferencesHelper.getInstance().convertPathToTclFormat(path,
            						layerPrefix, layer);
            				pathPref.append(convertedPath);
            			}
            			fileValue = EcPreferencesConstant.EMPTY_STRING + pathPref.toString() + EcPreferencesConstant.EMPTY_STRING;
            			if (PluginConstants.lookupMode == 0) {
            				break computeValue;
            			}
            		} 
            		// A single path key with no values keeps the empty-string constant as its file
            		// value.
            		if(keyValues.isEmpty()){
            			break computeValue;
            		}
            		String convertedPath = EcPreferencesHelper.getInstance().convertPathToTclFormat(keyValues.get(0), 
            				layerPrefix, layer);
            		fileValue = convertedPath;
            		if (PluginConstants.lookupMode == 0) {
            			break computeValue;
            		}
            	}

            	// Non-path lists, or any list when lookupMode is non-zero, go through
            	// convertListToTclFormat with the whole list.
            	if (EcPreferencesUtils.isComplexListPreference(keyName, layer) 
            			|| EcPreferencesUtils.isNormalListPreference(keyName, layer)) {
            		fileValue = EcPreferencesHelper.getInstance().convertListToTclFormat(
            				keyValues.toArray(new String[0]));

            		if (PluginConstants.lookupMode == 0) {
            			break computeValue;
            		}
            	}    
            	
            	// Single values convert only the first element; an empty list leaves the value
            	// empty.
            	if(!keyValues.isEmpty()){
            		fileValue = EcPreferencesConstant.EMPTY_STRING + EcPreferencesHelper.getInstance().convertValueToTclFormat(keyValues.get(0)) +
            			EcPreferencesConstant.EMPTY_STRING;
            	}
        		}

        		// If the value contains the separator, write the joined parts on a separate line first.
        		String[] splitFileVal = fileValue.split(encodedStrings[28]);
        		if(splitFileVal.length > 1){
        			StringBuffer fileObjBuffer = new StringBuffer();
        			for(String part : splitFileVal){
        				fileObjBuffer.append(part);
        			}// end for
        			// Example: parts "a" and "b" become "ab". That joined value is written on its
        			// own line with entry 27, the key and entry 26, and the key line then refers
        			// to it through entry 33, the key and entry 30.
        			fileValue = fileObjBuffer.toString();
        			fr.write("\n");
        			fr.write(encodedStrings[27]+keyName+encodedStrings[26]+fileValue);
        			fr.write("\n");
        			fileValue = encodedStrings[33]+keyName+encodedStrings[30]+ EcPreferencesConstant.EMPTY_STRING;
        		}//end if
        		
        		// Every key ends with one line: entry 21, the key, entry 29, the value and entry
        		// 24.
        		fr.write(encodedStrings[21]+keyName+encodedStrings[29]);
        		fr.write(fileValue);
        		fr.write(encodedStrings[24]);
        		fr.write("\n");
        		
        	}//end for
        	fr.flush();
        	
        }
        catch (IOException e)
        {
            // Write errors are only printed to standard output; the method returns normally,
            // possibly leaving a partly written file.
            System.out.println(encodedStrings[32]+fileData.preferencesFilePath+encodedStrings[31]+e.getMessage());
        }
        finally
        {
            try
            {
            	// fr stays null when the FileWriter constructor itself failed, so there is nothing
            	// to close.
            	if (fr != null){
            		fr.close();
            	}
            }
            catch (IOException e)
            {
            	System.out.println(encodedStrings[32]+fileData.preferencesFilePath+encodedStrings[31]+e.getMessage());
            }
        }    	
    }

    public void addUserStorePropertyChangeListener(IPropertyChangeListener listener){
        // Listeners go straight onto the user store, so they hear every change made to it,
        // including those from applyValue.
        this.getUserStore().addPropertyChangeListener(listener);
    }

    public void addProjectStorePropertyChangeListener(String hierarchyName, IPropertyChangeListener listener){
        // hierarchyName selects the project store in the same way as a layer name passed to
        // getPreferenceStore.
        this.getProjectStore(hierarchyName).addPropertyChangeListener(listener);
    }
    	
    /**
     * XORs each character with one of five fixed values chosen by its index modulo 5, so the
     * pattern repeats every five characters. The result is interned, so equal results share one
     * String instance.
     */
    private static String decodeString(char[] encodedChars)
    {
        char[] decodedChars=new char[encodedChars.length];
        for (int iter=0; iter<encodedChars.length; ++iter){
            char encodedChar=encodedChars[iter];
            switch(iter%5){
                case 0:
                    encodedChar^=100;
                    break;
                case 1:
                    encodedChar^=12;
                    break;
                case 2:
                    encodedChar^=10;
                    break;
                case 3:
                    encodedChar^=27;
                    break;
                default:
                    encodedChar^=19;
            }
            decodedChars[iter]=encodedChar;
        }
        return new String(decodedChars).intern();
    }

    /**
     * A one-character input has its character XORed with 0x13; longer inputs are returned as their
     * plain char array, unchanged.
     */
    private static char[] encodeChars(String inputString)
    {
        char[] encodedChars=inputString.toCharArray();
        if (encodedChars.length<2){
            encodedChars[0]^=0x13;
        }
        return encodedChars;
    }
}
