/*
 * Maps each browser id and element type name to three boolean preferences in the plugin store,
 * with keys built from the id, the name and a suffix, and turns them into ElementCollections of
 * GroupEntry. getGroups serves from a static cache, and each storeEntry call puts null for its id
 * so that the next read rebuilds. When the browser's ViewState is sticky, saveGroups also flattens
 * the entries into a string list for the native model through applyGroups.
 */
package com.raltetor.svassist.browser.filters;

import com.raltetor.svassist.core.dll.EcModelNative;
import com.raltetor.svassist.core.model.EcElementType;
import com.raltetor.svassist.browser.ViewState;
import com.raltetor.svassist.ui.EcUiPlugin;
import com.raltetor.svassist.ui.browsers.EcBrowserFactory;
import com.raltetor.svassist.ui.grouping.EcGroups;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Stores the group visibility settings of each browser in the preference store
 * and caches the resulting collections.
 */
public class GroupFilters {
	/**
	 * Keyed by browser id; a null value marks an id invalidated by storeEntry, and getGroups
	 * treats it like a missing one.
	 */
	private static Map<String, ElementCollection> groupCache;
	static{
		groupCache = new HashMap<String, ElementCollection>();
	}
	private final static String[] keys = new String[]{
		decodeKey(toKeyChars("")),
		decodeKey(toKeyChars("")),
		decodeKey(toKeyChars("")),
		decodeKey(toKeyChars(""))
	};
	public static ElementCollection buildGroups(String id, boolean loadDefaults){
		String oid = id;
		String fid;
		// a numeric suffix after the separator is not part of the preference id
		int index = id.lastIndexOf("");
		// index > 0 requires the separator past the first character; if the suffix parses as an
		// Integer, id is cut before the separator, while oid keeps the full id for saving. A
		// non-numeric suffix leaves id unchanged.
		if(index > 0){
			fid = id.substring(index+1);
			try{
				Integer.valueOf(fid);
				id = id.substring(0,index);
			}catch(Exception ignored){}
		}
		List<GroupEntry> grouplist = new ArrayList<GroupEntry>();
		for(String key : EcGroups.getAllSupportedTypes()){
			String enabledKey = buildEnabledKey(id, key);
			String defaultKey = buildDefaultKey(id, key);
			String overrideKey = buildOverrideKey(id, key);
			boolean allowed;
			boolean visible;
			boolean enabled = true;
			// Types with neither a default key nor an enabled key in the store are skipped, so
			// only registered types produce entries.
			if(!EcUiPlugin.getDefault().getPreferenceStore().contains(defaultKey) && !EcUiPlugin.getDefault().getPreferenceStore().contains(enabledKey)){
				continue;
			}
			// Only registered default values are read here, not user-set ones; the enabled key's
			// value goes into the GroupEntry defaultVisible slot, and the default key's value into
			// visible.
			allowed = EcUiPlugin.getDefault().getPreferenceStore().getDefaultBoolean(enabledKey);
			visible = EcUiPlugin.getDefault().getPreferenceStore().getDefaultBoolean(defaultKey);
			if(EcUiPlugin.getDefault().getPreferenceStore().contains(overrideKey)){
				enabled = EcUiPlugin.getDefault().getPreferenceStore().getDefaultBoolean(overrideKey);
			}
			GroupEntry entry = new GroupEntry(key,visible,allowed,enabled);
			grouplist.add(entry);
		}
		ElementCollection groups = new ElementCollection(grouplist);
		// With loadDefaults, the defaults just read are written back under the unstripped id
		// without refreshing the browser.
		if(loadDefaults){
		saveGroups(oid, grouplist.toArray(new GroupEntry[]{}), false);}
		return groups;
	}
	public static ElementCollection getGroups(String id){
		// A cached null counts as a miss, which is how storeEntry invalidates an id.
		if(groupCache.containsKey(id) && groupCache.get(id) != null){
			return groupCache.get(id);
		}
		// Starts from the default-based list and then re-reads current values; keys here use the
		// id as given, without the suffix stripping that buildGroups applies.
		ElementCollection grouplist = buildGroups(id, false);
		int deltas = 0;
		List<GroupEntry> list = new ArrayList<GroupEntry>();
		for(GroupEntry entry : grouplist.getElements()){
			String key = entry.getName();
			String permited = buildEnabledKey(id, key);
			String val = buildDefaultKey(id, key);
			String over = buildOverrideKey(id, key);
			boolean allowed = readPref(permited);
			boolean visible = readPref(val);
			// deltas counts entries whose enabled or default key reads true.
			if(allowed || visible){
				deltas++;
			}
			boolean enabled = true;
			if(EcUiPlugin.getDefault().getPreferenceStore().contains(over)){
				enabled = EcUiPlugin.getDefault().getPreferenceStore().getDefaultBoolean(over);
			}
			GroupEntry newentry = new GroupEntry(key,visible,allowed,enabled);
			list.add(newentry);
		}
		ElementCollection col;
		// If no entry reads true, for example in a store with nothing set, the defaults are kept
		// and saved; saveGroups nulls this cache entry through storeEntry, so the put below must
		// come after it.
		if(deltas<=0){
			col = grouplist;
			saveGroups(id, grouplist.getElements().toArray(new GroupEntry[]{}), false);
		}else{
			col = new ElementCollection(list);
		}
		groupCache.put(id, col);
		return col;
	}

