/*
 * Sets up the plugin's default preferences and keeps per-browser column settings. A static block
 * reads each element of one extension point into a map of column descriptions keyed by id.
 * addColumnAwareBrowser builds a browser's column configs from stored values, falling back to
 * getDefaultCoulmns when none are stored; updateColumnAwareBrowser later refreshes index and shown
 * flags in that same map. Colors live in a ColorRegistry that initializeDefaultPreferences fills
 * from the user store, and two store listeners keep log settings and registry colors in step. All
 * maps are static and shared, so a browser key must pass through addColumnAwareBrowser before
 * updateColumnAwareBrowser or getColumsPrefForBrowser can use it.
 */
package com.raltetor.svassist.ui.preferences;

import com.raltetor.prefs.core.EcPreferencesStoreMgr;
import com.raltetor.prefs.core.PluginConstants;
import com.raltetor.prefs.ui.EcPreferencesUiUtils;
import com.raltetor.svassist.common.util.EcEclipseUtils;
import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.prefs.PreferencesFieldFactory;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.EcUiPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.jface.resource.ColorRegistry;
import org.eclipse.jface.resource.StringConverter;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;

/**
 * The platform calls initializeDefaultPreferences because this class extends
 * AbstractPreferenceInitializer; the static members below are shared with every other caller in
 * the plugin.
 */
public class EcUiPreferences extends AbstractPreferenceInitializer
{
    /** console color for error messages */
    public static final String CONSOLE_ERR = toString(toObfuscatedChars(""));
    /** console color for warning messages */
    public static final String CONSOLE_WARN = toString(toObfuscatedChars(""));
    /** console color for note messages */
    public static final String CONSOLE_NOTE = toString(toObfuscatedChars(""));
    /** console color for plain messages */
    public static final String CONSOLE_PLAIN = toString(toObfuscatedChars(""));
    /** debug messages */
    public static final String CONSOLE_DBG = toString(toObfuscatedChars(""));
    /** console color for transcript text */
    public static final String CONSOLE_TRANSCRIPT = toString(toObfuscatedChars(""));
    /** console color for the prompt */
    public static final String CONSOLE_PROMPT = toString(toObfuscatedChars(""));
    /** number of commands to hold in the console history */
    public static final String P_COMMANDHISTORY_SIZE = toString(toObfuscatedChars(""));
    /** preferences key name for the console font */
    public static final String P_CONSOLE_FONT = toString(toObfuscatedChars(""));
    /** Shell command executable */
    public static final String P_SHELL_EXEC = toString(toObfuscatedChars(""));
    /** Shell arguments */
    public static final String P_SHELL_ARGS = toString(toObfuscatedChars(""));

    /**
     * Attribute names read from each extension element by the static block; the index and
     * baseColumn attributes are parsed into an int and a boolean there.
     */
    private static final String indexAttribute = toString(toObfuscatedChars(""));
    private static final String baseColumnAttribute = toString(toObfuscatedChars(""));
    private static final String shownAttribute = toString(toObfuscatedChars(""));
    private static final String imageAttribute = toString(toObfuscatedChars(""));
    private static final String idAttribute = toString(toObfuscatedChars(""));
    private static final String labelAttribute = toString(toObfuscatedChars(""));
    private static final String extensionPointId = toString(toObfuscatedChars(""));

