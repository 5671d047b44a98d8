package com.raltetor.px.generator;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxAbstractor;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxFile;
import com.raltetor.PlatformExpress.design.PxFileSet;
import com.raltetor.PlatformExpress.design.PxView;
import com.raltetor.PlatformExpressImpl.design.AdhocComponentImpl;
import com.raltetor.PlatformExpressImpl.design.AdhocContainerImpl;
import com.raltetor.PlatformExpressImpl.design.PxChannel2Impl;
import com.raltetor.PlatformExpressImpl.design.PxCommonDesign;
import com.raltetor.PlatformExpressImpl.design.PxComponentII;
import com.raltetor.PlatformExpressImpl.design.PxDesignII;
import com.raltetor.PlatformExpressImpl.design.PxDesignImpl;
import com.raltetor.PlatformExpressImpl.design.PxEditableDesignObject;
import com.raltetor.PlatformExpressImpl.design.PxFileImpl;
import com.raltetor.PlatformExpressImpl.design.PxFileSetImpl;
import com.raltetor.PlatformExpressImpl.design.PxUserData;
import com.raltetor.PlatformExpressLib.generator.GenUtil;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.PxProperty;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.w3c.dom.Element;

/**
 * This class represents a HDL library in the HDL Generator framework.
 */
public final class HdlLibrary implements GeneratorVariables
{
    
    /**
     * Returns the cached added-library map without the testbench library; same as passing false
     * for isTestbench.
     */
    public static Map getAddedLibraries(PxDesign design)
    {
        return getAddedLibraries(design, false);
    }

    /**
     * Returns an unmodifiable Map that maps library instance names to
     * instances of HdlLibrary, based on added libraries in the design.
     * Testbench libraries are included if isTestbench is set.
     *
     * The map is cached in the user data of the design.
     */
    public static Map getAddedLibraries(PxDesign design, boolean isTestbench)
    {

       // The lookup goes through PxDesignII, so the design must be that type or the cast fails
       // with a ClassCastException.
       final PxUserData data = ((PxDesignII)design).getUserData(
                                          "http://www.raltetor.com/platform_ex/Namespace/generator", "addedLibrariesMap");
       Map addedLibrariesMap = null;
       if (data == null)
       {
           // On a cache miss initPxCreatedLibraries stores its map in the user data before filling
           // it. Component libraries are then added to that same map object, so later calls see
           // them as well.
           addedLibrariesMap = initPxCreatedLibraries(design);
           addComponentLibraryMaps(addedLibrariesMap, design);
       }
       else
       {
           addedLibrariesMap = (Map) data.getValue();
       }

       // append test bench libraries if required
       if (isTestbench)
       {
           // The testbench entries go into a copy, so the cached map never picks up testbench
           // libraries. A testbench key equal to an added key replaces the added entry in this
           // copy only.
           Map testbenchMap = new TreeMap(addedLibrariesMap);
           testbenchMap.putAll( getTestbenchLibraries(design) );
           return (Collections.unmodifiableMap(testbenchMap));
       }
       

       return (Collections.unmodifiableMap(addedLibrariesMap));
    }


    /**
     * Returns a Map that maps "library instance names" to an instance of 
     * HdlLibrary for the HdlLibrary of the top-level testbench (if there is a testbench)
     */
    public static Map getTestbenchLibraries(PxDesign design)
    {
        final String testBenchLibraryName = GenUtil.getTestBenchLibraryName(design);
        if (testBenchLibraryName == null)
        {
            // A fresh empty map is returned here; it is modifiable, unlike the map returned on the
            // other path.
            return (new HashMap(0));    // if there is no name, return an empty map
        }

        // no component: the library name serves as instance name
        HdlLibrary lib = new HdlLibrary(testBenchLibraryName,
                                        (PxComponent) null,
                                        null,
                                        design);

        // make the library name lowercase
        lib.libraryName = lib.libraryName.toLowerCase();

        Map testbenchLibraries = new TreeMap();

        addLibraryToMap(testbenchLibraries, lib);

        return (Collections.unmodifiableMap(testbenchLibraries));
    }


