package com.raltetor.PlatformExpressImpl.configSupport;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.xml.PxXMLReaderException;
import com.raltetor.px.common.NodeTest;
import com.raltetor.px.common.PxHome;
import com.raltetor.px.common.XMLDocument;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.locator.Locator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * <code>DefaultConfigurators</code> is a class that handles the Auto Configurators
 * needed for a given Object. The Auto Configurators are defined in a Configurators
 * Definitions file.
 */
public class DefaultConfigurators {
    // Parsed documents containing the Default Configurators
    private static XMLDocument designConfiguratorsDocs[] = null;
    /**
     * Relative path resolved both under the install home and under each locator location.
     */
    private static final String pathToDesignConfigurators = "componentLibrary" + File.separator + "etc" + File.separator + "pxDefaultConfigurators.xml";

    /**
     * Private Constructor
     * to avoid instantiation
     */
    private DefaultConfigurators()
    {
        super();
    }

    /**
     * Initializes the Configurators Definitions
     *
     * @param locator locator used to locate files
     *
     * @throws PxXMLReaderException on XML error
     */
    public static void init(final Locator locator) throws PxXMLReaderException
    {
        // The install-home file goes first, ahead of every located copy, so document order is
        // install home then locator order.
        String pxInstallHome = PxHome.getPath();
        String path = pxInstallHome + File.separator + pathToDesignConfigurators;
        // Only locations where the file actually exists are kept, so the located array may be
        // empty.
        String[] designConfigurators = locatePaths(pathToDesignConfigurators, locator);
        String[] allConfigurators = new String[designConfigurators.length + 1];
        allConfigurators[0] = path;
        System.arraycopy(designConfigurators, 0, allConfigurators, 1, designConfigurators.length);
        init(allConfigurators);
    }

    /**
     * Returns an empty array when no location contains the subpath.
     */
    private static String[] locatePaths(String subpath, Locator locator)
    {
        // use an arraylist and convert at the end, this way we skip over non-existant path parts
        ArrayList list = new ArrayList();
        String result[] = new String[0];
        String pathArray[] = locator.getLocations();
        for (String location : pathArray) {
            File f = new File(location, subpath);
            if (f.exists()) list.add(f.toString());
        }
        return (String[]) list.toArray(result);
    }