    /**
     * Entries are used by position: strings[10] is appended to a qualified column key to form that
     * column's index key, and the rest feed initializeDefaultPreferences as the log keys, font
     * name, color keys, OS names and shell defaults.
     */
    private static final String[] strings = {
        toString(toObfuscatedChars("")), toString(toObfuscatedChars("")), toString(toObfuscatedChars("")), toString(toObfuscatedChars("")), toString(toObfuscatedChars("")),
        toString(toObfuscatedChars("")), toString(toObfuscatedChars("")), toString(toObfuscatedChars("")), toString(toObfuscatedChars("")), toString(toObfuscatedChars("")),
        toString(toObfuscatedChars("")),
    };
    /**
     * Built when the class loads, so the plugin and its workbench display must already exist; the
     * true flag makes the registry dispose its colors when that display is disposed.
     */
    private static final ColorRegistry colorRegistry = new ColorRegistry(EcUiPlugin.getDefault().getWorkbench().getDisplay(), true);
    /**
     * Browser key to a map of column id to config; each addColumnAwareBrowser call replaces the
     * entry for its key.
     */
    private static Map<String, Map<String, ColumnPreferenceConfig>> columnConfigsByBrowser = new HashMap<String, Map<String, ColumnPreferenceConfig>>();
    /**
     * Filled only by the static block and keyed by column id, so a later element with a repeated
     * id replaces the earlier one.
     */
    private static final Map<String, ColumnLabelProviderPreference> columnPreferences = new HashMap<String, ColumnLabelProviderPreference>();
    /**
     * Store keys of every column config built; entries are only appended, so building the same
     * browser again adds them a second time.
     */
    private static final List<String> activeColumnKeys = new ArrayList<String>();
    /**
     * Flipped by initializeDefaultPreferences when EcEclipseUiUtils.invertBrowserCmdFlag is set,
     * and read by both store listeners.
     */
    public static boolean toggled;
    static {
        // The raw List cast narrows the helper's return type; class initialization fails if any
        // element's index attribute is missing or non-numeric, because new Integer then throws
        // NumberFormatException, while a missing baseColumn reads as false.
        List<IConfigurationElement> elements = (List<IConfigurationElement>) (List) EcEclipseUtils.getConfigurationElementsForExtentionPoint(extensionPointId);

        for (IConfigurationElement configurationElement : elements) {
            String label = configurationElement.getAttribute(labelAttribute);
            String id = configurationElement.getAttribute(idAttribute);
            String imageKey = configurationElement.getAttribute(imageAttribute);
            boolean baseColumn = new Boolean(configurationElement.getAttribute(baseColumnAttribute));
            int index = new Integer(configurationElement.getAttribute(indexAttribute));
            columnPreferences.put(id, new ColumnLabelProviderPreference(id, label, imageKey, baseColumn, index));
        }
    }

    /**
     * A column is included only when its qualified key exists in the store. A base column is
     * always fixed at index 0 and shown; any other column takes its position from the index key
     * and its visibility from the qualified key itself.
     */
    public static void addColumnAwareBrowser(String key)
    {
        Map<String, ColumnPreferenceConfig> columnPref = new HashMap<String, ColumnPreferenceConfig>();
        for (String id : columnPreferences.keySet()) {
            String qualifiedId = key + "" + id; //$NON-NLS-1$
            if (getStore().contains(qualifiedId)) {
                ColumnLabelProviderPreference labelProviderPreference = columnPreferences.get(id);
                if (labelProviderPreference.isBaseColumn()) {
                    columnPref.put(id, new ColumnPreferenceConfig(0, labelProviderPreference, true, qualifiedId));
                } else {
                    int index = getStore().getInt(qualifiedId + strings[10]);
                    boolean shown = getStore().getBoolean(qualifiedId);
                    // getInt yields 0 when a key has no value, so 0 counts as unset and the
                    // default index is used instead; a non-base column therefore cannot keep a
                    // stored index of 0 unless its default is also 0.
                    if (index == 0) {
                        index = getStore().getDefaultInt(qualifiedId + strings[10]);
                    }
                    columnPref.put(id, new ColumnPreferenceConfig(index, labelProviderPreference, shown, qualifiedId));
                }
                activeColumnKeys.add(qualifiedId);
            }
        }
        // When nothing is stored for this key yet, the defaults are built and written to the
        // store, so the next call for the key finds stored values.
        if (columnPref.isEmpty()) {
            columnPref = getDefaultCoulmns(key);
        }
        columnConfigsByBrowser.put(key, columnPref);
    }

    /**
     * Needs a prior addColumnAwareBrowser for the key, since a missing map makes containsKey throw
     * NullPointerException. Only columns already in the map are refreshed and base columns are
     * left alone; the same map instance is changed in place and returned.
     */
    public static Map<String, ColumnPreferenceConfig> updateColumnAwareBrowser(String key)
    {
        Map<String, ColumnPreferenceConfig> updatedColumns = columnConfigsByBrowser.get(key);

        for (String id : columnPreferences.keySet()) {
            String qualifiedId = key + "" + id; //$NON-NLS-1$
            if (!updatedColumns.containsKey(id)) {
                continue;
            }
            if (columnPreferences.get(id).isBaseColumn()) {
                continue;
            }
            int index = getStore().getInt(qualifiedId + strings[10]);
            boolean shown = getStore().getBoolean(qualifiedId);
            if (index == 0) {
                index = getStore().getDefaultInt(qualifiedId + strings[10]);
                // The default index is written back, so a later read finds a non-zero value and
                // skips this fallback.
                getStore().setValue(qualifiedId + strings[10], index);
            }
            ColumnPreferenceConfig columnPreferenceConfig = updatedColumns.get(id);
            if (columnPreferenceConfig != null) {
                columnPreferenceConfig.setIndex(index);
                columnPreferenceConfig.setShown(shown);
            }
        }
        return updatedColumns;
    }

