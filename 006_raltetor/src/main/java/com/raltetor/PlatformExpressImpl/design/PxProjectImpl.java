/*
 * Holds one project in memory: its parsed project XML document, the ordered list of known design
 * identifiers, the map of designs loaded so far, the settings object and a locator that finds
 * library objects. The constructors either start a new project from the directory name or find a
 * .pxp file in a directory, parse it and read its designRef entries. Each design operation (add,
 * open, rename, remove, import) updates the identifier list, the opened map and, where needed, the
 * designs element and files on disk, then queues and fires project change events through the
 * shared event manager. Locator listeners trigger refreshes and pxpath rewrites, save writes the
 * project file, settings and loaded designs, and dispose releases caches and registrations.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.common.identifier.PxObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.SpiritObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.identifier.VLNVTFactory;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxEditBlock;
import com.raltetor.PlatformExpress.project.PxDesignDirectory;
import com.raltetor.PlatformExpress.project.PxDirectories;
import com.raltetor.PlatformExpress.project.PxProject;
import com.raltetor.PlatformExpress.project.PxProjectException;
import com.raltetor.PlatformExpress.project.PxProjectFactory;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressII.design.PxComponentUtilities;
import com.raltetor.PlatformExpressII.design.PxDesignConfiguration;
import com.raltetor.PlatformExpressImpl.configSupport.PxConfiguratorsData;
import com.raltetor.PlatformExpressImpl.project.PxDesignDirectoryImpl;
import com.raltetor.PlatformExpressImpl.project.PxDirectoriesImpl;
import com.raltetor.PlatformExpressImpl.project.PxInstanceIdentifierImpl;
import com.raltetor.PlatformExpressImpl.project.PxProjectChangeListener;
import com.raltetor.PlatformExpressImpl.project.PxProjectDirectoryImpl;
import com.raltetor.PlatformExpressImpl.project.PxProjectEvent;
import com.raltetor.PlatformExpressImpl.project.PxProjectSettingsImpl;
import com.raltetor.PlatformExpressImpl.project.cache.PxCacheUtilities;
import com.raltetor.PlatformExpressImpl.runtime.PxInteractiveTask;
import com.raltetor.PlatformExpressImpl.runtime.PxRuntime;
import com.raltetor.PlatformExpressImpl.script.ScriptRecorder;
import com.raltetor.PlatformExpressImpl.util.AntTaskWrapperImpl;
import com.raltetor.PlatformExpressImpl.util.NameValidityChecker;
import com.raltetor.PlatformExpressImpl.util.PxPreference;
import com.raltetor.PlatformExpressImpl.util.PxPreferences;
import com.raltetor.PlatformExpressImpl.util.UserPreferences;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.PlatformExpressImpl.xml.PxElementImpl;
import com.raltetor.PlatformExpressImpl.xml.PxXmlDataAccessFactory;
import com.raltetor.PlatformExpressImpl.xml.XMLUtil;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.FileUtility;
import com.raltetor.px.common.PxEntityResolver;
import com.raltetor.px.common.PxHome;
import com.raltetor.px.common.SchemaVersion;
import com.raltetor.px.common.XMLDocument;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.ComponentDocument;
import com.raltetor.px.design.PropertyStructureException;
import com.raltetor.px.design.PxProperty;
import com.raltetor.px.impl.common.identifier.VLNVTFactoryImpl;
import com.raltetor.px.lm.handler.LibraryHandler;
import com.raltetor.px.lm.handler.LibraryHandlerFactory;
import com.raltetor.px.lm.identifier.LibraryId;
import com.raltetor.px.lm.identifier.LmDocumentId;
import com.raltetor.px.lm.manager.LibraryManagerException;
import com.raltetor.px.lm.manager.LmLibraryChangeEvent;
import com.raltetor.px.lm.manager.LmLibraryChangeListener;
import com.raltetor.px.locator.Locator;
import com.raltetor.px.xml.access.PxSpiritObjectFactory;
import com.raltetor.px.xml.access.designconfig.PxDesignConfigurationXml;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.tools.ant.types.FileSet;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * A class that represents a PX project. Project object is the root container of all objects in a project.
 */
public class PxProjectImpl implements PxProject, Configurable, Disposable
{

    /**
     * Ordered list of every design the project knows, loaded or not; hasDesign,
     * conflictingDesignName and getDesignIds read it, and renameDesign keeps an entry's position
     * by reinserting at the same index.
     */
    ArrayList<VLNVT> designIdentifiers = new ArrayList<VLNVT>();

    /**
     * Parsed project file. The opening constructor assigns it before commonInit runs, and
     * commonInit reads a file only while this is still null, so the file is never parsed twice.
     */
    ComponentDocument projectDocument = null;

    PxDirectories pxDirectories;


    /**
     * Created in commonInit; supplies the project location and the directory path of each design.
     */
    PxProjectDirectoryImpl projectDirectory;

    /**
     * Built in commonInit, where failures are only logged, and built again by the opening
     * constructor, where failures become PxProjectException.
     */
    PxProjectSettingsImpl pxProjectSettingsImpl;

    /**
     * Set first in commonInit so that setDocument can build the root element from it; getName and
     * getUniqueIdentifier read it.
     */
    VLNVT projectIdentifier;

    /**
     * User preferences, loaded lazily by the first getPxPaths call and kept afterwards.
     */
    UserPreferences preferences = null;

    /**
     * Installed by setLocator, which also attaches the refresh, pxpath and library-change
     * listeners to it.
     */
    Locator locator;

    /**
     * Collects pending project changes, holds the change listeners and stores user data for this
     * project.
     */
    PxProjectEventManager eventManager = new PxProjectEventManager(this);


    private PxConfiguratorsData configurators = null;

    /**
     * Editor group whose current undo manager runs edit blocks and whose modification stamp drives
     * synchronizeXMLStructure.
     */
    private EditorGroup editors = new EditorGroup(this);

    /**
     * Designs loaded in memory, keyed by identifier; isOpened only tests for a key, and refresh,
     * save and close work over this map.
     */
    private Map<VLNVT, PxDesign> openedDesigns = new HashMap<VLNVT, PxDesign>();

    /**
     * Path expressions into the settings document: PATH_VARIABLES selects every named
     * pathVariable, PATHS selects every path under pxpath.
     */
    private static final String PATH_VARIABLES = "//ip:pathVariables/ip:pathVariable";

    private static final String PATHS = "//ip:pxpath/ip:path";

    /**
     * Element names in the project XML, all carrying the "ip:" prefix.
     */
    private static final String PATH = "ip:path";
    private static final String PXPATH = "ip:pxpath";
    private static final String PREFIX = "ip:";
    private static final String PROJECT = PREFIX + "project";
    private static final String VENDOR = PREFIX + "vendor";
    private static final String LIBRARY = PREFIX + "library";
    private static final String NAME = PREFIX + "name";
    private static final String VERSION = PREFIX + "version";
    private static final String DESIGNS = PREFIX + "designs";
    private static final String DESIGN = PREFIX + "design";
    private static final String DESIGN_REF = PREFIX + "designRef";
    private static final String TYPE = PREFIX + "objectType";
    /**
     * Base name of the default project file; getProjectFile appends ".pxp" to give "project.pxp".
     */
    private final static String PROJECT_FILE = "project";

    /**
     * Variable name to value map filled by getPxPaths from the pathVariable settings; entries are
     * added or overwritten, never removed, and PxpathResolver looks here first.
     */
    private HashMap<String, String> pathSubstitution = new HashMap<String, String>();

    Synchronizer synchronizer = new Synchronizer();
    

    /**
     * Resolves a variable name by trying the project path variables, then Java system properties,
     * then the process environment, and returns null when none defines it.
     */
    private class PxpathResolver implements PxComponentUtilities.VariableResolver
    {
        /**
         * The class name serves as the resolver's name.
         */
        public String getName()
        {
            return this.getClass().getName();
        }

        public String resolve(String s)
        {
            // The project setting wins over a system property or environment variable of the same
            // name, because later lookups run only while the result is still null.
            String ret = pathSubstitution.get(s);
            if (null == ret)
            {
                ret = System.getProperty(s);
            }

            if (null == ret)
            {
                ret = System.getenv(s);
            }

            return ret;
        }

    }

    /**
     * Modification stamp seen by the last synchronizeXMLStructure call; it starts at -1, before
     * any synchronization, and the schema check runs only when the current stamp differs.
     */
    long domSynchronizationStamp = -1;

    /**
     * PxProjectImpl constructor.
     * 
     * @param identifier
     * @param location
     */
    public PxProjectImpl(VLNVT identifier, String location)
    {
        // commonInit loads the project file from the location if it finds one, otherwise it starts
        // an empty document whose root is built from the identifier.
        commonInit(identifier, location);
    }
    
    
    /**
     * @param identifier
     * @param location
     * @param design
     */
    PxProjectImpl(VLNVT identifier, String location, PxDesign design)
    {
        // The given design is registered as both known and loaded, without writing a designRef
        // element or firing a change event.
        commonInit(identifier, location);
        addClassicDesignToProject(identifier, design);
        
    }
    
    /**
     * @param identifier
     * @param design
     */
    void addClassicDesignToProject(VLNVT identifier, PxDesign design)
    {
        // Adds to the list and the map only; unlike addDesign(PxDesign), no designRef is written,
        // no default configuration is set and no event is fired.
        designIdentifiers.add(identifier);
        openedDesigns.put(identifier, design);
    }
    
    /**
     * Forgets every design in memory; design files, directories and the designs element of the
     * project XML stay as they are.
     */
    void clearDesignLists()
    {
        designIdentifiers.clear();
        openedDesigns.clear();
        
    }