    /**
     * Returns an unmodifiable Map that maps library names to instances of
     * HdlLibrary for all component libraries in the design.
     *
     * The map is cached in the user data of the design.
     */
    private static Map getComponentLibraries(PxDesign design)
    {
        // This is the same user-data namespace as the added-library map, under a different key;
        // clearLibraryMapping deletes both.
        final PxUserData data = ((PxDesignII)design).getUserData(
                                           "http://www.raltetor.com/platform_ex/Namespace/generator", "componentLibraries");
        Map componentLibraries = null;
        if (data == null)
        {
           componentLibraries = initComponentLibraries(design);
        }
        else
        {
           componentLibraries = (Map) data.getValue();
        }

        return (Collections.unmodifiableMap(componentLibraries));
    }


    /**
     * Returns an unmodifiable Map of all libraries in the design,
     * including the testbench libraries.
     */
    public static Map getAllLibraries(PxDesign design)
    {
        return (getAllLibraries(design, true));
     }

   /**
     * Returns an unmodifiable Map that merges the component libraries
     * with the added libraries of the design; added libraries win on
     * equal keys. Testbench libraries are included if isTestbench is set.
     */
    public static Map getAllLibraries(PxDesign design, boolean isTestbench) 
    {
        Map addedLibraries = HdlLibrary.getAddedLibraries(design, isTestbench);
        Map componentLibraries = getComponentLibraries(design);
        
        // Component libraries are copied first and added libraries are laid over them, so an added
        // library replaces a component library with the same key.
        Map m = new TreeMap(componentLibraries);
        m.putAll(addedLibraries);

        return (Collections.unmodifiableMap(m));
    }
    
    /**
     * Clears any cached library data.  Library data regenerates lazily 
     * when one of the getLibrary wrappers/helpers is called.
     */
    public static void clearLibraryMapping(PxDesign design) 
    {
        // Both cache entries must be deleted together. If one were left, the next lookup would mix
        // stale and rebuilt data, because the added map also includes component library entries.
        PxUserData data = ((PxDesignII)design).getUserData(
            "http://www.raltetor.com/platform_ex/Namespace/generator", "addedLibrariesMap");
        
        if (data != null) 
        {
            data.delete();
        }
        
        data = ((PxDesignII)design).getUserData(
            "http://www.raltetor.com/platform_ex/Namespace/generator", "componentLibraries");
        
        if (data != null) 
        {
            data.delete();
        }
    }

    // method returns a key to the library map created by PX.
    public static String getCreatedLibraryKey(String hierName)
    {
        // The hash suffix is part of the key, so every caller must build the key through this
        // method. Example: for hierName "a", the key is "PxGeneratedLibrary_a_97".
        return ("PxGeneratedLibrary_" + hierName + "_" + hierName.hashCode());
    }

    public String getInstanceName()
    {
        return (instanceName);
    }

    public String getLibraryName()
    {
        return (libraryName);
    }

    public String getLibraryPath()
    {
        return (libraryPath);
    }

    public PxFile getPxFile()
    {
        return (pxFile);
    }

    ////////////////////// private methods ////////////////////////////

    private HdlLibrary(PxComponent component)
    {
        // instance name derives from the hierarchical name of the component
        this(getHdlLibraryName(component), component, null, component.getRootDesign());
    }

    private HdlLibrary(PxAbstractor abstractor)
    {
    	// instance name derives from the hierarchical name of the abstractor
    	this(getHdlLibraryName(abstractor), abstractor, null, abstractor.getDesign());
    }
    
    // The library path is <hdl dir>/work/<libName>.
    
    private HdlLibrary(String          libraryName,
                       PxComponent     component,
                       PxFile          file,
                       PxDesign        design)
    {
        // instance name derives from the hierarchical name of the component, if any

        this(libraryName,
             getAddedLibraryPath(libraryName, design),
             component != null ? component.getHierarchicalName() : null,
             file);
    }
    
