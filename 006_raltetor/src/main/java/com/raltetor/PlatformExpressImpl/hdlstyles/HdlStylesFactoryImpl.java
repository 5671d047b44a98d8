package com.raltetor.PlatformExpressImpl.hdlstyles;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.project.PxProject;
import com.raltetor.PlatformExpress.xml.PxXMLException;
import com.raltetor.PlatformExpressII.hdlstyles.HdlStyle;
import com.raltetor.PlatformExpressII.hdlstyles.HdlStyleIdentifier;
import com.raltetor.PlatformExpressII.hdlstyles.HdlStylesFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Used to construct various HdlStyle objects.
 */
public class HdlStylesFactoryImpl {

    /**
     * Relative path to the directory containing the component library data/
     */
    public static final String COMP_LIB_DIR = "componentLibrary";

    /**
     * Relative path (from the library root) to the etc dir
     */
    public static final String ETC_DIR = "etc";

    private static final String STYLES_DIR = "styles";

    /**
     * Keyed weakly by project, so a project's cached styles can be dropped once the project itself
     * is no longer referenced. The map is not synchronized.
     */
    private static Map stylesMap = new WeakHashMap();

    /**
     * Get the set of HDL styles used in the passed library
     * 
     * @param project  the library controls the styles in the design
     * @return the set of HDL styles associated with this library
     */
    public static HdlStyle[] getHdlStyles(final PxProject project) {

    	// Styles are loaded once per project and cached; style files added on disk later are not
    	// seen while the project is still cached.
    	HdlStyle[] stylesArray = (HdlStyle[]) stylesMap.get(project);
        if (stylesArray == null) {
        	stylesArray = initStyles(project);
        	stylesMap.put(project, stylesArray);
        }
        return stylesArray;
    }

    private static HdlStyle[] initStyles(final PxProject project) {
        final List result = new ArrayList();
        final String[] paths = project.getPxDirectories().getPxPaths();
        // Styles from every project path are concatenated, so the same identifier can occur more
        // than once; getHdlStyle returns the first match.
        for (final String path : paths) {
            try {
                final String stylesLocation = getStylesLocation(path);
				final File stylesDir = new File(stylesLocation);
				// Paths without a styles directory are skipped silently.
				if (stylesDir.exists()){
	                final HdlStyle[] hdlStyles = getHdlStyles(stylesLocation, path);
	                result.addAll(Arrays.asList(hdlStyles));
				}
            } catch (PxXMLException e) {
                PxLog.warn(project, e.getMessage());
            }
        }

        return (HdlStyle[]) result.toArray(new HdlStyle[result.size()]);    	
    }

	private static String getStylesLocation(String installDir) {
		// For example, installDir "/lib" yields "/lib/componentLibrary/etc/styles" on a Unix-like
		// platform.
		return installDir + File.separator  + COMP_LIB_DIR + File.separator  + ETC_DIR + File.separator  + STYLES_DIR ;
	}

	private static HdlStyle[] getHdlStyles(String stylesLocation, String installDir)
			throws PxXMLException {
		final HdlStyleXml[] hdlStyleXmls = HdlStyleXml.loadStyles(stylesLocation,installDir);
		final HdlStyle[] styles = new HdlStyle[hdlStyleXmls.length];
		for (int i = 0; i < styles.length; i++) {
			styles[i] = new HdlStyleImpl(hdlStyleXmls[i]);
		}
		return styles;
	}
    
    /**
     * @param project
     * @param styleIdentifier
     * 
     * @return the HDL style for the given project and style identifier.
     */
    public static HdlStyle getHdlStyle(PxProject project, HdlStyleIdentifier styleIdentifier) {
        final HdlStyle[] hdlStyles = getHdlStyles(project);
        for (HdlStyle hdlStyle : hdlStyles) {
            if (styleIdentifier.equals(hdlStyle.getHdlStyleIdentifier())) {
                return hdlStyle;
            }
        }
        return null;
    }

	/**
	 * get the HDL languages supported by styles available in 
	 * this project.
	 * 
	 * @param project
	 * @return the array of supported languages.
	 */
    public static String[] getSupportedHdlLanguages(PxProject project) {
        // Goes through HdlStylesFactory rather than this class's cache; duplicate languages are
        // kept.
        final HdlStyle[] hdlStyles = HdlStylesFactory.getHdlStyles(project);
        final ArrayList result = new ArrayList();
        for (HdlStyle hdlStyle : hdlStyles) {
            result.add(hdlStyle.getHdlStyleIdentifier().getLanguage());        	
        }
        return (String[]) result.toArray(new String[result.size()]);
    }

	/**
	 * determines whether the specified language is supported by styles 
	 * available in this 	project.
	 * 
	 * @param project
	 * @param hdlLanguage
	 * @return true if the language is supported by this project.
	 */
    public static boolean isHdlLanguageSupported(PxProject project, String hdlLanguage) {
        final String[] supportedHdlLanguages = getSupportedHdlLanguages(project);
        for (String supportedHdlLanguage : supportedHdlLanguages) {
            // Case is ignored, so "VHDL" matches "vhdl". A null hdlLanguage never matches.
            if (supportedHdlLanguage.equalsIgnoreCase(hdlLanguage)) {
                return true;
            }
        }
        return false;
    }
}