	public static void saveGroups(String id, GroupEntry[] elements, boolean refresh) {
		String oid = id;
		IPreferenceStore store = EcUiPlugin.getDefault().getPreferenceStore();
		// The browser description is found after removing keys[2] from the id; a null or
		// non-sticky state skips the native update.
		ViewState state = EcBrowserFactory.getBrowsersDescription(EcBrowserFactory.getEclipseID(id.replace(keys[2], "")));
		List<String> list = new ArrayList<String>();
		for (GroupEntry entry: elements) {
			String over = buildOverrideKey(id, entry.getName());
			boolean defVisible = entry.isDefaultVisible();
			boolean visible = entry.isVisible();
			boolean defEnabled = entry.isEnabled();
			// Only a disabled entry stores its override; an enabled one resets the key, so an
			// absent override means enabled.
			if(!defEnabled){
				store.setValue(over, defEnabled);
			}else{
				store.setToDefault(over);
			}
			// defaultVisible goes to the enabled key and visible to the default key, and load is
			// false, so no browser refreshes per entry.
			storeEntry(id, entry.getName(), visible, defVisible, false);
			if(state != null && state.isSticky()){
				// addRowForType reads the default key that storeEntry has just written, so it must
				// run after it.
				addRowForType(entry.getName(), list, id);
			}
		}
		if(state != null && state.isSticky()){
			String[] flags = list.toArray(new String[]{});
			applyGroups(state.getPath(), flags);
		}
		if(refresh)
		EcBrowserFactory.refreshBrowser(oid);
	}

	private static void storeEntry(String id, String key, boolean visible, boolean defVisible, boolean load) {
		String permited = buildEnabledKey(id, key);
		String val = buildDefaultKey(id, key);
		EcUiPlugin.getDefault().getPreferenceStore().setValue(permited, defVisible);
		EcUiPlugin.getDefault().getPreferenceStore().setValue(val, visible);
		// Putting null instead of removing the entry still makes getGroups rebuild on its next
		// call.
		groupCache.put(id, null);
		if(load){
		EcBrowserFactory.refreshBrowser(id);}
	}

	public static void enableGroup(String id, String key) {
		// A stored false override locks the group and the call returns; otherwise the default
		// key's value is inverted and the enabled key rewritten unchanged, then the browser
		// refreshes.
		if(EcUiPlugin.getDefault().getPreferenceStore().contains(buildOverrideKey(id, key)) && !readPref(buildOverrideKey(id, key))){
			return;
		}
		String enabled = buildEnabledKey(id, key);
		boolean visibile = !readPref(buildDefaultKey(id, key));
		boolean permited = readPref(enabled);
		storeEntry(id, key, visibile, permited, true);
	}

	public static void disableGroup(String id, String key) {
		// Same lock test; here the enabled key is inverted and the default key is kept, so an
		// enabled key reading true is stored as false.
		if(EcUiPlugin.getDefault().getPreferenceStore().contains(buildOverrideKey(id, key)) && !readPref(buildOverrideKey(id, key))){
			return;
		}
		String defKey = buildDefaultKey(id, key);
		String enableKey = buildEnabledKey(id, key);
		boolean visible = readPref(defKey);
		boolean permited = !readPref(enableKey);
		storeEntry(id, key, visible, permited, true);
	}