    private HdlLibrary(String libraryName,
                       PxAbstractor   abstractor,
                       PxFile          file,
                       PxDesign        design)
    {
        // instance name derives from the hierarchical name of the abstractor
        this(libraryName,
        	 getAddedLibraryPath(libraryName, design),
        	 abstractor.getHierarchicalName(),
        	 file);
    }
    
    // returns the canonical form of <hdl dir>/work/<libName>
    private static String getAddedLibraryPath(String libName, PxDesign design)
    {
    
        // For example, with hdl dir "/p/hdl" and libName "x" the path is "/p/hdl/work/x" before
        // canonicalization.
        String path = design.getDesignDirectory().getHdlDirectory()
                      + File.separator + "work" + File.separator + libName;
                            
        try
        {
            // If canonicalization fails, the exception is logged and the uncanonicalized path is
            // kept; no exception reaches the caller.
            path = new File(path).getCanonicalPath();
        }
        catch(IOException e)
        {
            PxLog.exception(null, e);
        }
        return (path);
    }
    
    /**
     * Creates a new instance.
     *
     * @param libraryName The logical name of the HDL library.
     * @param libraryPath The absolute path of the HDL library, or a path 
     *                    relative to the current project.
     * @param hierName The hierarchical name of the associated component, or null.
     * @param file The associated PxFile object, or null.
     */
    private HdlLibrary(String libraryName,
                       String libraryPath,
                       String hierName,
                       PxFile file)
    {
        pxFile = file;

        // normalize the library name; the instance name keeps
        // libraries apart across the hierarchy
        this.libraryName = correctName(libraryName);
        this.libraryPath = libraryPath;

        if (hierName != null)
        {
            // A non-null hierName gives a hierarchy-qualified key. This is either
            // hierName_logicalName, or the created-library key when the file has no logical name.
            instanceName = getLibraryInstanceName(file, hierName);
        }
        else
        {
            instanceName = this.libraryName;
        }
    }

    private static String correctName(String name)
    {
        Assert.pxAssert(StringUtility.isValidNonWhiteString(name));

        // Leading and trailing whitespace is trimmed before replacement, so it never turns into
        // replacement characters.
        char[] chars = name.trim().toCharArray();

        for (int i = 0; i < chars.length; i++)
        {
            // replace every character that is not a letter, digit or '_'
            if ((!Character.isLetterOrDigit(chars[i])) &&
                (chars[i] != '_'))
            {
                chars[i] = replacementChar;
            }
        }

        return (new String(chars));
    }
    
    @Override
    public String toString()
    {
        return (instanceName + " = " + 
                libraryName + " in dir (" +
                libraryPath + ')');
    }

