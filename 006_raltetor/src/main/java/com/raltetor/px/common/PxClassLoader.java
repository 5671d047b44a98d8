package com.raltetor.px.common;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpressII.design.PxGuide;
import com.raltetor.PlatformExpressII.hdlstyles.PxClassReference;
import com.raltetor.PlatformExpressImpl.design.Configurable;
import com.raltetor.PlatformExpressImpl.design.PxCommonDesign;
import com.raltetor.PlatformExpressImpl.design.PxGuideII;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.ComponentDocument;
import com.raltetor.px.design.PxProperty;
import com.raltetor.px.locator.Locator;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;

/**
 * Loads Platform Express classes from the surrounding Library structure. The
 * methods in this class aid complex class loaders in that they load from both
 * the definition of the design item and the storage structure the items resides
 * in.
 */
public final class PxClassLoader {
    /**
     * Name of the class directory below a definition location, or below COMPONENT_DIR in a
     * library.
     */
    private final static String CLASS_DIR = "class";
    // The library subdirectory that holds the shared class directory.
    private final static String COMPONENT_DIR = "componentLibrary";

    /**
     * Loads a class that resides within a Platform Model Definition. The class
     * is searched in the class directory of the definition, in its library and
     * in all common libraries.
     * 
     * @param pmd -
     *            identifies the Platform Model Definition file object
     * @param name -
     *            The name of the actual class to load
     */
    public static Object loadPMD(String name, VLNVT pmd, Locator locator)
            throws PxClassLoaderException {
        ArrayList result = new ArrayList(); // URL array

        String location = locator.getObjectPath(pmd);
        ArrayList pmdURLs = getLocationURLs(location);

        String libPath = locator.getLibraryPath(pmd);
        ArrayList libraryURLs = getLibraryURLs(libPath);

        // Order sets search priority: the definition's own class directory first, then its
        // library, then the common libraries.
        result.addAll(pmdURLs);
        result.addAll(libraryURLs);
        addCommonURLs(result, locator);

        return loadClass(result, name);
    }

    /**
     * Load a PxClassReference via a component or configuration definition and
     * it's library location
     */
    public static Object loadClass(PxClassReference classRef, Locator locator)
            throws PxClassLoaderException {
        return loadClass(classRef.getName(), classRef.getLocation(), classRef
                .getLibraryLocation(), locator);
    }

    /**
     * Loads a class from the class directory of a definition location, its
     * library location and all common libraries.
     * 
     * @param className -
     *            The name of the actual class to load
     * @param definitionLocation -
     *            The location of the definition
     * @param definitionLibraryLocation -
     *            The library location of the definition
     */
    public static Object loadClass(String className, String definitionLocation,
            String definitionLibraryLocation, Locator locator)
            throws PxClassLoaderException {

        ArrayList result = new ArrayList(); // URL array
        ArrayList locationURLs = getLocationURLs(definitionLocation);
        ArrayList libraryURLs = getLibraryURLs(definitionLibraryLocation);

        result.addAll(locationURLs);
        result.addAll(libraryURLs);
        addCommonURLs(result, locator);

        return loadClass(result, className);
    }

    /**
     * Load a Configuration class that is associated with a Configurable
     * Platform Express object
     * 
     * The Configuration class may reside within a Design, a global definition
     * or a non-global definition
     * 
     * @param name
     * @param owner
     * @throws PxClassLoaderException
     */
    public static Object loadConfiguratorClass(String name, Configurable owner)
            throws PxClassLoaderException {
        PxProperty configurableRoot = null;
        String type = null;
        String nonDesignName = null;

        if (owner != null) {
            configurableRoot = owner.getConfigurableRoot();
            type = owner.getConfigurableType();
            // Designs pass no name, which suppresses the location warnings in
            // commonLoadConfigurator.
            nonDesignName = owner instanceof PxCommonDesign ? null : owner
                    .getUniqueIdentifier();
        }
        // A null owner yields a null root and locator, so only PXHOME and the default locator's
        // libraries are searched.
        return commonLoadConfigurator(configurableRoot, type, nonDesignName,
                name, owner != null ? owner.getLocator() : null);
    }