    /**
     * Stores the document and, when it has no root element but an identifier is known, builds an
     * ip:project root with vendor, library, name and version children. A parsed project file
     * already has a root, so nothing is added to it; a missing version becomes "1.0", e.g.
     * identifier Acme/Lib/alpha/null gives version "1.0".
     */
    private void setDocument(XMLDocument xmlDocument)
    {
        document = xmlDocument;
        PxElement projectRoot = PxDataWrapperFactoryImpl.getElement(getDocument().getRoot());
        VLNVT projId = getProjectIdentifier();
        // Without an identifier there are no values to write, so the document stays empty until
        // getRoot creates a bare root.
        if (projectRoot==null && projId!=null)
        {
            projectRoot = PxDataWrapperFactoryImpl.getElement(getDocument().addChildElement("ip:project", null));
            PxElement vendorElement = projectRoot.addChild(VENDOR);
            vendorElement.setValue(projId.getVendor());
            PxElement libraryElement = projectRoot.addChild(LIBRARY);
            libraryElement.setValue(projId.getLibrary());
            PxElement nameElement = projectRoot.addChild(NAME);
            nameElement.setValue(projId.getName());
            PxElement versionElement = projectRoot.addChild(VERSION);
            if (projId.getVersion()!=null)
                versionElement.setValue(projId.getVersion());
            else
                versionElement.setValue("1.0");

        }

    }

    /**
     * Opens an existing project; it never creates one.
     */
    public PxProjectImpl(String location) throws PxProjectException
    {
        this(location, false);
    }

    /**
     * PxProjectImpl constructor.
     * 
     * @param location - the root directory
     * @throws PxProjectException if error parsing or cannot find the project file.
     */
    public PxProjectImpl(String location, boolean create) throws PxProjectException
    {

        // The last path segment becomes the project name, e.g. location "/work/alpha" gives
        // "alpha".
        String name = new File(location).getName();
        if (create)
        {
            // A new project uses the fixed vendor "ExampleVendor", library "Projects", the
            // directory name and version "1.0"; no file is searched and no design references are
            // read.
            VLNVT fakeId = VLNVTFactory.getVLNVTIdentifier("ExampleVendor", "Projects", name, "1.0", PxObjectTypes.PROJECT.toString());
            commonInit(fakeId, location, create);
            return;
        }

        File path = new File(location);

        // Determine the project file given the directory
        File projectFile = findProjectFile(path);
        // Null means the location is not a directory or holds no usable .pxp file.
        if (projectFile != null)
        {
            String projectPath = projectFile.getPath();

            try
            {
                // Assigned here, before commonInit, so commonInit keeps this document instead of
                // reading the file again.
                projectDocument = new ComponentDocument(projectPath, 0, null);
                setDocument(projectDocument);
            }
            catch (SAXException e)
            {
                String message = "Error parsing project file: " + projectPath;
                // Parse and read failures keep the path and the parser's message in the thrown
                // exception.
                throw PxProjectException.newException(message + "\n" + e.getMessage());
            }
            catch (IOException e)
            {
                String message = "Error reading project file: " + projectPath;
                throw PxProjectException.newException(message + "\n" + e.getMessage());
            }

            // Initialize the project id data
            PxElement projectRoot = PxDataWrapperFactoryImpl.getElement(projectDocument.getRoot());
            // The project identifier comes from the vendor, library, name and version child
            // elements of the parsed root.
            VLNVT id = VLNVTFactory.getVLNVTIdentifier(projectRoot.getValue(VENDOR), projectRoot.getValue(LIBRARY),
                    projectRoot.getValue(NAME), projectRoot.getValue(VERSION), PxObjectTypes.PROJECT.toString());

            // Initialize project known design data
            commonInit(id, location);
            // Every designRef under the designs element becomes a design identifier, in document
            // order; designs are only listed here, not loaded.
            PxElement[] identiferElements = projectRoot.getElements(DESIGNS + '/' + DESIGN_REF);
            for (PxElement identiferElement : identiferElements)
            {
                // The identifier is built from the designRef element's data, which
                // setDesignInformation writes as attributes.
                designIdentifiers.add(VLNVTFactoryImpl.getVLNVTIdentifier((Element) identiferElement.getDataNode(), SpiritObjectTypes.DESIGN
                        .toString()));
            }

            try
            {
                // Settings are loaded again here so that a failure aborts the open with a
                // PxProjectException, whereas commonInit only logs the same failures.
                pxProjectSettingsImpl = new PxProjectSettingsImpl(this);
            }
            catch (PropertyStructureException e)
            {
                throw PxProjectException.newException("Error loading project settings: " + e.getMessage());
            }
            catch (IOException e)
            {
                throw PxProjectException.newException("Error locating project settings: " + e.getMessage());
            }
            catch (SAXException e)
            {
                throw PxProjectException.newException("Error parsing project settings: " + e.getMessage());
            }

        }
        else
        {
            // Reached both when the directory is missing and when it holds no .pxp file.
            String message = "Error openning project '" + path + "' directory doesn't exist or not a PX project.";
            throw PxProjectException.newException(message);
        }
    }

    /**
     * Checks whether the location contains a project.
     * 
     * @param location Path to the project location.
     * @return true if location points "project master file", false otherwise.
     */
    public static boolean isProject(String location)
    {
        // True when findProjectFile finds a file, so any directory holding a file like "x.pxp"
        // counts as a project.
        File path = new File(location);
        return (findProjectFile(path) != null);
    }

    /**
     * Delegates with create false, so the project directory is opened rather than created.
     */
    private void commonInit(VLNVT identifier, String location)
    {
        commonInit(identifier, location, false);
    }

    /**
     * Evaluates to 5: a project file needs at least one character before ".pxp", so a file named
     * just ".pxp" is rejected.
     */
    private final static int MINIMUM_NAME_LENGTH = ".pxp".length() + 1;

    /**
     * Event managers with changes not yet fired; null whenever nothing is pending, created lazily
     * by accumulateChanges.
     */
    private HashSet<PxProjectEventManager> accumulatedChanges;

    /**
     * Search order is project.pxp, then <directoryName>.pxp, then any other .pxp file, where
     * several candidates resolve to the most recently modified. Example: directory "alpha" without
     * project.pxp or alpha.pxp, holding a.pxp modified at 100 and b.pxp modified at 200, returns
     * b.pxp. Returns null for a missing path, a plain file or no match.
     */
    public static File findProjectFile(File projDir)
    {
        // In order to determine whether the given directory name contains a project assume that project name
        // ends on .pxp
        if (projDir.exists() && projDir.isDirectory())
        {
            File result = getProjectFile(projDir);
            if (result.exists())
                return result;

            String name = projDir.getName();
            result = new File(projDir, name+".pxp");
            if (result.exists())
                return result;

            // The filter applies the minimum length rule, so the listing holds only names ending
            // in ".pxp" with a non-empty base.
            File[] files = projDir.listFiles(new FilenameFilter()
            {
                public boolean accept(File dir, String name)
                {
                    return (name.length() >= MINIMUM_NAME_LENGTH && name.endsWith(".pxp"));
                }
            });
            if (files.length <= 0)
            {
                return null;
            }
            else if (files.length == 1)
            {
                return files[0];
            }
            else
            {
                // Most recently modified file first
                Arrays.sort(files, new Comparator<File>()
                {

                    public int compare(File o1, File o2)
                    {
                        long mod1 = o1.lastModified();
                        long mod2 = o2.lastModified();
                        // Larger lastModified sorts first, giving newest-first order; equal times
                        // keep their relative order because Arrays.sort on objects is stable.
                        return mod1 == mod2 ? 0 : mod1 > mod2 ? -1 : 1;
                    }

                });
                return files[0];
            }
        }
        else
        {
            return null;
        }
    }

    /**
     * Always returns the default project.pxp path, whether or not that file exists;
     * createProjectFile uses it when creating a file.
     */
    public static File getProjectFile(File projDir)
    {
        return new File(projDir, PROJECT_FILE + ".pxp");
    }

    /**
     * The identifier is set before setDocument, which builds the root from it, and settings are
     * created after the document. Settings errors are logged under the project's unique identifier
     * and do not stop construction, and the locator is installed after the try block so it is set
     * even after such a failure.
     */
    private void commonInit(VLNVT identifier, String location, boolean create)
    {
        projectIdentifier = identifier;

        try
        {
            // An empty or whitespace-only location gives a project directory with no given
            // location.
            if (StringUtility.isValidNonWhiteString(location))
            {
                projectDirectory = new PxProjectDirectoryImpl(this, location, create);
                // A document already parsed by the opening constructor is kept as is.
                if (projectDocument==null)
                {
                    File doc = findProjectFile(new File(location));
                    // Without a project file the project starts from an empty document that
                    // setDocument then fills from the identifier.
                    projectDocument = (doc == null) ? new ComponentDocument() : new ComponentDocument(doc.toString(), null);
                }
            }
            else
            {
                projectDirectory = new PxProjectDirectoryImpl(this);
                if (projectDocument==null)
                {
                    projectDocument = new ComponentDocument(); 

                }

            }
            setDocument(projectDocument);

            pxProjectSettingsImpl = new PxProjectSettingsImpl(this);
        }
        catch (PropertyStructureException e)
        {
            PxLog.error(null, "Couldn't parse the project settings file for:" + getUniqueIdentifier());
        }
        catch (IOException e)
        {
            PxLog.error(null, "Couldn't locate the project settings file for:" + getUniqueIdentifier());
        }
        catch (SAXException e)
        {
            PxLog.error(null, "Couldn't parse the project settings file for:" + getUniqueIdentifier());
        }

        // The locator comes from Locator.getProjectLocator for this project; setLocator wires its
        // listeners and libraries.
        setLocator(Locator.getProjectLocator(this));
    }