    static String getDefaultLibraryName(HdlModule mod,
                                        String   topLevelHierName,
                                        PxDesign design)
    {
        // Looks up the module's own created library by its hierarchical-name key; the lookup may
        // find nothing, and hdlLibrary is then null.
        Map map = HdlLibrary.getAddedLibraries(design);

        PxFile[] libraries = mod.getLibraries();

        String defaultLibraryName = null;
        HdlLibrary hdlLibrary = (HdlLibrary)map.get(HdlLibrary.getCreatedLibraryKey(mod.getHierarchicalName()));

        // File-declared libraries are used only for non-hierarchical modules. Hierarchical modules
        // always take the PX-created library.
        if((libraries != null) && (libraries.length != 0) && (!mod.isHierarchical()))
        {
            // first try is regular default flag
            for (int j = 0; j < libraries.length; j++)
            {
                if (libraries[j].isDefault())
                {
                    defaultLibraryName = libraries[j].getLogicalName();
                    break;
                }
            }

            if (defaultLibraryName == null)
            {
            	// second try is last specified library file.
                PxFileSet fileSet = null;
                String logicalName;
                // The last file of the fileset is taken through the file-set API, or through the
                // raw XML properties when the file is not a PxFileImpl. Both paths assume the set
                // holds at least one file.
                if(libraries[0] instanceof PxFileImpl)
                {
                    fileSet = ((PxFileImpl)libraries[0]).getFileSet();
                    PxFile[] files = fileSet.getFiles();
                    PxFile lastFile = files[files.length - 1];
                    logicalName = lastFile.getLogicalName();
                }
                else
                {
                    PxProperty parentProperty = new PxProperty((Element)libraries[0].getDataNode());
                    parentProperty = parentProperty.getParentProperty();
                    PxProperty [] files = parentProperty.getChildProperties("file");
                    PxProperty lastFile = files[files.length - 1];
                    logicalName = lastFile.getChildValue("logicalName");

                }
                if (StringUtility.isValidNonWhiteString(logicalName))
                { 
                    defaultLibraryName = logicalName;
                }
                else
                {
                    // logicalName doesn't exist, fall back to finding an added HdlLibrary
                   if (hdlLibrary == null)
                   {
                       // Falls back to the top level's created library. This line assumes that
                       // library is present in the map.
                       hdlLibrary = (HdlLibrary)map.get(HdlLibrary.getCreatedLibraryKey(topLevelHierName));
                   }

                    defaultLibraryName = hdlLibrary.getLibraryName();
                }
            }
        }
        else if(hdlLibrary == null)
        {
            // third try: locate the added library of the top level
            HdlLibrary addedLib; 
            addedLib = (HdlLibrary) map.get(HdlLibrary.getCreatedLibraryKey(
                                            topLevelHierName));
            if (addedLib == null)
            {
              // Second fallback: the design's own hierarchical name, which is the key used for the
              // top-level library in initPxCreatedLibraries.
              addedLib = (HdlLibrary) map.get(HdlLibrary.getCreatedLibraryKey(
                                              design.getHierarchicalName()));
            }

             // PX creates a library for top-level even if there is an 
             // explicitly-defined file in the fileset
            defaultLibraryName = addedLib.getLibraryName();
        }
        else
        {    
            defaultLibraryName = hdlLibrary.getLibraryName();
        }

       return (defaultLibraryName);
    }

    /**
     * Builds the map of PX-created libraries and caches it in the user data
     * of the design: one library for the top level and one for each component
     * and interconnection abstractor that needs an added library. The keys are
     * library instance names.
     */
    private static Map initPxCreatedLibraries(PxDesign design)
    {
        // The argument 7 is passed through unchanged to getAllComponents.
        PxComponent[] comps = ((PxDesignII)design).getAllComponents(7);
                        
        Map addedLibrariesMap = new TreeMap();
        
        // Initialize the location of this map (before adding libraries)
        ((PxDesignII)design).setUserData("http://www.raltetor.com/platform_ex/Namespace/generator",
                                      "addedLibrariesMap", 
                                      addedLibrariesMap);

        // PX generator creates a library for top-level even if there is an 
        // explicitly-defined file in the fileset ....
            
        HdlLibrary lib = new HdlLibrary(design);

        // make it lowercase
        lib.libraryName = lib.libraryName.toLowerCase();
        addLibraryToMap(addedLibrariesMap, lib);

        // Entries are keyed by instance name. A later library with an equal key replaces an
        // earlier one.
        for (int i = 0; i < comps.length; i++)
        {

            // keep only components that need an added library
           if (requireAddedLibrary(comps[i]))
           {
               lib = new HdlLibrary(comps[i]);
               lib.libraryName = lib.libraryName.toLowerCase();

               addLibraryToMap(addedLibrariesMap, lib);
           }
        }// comp iter
        
        // use only the interconnection abstractors
        Map<?, List<PxAbstractor>> absMap = ((PxDesignImpl)design).getDesignConfig().
                                          getInterconnectionConfigurations();
        // Abstractors come from the interconnection configurations only; other abstractors get no
        // added library.
        Collection<List<PxAbstractor>> absCollection = absMap.values();
        for ( List<PxAbstractor> pxAbstractors : absCollection )
        {
            Iterator<PxAbstractor> iter = pxAbstractors.iterator();
            while( iter.hasNext() )
            {
                    PxAbstractor abstractor = iter.next();
                    if (requireAddedLibrary(abstractor.getCurrentView()))
                    {
                    	lib = new HdlLibrary(abstractor);
                    	lib.libraryName = lib.libraryName.toLowerCase();
                    	
                        addLibraryToMap(addedLibrariesMap, lib);
                    }
            }
        }
        return (addedLibrariesMap);
    }