    /**
     * Guides are similar to Configurables, this routine implements the same
     * functionality as above for Guides
     * 
     * @param name
     * @param guide
     * @param locator
     * @throws PxClassLoaderException
     */
    public static Object loadConfiguratorClass(String name, PxGuide guide,
            Locator locator) throws PxClassLoaderException {
        // The guide must be a PxGuideII, or this cast throws ClassCastException.
        PxProperty root = ((PxGuideII) guide).getDefinition();
        String type = ((PxGuideII) guide).getGuideType();
        String nonDesignName = ((PxGuideII) guide).getNameString();

        return commonLoadConfigurator(root, type, nonDesignName, name, locator);
    }

    /**
     * A common routine used by loadConfiguratorClass()
     * 
     * @throws PxClassLoaderException
     */
    private static Object commonLoadConfigurator(
            PxProperty configurableRoot, String type, String nonDesignName,
            String name, Locator locator) throws PxClassLoaderException {

        ArrayList result = new ArrayList(); // URL array
        ArrayList ownerURLs = null;
        ArrayList libraryURLs = null;

        // Global and design configurables take classes only from the common libraries. The type is
        // read only when the root is present, so type must be non-null whenever configurableRoot
        // is non-null.
        if (configurableRoot != null && !type.equalsIgnoreCase("global")
                && !type.equalsIgnoreCase("design")) {
            ComponentDocument doc = configurableRoot.getDoc();

            // A missing location only logs a warning (and only when a non-design name is known);
            // loading still goes ahead with whatever URLs remain.
            if (doc.getLocation() == null) {
                if (nonDesignName != null) {
                    String msg = "Location of configurable object \""
                            + nonDesignName + "\" is null";
                    PxLog.warn(null, msg);
                }
            } else
                ownerURLs = getLocationURLs(doc.getLocation());

            if (doc.getLibraryLocation() == null) {
                if (nonDesignName != null) {
                    String msg = "Library Location for configurable object \""
                            + nonDesignName + "\" is null";
                    PxLog.warn(null, msg);
                }
            } else
                libraryURLs = getLibraryURLs(doc.getLibraryLocation());
        }

        if (ownerURLs != null)
            result.addAll(ownerURLs);

        if (libraryURLs != null)
            result.addAll(libraryURLs);

        addCommonURLs(result, locator);

        return loadClass(result, name);
    }

    /**
     * Appends PXHOME's library before every locator library, so PXHOME classes shadow same-named
     * classes in other libraries. A null locator falls back to Locator.getDefault().
     */
    private static void addCommonURLs(ArrayList result, Locator locator)
            throws PxClassLoaderException {
        // <PXHOME>/componentLibrary/class

        String pxLibrary = PxHome.getPath();
        ArrayList pxhomeURLs = getLibraryURLs(pxLibrary);
        result.addAll(pxhomeURLs);

        // all libraries known to the locator
        // <LIB>/componentLibrary/class
        ArrayList allLibraryURLs;
        if (locator != null) {
            allLibraryURLs = getAllLibrariesURLs(locator);
        } else {
            allLibraryURLs = getAllLibrariesURLs(Locator.getDefault());
        }
        result.addAll(allLibraryURLs);
    }

    private static ArrayList getAllLibrariesURLs(Locator locator)
            throws PxClassLoaderException {
        ArrayList allLibraryURLs = new ArrayList();
        // The same directory may be added more than once when a path repeats one already added;
        // URLClassLoader just finds it at the first occurrence.
        String[] paths = locator.getLocations();
        for (String path : paths) {
            allLibraryURLs.addAll(getLibraryURLs(path));
        }
        return allLibraryURLs;
    }

    private static ArrayList getLibraryURLs(String libraryPath)
            throws PxClassLoaderException {
        String classPath = File.separator + COMPONENT_DIR + File.separator
                + CLASS_DIR + File.separator;
        return getAllURLsForPath(libraryPath, classPath);
    }

    private static ArrayList getLocationURLs(String location)
            throws PxClassLoaderException {
        String classPath = File.separator + CLASS_DIR + File.separator;
        return getAllURLsForPath(location, classPath);
    }

    /**
     * Gets all urls for the given library path. This method returns the class
     * directory below the library path and every .jar file directly inside it.
     * 
     * <pre>
     *   For &lt;path&gt;/class returns file:&lt;path&gt;/class/
     *   For &lt;path&gt;/class/*.jar returns
     *   file:&lt;path&gt;/class/x.jar
     *   file:&lt;path&gt;/class/y.jar
     *    
     *   Note the directory url includes the trailing separator
     * </pre>
     * 
     * @param libraryPath
     *            String with no trailing slash.
     * @param classPath
     *            key such as /class or /componentLibrary/class
     * @return List of all urls that should be added to the class loader
     */