	private static boolean readPref(String id) {
		// getBoolean falls back to the registered default, which is false when none is registered.
		return EcUiPlugin.getDefault().getPreferenceStore().getBoolean(id);
	}

	private static String buildEnabledKey(String id, String key) {
		// The three key builders differ only in suffix (keys[1], keys[0], keys[3]); String.valueOf
		// turns a null id into the text null instead of failing.
		return new StringBuilder(String.valueOf(id)).append("").append(key).append(keys[1]).toString();
	}

	private static String buildDefaultKey(String id, String key) {
		return new StringBuilder(String.valueOf(id)).append("").append(key).append(keys[0]).toString();
	}

	private static String buildOverrideKey(String id, String key) {
		return new StringBuilder(String.valueOf(id)).append("").append(key).append(keys[3]).toString();
	}

	public static void applyEnabledStates(String groupID, List<EcElementType> toggle,
			List<Boolean> list) {
		// toggle and list are walked in step, so list needs at least as many values as toggle.
		// Each value goes to the enabled key while the default key keeps its current value, and
		// one refresh follows at the end.
		int i = 0;
		for(EcElementType type : toggle){
			String name = type.toString();
			storeEntry(groupID, name, readPref(buildDefaultKey(groupID, name)),
					list.get(i++), false);
		}
		EcBrowserFactory.refreshBrowser(groupID);
	}

	public static void applyDefaultStates(String groupID, List<EcElementType> toggle,
			List<Boolean> list) {
		// Mirrors applyEnabledStates: list values go to the default key, and the enabled key keeps
		// its current value.
		int i = 0;
		for(EcElementType type : toggle){
			String name = type.toString();
			storeEntry(groupID, name, list.get(i++),
					readPref(buildEnabledKey(groupID, name)), false);
		}
		EcBrowserFactory.refreshBrowser(groupID);
	}
	public static boolean isEnabled(String id, String type){
		return readPref(buildEnabledKey(id, type));
	}
	public static boolean isDefaultEnabled(String id, String type){
		return readPref(buildDefaultKey(id, type));
	}
	public static boolean usesDefault(String id, String name) {
		// Returns false only when an override exists and reads false, the same lock test that
		// enableGroup and disableGroup use.
		if(EcUiPlugin.getDefault().getPreferenceStore().contains(buildOverrideKey(id, name)) && !readPref(buildOverrideKey(id, name))){
			return false;
		}else{
			return true;
		}
	}
	public static void applyGroups(String pathID, String[] flags){
		EcModelNative.getInstance().setEcGroupsAndFilters(pathID, flags);
	}
	public static void addRowForType(String name, List<String> list, String symbol){
		EcElementType type = EcElementType.getEcElementTypeFromString(name);
		boolean disp = isDefaultEnabled(symbol, name);
		// Appends three strings per type: its integer code, one entry picked by whether the
		// default key reads true, and one fixed entry.
		list.add(String.valueOf(EcElementType.getTypeInt(type)));
		if(disp){
			list.add("");
		}else{
			list.add("");
		}
		list.add("");
	}

	public static void addRowFlags(String name, List<String> list, boolean b,
			boolean c) {
		EcElementType type = EcElementType.getEcElementTypeFromString(name);
		// Appends the type code and then one entry each for b and c, three strings per call,
		// without touching the store.
		list.add(String.valueOf(EcElementType.getTypeInt(type)));
		if(!b){
			list.add("");
		}else{
			list.add("");
		}
		if(!c){
			list.add("");
		}else{
			list.add("");
		}
	}
	private static char[] toKeyChars(String key){
		char[] arry = key.toCharArray();
		if(arry.length < 2){
			arry[0] ^= 0x25;
		}
		return arry;
	}
	private static String decodeKey(char[] arry){
		for (int x = 0, y = arry.length; x < y; x++) {
			char c = arry[x];
			int key = 0x25;
			switch (x % 5) {
			case 0:
				key = 0x72;
				break;
			case 1:
				key = 0x27;
				break;
			case 2:
				key = 0x1c;
				break;
			case 3:
				key = 0x65;
				break;
			case 4:
				key = 0x25;
				break;
			}
			arry[x] = (char) (c ^ key);
		}
		return new String(arry).intern();
	}
}