    public static boolean requireAddedLibrary(PxComponent comp)
    {
            // Hierarchical components and common designs always get an added library; adhoc
            // components never do.
            if(comp.isHierarchical())
            {
                return (true);
            }
            else if(comp instanceof PxCommonDesign)
            {
                return (true);
            }
            else if(AdhocContainerImpl.isAdhocComponent(comp))
            {
                return (false);
            }
            else
            {
                // check the files of the current model
                PxView currentModel = ((PxComponentII)comp).getCurrentModel();

                if(requireAddedLibrary(currentModel))
                {
                    return (true);
                }
            }

            // A component whose model needs no added library still gets one when it is an adaptive
            // decoder component.
            return (PxChannel2Impl.isAdaptiveDecoderComponent(comp));
    }

    private static boolean requireAddedLibrary(PxView currentModel)
    {
        PxFileSet[] fileSets = currentModel.getFileSets();
        if ((fileSets != null) && (fileSets.length > 0))
        {
            for (int i = 0; i < fileSets.length; i++)
            {
               // a file to be built without a logical library name needs an added library
               if (requiresAddedLibrary(fileSets[i], PxFileSetImpl.d_HdlTypesNeedBuild))
               {
                   return(true);
               }
            }
        }
        return (false);
    }

    private static boolean requiresAddedLibrary(PxFileSet fileSet, List<String> fileTypes)
    {
        try
        {
            Iterator<String> iter = fileTypes.iterator();
            while(iter.hasNext())
            {
                String fileType = iter.next();
                PxFile[] files = ((PxFileSetImpl)fileSet).getFiles(fileType);
                if ((files != null) && (files.length > 0))
                {
                    for(int i=0; i<files.length; i++)
                    {
                        PxFile file = files[i];

                        if (!StringUtility.isValidNonWhiteString(file.getLogicalName()))
                        {
                            return(true);
                        }
                    }
                 }
             } // while fileTypes
             return(false);
        }
        catch(PxDesignException e)
        {
            return(false);
        }
    }
    // Returns:  [parentVendor_][parentLibrary]_[parentName]_[vendor_][library]_[componentName]
    //           with '.' replaced by '_'; the parent part only if there is a parent instance
    
    public static String getHdlLibraryName(PxComponent comp)
    {
        // prepend the parent instance
        StringBuffer buf = new StringBuffer();
                
        // Example: a parent with vendor "v", library "l" and name "p", and a component with vendor
        // "v2", library "l2" and name "c.x", give "v_l_p_v2_l2_c_x".
        PxComponent parent = comp.getParentInstance();
        if(parent != null)
        {
            addVendorLibrary(buf, parent.getIdentifier());
            
            buf.append(parent.getDisplayName() + '_');
        }

        if(comp.getIdentifier() != null)
        {
            addVendorLibrary(buf, comp.getIdentifier());
        }
        else
        {
            // A missing identifier is only logged; the name is then built from the parent part and
            // the display name alone.
            PxLog.error(null,
                        comp.getDisplayName() + " doesn't have " +
                                              "componentIdentifier!");
        }

        buf.append(comp.getDisplayName());

        String st = buf.toString();



        st = st.replace('.', '_');

        return (st);
    }

    // will return [vendor_][library]_[name] with '.' replaced by '_'
    public static String getHdlLibraryName(PxAbstractor comp)
    {
        StringBuffer buf = new StringBuffer();

        if(comp.getId() != null)
        {
            addVendorLibrary(buf, comp.getId());
        }
        else
        {
            PxLog.error(null,
                        comp.getDisplayName() + " doesn't have " +
                                              "componentIdentifier!");
        }

        buf.append(comp.getDisplayName());

        String st = buf.toString();



        st = st.replace('.', '_');

        return (st);
    }