    /**
     * Reads only default values, looked up under the key with any trailing numeric suffix removed,
     * so numbered instances of one browser share defaults. Each default shown flag and index is
     * then copied into the store under the full key. If no base column is present in the store, a
     * base column is still added at index 0 and shown.
     */
    public static Map<String, ColumnPreferenceConfig> getDefaultCoulmns(String key)
    {
        Map<String, ColumnPreferenceConfig> columnPreferencesConfig = new HashMap<String, ColumnPreferenceConfig>();

        String id = stripTrailingIndex(key);
        boolean found = false;
        ColumnLabelProviderPreference baseConfig = null;
        for (String columnId : columnPreferences.keySet()) {
            String qualifiedId = id + "" + columnId; //$NON-NLS-1$
            ColumnLabelProviderPreference labelProviderPreference = columnPreferences.get(columnId);
            if (labelProviderPreference.isBaseColumn()) {
                // If several descriptions are base columns, the one kept is the last in HashMap
                // iteration order, which that class leaves undefined.
                baseConfig = labelProviderPreference;
            }
            if (getStore().contains(qualifiedId)) {
                boolean show = getStore().getDefaultBoolean(qualifiedId);
                int index = getStore().getDefaultInt(qualifiedId + strings[10]); //$NON-NLS-1
                if (labelProviderPreference.isBaseColumn()) {
                    found = true;
                    columnPreferencesConfig.put(columnId, new ColumnPreferenceConfig(0, labelProviderPreference, true, qualifiedId));
                } else {
                    columnPreferencesConfig.put(columnId, new ColumnPreferenceConfig(getStore().getDefaultInt(qualifiedId + strings[10]), labelProviderPreference, getStore().getDefaultBoolean(qualifiedId), qualifiedId));
                }
                // The active list records the stripped key, while the store writes below use the
                // full key.
                activeColumnKeys.add(id + "" + columnId); //$NON-NLS-1$
                getStore().setValue(key + "" + columnId, show);
                getStore().setValue(key + "" + columnId + strings[10], index); //$NON-NLS-1
            }
        }
        // This makes every returned map carry a base column whenever the extension point declares
        // at least one, persisted as shown at index 0.
        if (!found) {
            if (baseConfig != null) {
                String qualifiedId = key + "" + baseConfig.getId(); //$NON-NLS-1$
                columnPreferencesConfig.put(baseConfig.getId(), new ColumnPreferenceConfig(0, baseConfig, true, qualifiedId));
                activeColumnKeys.add(qualifiedId);
                getStore().setValue(qualifiedId, true);
                getStore().setValue(qualifiedId + strings[10], 0);
            }
        }
        return columnPreferencesConfig;
    }

    /**
     * Returns key unchanged when lastIndexOf finds no match or when the text after the match does
     * not parse as an integer; otherwise it returns only the part before the match.
     * Integer.valueOf accepts a sign, so a suffix of -1 counts as numeric just like 3, while abc
     * does not.
     */
    private static String stripTrailingIndex(String key)
    {
        int lastIndex = key.lastIndexOf(""); //$NON-NLS-1$
        if (lastIndex < 0) {
            return key;
        }
        String str = key.substring(lastIndex + 1);
        try {
            Integer.valueOf(str);
        } catch (Exception e) {
            return key;
        }
        return key.substring(0, lastIndex);
    }

    /**
     * Rebuilds the browser's map from the store on every call, discarding earlier in-memory
     * changes for that key, and appends its keys to the active list again.
     */
    public static Map<String, ColumnPreferenceConfig> getAvailablecolumns(String key)
    {
        addColumnAwareBrowser(key);
        return columnConfigsByBrowser.get(key);
    }

    /**
     * Column settings and the two colors set near the end of initializeDefaultPreferences use this
     * store; the console colors, log and shell settings use the store returned by
     * EcPreferencesStoreMgr.
     */
    public static IPreferenceStore getStore()
    {
        return EcUiPlugin.getDefault().getPreferenceStore();
    }
    