    private static ArrayList getAllURLsForPath(String libraryPath,
            String classPath) throws PxClassLoaderException {
        ArrayList urls = new ArrayList();
        // A null path adds nothing rather than failing, so callers may pass absent locations.
        if (null != libraryPath) {
            try {
                File libraryLoc = new File(libraryPath);
                // The canonical path resolves relative and linked paths; classPath starts and ends
                // with a separator, so "/lib" with "/class/" gives "file:/lib/class/". The
                // trailing separator makes URLClassLoader treat the URL as a directory rather than
                // a jar.
                String classLocation = libraryLoc.getCanonicalPath()
                        + classPath;
                URL url = new URL("file:" + classLocation);
                urls.add(url);
                urls.addAll(getJarUrls(classLocation));
            }

            catch (MalformedURLException e) {
                throw new PxClassLoaderException("Error in the class URL "
                        + StringUtility.newline + e.getMessage());
            } catch (IOException e) {
                throw new PxClassLoaderException("Error creating URL "
                        + StringUtility.newline + e.getMessage());
            }
        }
        return urls;
    }

    /**
     * Load and instantiate the class specified by name from the given URLs.
     * 
     * @param urls
     *            URLs to load from
     * @param name
     *            Fully qualified java classname
     */
    private static Object loadClass(ArrayList urls, String name)
            throws PxClassLoaderException {

        PxLog
                .debug(null, "PxClassLoader - Loading classname=" + name
                        + " from URLs=" + urls.toString());
        // The generic toArray call sizes the array exactly, so the cast is checked only once per
        // element type; a non-URL element would raise ArrayStoreException here.
        URL urlsToLoadFrom[] = (URL[]) urls.toArray(new URL[urls
                .size()]);

        // A fresh loader per call with this class's loader as parent, so classes already visible
        // to the parent win over copies in the library directories. Classes loaded here are never
        // shared between calls.
        URLClassLoader loader = new URLClassLoader(urlsToLoadFrom,
                PxClassLoader.class.getClassLoader());
        try {
            Class classObject = Class.forName(name, // full class name
                    true, // initialize class?
                    loader);
            Object object = classObject.newInstance();
            return object;
        } catch (ClassNotFoundException e) {
            // Both a missing class and a missing dependency of a found class fall through to the
            // alternate loader, when one is set.
            return useAlternateLoader(name, e);
        } catch (NoClassDefFoundError e) {
            return useAlternateLoader(name, e);
        } catch (InstantiationException e) {
            throw new PxClassLoaderException(
                    "Error Instantiating Class "
                            + StringUtility.newline
                            + e.getMessage());
        } catch (IllegalAccessException e) {
            throw new PxClassLoaderException("Illegal Access "
                    + StringUtility.newline + e.getMessage());
        }
    }

    /**
     * Only ClassNotFoundException from the alternate loader is logged and swallowed, ending in
     * "Class Not Found" with the original error's message; an InvocationTargetException is
     * reported with that original message as well, not the alternate loader's.
     */
    private static Object useAlternateLoader(String name, Throwable e)
            throws PxClassLoaderException {
        if (PxHome.getAlternateLoader() != null) {
            try {
                return PxHome.getAlternateLoader().load(name);
            } catch (ClassNotFoundException e1) {
                PxLog.exception(null, e1);
            } catch (InvocationTargetException e1) {
                throw new PxClassLoaderException(
                        "Error Instantiating Class "
                                + StringUtility.newline
                                + e.getMessage());
            }
        }
        throw new PxClassLoaderException("Class Not Found "
                + StringUtility.newline + e.getMessage());
    }

    private static ArrayList getJarUrls(String classLocation)
            throws MalformedURLException {
        ArrayList urls = new ArrayList();
        File classLoc = new File(classLocation);
        // listFiles returns null when the directory is missing or unreadable; then only the
        // directory URL is added and no error is raised.
        File files[] = classLoc.listFiles(new ExtensionFilter("jar"));
        if (files != null && files.length > 0)
            for (File file : files) {
                urls.add(file.toURL());
            }
        return urls;
    }
}