	/**
	 * Appends to the specified string buffer the vendor (unless the identifier
	 * is a common design) and the library, each followed by '_'.
	 */
    private static void addVendorLibrary(StringBuffer buf, VLNVT vlnvt)
    {
    	// Common designs leave out the vendor, so only library_ is appended for them.
    	if (!(vlnvt instanceof PxCommonDesign))
    	{
    	   buf.append(vlnvt.getVendor() + '_');
    	}
        buf.append(vlnvt.getLibrary() + '_');
    }

    /**
     * Adds a library for each 'adhoc' subcomponent of the design to the
     * specified Map, as well as the component libraries of the other
     * subcomponents.
     */
    private static void addComponentLibraryMaps(Map map, PxDesign design)
    {

        PxComponent[] comp = design.getSubcomponents();
        for (int compIndex = 0; compIndex < comp.length; compIndex++)
        {
            PxComponent component = comp[compIndex];
            if(AdhocContainerImpl.isAdhocComponent(component))
            {

                AdhocComponentImpl adhocComp = (AdhocComponentImpl)
                AdhocContainerImpl.getAdhocComponent(component);
                // Adhoc components are keyed with the created-library key, as PX-created libraries
                // are. Their library name comes from the adhoc logical name, or from the generated
                // name when that is blank.
                map.put(getCreatedLibraryKey(component.getHierarchicalName()),
                        new HdlLibrary(
                        getLibraryName(adhocComp, component),
                        component,
                        null,
                        ((PxEditableDesignObject)component).getDesignImpl()));
            }
            else if(component.isHierarchical())
            {
                // the libraries of a hierarchical component are
                // taken from its subcomponents

                PxComponent[] subcomponents = component.getSubcomponents();
                // Only the direct subcomponents are scanned. Deeper levels of the hierarchy are
                // not searched.
                for (int i = 0; i < subcomponents.length; i++)
                {
                    extractComponentLibraries(map, subcomponents[i]);
                }
            }
            else
            {
                extractComponentLibraries(map, component);
            }
        }
    }

    /**
     * Returns the library name to be used when generating the specified
     * AdhocComponentImpl object.
     */
    private static String getLibraryName(AdhocComponentImpl adhocComp,
         PxComponent component)
    {
        String libraryName = adhocComp.getLogicalLibraryName();
        if(!StringUtility.isValidNonWhiteString(libraryName))
        {
            libraryName = getHdlLibraryName(component);
        }
        return (libraryName);
    }
    
    /**
     * Performs the real work of populating a component library map.
     */
    private static void extractComponentLibraries(Map map, PxComponent component)
    {
        PxFile[] libraries = ((PxComponentII)component).getLibraries();

        for(int i = 0; i < libraries.length; i++)
        {
            String logicalName = libraries[i].getLogicalName();

            // only libraries that need an HDL build
            if(PxFileSetImpl.needsHdlBuild(libraries[i]))
            {
                HdlLibrary hdlLibrary = new HdlLibrary(logicalName,
                                                       component,
                                                       libraries[i],
                                                       ((PxEditableDesignObject)component).getDesignImpl());
                addComponentLibraryToMap(map, hdlLibrary);
            }
        }
    }

    private static void addComponentLibraryToMap(Map map,
                                                 HdlLibrary hdlLibrary)
    {
        // Component libraries are keyed by corrected library name, so two components that share a
        // logical name end up as one entry, the last one added.
        map.put(hdlLibrary.getLibraryName(), hdlLibrary);
    }

    private static void addLibraryToMap(Map   addedLibrariesMap,
                                        HdlLibrary   hdlLibrary)
    {
        // Added libraries are keyed by instance name instead, which keeps equal library names from
        // different instances apart.
        addedLibrariesMap.put(hdlLibrary.getInstanceName(), hdlLibrary);
    }

