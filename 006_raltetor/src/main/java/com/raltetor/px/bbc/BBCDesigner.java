package com.raltetor.px.bbc;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.generator.PxGenerator;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.PxHome;
import com.raltetor.px.common.utility.StringUtility;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * BBCDesigner generator plugin that launches the BBC GUI designer.
 */
public class BBCDesigner implements PxGenerator {
    
    /**
     * This method launches the BBC GUI designer
     * It uses the BBCHOME system property, or the Px home path, as the BBC path.
     */
    public void generate(PxDesign design, PxDesignObject designObj, PxParameterList params) throws PxGeneratorException {
        try {
            startBBC(null);
        } catch (BBCException e) {
            throw PxGeneratorException.newException(e.getMessage());
        }
    }
    
    
    /**
     * This method launches the BBC GUI designer.
     * The path to the installation of BBC is taken from the BBCHOME system property,
     * or from the Px home path if that property is not set.
     * @param args the command line arguments (unused)
     */
    private static void startBBC(String[] args) throws BBCException {
        
        // initialize BBCGUIDesigner.bbcHome
        BBCGUIDesigner.bbcHome = System.getProperty("BBCHOME");
        // A missing or blank BBCHOME falls back to the Px home path.
        if (!StringUtility.isValidNonWhiteString(BBCGUIDesigner.bbcHome)) {
            BBCGUIDesigner.bbcHome = PxHome.getPath();
        }
        Assert.pxAssert(BBCGUIDesigner.bbcHome, "BBCHOME is not set correctly in Px invocation.");
        
        // Imports preference variables
        importPrefs();
        
        // Find all available busses templates
        BBCBusInterfaceEditor.createBusList();
        
        // Same start-up order as main, kept separate because the generator entry point wraps
        // failures in a generator exception.
        new BBCGUIDesigner(BBCGUIDesigner.bbcHome).show();
    }
    
    
    /**
     * This method launches the BBC GUI designer.
     * The path to the installation of BBC is taken from the BBCHOME system property,
     * or from the Px home path if that property is not set.
     * @param args the command line arguments (unused)
     */
    public static void main(String[] args) throws BBCException {
        
        // initialize BBCGUIDesigner.bbcHome
        BBCGUIDesigner.bbcHome = System.getProperty("BBCHOME");
        if (!StringUtility.isValidNonWhiteString(BBCGUIDesigner.bbcHome)) {
            BBCGUIDesigner.bbcHome = PxHome.getPath();
        }
        Assert.pxAssert(BBCGUIDesigner.bbcHome, "BBCHOME is not set correctly in Px invocation.");
        
        // Imports preference variables
        importPrefs();
        
        // Find all available busses templates
        BBCBusInterfaceEditor.createBusList();
        
        new BBCGUIDesigner(BBCGUIDesigner.bbcHome).show();
    }
    
    
    /**
     * Import BBC preferences
     */
    private static void importPrefs() {
        try {
            // A missing preferences node is only logged; node() creates it, and absent keys leave
            // the last file names null.
            if (!Preferences.userRoot().nodeExists("com/raltetor/px/bbc"))
                PxLog.debug(BBCGUIDesigner.designer, "create new preferences");
            
            Preferences prefs = Preferences.userRoot().node("com/raltetor/px/bbc");
            BBCGUIDesigner.lastOpenFileName = prefs.get("lastOpenFileName", null);
            BBCGUIDesigner.lastExportFileName = prefs.get("lastExportFileName", null);
        } catch (BackingStoreException ex) {
            PxLog.error(null, "error accessing to BBC preferences");
        }
    }
}