    /**
     * Returns null for a name never added through putColor; the color listener relies on this to
     * ignore unrelated properties.
     */
    public static Color getColor(String name)
    {
        return colorRegistry.get(name);
    }

    /**
     * Replaces any color stored under the name, and ColorRegistry notifies its listeners when the
     * value changes.
     */
    public static void putColor(String name, RGB rgb)
    {
        colorRegistry.put(name, rgb);
    }


    public static void addColorChangeListener(IPropertyChangeListener colorListener)
    {
        colorRegistry.addListener(colorListener);
    }

    /**
     * Order matters: the registry is filled with console colors and EcLog is configured from the
     * user store before the listeners are added, so those first reads produce no listener events.
     * Defaults are set afterwards, and a console color with no stored value is read as
     * PreferenceConverter's default color.
     */
    @Override
    public void initializeDefaultPreferences()
    {
        EcPreferencesUiUtils.setPreferencesFieldsFactory(new PreferencesFieldFactory());

        // get the preference store
        IPreferenceStore store =
            EcPreferencesStoreMgr.getInstance().getPreferenceStore(PluginConstants.getUserPrefName());

        // create the color objects
        putColor(CONSOLE_ERR, PreferenceConverter.getColor(store, CONSOLE_ERR));
        putColor(CONSOLE_WARN, PreferenceConverter.getColor(store, CONSOLE_WARN));
        putColor(CONSOLE_NOTE, PreferenceConverter.getColor(store, CONSOLE_NOTE));
        putColor(CONSOLE_PLAIN, PreferenceConverter.getColor(store, CONSOLE_PLAIN));
        putColor(CONSOLE_DBG, PreferenceConverter.getColor(store, CONSOLE_DBG));
        putColor(CONSOLE_TRANSCRIPT, PreferenceConverter.getColor(store, CONSOLE_TRANSCRIPT));
        putColor(CONSOLE_PROMPT, PreferenceConverter.getColor(store, CONSOLE_PROMPT));

        // set up the log
        EcLog.setLogLevel(store.getInt(strings[5]));
        EcLog.setShowTime(store.getBoolean(strings[8]));

        registerPreferenceListeners();

        // Defaults take effect only for keys that have no explicit value in the store.
        store.setDefault(P_COMMANDHISTORY_SIZE, 100);

        // default console font
        FontData console_font = new FontData();
        console_font.setHeight(12);
        console_font.setName(strings[1]);
        // Style 0 is SWT's normal, neither bold nor italic, at a height of 12 points.
        console_font.setStyle(0);
        PreferenceConverter.setDefault(store, P_CONSOLE_FONT, console_font);

        RGB rgb = new RGB(128, 0, 0);
        PreferenceConverter.setDefault(getStore(), strings[2], rgb);

        rgb = new RGB(0, 0, 255);
        PreferenceConverter.setDefault(getStore(), strings[0], rgb);

        // Shell defaults are set only when the running OS matches one of the two compared names;
        // on any other OS no shell default is set.
        if (strings[7].equals(Platform.getOS())) {
            store.setDefault(P_SHELL_EXEC, strings[9]);
            store.setDefault(P_SHELL_ARGS, strings[6]);
        } else if (strings[3].equals(Platform.getOS())) {
            store.setDefault(P_SHELL_EXEC, strings[4]);
            store.setDefault(P_SHELL_ARGS, "");
        }
        // Each run flips the flag, so running twice with the flag set leaves it as before.
        if (EcEclipseUiUtils.invertBrowserCmdFlag) {
            toggled = !toggled;
        }
    }