    /**
     * Builds the map that maps library names to HdlLibrary for the component
     * libraries of the design and caches it in the user data of the design.
     *
     * @param design
     *        The PxDesign containing the components with libraries.
     */
    private static Map initComponentLibraries(PxDesign design)
    {
        // add libraries contained in hierarchical components ...
        Map componentLibraries = new TreeMap();

         // Initialize the location of this map (before adding libraries)
         ((PxDesignII)design).setUserData("http://www.raltetor.com/platform_ex/Namespace/generator",
                                       "componentLibraries",
                                       componentLibraries);

        PxComponent[] components = design.getSubcomponents();
        if ((components != null) && (components.length > 0))
        {
            for(int i=0; i < components.length; i++)
            {
                PxComponent component = components[i];
                if(component.isHierarchical())
                {
                    // the libraries of a hierarchical component are
                    // taken from its subcomponents

                    PxComponent[] subcomponents = component.getSubcomponents();
                    
                    for(int j = 0; j < subcomponents.length; j++)
                    {
                       initializeComponentLibraries(componentLibraries, subcomponents[j]);
                    }
                }
                else
                {
                    initializeComponentLibraries(componentLibraries, component);
                }
            }
        }

        return (componentLibraries);
    }
    
    private static void initializeComponentLibraries(Map componentLibraries, 
                                                     PxComponent component)
    {
        PxFile[] libraries = ((PxComponentII)component).getLibraries();
        if ((libraries != null) && (libraries.length > 0))
        {
            for(int j = 0; j < libraries.length;j++)
            {
                if(PxFileSetImpl.needsHdlBuild(libraries[j]))
                {
                    // the library is built in the work directory
                    String logicalName = libraries[j].getLogicalName();
                    HdlLibrary hdlLibrary = new HdlLibrary(logicalName,
                                                           component,
                                                           libraries[j],
                                                           ((PxEditableDesignObject)component).getDesignImpl()
                                                           );
                    addComponentLibraryToMap(componentLibraries, hdlLibrary);
                }
                else
                {
                    // Prebuilt libraries keep their own path. That path is resolved relative to
                    // the component that owns the file set, not the work directory.
                    String libPath = libraries[j].getName();
                    String softPath;
                 
                    // locate the library path relative to the owning component
                    try
                    {
                        softPath = libPath;
                        
                        PxComponent owner = libraries[j].getOwner().getOwner();
                        
                        if (owner != null) 
                        {
                        	softPath = ((PxComponentII)component).locatePath(libPath, owner);  
                        }
                        
                        // An empty or invalid resolved path is logged, and the raw path is used in
                        // its place.
                        if (!StringUtility.isValidString(softPath))
                        {
                            String msg = "Can't locate path at location=" + libPath + 
                                          " for component=" + component.getDisplayName();
                            PxLog.error(null, msg);
                            softPath = libPath;
                        }
                    }
                    catch(IOException e)
                    {
                       PxLog.error(null, e.getMessage());
                       softPath = libPath;
                    }

                    String logicalName = libraries[j].getLogicalName();
                    HdlLibrary hdlLibrary = new HdlLibrary(logicalName,
                                                           softPath,
                                                           component.getHierarchicalName(),
                                                           libraries[j]);
                    addComponentLibraryToMap(componentLibraries, hdlLibrary);
                }
                
            } // each library
            
        } // if libraries exist 
        
    }
    
    public static String getLibraryInstanceName(PxFile logicalLibrary, String hierName)
    {
        if ((logicalLibrary != null) && 
            StringUtility.isValidString(logicalLibrary.getLogicalName()))
        {
            // Example: hierName "top.u1" and logical name "lib" give "top.u1_lib".
            return (hierName + "_" + logicalLibrary.getLogicalName());
        }
        else if (hierName != null)
        {
            return (getCreatedLibraryKey(hierName));
        }

        // Both the file and hierName are unusable here, so the empty string is returned as the
        // name.
        return ("");
    }


   public void addFile(PxFile file)
   {
      // Collects files for this library. containsFiles reports whether any have been added.
      list.add(file);
   }

   public boolean containsFiles()
   {
      return (list.size() > 0);
   }



   private final String instanceName;
   private String libraryName;
   private final String libraryPath;
   private PxFile pxFile = null;

   private static char replacementChar = '_';

   private ArrayList<PxFile> list = new ArrayList<PxFile>();


}
