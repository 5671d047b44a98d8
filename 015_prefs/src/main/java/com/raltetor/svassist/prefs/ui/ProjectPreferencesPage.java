/*
 * Preference page that adds nothing to its superclass; the int constructor passes the layer
 * straight through.
 */
package com.raltetor.svassist.prefs.ui;

import com.raltetor.prefs.ui.EcPreferencesPage;

public class ProjectPreferencesPage extends EcPreferencesPage {
    
    public ProjectPreferencesPage(int aLayer) {        
        super(aLayer);        
    }
    
    public ProjectPreferencesPage() {
    }

}