    /**
     * Attaches three listeners to the locator and registers the project's pxLibraries directory.
     * Because the listeners call refresh and redoPxPaths, settings and opened designs must be
     * usable before the locator fires events.
     */
    private void setLocator(Locator projectLocator)
    {

        locator = projectLocator;

        // A refresh of the locator's search paths reloads every opened design through refresh.
        locator.addPropertyChangeListener("locatorPathsRefreshed", new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                refresh();
            }

        });

        // A change of the locator's modification stamp rewrites the pxpath entries in the settings
        // from the locator's current locations.
        locator.addPropertyChangeListener("modificationStamp", new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                redoPxPaths();
            }

        });

        // On a library change, the changed document is dropped from the XML cache, then the
        // project refreshes if any opened design contains the changed object. Each lookup step is
        // skipped when the one before gave null, and a LibraryManagerException skips only the
        // cache clearing.
        locator.addChangeListener(new LmLibraryChangeListener()
        {
            public void libraryChanged(LmLibraryChangeEvent event)
            {
                LibraryId libId = event.getChangedLibraryId();
                try
                {
                    // The handler converts the library document identifier into a physical file
                    // path that keys the XML cache.
                    LibraryHandler handler = (libId == null) ? null : LibraryHandlerFactory.getLibraryHandler(libId);
                    LmDocumentId doc = (handler == null) ? null : event.getDocumentId();
                    String location = (doc == null) ? null : handler.getPhysicalFilePath(doc);
                    if (location != null)
                    {
                        XMLDocument.clearCache(location);
                    }
                }
                catch (LibraryManagerException e)
                {
                    /* ignore */
                }

                // check if the object changed is contained in any of the opened designs
                VLNVT objId = event.getObjectId();
                // Events without an object identifier only clear the cache.
                if (objId != null)
                {
                    PxDesign[] openedDesigns = getOpenedDesigns();
                    for (PxDesign design : openedDesigns)
                    {
                        // The loop stops at the first match, because one refresh already covers
                        // all opened designs (or the current design when the project is old).
                        if (null != ((PxDesignImpl) design).contains(objId))
                        {
                            refresh();
                            break;
                        }
                    }
                }
            }

        });

        // A pxLibraries directory under the project location is added to the locator only when it
        // exists as a directory.
        File pxLibraries = new File(getProjectLocation(), "pxLibraries");

        if (pxLibraries.isDirectory())
        {
            locator.addLibraries(pxLibraries.getAbsolutePath());
        }

    }

    /**
     * Clears the data-access and XML caches, then reloads designs: all opened designs normally, or
     * only the runtime's current design when the project is marked old. A PxDesignException stops
     * the loop at that design and is rethrown as a RuntimeException naming it.
     */
    public void refresh()
    {
        PxXmlDataAccessFactory.clearCache(this);
        XMLDocument.clearCache();

        if (!isOld())
        {
            Collection collection = openedDesigns.values();
            for (Object designObject : collection)
            {
                PxDesignImpl design = (PxDesignImpl) designObject;
                try
                {
                    design.refresh();
                }
                catch (PxDesignException e)
                {
                  PxLog.exception(this, e);
                    throw new RuntimeException("Error occurred while refreshing design '" + design.getDisplayName()
                            + "' : " + e.getMessage());
                }
            }
        }
        else
        {
            PxDesign currentDesign = PxRuntime.getCurrentDesign();
            if (currentDesign != null)
            {
                try
                {
                    ((PxDesignImpl) currentDesign).refresh();
                }
                catch (PxDesignException e)
                {
                    throw new RuntimeException("Error occurred while refreshing design '" + currentDesign.getDisplayName()
                            + "' : " + e.getMessage());
                }
            }
        }
    }

    /**
     * May be null for a project built without an identifier, as getUniqueIdentifier allows.
     */
    private VLNVT getProjectIdentifier()
    {
        return projectIdentifier;
    }

    /**
     * Returns a new array in list order, so callers can change it without affecting the project.
     */
    public VLNVT[] getDesignIds()
    {
        return designIdentifiers.toArray(new VLNVT[0]);
    }

    /**
     * Finds the VLNVT of a design in the project based on design name.<br>
     * If there is no design found based on design name a VLNVT for the
     * name will be created.
     * 
     * @param pxProject
     * @param name
     * @return VLNVT
     * */
    public static VLNVT getDesignIdentifier(PxProject pxProject, String name)
    {
        // The loop does not stop at a match, so with several designs of the same name the last one
        // in list order wins; without any match a fresh design identifier is built from the name
        // alone.
        VLNVT[] ids = pxProject.getDesignIds();
        VLNVT designId = null;
        for (VLNVT id : ids)
        {
            if (id.getName().equals(name))
            {
                designId = id;
            }
        }

        if (designId == null)
        {
            designId = VLNVTFactory.getDesignIdentifier(name);
        }
        return designId;
    }

    /**
     * Adds an empty design with a name-only identifier, failing when the name is already taken.
     */
    public VLNVT addDesign(String name) throws PxDesignException
    {
        return addDesign(name, false, null);
    }

    public VLNVT addDesign(String name, String vendor, String library, String version) throws PxDesignException
    {
        // The full identifier is built with the design object type; addDesign then checks the name
        // and uniqueness.
        VLNVT vlnvtIdentifier = VLNVTFactory.getVLNVTIdentifier(vendor, library, name, version, SpiritObjectTypes.DESIGN.toString());
        return addDesign(vlnvtIdentifier, false, null);
    }

    public VLNVT addDesign(String name, boolean isPrefix, VLNVT source) throws PxDesignException
    {
        // The identifier holds only the name; VLNVTFactory supplies the other fields.
        VLNVT designIdentifier = VLNVTFactory.getDesignIdentifier(name);

        return addDesign(designIdentifier, isPrefix, source);
    }

    /**
     * With isPrefix false the design must be new by identifier and by name, otherwise an exception
     * is thrown. With isPrefix true the name may exist and a numeric suffix is appended. With a
     * source design its files are copied into the new design, otherwise an empty design is
     * created; both paths register the identifier and load the new design.
     */
    public VLNVT addDesign(VLNVT designIdentifier, boolean isPrefix, VLNVT source) throws PxDesignException
    {
        VLNVT result;
        String name = designIdentifier.getName();
        // Validation runs before any lookup, so an invalid name fails even when isPrefix is set.
        checkDesignName(name);

        // Precedence makes this (not known and no name clash) or isPrefix, so isPrefix alone skips
        // the duplicate check.
        if (!hasDesign(designIdentifier) && !conflictingDesignName(name) || isPrefix)
        {

            int suffix = 0;
            // The suffix is appended to the original name each time, not to the last candidate.
            // Example: "cpu" known gives "cpu_1", and if "cpu_1" is known too, "cpu_2". The loop
            // tests only hasDesign on the full identifier.
            while (hasDesign(designIdentifier) && isPrefix)
            {
                designIdentifier = VLNVTFactory.getVLNVTIdentifier(designIdentifier.getVendor(), designIdentifier.getLibrary(), name + '_'
                        + ++suffix, designIdentifier.getVersion(), designIdentifier.getType());
            }

            // The recorded command carries the final identifier, including any added suffix.
            ScriptRecorder.record("newDesign", ScriptRecorder.quote(designIdentifier.getVendor()), ScriptRecorder.quote(designIdentifier
                    .getLibrary()), ScriptRecorder.quote(designIdentifier.getName()), ScriptRecorder
                    .quote(designIdentifier.getVersion()));

            // if the source design reference is not null copy the
            // content of the design into the new one
            if (source != null)
            {
                // Check if the source being used is a design.
                String sourceString = "'" + source.toString() + "' can't be used as a source for creating designs.";
                // Only sources of the design object type are accepted.
                if (!SpiritObjectTypes.DESIGN.toString().equals(source.getType()))
                {

                    throw PxDesignException.newException(sourceString + " Only designs are currently supported.");
                }
                else if (!hasDesign(source))
                {
                    throw PxDesignException.newException(sourceString + " The design couldn't be found in the project.");
                }
                else
                {
                    // The source is loaded so its files can be copied. The new identifier must be
                    // in the list before openDesign, which rejects unknown identifiers; openDesign
                    // then reads the copied files and fires the change event.
                    PxDesign sourceDesign = openDesign(source);
                    createCopy(designIdentifier, sourceDesign);
                    designIdentifiers.add(designIdentifier);
                    openDesign(designIdentifier);
                    result = designIdentifier;
                }
            }
            else
            {
                // The identifier is added before the design object is created.
                result = designIdentifier;
                designIdentifiers.add(designIdentifier);

                PxDesign newDesign = PxDesignFactory.newDesign(this, designIdentifier);

                // Loads the empty design into the map and fires a change event with type 0 right
                // away.
                commonAddDesign(designIdentifier, newDesign, 0);
            }

            return result;
        }
        else
        {
            // Raised for a known identifier or for any design sharing the name, whatever its
            // vendor, library or version.
            throw PxDesignException.newException("Error creating design '" + name
                    + "', A design with the same name already exists.");
        }
    }

    /**
     * Creates a new design for a source PxDesign object.<br>
     * The target directory will take the name of the design.<br>
     * The copy function will override the design file name.
     * 
     * @param newDesignIdentifier
     * @param sourceDesign
     * @throws PxDesignException
     */
    private void createCopy(VLNVT newDesignIdentifier, PxDesign sourceDesign) throws PxDesignException
    {
        // The copy goes to the design location for the new name under the project location, and
        // the copied design file is then given the new name in its name element. A failed file
        // write becomes a PxDesignException.
        String newName = newDesignIdentifier.getName();
        String newDesignLocation = PxDesignDirectoryImpl.getDesignLocation(getProjectLocation(), newName);
        ((PxDesignImpl) sourceDesign).copy(newDesignLocation);
        try
        {
            setDesignName(new File(newDesignLocation, PxDesignImpl.getDesignFileName(newName)).getAbsolutePath(), newName);
        }
        catch (IOException e)
        {
            throw PxDesignException.newException(e.getMessage());
        }
    }

    /**
     * @param identifier
     * @param result
     * @param changeType
     */
    private void commonAddDesign(VLNVT identifier, PxDesign result, int changeType)
    {
        // Puts the design into the loaded map and fires the given change type at once, together
        // with any other pending project changes.
        openedDesigns.put(identifier, result);
        notifyProjectChange(changeType, result);
    }

    /**
     * checks if the name is valid.
     * 
     * @param name
     * @throws PxDesignException
     */
    static void checkDesignName(String name) throws PxDesignException
    {
        // Any result of -1 or greater counts as invalid, so only values below -1 pass.
        if (NameValidityChecker.isDesignName(name) >= -1)
        {
            String msg = new StringBuilder().append("Invalid design name: ").append(name).append("\n").append(
                    "Design names must start with a letter and may contain only " + "letters, digits, or unrepeated underscore character '_'.")
                    .toString();
            throw PxDesignException.newException(msg);
        }
    }

    /**
     * @param changeType
     * @param design
     */
    private void notifyProjectChange(int changeType, PxDesign design)
    {
        // Queues the change and fires immediately, so listeners are called during the calling
        // method, together with any other pending changes.
        addChange(changeType, design);
        fireAccumulatedChanges();
    }

    /**
     * The open is recorded for scripting, then delegated without a configuration, so a default
     * configuration may be attached.
     */
    public PxDesign openDesign(VLNVT identifier) throws PxDesignException
    {

        ScriptRecorder.record("openDesign", ScriptRecorder.quote(identifier.getVendor()), ScriptRecorder.quote(identifier.getLibrary()),
                ScriptRecorder.quote(identifier.getName()), ScriptRecorder.quote(identifier.getVersion()));

        return openDesign(identifier, null);
    }

    public boolean isOpened(VLNVT identifier)
    {
        // True only for loaded designs; a design known to the project but not loaded returns
        // false.
        return openedDesigns.containsKey(identifier);
    }

    /**
     * @param designIdentifier
     */
    public void closeDesign(VLNVT designIdentifier)
    {
        // Closing a design that is not loaded does nothing and fires no event.
        if (isOpened(designIdentifier))
        {
            PxLog.info(this, "Closing design '" + designIdentifier + "'.");
            // closeNoNotify removes the design and resynchronizes dependents; the close event is
            // fired afterwards with the removed design.
            PxDesignImpl design = closeNoNotify(designIdentifier);
            notifyProjectChange(PxProjectEvent.CLOSE_DESIGN, design);
            PxLog.info(this, "Design '" + designIdentifier + "' Closed.");
        }
    }

    /**
     * Requires a loaded identifier. Dependent designs are gathered only when the design has
     * unsaved changes; the design's document then leaves the XML cache, the map entry is removed,
     * and finally those dependents are resynchronized, so they no longer see the closed design.
     */
    private PxDesignImpl closeNoNotify(VLNVT designIdentifier)
    {
        PxDesignImpl design = (PxDesignImpl) openedDesigns.get(designIdentifier);
        List toRefresh = null;
        if (design.needsSave())
        {
            toRefresh = design.getDesignsToBeRefreshed();

        }

        XMLDocument.removeDocumentFromCache(design.getDocument());

        openedDesigns.remove(designIdentifier);

        refreshDesigns(toRefresh);

        return design;

    }

    /**
     * @param toRefresh
     */
    private void refreshDesigns(List toRefresh)
    {
        // A null list means no design needed refreshing; a failure for one design is logged and
        // the loop continues with the next.
        if (toRefresh == null)
        {
            return;
        }
        int size = toRefresh.size();
        for (int i = 0; i < size; i++)
        {
            PxDesignImpl design = (PxDesignImpl) toRefresh.get(i);
            try
            {
                design.synchronizeDesign();
            }
            catch (PxDesignException e)
            {
                PxLog.log(this, e.getMessage(), PxLog.ERROR);
            }
        }
    }

    /**
     * Renames a design in the project.
     * 
     * @param designIdentifier :
     *            VLNVT, the design to be renamed.
     * @param newName :
     *            String, the new name of the given design.
     * @return designIdentifier of the renamed design.
     */

    public VLNVT renameDesign(VLNVT designIdentifier, String newName) throws PxDesignException
    {
        // Loads the design if needed, updates instances and top designs that use the old name,
        // renames the file and directory, rebuilds the identifiers, rewrites the designRef and the
        // design configuration, then saves the design, the project and the parent designs before
        // firing events.
        PxDesign design;
        if (!isOpened(designIdentifier))
        {
            design = openDesign(designIdentifier);
        }
        else
        {
            design = openedDesigns.get(designIdentifier);
        }
        String oldName = designIdentifier.getName();

        // The parent designs returned here are saved at the end, after the design and project have
        // their new names.
        ArrayList<PxDesign> parentDesigns = ((PxDesignImpl) design).applyDesignRenameOnInstancesAndTopDesigns(newName, oldName);

        // the removal and adding of the design identifier is to make sure
        // the designIdentifiers and openedDesigns collections have valid keys
        int index = designIdentifiers.indexOf(designIdentifier);
        // The old key goes from both collections before the files move; index keeps the list
        // position for the new identifier.
        designIdentifiers.remove(designIdentifier);
        openedDesigns.remove(designIdentifier);
        // Returns the directory path for the new name, which the design directory then uses as its
        // build location and its location.
        String designNewPath = renameDesignFile(designIdentifier, oldName, newName);
        PxDesignDirectory designDirectory = design.getDesignDirectory();
        ((PxDesignDirectoryImpl) designDirectory).updateBuildLocation(designNewPath);
        ((PxDesignDirectoryImpl) designDirectory).setLocation(designNewPath);

        // The rebuilt identifier takes the old one's list slot, e.g. [a, cpu, b] renamed from cpu
        // to core becomes [a, core, b].
        designIdentifier = VLNVTFactory.getVLNVTIdentifier(designIdentifier.getVendor(), designIdentifier.getLibrary(), newName,
                designIdentifier.getVersion(), designIdentifier.getType());
        designIdentifiers.add(index, designIdentifier);

        // The design's own identifier is rebuilt from its own fields, which may differ from the
        // key passed in, so it is renamed separately.
        VLNVT oldId = design.getIdentifier();
        VLNVT newId = VLNVTFactory.getVLNVTIdentifier(oldId.getVendor(), oldId.getLibrary(), newName, oldId.getVersion(), oldId.getType());
        ((PxDesignImpl) design).setIdentifier(newId);
        ((PxRenamable) design).internalSetDisplayName(newName);

        // The design goes back into the map under the new key before the project XML is updated.
        openedDesigns.put(designIdentifier, design);
        ((PxDesignImpl) design).setDesignName(newName);

        // change designref in project
        PxDesignConfiguration configuration = ((PxDesignImpl) design).getDesignConfig();
        // getRoot creates the root element if the document has none.
        PxElement root = getRoot();

        PxElement designsElement = root.getElement(DESIGNS);
        if (designsElement != null)
        {
            // The designRef is matched by its name attribute, e.g. [@ip:name='cpu']; when none
            // matches, the project XML stays unchanged.
            String expr = DESIGN_REF + "[@" + NAME + "='" + oldName + "']";
            PxElement element = designsElement.getElement(expr);
            if (element != null)
            {
                element.setAttribute(NAME, newName);
            }
        }

        ((PxDesignImpl) design).getEditor().incrModificationStamp();
        // rename the designconfig for this design
        // rename design config vlnvt
        VLNVT oldConfigvlnvt = ((PxDesignConfigurationImpl) configuration).getVLNVT();
        ((PxDesignConfigurationImpl) configuration).setDesign(design);
        // The configuration name follows the pattern <design>_config, e.g. core gives core_config,
        // saved as core_config.xml in the new design directory.
        String nameConfig = newName + "_config";
        ((PxDesignConfigurationImpl) configuration).setVLNVT(VLNVTFactory.getVLNVTIdentifier(oldConfigvlnvt.getVendor(), oldConfigvlnvt
                .getLibrary(), nameConfig, oldConfigvlnvt.getVersion(), oldConfigvlnvt.getType()));
        configuration.saveAs(designNewPath + File.separator + nameConfig + ".xml");
        // The design is saved before the project, and the parent designs after both.
        design.save();
        save();

        PxDesignImpl.saveParentDesigns(parentDesigns);
        // fire change event
        ((PxDesignImpl) design).addAndFireChange(PxDesignEvent.NAME, null, oldName);
        // add changeEvent To Project
        notifyProjectChange(PxProjectEvent.REFACTOR, null);

        // The returned identifier is the one now stored in the list and the map.
        return designIdentifier;

    }

    // rename the directory of the design
    private String renameDesignFile(VLNVT designIdentifier, String oldName, String newName)
    {
        // The design file is renamed inside the old directory first, then the directory itself.
        // Example: directory cpu holding cpu.plx becomes core.plx, then the directory moves to the
        // design directory path for "core".
        String designDirectoryPath = getProjectDirectory().getDesignDirectory(designIdentifier);
        PxLog.debug(this, "Renaming design directory : " + designDirectoryPath);
        File designdirectoryFile = new File(designDirectoryPath);
        File designFile = new File(designDirectoryPath + File.separator + oldName + ".plx");
        designFile.renameTo(new File(designdirectoryFile + File.separator + newName + ".plx"));
        String designNewPath = getProjectDirectory().getDesignDirectory(newName);
        designdirectoryFile.renameTo(new File(designNewPath));
        return designNewPath;
    }

    /**
     * Adds a designRef with library, name, version, vendor and object-type attributes, creating
     * the designs element when missing. Duplicates are detected by name only, so an existing entry
     * with the same name is left unchanged.
     */
    private void setDesignInformation(VLNVT identifier)
    {
        PxElement projectRoot = getRoot();
        PxElement designsElement = projectRoot.getChildElement(DESIGNS);
        if (designsElement == null)
        {
            designsElement = projectRoot.addChild(DESIGNS);
        }
        else
        {
            PxElement designRef = designsElement.getElement(DESIGN_REF + "[@" + NAME + "='" + identifier.getName() + "']");
            if (designRef != null)
                return;
        }
        PxElement designRef = designsElement.addChild(DESIGN_REF);
        designRef.setAttribute(LIBRARY, identifier.getLibrary());
        designRef.setAttribute(NAME, identifier.getName());
        designRef.setAttribute(VERSION, identifier.getVersion());
        designRef.setAttribute(VENDOR, identifier.getVendor());
        designRef.setAttribute(TYPE, SpiritObjectTypes.DESIGN.toString());
    }

    /**
     * Returns the project root, creating a bare ip:project element when the document has none;
     * unlike setDocument it adds no identity children.
     */
    private PxElement getRoot()
    {
        PxElement projectRoot = PxDataWrapperFactoryImpl.getElement(getDocument().getRoot());
        // create the project element if the document doesn't have one yet
        if (projectRoot == null)
        {
            projectRoot = PxDataWrapperFactoryImpl.getElement(getDocument().addChildElement("ip:project", null));
        }
        return projectRoot;
    }

    /**
     * Figures out whether the absolute path corresponds to the current project location.
     * 
     * @param absolutePath Absolute path.
     * @return true if this path points to the current project location, false otherwise.
     */
    private boolean isCurrentProject(String absolutePath)
    {
        // Plain string equality, so the absolute path must match the stored location exactly,
        // character for character.
        return absolutePath.equals(projectDirectory.getProjectLocation());
    }

    public boolean hasDesign(VLNVT identifier)
    {
        // Compares whole identifiers through List.contains, so all identifier fields must match.
        return designIdentifiers.contains(identifier);
    }

    /**
     * Compares names only, ignoring vendor, library and version, so Acme/lib/cpu and Other/lib/cpu
     * clash.
     */
    private boolean conflictingDesignName(String name)
    {
        for (VLNVT designIdentifier : designIdentifiers)
        {
            if (name.equals(designIdentifier.getName()))
            {
                return true;
            }
        }
        return false;
    }

    public PxDataNode getProjectSettings()
    {

        // The settings object, which is null if loading it failed in commonInit.
        return pxProjectSettingsImpl;
    }

    public void edit(PxEditBlock edits) throws PxDesignException
    {
        // Runs the block as one sequence on the group's current undo manager.
        getEditor().editSequence(edits, null);
    }

    /**
     * Returns null only when there is no editor group.
     */
    protected PxUndoManagerImpl getEditor()
    {
        EditorGroup group = getEditorGroup();
        if (null == group)
        {
            return null;
        }
        return group.getCurrent();
    }

    /**
     * Runs the block as an interactive runtime task. A PxDesignException or RuntimeException is
     * rethrown as is, and any other exception is wrapped into a PxDesignException that keeps it as
     * cause.
     */
    public void interactiveEdit(PxEditBlock edits) throws PxDesignException
    {
        try
        {

            PxRuntime.doInteractiveTask (new InteractiveBlock(), edits, PxRuntime.getLegacyGraphicsSystem());
        }
        catch (Exception e)
        {
            if (e instanceof PxDesignException)
                throw (PxDesignException) e;
            if (e instanceof RuntimeException)
                throw (RuntimeException) e;
            throw PxDesignException.newException(e.getMessage(), e);
        }

    }

    /**
     * An old project refreshes only the runtime's current design instead of every opened design.
     */
    public void setOld(boolean old)
    {
        this.old = old;
    }

    public boolean isOld()
    {
        return old;
    }

    public String getName()
    {
        // Requires an identifier; a project built without one has no name.
        return projectIdentifier.getName();
    }

    /**
     * Sets the text of the root's "name" child of the given document; the caller writes the
     * document.
     */
    private static void setName(String newName, XMLDocument document)
    {
        Element childElement = document.getChildElement("name");
        PxElement element = PxDataWrapperFactoryImpl.getElement(childElement);
        element.setValue(newName);
    }

    /**
     * Updates the name stored in the design file.
     * 
     * @param designPath path of the design file
     * @param newName the new design name
     * @throws IOException if the design file can't be written
     */
    private static void setDesignName(String designPath, String newName) throws IOException
    {
        // A parse failure is logged and the file is left unchanged; write failures propagate as
        // IOException.
        XMLDocument xmlDocument = null;
        try
        {
            xmlDocument = new XMLDocument(designPath, 0);
        }
        catch (SAXException e)
        {
            PxLog.error(null, "Error updating name for design '" + designPath + "'");
            return;
        }
        setName(newName, xmlDocument);
        xmlDocument.write(designPath);
    }

    /**
     * Captures the editor that is current when the block is created. When the task runs on another
     * thread it installs that editor as current for the edit and restores the previous one in
     * finally, so edits on that thread use the caller's undo manager.
     */
    private class InteractiveBlock implements PxInteractiveTask
    {
        PxUndoManagerImpl editor;

        InteractiveBlock()
        {
            editor = getEditor();
        }

        public Object run(Object arg, boolean sameThread) throws Exception
        {
            // On the calling thread the current editor is already the captured one, so no swap is
            // needed.
            if (sameThread)
            {
                ((PxEditBlock) arg).edit();
            }
            else
            {
                PxUndoManagerImpl old = getEditorGroup().setCurrent(editor);
                try
                {
                    ((PxEditBlock) arg).edit();
                }
                finally
                {
                    getEditorGroup().setCurrent(old);
                }
            }
            return null;
        }
    }

    /**
     * Finds the project file, creating an empty one if none exists.
     * 
     * @return a file object of the project file.
     * @throws IOException If unable to create project file.
     */
    public File createProjectFile() throws IOException
    {
        // The schema location is brought up to date first. An existing file found by the opening
        // search is reused; otherwise project.pxp and any missing parent directories are created.
        synchronizeXMLStructure();
        PxProjectDirectoryImpl projectDirectoryImpl = getProjectDirectory();
        String path = projectDirectoryImpl.getProjectLocation();
        File file = new File(path);
        File projectFile = findProjectFile(file);
        if (projectFile == null)
        {
            projectFile = getProjectFile(file);
            projectFile.getParentFile().mkdirs();
            projectFile.createNewFile();
        }
        return projectFile;
    }

    public void writeProjectSettings() throws IOException
    {
        // Writes the settings document to its own file, creating missing parent directories first.
        File projectSettingsFile = new File(pxProjectSettingsImpl.getProjectSettingsFile());
        if (!projectSettingsFile.getParentFile().exists())
        {

            projectSettingsFile.getParentFile().mkdirs();
        }
        pxProjectSettingsImpl.getDocument().write(projectSettingsFile.getAbsolutePath());

    }

    /**
     * A design identifier opens that design; a design-configuration identifier loads the
     * configuration and opens the design it references with that configuration; any other type
     * throws an exception with an empty message.
     */
    public PxDesign open(VLNVT designConfig) throws PxDesignException
    {
        PxDesign result;
        if (designConfig.getType().equals(SpiritObjectTypes.DESIGN.toString()))
        {
            result = openDesign(designConfig, null);
        }
        else if (designConfig.getType().equals(SpiritObjectTypes.DESIGN_CONFIGURATION.toString()))
        {
            // The name must follow <design>_<suffix>, since openDesignConfig derives the design
            // directory from the part before the last underscore.
            PxDesignConfigurationImpl config = openDesignConfig(designConfig);
            if (config == null)
            {
                throw PxDesignException.newException("Can't find designConfiguration: " + designConfig.getVendor() + "/"
                        + designConfig.getLibrary() + "/" + designConfig.getName());
            }
            VLNVT design = config.getDesignRef();
            result = openDesign(design, config);
        }
        else
        {
            throw PxDesignException.newException("");
        }
        return result;

    }

    /**
     * The design must be known to the project. A loaded design is returned as is. An existing
     * directory is read only when it lies in a "designs" folder directly under this project's
     * location; a missing directory yields a new empty design. Each newly loaded design is stored,
     * announced with change type 5 and given a configuration.
     */
    private PxDesign openDesign(VLNVT identifier, PxDesignConfigurationImpl config) throws PxDesignException
    {
        PxDesign result;
        if (hasDesign(identifier))
        {

            if (isOpened(identifier))
            {
                result = openedDesigns.get(identifier);
            }
            else
            {
                String designDirectory = projectDirectory.getDesignDirectory(identifier);
                File designFile = new File(designDirectory);
                if (designFile.isDirectory())
                {
                    File parentFile = designFile.getParentFile();
                    // Example: project location /work/alpha accepts /work/alpha/designs/cpu and
                    // rejects a design directory outside that "designs" folder.
                    if ("designs".equals(parentFile.getName())
                            && isCurrentProject(parentFile.getParentFile().getAbsolutePath()))
                    {
                        try
                        {
                            result = PxDesignFactory.readDesign(this, designFile.getAbsolutePath(), config);
                        }
                        catch (PxDesignException e)
                        {
                            // A failed read may already have stored the design in the map, so it
                            // is closed without an event before the exception is logged and
                            // rethrown.
                            if (isOpened(identifier))
                            {
                                closeNoNotify(identifier);
                            }
                            PxLog.exception(this, e);
                            throw e;
                        }
                    }
                    else
                    {
                        throw PxDesignException.newException("Can't find design: " + identifier.getVendor() + "/" + identifier.getLibrary()
                                + "/" + identifier.getName() + " in the current project.");
                    }
                }
                else
                {
                    // A known design without a directory yet is created empty rather than read.
                    result = PxDesignFactory.newDesign(this, identifier);
                }
                commonAddDesign(identifier, result, 5);
                // The given configuration is attached; when there is none and the design has none,
                // a default is looked up.
                setDefaultConfig(config, result);

            }
        }
        else
        {
            throw PxDesignException.newException("Couldn't open design \"" + identifier.getName() + "\". The design was not found in "
                    + "the project.");
        }

        return result;

    }

    // create the default config for design where there is no design config is specified
    PxDesignConfigurationImpl getDefaultDesignConfig(VLNVT design)
    {
        // Looks for <name>_config.xml in the design directory: a listed file is parsed into a
        // configuration, otherwise a new configuration object with a <name>_config identifier and
        // that path is made without writing it. Returns null when the directory is missing or the
        // file cannot be opened.
        String designDirectory = projectDirectory.getDesignDirectory(design);
        String pathname;
        boolean found;
        PxDesignConfigurationImpl config = null;
        File designFile = new File(designDirectory);
        if (designFile.isDirectory())
        {
            pathname = designDirectory + File.separator + design.getName() + "_config.xml";
            FileInputStream objectXMLStream;
            found = false;
            String[] fileNames = designFile.list();
            for (String file : fileNames)
            {
                // A listed name matches when the expected full path ends with it, e.g.
                // "cpu_config.xml" for design cpu.
                if (pathname.endsWith(file))
                {
                    found = true;
                }

            }
            if (found)
            {
                objectXMLStream = null;
                try
                {
                    objectXMLStream = new FileInputStream(pathname);
                    PxDesignConfigurationXml configurationXml = (PxDesignConfigurationXml) PxSpiritObjectFactory.readSpiritObject(
                            objectXMLStream, new PxEntityResolver());
                    config = new PxDesignConfigurationImpl(configurationXml, pathname, this);
                }
                catch (FileNotFoundException e)
                {
                    PxLog.error(null, "Can't find designConfiguration: " + design.getVendor() + "/" + design.getLibrary() + "/"
                            + design.getName() + "_config");
                }

            }
            else
            {
                config = new PxDesignConfigurationImpl(VLNVTFactory.getVLNVTIdentifier(design.getVendor(), design.getLibrary(), design
                        .getName()
                        + "_config", design.getVersion(), SpiritObjectTypes.DESIGN_CONFIGURATION.toString()), design, pathname);

            }
        }
        return config;

    }

    /**
     * @param identifier
     * @return the design configuration, or null if it can't be found
     */
    public PxDesignConfigurationImpl openDesignConfig(VLNVT identifier) throws PxDesignException
    {
        // The design name is the part before the last underscore, e.g. "cpu_config" gives "cpu"; a
        // name with no underscore makes subSequence throw.
        String name = identifier.getName();
        name = (String) name.subSequence(0, name.lastIndexOf('_'));
        String path = null;
        String designDirectory = projectDirectory.getDesignDirectory(name);
        File designFile = new File(designDirectory);
        boolean found = false;
        if (designFile.isDirectory())
        {
            // The local file is used only when the design directory lists exactly
            // <design>_config.xml.
            path = designDirectory + File.separator + name + "_config.xml";
            String[] fileNames = designFile.list();
            for (String file : fileNames)
            {
                if (file.equals(name + "_config.xml"))
                {
                    found = true;
                }
            }

        }
        if (!found)
        {
            // Without a local file the locator supplies the path, and null from it means the
            // configuration is not found.
            path = locator.getObjectPath(identifier);
        }
        FileInputStream objectXMLStream;
        PxDesignConfigurationImpl config = null;
        if (path == null)
        {
            PxLog.error(null, "Can't find designConfiguration: " + identifier.getVendor() + "/" + identifier.getLibrary() + "/"
                    + identifier.getName());
            return null;
        }
        try
        {
            objectXMLStream = new FileInputStream(path);
            PxDesignConfigurationXml configurationXml = (PxDesignConfigurationXml) PxSpiritObjectFactory.readSpiritObject(objectXMLStream,
                    new PxEntityResolver());
            // A missing file is logged and null is returned instead of throwing.
            config = new PxDesignConfigurationImpl(configurationXml, path, this);
        }
        catch (FileNotFoundException e)
        {

            PxLog.error(null, "Can't find designConfiguration: " + identifier.getVendor() + "/" + identifier.getLibrary() + "/"
                    + identifier.getName());
        }
        return config;
    }

    public void writeXMLFile() throws IOException
    {

        // The file is found or created first, which also updates the schema location before the
        // document is written.
        File projectFile = createProjectFile();

        getDocument().write(projectFile.toString());
    }

    /**
     * Current project XML, assigned in setDocument.
     */
    private XMLDocument document = null;

    /**
     * Selects the refresh strategy in refresh; false by default.
     */
    private boolean old = false;

    private XMLDocument getDocument()
    {
        return document;
    }


    public void synchronizeXMLStructure()
    {
        // The schema check runs only when the editor group's modification stamp changed since the
        // last call, and the stamp is recorded either way.
        long currentModStamp = getModificationStamp();
        if (domSynchronizationStamp != currentModStamp)
        {
            updateSchemaVersion();
        }
        domSynchronizationStamp = currentModStamp;

    }

    public long getModificationStamp()
    {
        return getEditorGroup().getModificationStamp();
    }

    private void updateSchemaVersion()
    {
        // Acts only when the document declares exactly one schema location. A location already
        // naming the current schema version is left alone; a design.xsd location under the fixed
        // schema base address or starting with "schema" is replaced by the current version's
        // location and namespace. Any other location stays as it is.
        String[] schemaLoc = getDocument().getSchemaLocations();
        if (schemaLoc.length == 1)
        {
            String schema = "http://www.vendor.example/platform_ex/XMLSchema/" + SchemaVersion.getCurrent() + "/design.xsd";
            if (schemaLoc[0].equals(schema))
            {
                return;
            }
            if (schemaLoc[0].endsWith("design.xsd")
                    && (schemaLoc[0].startsWith("http://www.vendor.example/platform_ex/XMLSchema") || schemaLoc[0].startsWith("schema")))
            {
                getDocument().setSchema("http://www.vendor.example/platform_ex/XMLSchema/" + SchemaVersion.getCurrent() + "/design.xsd",
                        "http://www.vendor.example/platform_ex/Namespace/IP");
            }
        }
    }

    public String getProjectLocation()
    {
        // Reads from the project directory, so it changes after setProjectLocation or a save of a
        // temporary project.
        return projectDirectory.getProjectLocation();
    }

    /**
     * @param location
     */
    public void setProjectLocation(String location)
    {
        // Only the project directory is updated; opened designs keep their own directory objects.
        projectDirectory.setProjectLocation(location);

    }

    public PxProjectDirectoryImpl getProjectDirectory()
    {

        return projectDirectory;
    }

    public PxDirectories getPxDirectories()
    {
        // Returns the directories object that PxDirectoriesImpl keeps for this project.
        return PxDirectoriesImpl.instance(this);
    }

    public void save() throws PxDesignException
    {
        // A temporary project is moved by saveAs into a sibling directory named after the project,
        // e.g. /tmp/x1 with name alpha goes to /tmp/alpha. Otherwise the project file and settings
        // are written, with IO errors becoming PxDesignException, and then every loaded design is
        // saved.
        ScriptRecorder.record("save");

        PxProjectDirectoryImpl projectDirectoryImpl = getProjectDirectory();
        if (projectDirectoryImpl.isTemporary())
        {
            // Save the new project
            String projectLocation = projectDirectoryImpl.getProjectLocation();
            File oldLocation = new File(projectLocation);
            File newLocation = new File(oldLocation.getParentFile(), getProjectIdentifier().getName());

            projectDirectoryImpl.saveAs(newLocation.getAbsolutePath());
        }
        else
        {
            try
            {
                writeXMLFile();
                writeProjectSettings();
            }
            catch (IOException e)
            {
                throw PxDesignException.newException(e.getMessage());
            }

            // save opened designs
            saveSubdesigns();
        }

    }

    public void saveSubdesigns() throws PxDesignException
    {
        // Saves every loaded design in turn; the first failure stops the loop and propagates.
        PxDesign[] designs = getOpenedDesigns();
        for (PxDesign design:designs)
        {
            design.save();
        }
    }

    public PxDesign[] getOpenedDesigns()
    {
        // A snapshot array in HashMap order, so its order is not defined.
        return openedDesigns.values().toArray(new PxDesign[0]);
    }

    public String getConfigurableType()
    {
        return "project";
    }

    public PxProperty getConfigurableRoot()
    {
        // Each call wraps the current project document root in a new property.
        return new PxProperty(projectDocument.getRoot());
    }

    public String getUniqueIdentifier()
    {
        // Falls back to a fixed placeholder text when there is no identifier, which happens during
        // construction without one.
        if (projectIdentifier != null)
            return projectIdentifier.getName();
        else
            return"<new project>";
    }

    public PxConfiguratorsData getConfigurators()
    {
        return null;
    }

    public Locator getLocator()
    {
        // Same locator as getProjectLocator.
        return getProjectLocator();
    }

    /**
     * Replaces the stored pxpath entries with the current locator locations.
     */
    private void redoPxPaths()
    {
        // When the save-pxpath preference is off the stored paths are left unchanged. Otherwise
        // each stored path element is removed, with the settings element and the path element
        // unprotected for the removal and the settings element reprotected after it, and then the
        // locator's current locations are written back.
        PxPreference preference = PxPreferences.getPreference("px.projectsettings.savepxpath");
        if (!preference.getBoolean())
            return;
        PxElement element = pxProjectSettingsImpl.getElement();
        PxElement[] pxpathElements = element.getElements(PATHS);
        for (PxElement pxpathElement: pxpathElements)
        {
            XMLUtil.unprotect(element.getDataNode());
            Element removedElement = (Element) ((PxElementImpl) pxpathElement).getDataNode();
            XMLUtil.unprotect(removedElement);
            XMLDocument.remove(removedElement);
            XMLUtil.reprotect(element.getDataNode());
        }
        savePathsToProjectSettings(element, locator.getLocations());
    }

    /**
     * @return the resolved pxpath entries of the project settings
     */
    public String[] getPxPaths()
    {
        // User preferences are loaded once and kept in the field.
        if (preferences == null)
            preferences = UserPreferences.getUserPreferences();

        // the returned root element is not used
        PxDataWrapperFactoryImpl.getElement(preferences.getConfigurableRoot().getElement());
        PxElement element = pxProjectSettingsImpl.getElement();
        // Each pathVariable's name attribute and text become a substitution entry used by
        // PxpathResolver.
        PxElement []pathVariableElements = element.getElements(PATH_VARIABLES);
        for (PxElement pathVariableElement: pathVariableElements)
        {
            String key = pathVariableElement.getAttribute(NAME);
            String value = pathVariableElement.getValue();
            pathSubstitution.put(key, value);
        }

        PxElement []pxpathElements = element.getElements(PATHS);
        ArrayList<String> result = new ArrayList<String>();
        for (PxElement pxpathElement: pxpathElements)
        {
            String pxpathValue = pxpathElement.getValue();
            String resolved = null;
            // Blank entries are skipped. A value starting with the file separator is taken as is;
            // anything else goes through variable resolution, and a blank or null result is
            // dropped. Example: variable ROOT=/opt/ip and entry "$ROOT/lib" in whatever syntax
            // resolveVariables accepts gives "/opt/ip/lib".
            if (StringUtility.isValidNonWhiteString(pxpathValue))
            {
                if (pxpathValue.startsWith(File.separator))
                {
                    resolved = pxpathValue;
                }
                else
                {
                    resolved = PxComponentUtilities.resolveVariables(pxpathValue, new PxpathResolver());
                }
                if (StringUtility.isValidNonWhiteString(resolved))
                {
                    // new File(...).getPath() normalizes separators and removes redundant ones.
                    result.add(new File(resolved).getPath());
                }
            }
        }

        // With no stored path elements, the PxHome paths are saved into the settings if the
        // preference allows it and returned directly, unresolved.
        if (pxpathElements == null || pxpathElements.length == 0)
        {
            // No paths stored yet, so take them from PxHome
            String[] paths = PxHome.getPaths(true).getPaths();
            savePathsToProjectSettings(element, paths);
            return paths;
        }
        else
        {
            return result.toArray(new String[0]);
        }
    }

    /**
     * @param element
     * @param paths
     */
    private void savePathsToProjectSettings(PxElement element, String[] paths)
    {
        // Does nothing when the save-pxpath preference is off. Otherwise it finds or adds the
        // pxpath element, unprotects it and appends one path element per given path except the
        // PxHome path itself, then fires a property change. Existing entries are kept, so
        // redoPxPaths removes them first.
        PxPreference preference = PxPreferences.getPreference("px.projectsettings.savepxpath");
        if (!preference.getBoolean())
            return;
        PxElementImpl pxpathElement = (PxElementImpl) element.getElement(PXPATH);
        if (pxpathElement == null)
        {
            pxpathElement = (PxElementImpl) element.addChild(PXPATH);
        }
        new PxProperty((Element) pxpathElement.getDataNode()).unprotect();
        File homePath = new File(PxHome.getPath());
        for (String path:paths)
        {
            // File.equals compares abstract pathnames, so "/opt/px/" and "/opt/px" match but a
            // differently spelled path to the same directory does not.
            if (!homePath.equals(new File(path)))
            {
                PxElement pathElement = pxpathElement.addChild(PATH);
                pathElement.setValue(path);
            }
        }
        notifyProjectChange(PxProjectEvent.CHANGE_PROPERTY, null);
    }

    public Locator getProjectLocator()
    {
        // The locator set by setLocator in commonInit.
        return locator;
    }

    /**
     * @param design 
     */
    void addDesign(PxDesign design)
    {
        // Registers a design object read elsewhere. A new identifier is appended and announced
        // with change type 0; a known one keeps change type 5. Either way the design is stored in
        // the map, gets a designRef entry and a configuration.
        VLNVT identifier = design.getIdentifier();
        int changeType = 5;
        if (!designIdentifiers.contains(identifier))
        {
            designIdentifiers.add(identifier); 

            changeType = 0;
        }
        
        openedDesigns.put(design.getIdentifier(), design);
        setDesignInformation(identifier);
        setDefaultConfig(((PxDesignImpl) design).getDesignConfig(), design);

        notifyProjectChange(changeType, design);

    }
    
    /**
     * @param config
     * @param design
     */
    public void setDefaultConfig(PxDesignConfiguration config, PxDesign design)
    {
        // create default designconfig
        if (config == null && ((PxDesignImpl) design).getDesignConfig() == null)
        {
            // A default is looked up only when no configuration was passed and the design has
            // none; if the lookup also gives null, the design is left unchanged.
            config = getDefaultDesignConfig(design.getIdentifier());
        }
        if (config != null)
        {
            ((PxDesignImpl) design).setDesignConfiguration(config);
        }
    }

    EditorGroup getEditorGroup()
    {
        // Never null once constructed, since the field is initialized at declaration.
        return editors;
    }

    public void removeDesign(VLNVT designIdentifier) throws PxDesignException
    {
        // Order matters: the design's document leaves the cache, its directory is deleted, its
        // designRef is removed, referencing designs are looked up while the identifier is still in
        // the lists, the identifier leaves both collections, loaded parents are refreshed, and the
        // event is fired.
        if (designIdentifier == null)
            throw PxDesignException.newException("Design identifier passed to removeDesign is null");
        if (!hasDesign(designIdentifier))
        {
            throw PxDesignException.newException("Design to be removed "+"\""+designIdentifier.getName()+
                "\" doesn't belong to Project "+"\""+getProjectIdentifier().getName()+"\".");
        }
        // Null for a design that is not loaded; the event is then fired with a null design.
        PxDesign design = openedDesigns.get(designIdentifier);
        if (design != null)
        {
            XMLDocument.removeDocumentFromCache(((PxDesignImpl) design).getDocument());
            
        }
        
        String designDirectory = getProjectDirectory().getDesignDirectory(designIdentifier);
        PxLog.debug(this, "Removing design directory : " + designDirectory);
        // The whole design directory is deleted from disk, not only the design file.
        FileUtility.delete(new File(designDirectory));
           
        PxElement root = getRoot();
        // remove designref from project
        PxElement designsElement = root.getElement(DESIGNS);
        if (designsElement != null)
        {
            // The designRef is matched by name only, as setDesignInformation writes it.
            String expr = DESIGN_REF + "[@" + NAME + "='" + designIdentifier.getName() + "']";
            PxElement element = designsElement.getElement(expr);
            if (element != null)
            {
                element.remove();
            }
        }

        // find the designs that reference the removed design
        PxInstanceIdentifierImpl[] designReferences =  
                PxCacheUtilities.getDesignReferences(this, designIdentifier);
        
        // remove designs from list.
        if(isOpened(designIdentifier))
        {
            openedDesigns.remove(designIdentifier);
        }
        designIdentifiers.remove(designIdentifier);
        
        // Only parents that are loaded are refreshed; unloaded ones read the current state when
        // they are next opened.
        for (PxInstanceIdentifierImpl designReference : designReferences)
        {
            VLNVT parentDesignId = designReference.getRootDesignId();
            // Parent needs to be refreshed only if it has been loaded
            if (isOpened(parentDesignId)) 
            {
                PxDesignImpl parentDesign = (PxDesignImpl) openedDesigns.get(parentDesignId); 
                parentDesign.refresh();
            }
        }
  
        notifyProjectChange(PxProjectEvent.REMOVE_DESIGN, design);

    }

    public VLNVT importDesign(String designPathName) throws PxDesignException
    {
        // Imports under the original name and copies libraries.
        return importDesign(designPathName, null, true);
    }

    /**
     * A directory is copied whole with its main design file renamed, while a single .plx or .xml
     * file is copied as the new design file. The copied design is then read, renamed, saved and
     * announced. A failed read deletes the target directory and rethrows.
     */
    public VLNVT importDesign(String designPathName, String newDesignName, boolean copyLibraries) throws PxDesignException
    {
        String oldDesignName;

        // set when a single design file is imported instead of a design directory
        boolean importDesignFileOnly = false;

        // ---- Check if we're importing a single circuit design file,
        // or an entire design directory
        File desPath = new File(designPathName);
        String name = desPath.getName();
        // For a single file the name is the file name up to its first dot, and the file must pass
        // the design-file check; an IOException while checking is only logged.
        if (!desPath.isDirectory())
        {
            String msg = "Trying to import design file'" + designPathName + "', ";
            PxLog.info(this, msg);

            oldDesignName = getDesignName(name);
            try
            {
                verifyDesignFile(designPathName);
            }
            catch (IOException e)
            {
                PxLog.error(this, "Problem accessing the design file " + designPathName);
            }
            // set import Flag
            importDesignFileOnly = true;
        }
        else
        {
            oldDesignName = name;
        }

        // If specified, use new design name in case of single file import,
        // instead of the one specified in the import file
        if (newDesignName == null)
        {
            // Without a new name the design keeps its old name.
            newDesignName = oldDesignName;
        }

        // Check that a design with the same name does not exist in the project
        if (conflictingDesignName(newDesignName))
        {
            // Checked by name only, so any existing design with that name blocks the import.
            throw PxDesignException.newException("Failed to import design \"" + oldDesignName
                    + "\". A design with the same name already exists in the project.");
        }

        String projectLocation = getProjectLocation();
        // The target is the design location for the new name under the project location.
        String newDesignPathName = PxDesignDirectoryImpl.getDesignLocation(projectLocation, newDesignName);
        // copy DesignFile to the correct place
        try
        {
            if (!importDesignFileOnly)
            {
                // ==== Start when we are importing an entire design
                // Copy all files except <oldDesignName.plx> (+ verification env + pxLibraries + dynamic components)
                FileSet copyDesignDirFileSet = new FileSet();
                // Verification environment, pxLibraries and dynamic component directories are left
                // out, and so is the main design file, which is copied next under the new name.
                // Example: importing directory cpu as core copies everything else, then cpu.plx as
                // core.plx.
                copyDesignDirFileSet.setDir(new File(designPathName));
                copyDesignDirFileSet.setExcludes("verificationEnv/");
                copyDesignDirFileSet.setExcludes("verificationEnv");
                copyDesignDirFileSet.setExcludes("pxLibraries");
                copyDesignDirFileSet.setExcludes("pxLibraries/");
                copyDesignDirFileSet.setExcludes("PxDynamicComponent_*");
                copyDesignDirFileSet.setExcludes("PxDynamicComponent_*/");
                copyDesignDirFileSet.setExcludes(oldDesignName + ".plx");
                AntTaskWrapperImpl.copyDir(new File(newDesignPathName), copyDesignDirFileSet, null, true);
                // ===== End when we are importing an entire design


                // Now copy the main design file <oldDesignName.plx> such that its name matches new design name 
                AntTaskWrapperImpl.copy(new File(designPathName
                    + File.separator + oldDesignName + ".plx"), new File(newDesignPathName + File.separator
                    + newDesignName + ".plx"), null, false);
            }
            else // import single circuit design file
            {
                AntTaskWrapperImpl.copy(desPath, new File(newDesignPathName + File.separator + newDesignName
                        + ".plx"), null
                        ,false);
            }
        }
        catch (Exception e)
        {
            // Copy failures are only logged; if files are missing, readDesign then fails and the
            // cleanup below runs.
            PxLog.error(null, "Error importing design '" + designPathName + "' to project directory" + e.getMessage());
        }

        // If the design copied contains other libraries (old design),
        // these should be copied also.
        if (copyLibraries && !importDesignFileOnly)
        {    
            // Libraries are copied only for directory imports, since a single file has no
            // neighbouring library folders.
            importClassicLibraries(projectLocation, designPathName);
        }

        PxDesign pxDesign;

        try
        {
            // read design using new design name which may be different than old name
            pxDesign = PxDesignFactory.readDesign(this, newDesignPathName, null);

        }
        catch (PxDesignException e)
        {
            // Remove the design and its directory
            VLNVT oldDesignIdentifier = getDesignIdentifier(this, newDesignName);
            try
            {
                if (hasDesign(oldDesignIdentifier))
                {
                    this.removeDesign(oldDesignIdentifier);
                }
                AntTaskWrapperImpl.deleteDir(new File(newDesignPathName));
            }
            catch (Exception e1)
            {
                PxLog.exception(this, e1);
            }

            // Rethrow the error
            throw e;
        }

        // If we are here, it means that our design is loaded properly

        // Set the name of the design as last field to be changed
        ((PxDesignImpl) pxDesign).setDesignName(newDesignName);

        // Renaming happens before the save, so the saved file carries the new name.
        pxDesign.save();

        // Reset required paths
        setProjectLocation(projectLocation);
        ((PxDesignDirectoryImpl) pxDesign.getDesignDirectory()).setProjectLocation(projectLocation);

        // At this point design is loaded and saved in right place
        notifyProjectChange(PxProjectEvent.ADD_DESIGN, pxDesign);

        return pxDesign.getIdentifier();

    }

    /**
     * @param name design file name
     * @return the design name, the file name up to its first dot
     */
    private String getDesignName(String name)
    {
        // The name is the text before the first dot and the extension the text from the last dot,
        // e.g. "cpu.v1.plx" gives "cpu" and ".plx". A name with no dot makes substring throw.
        int firstDot = name.indexOf('.');
        int lastDot = name.lastIndexOf('.');
        String oldDesignName = name.substring(0, firstDot);
        String ext = name.substring(lastDot, name.length());
        
        Assert.pxAssert(".plx".equals(ext) || ".xml".equals(ext), "Bad extension for design file, extension should be either .plx or .xml");

        return oldDesignName;
    }

    /**
     * Verify Valid Design File - raise exception if design file is bad
     * 
     * @param candidateDesignFile
     * @throws IOException
     * @throws PxDesignException
     */
    private void verifyDesignFile(String candidateDesignFile) throws IOException, PxDesignException
    {

        // Throws when PxDesignImpl.isDesignFile rejects the file.
        if (!PxDesignImpl.isDesignFile(candidateDesignFile))
        {
            throw PxDesignException.newException("Importing invalid design File");
        }
    }

    /**
     * @param projectLocation
     * @param designPathName
     */
    private void importClassicLibraries(String projectLocation, String designPathName)
    {
        // The content of each library directory is copied into the project's pxLibraries folder; a
        // failure is logged for that directory and the loop continues. The locator is given the
        // folder once, and only when there was at least one directory.
        String projectPxLibraries = projectLocation + File.separator + "pxLibraries";
        File[] additionalLibraries = getDesignLibraries(designPathName);
        if (additionalLibraries != null && additionalLibraries.length > 0)
        {
            for (File additionalLibrary : additionalLibraries)
            {
                FileSet fileSet = new FileSet();
                fileSet.setDir(additionalLibrary);
                try
                {
                    AntTaskWrapperImpl.copyDir(new File(projectPxLibraries), fileSet, null, true);
                }
                catch (Exception e)
                {
                    PxLog.error(this, "Error copying libraries from '" + additionalLibrary + "'.");
                }
            }
            locator.addLibraries(projectPxLibraries);
        }
    }

    /**
     * @param designPathName
     * @return the library directories of the design
     */
    private File[] getDesignLibraries(String designPathName)
    {
        // Collects the pxLibraries directory when present plus every entry whose name starts with
        // "PxDynamicComponent_"; that filter does not check that the entry is a directory.
        ArrayList<File> libraries = new ArrayList<File>();

        // Add "pxLibraries" folder if it exists, regardless of whether it contains anything.
        File pxLibsDir = new File(designPathName, "pxLibraries");
        if (pxLibsDir.isDirectory())
        {
            pxLibsDir.listFiles();
            libraries.add(pxLibsDir);
        }

        // Add all directories called "PxDynamicComponent_*"
        File designDir = new File(designPathName);
        File[] dcDirs = designDir.listFiles(new FilenameFilter()
        {

            public boolean accept(File dir, String name)
            {
                return name.startsWith("PxDynamicComponent_");
            }

        });
        for (File dcDir : dcDirs)
        {
            dcDir.listFiles();
            libraries.add(dcDir);
        }

        return libraries.toArray(new File[libraries.size()]);
    }


    /**
     * Adds a change to the current set of changes on a project. These will not be fired until the {@link #fireAccumulatedChanges()} method
     * is called.
     * 
     * @param changeType - the type of the change.
     * @param addedChild - object added, if any.
     * @see #fireAccumulatedChanges()
     */
    public void addChange(int changeType, PxDesign addedChild)
    {
        // The project's own manager records the change and joins the pending set, so the next
        // fireAccumulatedChanges call fires it.
        eventManager.addChange(changeType, addedChild);
        accumulateChanges(eventManager);
    }

    /**
     * Accumulates the changes, deferring change event firing until {@link #fireAccumulatedChanges()} is called.
     * 
     * @param obj - the event manager for the object.
     */
    void accumulateChanges(PxProjectEventManager obj)
    {
        // The set is created lazily; being a HashSet, a manager added several times fires once per
        // round.
        if (accumulatedChanges == null)
            accumulatedChanges = new HashSet<PxProjectEventManager>();
        accumulatedChanges.add(obj);
    }

    /**
     * Fires all the accumulated changes that have not yet been fired.
     * 
     * @see #accumulateChanges(PxProjectEventManager)
     */
    void fireAccumulatedChanges()
    {
        if (accumulatedChanges != null)
        {
            accumulatedChanges.size();
            // The iterator keeps the current round's managers, while any manager queued during
            // firing goes into a new set for a later call.
            Iterator<PxProjectEventManager> it = accumulatedChanges.iterator();

            // Clear out changes prior to firing change events, so that changes accumulated
            // while firing are kept for a later round.
            accumulatedChanges = null;

            while (it.hasNext())
            {
                PxProjectEventManager emgr = it.next();
                emgr.fireChanges();
            }

            // After the round, fireChanges is called once more on the project's own manager,
            // whether or not it was in the set.
            eventManager.fireChanges();

        }
    }

    public void addChangeListener(PxProjectChangeListener listener)
    {
        // Listeners are held by the project's event manager and called when its changes are fired.
        eventManager.addChangeListener(listener);
    }

    public void removeChangeListener(PxProjectChangeListener listener)
    {
        eventManager.removeChangeListener(listener);
    }

    public void fireChanges()
    {
        eventManager.fireChanges();
    }

    public PxUserData setUserData(String namespace, String name, Object value)
    {
        // User data is stored by namespace and name in the project's event manager.
        return eventManager.setUserData(namespace, name, value);
    }

    public PxUserData getUserData(String namespace, String name)
    {
        return eventManager.getUserData(namespace, name);
    }

    /**
     * Saves the changed data into save area for later restore. A save must always be followed by a corresponding restore with no added
     * changes.
     * 
     * @return saved data.
     */
    Object saveUserData()
    {
        // Saved data stays opaque here and is handed back to restoreUserData unchanged.
        return eventManager.saveUserData();
    }
    
    void restoreUserData(Object saved)
    {
        eventManager.restoreUserData(saved);
    }

    public void dispose()
    {
        // Order matters: opened designs leave the document cache while designIdentifiers still
        // lists them, the list is cleared after that, the locator and directories registrations
        // are removed before their fields are nulled, loaded designs are disposed, and finally
        // this object's own fields are nulled, so no method may be called on it afterwards.
        PxDesignImpl.disposeOldProject();

        PxBusDefinitionImpl.removeProject(this);

        cleanOpenedDesigns();
        
        if (designIdentifiers != null)
        {
            designIdentifiers.clear();
        }

        PxDesignObjectImpl.nullAllFields(editors);

        if (Locator.getProjectLocator(this) != null)
        {
            Locator.removeProjectLocator(locator);
        }
        PxDesignObjectImpl.nullAllFields(locator);

        PxDirectoriesImpl.removeProjectInstance(this);
        PxDesignObjectImpl.nullAllFields(pxDirectories);

        PxDesignObjectImpl.disposeDisposableMap(openedDesigns);
        PxDesignObjectImpl.nullAllFields(this);
    }


    /**
     * Removes all open designs from document cache.
     */
    public void cleanOpenedDesigns()
    {
        // Walks designIdentifiers, so only loaded designs whose identifier is also in the list
        // leave the document cache; the map itself is left unchanged.
        for (VLNVT identifier:designIdentifiers)
        {
            PxDesignImpl design = (PxDesignImpl) openedDesigns.get(identifier);
            if (design != null)
            {
                XMLDocument.removeDocumentFromCache(design.getDocument());
            }
        }
    }


    /**
     * The project is unregistered from the project factory before dispose nulls its fields, so the
     * factory still sees a complete object during the close.
     */
    @Override
    public void close()
    {
        PxProjectFactory.closeProject(this);
        dispose();
    }

}
