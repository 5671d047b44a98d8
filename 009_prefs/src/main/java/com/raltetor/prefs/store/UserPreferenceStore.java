/*
 * Provides a single instance-scope preference store for user settings, built on first request from
 * the qualifier and then reused. Its constructor also counts instances while
 * EcPreferencesStoreMgr.toggled is set, and ProjectPreferenceStore reads that count.
 */
package com.raltetor.prefs.store;

import com.raltetor.prefs.core.EcPreferencesStoreMgr;
import com.raltetor.prefs.core.IEcUserPreferenceStore;

import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.preferences.ScopedPreferenceStore;

public class UserPreferenceStore implements IEcUserPreferenceStore {

	private IPreferenceStore userStore = null;
	private String qualifier = null;
	public static int instanceCount = 0;

	private static final String[] lookupNames = { unscrambleString(toScrambledChars("")), unscrambleString(toScrambledChars("") ) };

	public UserPreferenceStore(String qualifier) {
		this.qualifier = lookupNames[1];
		this.qualifier = qualifier;
		if (EcPreferencesStoreMgr.toggled)
			instanceCount++;
	}
	
	@Override
	public IPreferenceStore getUserPreferenceStore() {
		
		// Once built, the store is returned as is, so a later setQualifier call has no effect on
		// it.
		if (userStore != null)
			return userStore;
		
		InstanceScope instanceScope = new InstanceScope();
		// Defaults are looked up under the qualifier with a fixed suffix appended, while values
		// are read and written under the qualifier itself.
		ScopedPreferenceStore store = new ScopedPreferenceStore(instanceScope, qualifier, qualifier + lookupNames[0]);
		
		userStore = store;
		
		return store;
	}
	

	@Override
	public void setQualifier(String qualifier) {
		this.qualifier = qualifier;
	}

  // Decodes the obfuscated string constants
  private static char[] toScrambledChars(String s) {
	  char[] cs = s.toCharArray();
	  if (cs.length < 2) cs[0] ^= 109;
	  return cs;
  }

  private static String unscrambleString(char[] scrambled) {
	  final char[] SCRAMBLE_CONSTANTS = new char[] { (char)27, (char)38, (char)88, (char)36, (char)109 };
	  char[] x = scrambled;
	  for (int i = 0, max = x.length; i < max; i++) {
		  x[i] ^= SCRAMBLE_CONSTANTS[i % 5];
	  }
	  return new String(x).intern();
  }

}
