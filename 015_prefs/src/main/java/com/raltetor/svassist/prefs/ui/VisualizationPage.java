/*
 * Preference page that sets a context help id and, after any property change, has the native model
 * mark all class diagrams as old and refresh the active one once the superclass OK commit has run,
 * whatever its result.
 */
package com.raltetor.svassist.prefs.ui;

import com.raltetor.prefs.ui.EcPreferencesPage;
import com.raltetor.prefs.ui.EcPreferencesUiUtils;
import com.raltetor.svassist.core.dll.EcModelNative;

import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class VisualizationPage extends EcPreferencesPage {    
    
    /**
     * Set by every property change and not cleared in this class, so once set every later
     * performOk triggers the refresh.
     */
    private boolean changed = false;
    
    public VisualizationPage(int style) {
        super(style);
    }
    
    public VisualizationPage() {
    }
    
    /**
     * Computed once at class load through the two helpers below and used only as the context help
     * id.
     */
    private final static String contextHelpId = xorDecode(toXorChars(""));
    
    @Override
    protected Control createContents(Composite parent) {
        EcPreferencesUiUtils.getPreferencesFieldsFactory().setContextHelp(parent, contextHelpId);
        return super.createContents(parent);
    }
    
    @Override
    public void propertyChange(PropertyChangeEvent event) {
        // The superclass handles the event first; the flag is set for every event, whatever its
        // source.
        super.propertyChange(event);
        changed = true;
    }
    
    @Override
    public boolean performOk() {
        boolean res = super.performOk();
        if (changed) {
            EcModelNative.getInstance().setAllClassDiagramsAsOldAndRefreshActive();
            
        }
        return res;
    }
    
    
    /**
     * Returns the text's chars, XORing the first one with a fixed number when the array has fewer
     * than two entries.
     */
    static private char[] toXorChars(String msg) {
    	char[] arr = msg.toCharArray();
    	if (arr.length < 2)
    	    arr[0] ^= 30;
    	return arr;
    }
    /**
     * XORs each char in place with a five-value key picked by position modulo 5, then interns the
     * result.
     */
    static private String xorDecode(char[] msg) {
        for (int count = msg.length, i = 0; i < count; i++)
            msg[i] ^= (char) (new int[] {20, 45, 108, 91, 30}[i % 5]);
        return new String(msg).intern();        	
    }
}