    /**
     * Adds two listeners to the user store; every call adds another pair, so events are handled
     * once per call.
     */
    private void registerPreferenceListeners()
    {
        // Setup a common listener for log-related preference properties
        IPreferenceStore store = EcPreferencesStoreMgr.getInstance().getPreferenceStore(PluginConstants.getUserPrefName());
        store.addPropertyChangeListener(new IPropertyChangeListener() {
            // This array and the two helpers below belong to the listener and shadow the outer
            // class's static ones, so they use their own key table.
            private final String[] strings = {
                    toString(toObfuscatedChars("")),
                    toString(toObfuscatedChars("")),
                    toString(toObfuscatedChars("")),
                    };

            public void propertyChange(PropertyChangeEvent event)
            {
                // A show-time change re-reads the value from the store named by strings[2]. While
                // toggled is false the handler returns here; when it is true it goes on to the
                // log-level check, which acts only if that property name matches too.
                if (strings[1].equals(event.getProperty())) {
                    EcLog.setShowTime(EcPreferencesStoreMgr.getInstance().getPreferenceStore(strings[2]).getBoolean(strings[1]));
                    if (!toggled) {
                        return;
                    }
                }
                if (strings[0].equals(event.getProperty())) {
                    EcLog.setLogLevel(EcPreferencesStoreMgr.getInstance().getPreferenceStore(strings[2]).getInt(strings[0]));
                }
            }

            // A one-character string has its single character XORed with 0x4b before toString
            // applies the key table.
            private char[] toObfuscatedChars(String str)
            {
                char[] result = str.toCharArray();
                if (result.length < 2) {
                    result[0] ^= 0x4b;
                }
                return result;
            }

            // Each character is XORed with one of five keys chosen by its position modulo 5;
            // position 7, for example, uses the key for 7 % 5 = 2, which is 92. The array is
            // changed in place, and the result is interned so equal values share one String.
            private String toString(char[] obfuscated)
            {
                char[] deobfuscated = obfuscated;
                for (int i = 0, l = deobfuscated.length; i < l; i++) {
                    int key;
                    switch (i % 5) {
                        case 0:
                            key = 82;
                            break;
                        case 1:
                            key = 40;
                            break;
                        case 2:
                            key = 92;
                            break;
                        case 3:
                            key = 118;
                            break;
                        default:
                            key = 75;
                            break;
                    }
                    deobfuscated[i] = (char) (deobfuscated[i] ^ key);
                }
                return new String(deobfuscated).intern();
            }
        });
        store = EcPreferencesStoreMgr.getInstance().getPreferenceStore(PluginConstants.getUserPrefName());
        store.addPropertyChangeListener(new IPropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent event)
            {
                String property = event.getProperty();

                // Only names already in the registry, which are the console colors added through
                // putColor, are handled; any other property returns here.
                if (EcUiPreferences.getColor(property) == null) {
                    return;
                }
                Object newValue = event.getNewValue();
                RGB rgb;

                // Store change events can carry a color as its string form, which
                // StringConverter.asRGB parses; any other value is cast to RGB directly.
                if (newValue instanceof String) {
                    rgb = StringConverter.asRGB((String) newValue);
                    if (toggled) {
                        rgb = (RGB) newValue;
                    }
                } else {
                    rgb = (RGB) newValue;
                }

                putColor(property, rgb);
            }
        });
    }

    /**
     * Returns null for a tab whose key has not been through addColumnAwareBrowser.
     */
    public static Map<String, ColumnPreferenceConfig> getColumsPrefForBrowser(String tabId)
    {
        return columnConfigsByBrowser.get(tabId);
    }

    /**
     * Returns the configured index of the column, or -1 when the tab's map has no entry for it; an
     * unknown tab makes containsKey throw NullPointerException.
     */
    public static int getColumnIndexFromDisplayName(String tabId, String columnId)
    {
        Map<String, ColumnPreferenceConfig> tabColumnPrefs = EcUiPreferences.getColumsPrefForBrowser(tabId);
        if (tabColumnPrefs.containsKey(columnId)) {
            ColumnPreferenceConfig columnPreferenceConfig = tabColumnPrefs.get(columnId);
            return columnPreferenceConfig.getIndex();
        }
        return -1;
    }

    /**
     * A one-character string has its single character XORed with 0x54 before toString applies the
     * key table.
     */
    private static char[] toObfuscatedChars(String str)
    {
        char[] result = str.toCharArray();
        if (result.length < 2) {
            result[0] ^= 0x54;
        }
        return result;
    }

    /**
     * Same scheme as the listener's helper, but with its own five keys; position 6, for example,
     * uses the key for 6 % 5 = 1, which is 62.
     */
    private static String toString(char[] obfuscated)
    {
        char[] deobfuscated = obfuscated;
        for (int i = 0, l = deobfuscated.length; i < l; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 117;
                    break;
                case 1:
                    key = 62;
                    break;
                case 2:
                    key = 75;
                    break;
                case 3:
                    key = 42;
                    break;
                default:
                    key = 84;
                    break;
            }
            deobfuscated[i] = (char) (deobfuscated[i] ^ key);
        }
        return new String(deobfuscated).intern();
    }
}