    /**
     * Return true if the array of file paths is equivalent to the currently
     * initialized configurators files.
     *
     * @param paths default configurator file paths
     *
     * @return true if the array of file paths is equivalent to the currently
     * initialized configurators files.
     */
    private static boolean isSame(final String[] paths)
    {
        // An uninitialized or empty document set never counts as the same, forcing a parse.
        if (designConfiguratorsDocs == null ||
            designConfiguratorsDocs.length <= 0 ||
            designConfiguratorsDocs.length != paths.length) {
            return false;
        }
        // Order matters: the same files in a different order count as different and cause a
        // reparse.
        for (int i = 0; i < paths.length; i++) {
            String path = new File(paths[i]).getAbsolutePath();
            if (!path.equals(new File(designConfiguratorsDocs[i].getPathname()).getAbsolutePath())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Initializes the Configurators Definitions
     *
     * @param defaultConfiguratorsFilename array of files to be  used
     *
     * @throws PxXMLReaderException on XML or IO error
     */
    private static void init(final String[] defaultConfiguratorsFilename) throws PxXMLReaderException
    {
        // Re-entry with identical paths is a no-op, so init may be called repeatedly without
        // reparsing.
        if (designConfiguratorsDocs != null &&
            designConfiguratorsDocs.length > 0) {

            // we are initialized but if the number or paths differ than re-initialize otherwise pass
            if (isSame(defaultConfiguratorsFilename)) return;
        }
        // The documents are parsed into a new array that replaces the field only when all have
        // parsed, so a parse failure part way leaves the field null and the next init parses again.
        designConfiguratorsDocs = null;
        XMLDocument[] docs = new XMLDocument[defaultConfiguratorsFilename.length];
        for (int i = 0; i < defaultConfiguratorsFilename.length; i++) {
            try {
                PxLog.debug(null, "Initializing Default Configurators from \"" + defaultConfiguratorsFilename[i] + "\"");
                docs[i] = new XMLDocument(defaultConfiguratorsFilename[i]);
            } catch (SAXException saxe) {
                String msg = "Parsing Error Occured while trying to open the default configurators file \"" + defaultConfiguratorsFilename[i] + "\"" + StringUtility.newline + saxe.getMessage();

                throw PxXMLReaderException.newException(msg, saxe);
            } catch (IOException ioe) {
                String msg = "IO Error Occured while trying to open the default configurators file \"" + defaultConfiguratorsFilename[i] + "\"" + StringUtility.newline + ioe.getMessage();

                throw PxXMLReaderException.newException(msg, ioe);
            }
        }
        designConfiguratorsDocs = docs;
    }

    /**
     * Keeps both plain and exported configurator children of the given element.
     */
    static Element[] getConfiguratorNodes(Element parent)
    {
        return XMLDocument.filterChildren(parent, new NodeTest() {
            @Override
            public boolean filter(Element node)
            {
                return "configurator".equals(node.getLocalName()) || "exportedConfigurator".equals(node.getLocalName());
            }
        });
    }

    /**
     * Matches configurators elements whose owner attribute equals the given owner; a null owner
     * throws.
     */
    private static class ConfigFilter implements NodeTest {
        String owner;

        ConfigFilter(String owner)
        {
            this.owner = owner;
        }

        @Override
        public boolean filter(Element node)
        {
            return this.owner.equals(XMLDocument.getAttribute(node, "owner")) && "configurators".equals(node.getLocalName());
        }
    }

    /**
     * Get the default <code>"configurators"</code> for an owner type (the "owner" attribute of a <code>configurators</code> element)
     *
     * @param owner the configurators <code>owner</code> attribute value
     *
     * @return the configurator elements for <code>owner</code> or null if the default configurators were not initialized
     */
    public static Element[] getConfigurators(String owner)
    {
        // Logs and returns null rather than throwing when init has not run.
        if (designConfiguratorsDocs == null || designConfiguratorsDocs.length < 1) {
            String msg = "Default Configurators was not Initialized !!!";

            PxLog.error((Object) null, msg);

            return null;
        }

        List result = new ArrayList();

        // Results from all documents are concatenated in document order, so install-home entries
        // come before located ones.
        for (XMLDocument designConfiguratorsDoc : designConfiguratorsDocs) {
            Element[] configurators = XMLDocument.filterChildren(designConfiguratorsDoc.getRoot(), new ConfigFilter(owner));
            for (Element configurator : configurators) {
                result.addAll(Arrays.asList(getConfiguratorNodes(configurator)));
            }
        }

        return (Element[]) result.toArray(new Element[result.size()]);
    }

    /**
     * Get the Hooks for a given owner type
     *
     * @param objType the type of the Object for which the Hooks are sought
     *
     * @return the <code>Element[]</code> for the specified Type
     *         or null if the default configurators were not initialized
     */
    public static Element[] getConfigHooks(final String objType)
    {
        return getElementsOfType(objType, "hook");
    }

    /**
     * Get the Validators for a given owner type
     *
     * @param objType the type of the Object for which the Validators are sought
     *
     * @return the <code>Element[]</code> for the specified Type
     *         or null if the default configurators were not initialized
     */
    public static Element[] getValidators(final String objType)
    {
        return getElementsOfType(objType, "validator");
    }

    /**
     * Get the Hook Configurators for a given owner type
     *
     * @param owner the type of the Object for which the Hook Configurators are sought
     *
     * @return the <code>Element[]</code> for the specified Type
     *         or null if the default configurators were not initialized
     */
    public static Element[] getHookConfigurators(final String owner)
    {
        return getElementsOfType(owner, "hookConfigurator");
    }

    /**
     * Collects direct children named type from every matching configurators element across all
     * documents.
     */
    private static Element[] getElementsOfType(String owner, String type)
    {
        if (designConfiguratorsDocs == null || designConfiguratorsDocs.length < 1) {
            String msg = "Default Configurators was not Initialized !!!";

            PxLog.error((Object) null, msg);

            return null;
        }

        List result = new ArrayList();

        for (XMLDocument designConfiguratorsDoc : designConfiguratorsDocs) {
            Element[] configurators = XMLDocument.filterChildren(designConfiguratorsDoc.getRoot(), new ConfigFilter(owner));
            for (Element configurator : configurators) {
                result.addAll(Arrays.asList(XMLDocument.getChildElements(configurator, type)));
            }
        }

        return (Element[]) result.toArray(new Element[result.size()]);
    }
}
