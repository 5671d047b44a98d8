/*
 * Serves language lookups by project or by design. The first lookup for a project reads the
 * languages file under componentLibrary/etc of each of its px paths, in path order, and caches the
 * combined array; the first lookup for a design copies its project's languages so that the design
 * has objects of its own, and caches those. Both caches are weak maps, so an entry can go once its
 * project or design is no longer referenced elsewhere. Name lookup returns the first
 * case-insensitive match in that order, so a language under an earlier px path hides one of the
 * same name under a later path.
 */
package com.raltetor.PlatformExpressImpl.tools;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.project.PxProject;
import com.raltetor.PlatformExpress.xml.PxXMLException;
import com.raltetor.PlatformExpressII.hdlstyles.HdlStyleIdentifier;
import com.raltetor.PlatformExpressII.hdlstyles.HdlStylesFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads the languages of a project from the languages file of each px path, as PxToolsFactoryImpl
 * does for tools, and caches them per project and per-design copies of them in weak maps.
 */
public class PxLanguagesFactory {
    /**
     * Joined under componentLibrary/etc of each px path.
     */
    private static final String LANGUAGES_FILE = "languages.xml";

    private static Map<PxProject, PxLanguage[]> languagesMap = new WeakHashMap<PxProject, PxLanguage[]>();
    private static Map<PxDesign, PxLanguage[]> designLanguages = new WeakHashMap<PxDesign, PxLanguage[]>();

    public static PxLanguage getLanguage(PxProject project, String languageName) {
        return findLanguage(getLanguages(project), languageName);
    }

    public static PxLanguage getLanguage(PxDesign design, String languageName) {
        return findLanguage(getLanguages(design), languageName);
    }

    /**
     * Picks the language named by the design's current HDL style; null when no loaded language has
     * that name.
     */
    public static PxLanguage getCurrentLanguage(PxDesign design) {
        HdlStyleIdentifier currentHdlStyle = HdlStylesFactory.getCurrentHdlStyleIdentifier(design);
        return getLanguage(design, currentHdlStyle.getLanguage());
    }

    private static PxLanguage[] getLanguages(PxProject project) {
        PxLanguage[] languages = languagesMap.get(project);
        // An empty array is cached too, so a project with no languages file is not scanned again.
        if (languages == null) {
            languages = initLanguages(project);
            languagesMap.put(project, languages);
        }
        return languages;
    }

    private static PxLanguage[] getLanguages(PxDesign design) {
        PxLanguage[] pxLanguages = designLanguages.get(design);
        // Copies are made once per design; later calls return the same copies.
        if (pxLanguages == null) {
            PxLanguage[] languages = getLanguages(design.getProject());
            pxLanguages = new PxLanguage[languages.length];
            for (int i = 0; i < languages.length; i++) {
                // The cast holds because the project's array is filled only from loadLanguages,
                // which returns PxLanguageXml objects.
                pxLanguages[i] = PxLanguageXml.copy((PxLanguageXml)languages[i]);
            }
            designLanguages.put(design, pxLanguages);
        }
        return pxLanguages;
    }

    private static PxLanguage findLanguage(PxLanguage[] languages, String languageName) {
        for (int i = 0; i < languages.length; i++) {
            // A request for "vhdl" matches a language named "VHDL".
            if (languageName.equalsIgnoreCase(languages[i].getName())) {
                return languages[i];
            }
        }
        return null;
    }

    private static PxLanguage[] initLanguages(PxProject project) {
        List<PxLanguage> result = new ArrayList<PxLanguage>();
        String[] paths = project.getPxDirectories().getPxPaths();
        for (String path : paths) {
            try {
                String location = path + File.separator + "componentLibrary" + File.separator
                    + "etc" + File.separator + LANGUAGES_FILE;
                // A px path without the file is skipped without any message.
                if (new File(location).exists()) {
                    result.addAll(Arrays.asList(PxLanguageXml.loadLanguages(location)));
                }
            } catch (PxXMLException e) {
                PxLog.warn(project, e.getMessage());
            }
        }
        return result.toArray(new PxLanguage[result.size()]);
    }
}
