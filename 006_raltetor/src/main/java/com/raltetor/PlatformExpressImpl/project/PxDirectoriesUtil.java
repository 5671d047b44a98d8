/*
 * Caches presentation data per identifier (display label, hidden views, document locations and
 * menu descriptions) read from XML files, and offers static helpers that list a project's
 * components, bus interfaces and library files. The four instance getters all go through
 * getPresentationDataForId. That method returns the entry cached under the VLNVT, or parses the
 * file at the given path with dom4j and fills a new PresentationData from either a SPIRIT 1.4
 * vendorExtensions node or a root element with the "ip" prefix. The cache is cleared only when a
 * listener from getListener receives updated. The static helpers chain: the monitor filter runs
 * over the flattened bus interfaces of every component read by getComponentXmlDatas.
 */
package com.raltetor.PlatformExpressImpl.project;

import com.raltetor.PlatformExpress.common.identifier.PxObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.SpiritObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.project.PxDirectories;
import com.raltetor.PlatformExpress.project.PxProject;
import com.raltetor.PlatformExpress.xml.PxPrefixResolverFactory;
import com.raltetor.PlatformExpress.xml.PxPrefixSet;
import com.raltetor.PlatformExpressImpl.xml.PxXmlDataAccessFactory;
import com.raltetor.px.xml.access.common.PxSpiritObject;
import com.raltetor.px.xml.access.component.PxComponentXml;
import com.raltetor.px.xml.access.component.busifc.PxBusInterfaceRoleXml;
import com.raltetor.px.xml.access.component.busifc.PxBusInterfaceXml;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentFactory;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * utility method for PxDirectories.  Keep
 * state for pxDirectories.
 */
public class PxDirectoriesUtil
{
    /**
     * Maps each VLNVT to its PresentationData. Entries are added only by getPresentationDataForId
     * and are all removed together by PxDirsUpdateListener.
     */
    private Map                presentationDataMap = new HashMap();

    /** return a PxDirsUpdateListener that clears the cached presentation data */
    public PxDirsUpdateListener getListener()
    {
        // Each call builds a new inner listener bound to this instance, so every listener handed
        // out clears the same map.
        return new PxDirsUpdateListener();
    }

    /**
     * return the displayLabel of the id
     */
    String getDisplayLabel(VLNVT id, String path)
        throws PxDesignException
    {
        // Yields "" when the path is null, the file has no ip:presentation, or the label element
        // is absent.
        return getPresentationDataForId(id, path).getDisplayLabel();
    }

    /**
     * return the hidden views of the id
     */
    Set<String> getHiddenViews(VLNVT id, String path)
        throws PxDesignException
    {
        // Null unless the file has an ip:hidden element whose trimmed text is "true"; an empty
        // ip:views attribute gives an empty set rather than null.
        return getPresentationDataForId(id, path).getHiddenViews();
    }

    /**
     * return the documentLocations of the id
     * @return empty array if there are no document locations
     */
    String[] getDocumentLocations(VLNVT id, String path)
        throws PxDesignException
    {
        // Each call copies the stored list into a new array, so callers cannot change the cache
        // through the result.
        return getPresentationDataForId(id, path).getDocumentLocations();
    }

    /**
     * return the documentLocations Menu Descriptions of the id
     * @return empty array if there are no document menu descriptions
     */
    String[] getDocumentMenuDescriptions(VLNVT id, String path)
        throws PxDesignException
    {
        return getPresentationDataForId(id, path).getDocumentMenuDescriptions();
    }

    /**
     * Result order: cache hit first, then defaults for a null path, then an exception for a
     * missing file or unreadable XML, then parsing. Only successful parses and documents without a
     * root element are cached.
     */
    private PresentationData getPresentationDataForId(VLNVT id, String path)
        throws PxDesignException
    {
        //look for cached data
        PresentationData presentationData = (PresentationData)presentationDataMap.get(id);
        if (presentationData != null)
        {
            return presentationData;
        }

        //bad case -> create one if necessary
        presentationData = new PresentationData();

        // A null path returns defaults without caching them, so a later call with a real path
        // still parses the file.
        if (path == null)
        {
            return presentationData;
        }
        File file = new File(path);
        // A missing file throws and caches nothing, so the next call checks the disk again.
        if (!file.exists())
        {
            String msg = "Path to PxIdentifier " + id + " does not exist: " + path;
            throw PxDesignException.newException(msg);
        }

        Document compFileDoc = null;
        // The three features turn off external entity expansion and external DTD loading. If
        // setFeature throws, the features after the failing one are never set.
        SAXReader reader = new SAXReader();
        try
        {
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        }
        catch (SAXException e)
        {
            // parser does not support these features; read with its defaults
        }
        try
        {
            // A DocumentException is rewrapped as a PxDesignException that carries the file path
            // and the parser's message.
            compFileDoc = reader.read(file);
        }
        catch (DocumentException e)
        {
            String msg = "Error reading file " + file.getPath() + "\n" + e.getMessage();
            throw PxDesignException.newException(msg);
        }
        Element e   = compFileDoc.getRootElement();
        if (e == null)
        {
            presentationDataMap.put(id, presentationData);
            return presentationData;
        }

        Namespace nameSpace = e.getNamespace();

        // SPIRIT 1.4 files keep the ip: data under spirit:vendorExtensions. Prefixes are
        // registered first so both prefixes resolve in the XPath calls. Any exception here returns
        // the possibly partly filled data without caching it.
        if("http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4".equals(e.getNamespaceURI()))
        {
            try
            {
                updateRecognizedPrefixes();
                Node node = e.selectSingleNode("spirit:vendorExtensions");
                if (node != null)
                {
                    fillPresentationData(node, presentationData);
                }
            }
            catch (Exception ex)
            {
                return presentationData;
            }
        }
        else if (nameSpace != null && nameSpace.getPrefix().equals("ip"))
        {
            fillPresentationData(e, presentationData);
        }

        //cache it
        presentationDataMap.put(id, presentationData);

        //all done
        return presentationData;
    }

    /**
     * set the XPath namespaces on the org.dom4j.DocumentFactory
     */
    private void updateRecognizedPrefixes()
    {
        // Builds a prefix-to-URI map from the default resolver and installs it on the shared dom4j
        // DocumentFactory singleton. This affects XPath expressions later created through that
        // factory, not just this class.
        PxPrefixSet pxPrefixSet = PxPrefixResolverFactory.newInstance().newDefaultResolver();
        String[] prefixes       = pxPrefixSet.getPrefixes();

        Map<String, String> prefixMap = new HashMap<String, String>(prefixes.length);
        for (String prefix : prefixes)
        {
            String   ns     = pxPrefixSet.getNS(prefix);
            prefixMap.put(prefix, ns);
        }

        DocumentFactory.getInstance().setXPathNamespaceURIs(prefixMap);
    }

    /**
     * Reads from the ip:presentation child of e. If that child is missing, the method returns
     * before ip:document is read, so no documents are added either.
     */
    private void fillPresentationData(Node e, PresentationData presentationData)
    {
        //set displayLabel
        Node presentation = e.selectSingleNode("ip:presentation");
        if (presentation == null)
        {
            return;
        }

        String xpExpr       = "ip:displayLabel";
        // valueOf gives "" when ip:displayLabel is absent, so the label is never null.
        String displayLabel = presentation.valueOf(xpExpr);
        presentationData.setDisplayLabel(displayLabel.trim());

        //obtain hidden views
        Node hidden = presentation.selectSingleNode("ip:hidden");
        if (hidden != null)
        {
            // Views are hidden only when the text is exactly "true" after trimming. The
            // space-separated ip:views attribute becomes the set, so "a b" gives {a, b}, and a
            // missing attribute gives an empty set.
            if ("true".equals(hidden.getText().trim()))
            {
                String views = hidden.valueOf("@ip:views");
                presentationData.setHiddenViews(views.length() == 0 ? new String[0] : views.split(" "));
            }
        }

        //set documentLocations/Descriptions
        xpExpr            = "ip:document";
        // ip:document elements are looked up under e itself, not under ip:presentation. Each one
        // adds its trimmed text and its ip:menuDescription attribute as a pair, and a missing
        // attribute becomes "".
        List nodeList     = e.selectNodes(xpExpr);
        for (Object aNodeList : nodeList)
        {
            Element element          = (Element) aNodeList;
            String  documentLocation = element.getTextTrim();
            String  menuDescription  = element.valueOf("@ip:menuDescription");
            presentationData.addDocument(documentLocation, menuDescription);
        }
    }

    /**
     * return ComponentXmlDatas for all the components in current PxDirectories
     */
    public static PxComponentXml[] getComponentXmlDatas(PxProject project)
    {
        // Reads every identifier of component type. Objects that are null or not PxComponentXml
        // are skipped, so the array can be shorter than the identifier list.
        List<PxComponentXml> xmlDataList = new ArrayList<PxComponentXml>();
        VLNVT[] componentIds = project.getPxDirectories()
                                      .getIdentifiers(SpiritObjectTypes.COMPONENT.toString());
        for (VLNVT componentId : componentIds)
        {
            PxComponentXml xmlData = null;
            PxSpiritObject object = PxXmlDataAccessFactory.readXmlObject(project, componentId, false);
            if (object instanceof PxComponentXml)
            {
                xmlData = (PxComponentXml)object;
            }
            // add to list
            if (xmlData != null)
            {
                xmlDataList.add(xmlData);
            }
        }
        return xmlDataList.toArray(new PxComponentXml[xmlDataList.size()]);
    }

    /**
     *  get all BusInterfaces
     */
    public static PxBusInterfaceXml[] getBusInterfaceXmlDatas(PxProject project)
    {
        // Flattens bus interfaces in component order, then in each component's own order.
        PxComponentXml[] componentXmlDatas = getComponentXmlDatas(project);
        List<PxBusInterfaceXml> busInterfaceList = new ArrayList<PxBusInterfaceXml>();
        for (PxComponentXml componentXmlData : componentXmlDatas)
        {
            PxBusInterfaceXml[] xmlDatas = componentXmlData.getBusInterfaces();
            for (PxBusInterfaceXml xmlData : xmlDatas)
            {
                busInterfaceList.add(xmlData);
            }
        }
        return busInterfaceList.toArray(new PxBusInterfaceXml[busInterfaceList.size()]);
    }

    /**
     * get all monitor BusInterfaces
     */
    public static PxBusInterfaceXml[] getMonitorBusInterfaceXmlDatas(PxProject project)
    {
        List<PxBusInterfaceXml> monitorList = new ArrayList<PxBusInterfaceXml>();
        PxBusInterfaceXml[] monitorXmlDatas = getBusInterfaceXmlDatas(project);

        for (PxBusInterfaceXml monitorXmlData : monitorXmlDatas)
        {
            // Keeps only interfaces whose mode role equals the monitor enum constant, in the same
            // order as getBusInterfaceXmlDatas.
            if (PxBusInterfaceRoleXml.InterfaceRole.monitor.equals(monitorXmlData.getBusInterfaceMode().getRole()))
            {
                monitorList.add(monitorXmlData);
            }
        }
        return monitorList.toArray(new PxBusInterfaceXml[monitorList.size()]);
    }


    /**
     * this is a struct to hold the PresentationData of an Id
     */
    private class PresentationData
    {
        /**
         * Defaults are "" and empty lists, so a PresentationData that is never filled still
         * answers every getter without null.
         */
        private String              displayLabel = "";
        private ArrayList           documentLocations = new ArrayList();
        private ArrayList           documentMenuDescriptions = new ArrayList();

        /**
         * Stays null until setHiddenViews is called, and null means no views are hidden.
         */
        Set<String>                 hiddenViews;

        public String getDisplayLabel()
        {
            return displayLabel;
        }

        public void setDisplayLabel(String displayLabel)
        {
            // Trims the value; null becomes "".
            this.displayLabel = formatString(displayLabel);
        }

        public String[] getDocumentLocations()
        {
            return (String[])documentLocations.toArray(new String[documentLocations.size()]);
        }

        public void addDocument(String documentLocation, String menuDescription)
        {
            documentLocations.add(formatString(documentLocation));
            // Both lists grow together, so index i of the locations always matches index i of the
            // menu descriptions.
            documentMenuDescriptions.add(formatString(menuDescription));
        }

        public String[] getDocumentMenuDescriptions()
        {
            return (String[])documentMenuDescriptions.toArray(new String[documentMenuDescriptions.size()]);
        }

        private String formatString(String s)
        {
            return s == null ? "" : s.trim();
        }

        /**
         * return null if no hidden view, empty set if hidden all, otherwise set of views
         */
        public Set<String> getHiddenViews()
        {
            return hiddenViews;
        }

        /** the views to hide */
        public void setHiddenViews(String[] views)
        {
            // A null array gives null (nothing hidden), an empty array gives an immutable empty
            // set (all hidden), and anything else gives a mutable set.
            if (views == null)
            {
                hiddenViews = null;
            }
            else if (views.length == 0)
            {
                hiddenViews = Collections.emptySet();
            }
            else
            {
                // Duplicates collapse. Because the caller splits on single spaces, "a  b" yields
                // "a", "" and "b", so the set also holds "".
                hiddenViews = new HashSet(views.length);
                for (String view : views)
                {
                    hiddenViews.add(view);
                }
            }
        }
    }

    /**
     * get the component.xml File[] in the specified library
     */
    static File[] getComponentFiles(String library)
    {
        // Expected layout is library/componentLibrary/component/<name>/<version>/<name>.xml. For
        // example, component dir "uart" with version dir "1.0" yields uart/1.0/uart.xml, which is
        // kept only if it exists.
        ArrayList files = new ArrayList();
        String   compHead = library + "/componentLibrary/component";
        File[]   componentDirs = new File(compHead).listFiles();
        // listFiles returns null when the component directory is missing or is not a directory;
        // the result is then an empty array.
        if (componentDirs != null)
        {
            for (File componentDir : componentDirs)
            {
                String[] versionDirs = componentDir.list();
                // skip plain files that are not component directories
                if (versionDirs == null)
                {
                    continue;
                }
                for (String versionDir : versionDirs)
                {
                    String compPath = versionDir + "/" + componentDir.getName() + ".xml";
                    File compFile = new File(componentDir, compPath);
                    if (compFile.exists())
                    {
                        files.add(compFile);
                    }
                }
            }
        }
        return (File[])files.toArray(new File[files.size()]);
    }

    /**
     * get platform metadata file
     */
    static File[] getPmdFiles(String library)
    {
        ArrayList files = new ArrayList();

        // Each subdirectory of platformmetadata contributes its .xml file only when it holds
        // exactly one; zero or several matches are skipped.
        String   compHead = library + "/componentLibrary/platformmetadata";
        File[]   pmdDirs  = new File(compHead).listFiles();
        if (pmdDirs != null)
        {
            for (File pmdDir : pmdDirs)
            {
                File[] pmdFile = pmdDir.listFiles(new FileFilter(){

                        @Override
                        public boolean accept(File pathname)
                        {
                            return pathname.getName().endsWith(".xml");
                        }
                    });
                // Plain files directly under platformmetadata give null from listFiles and are
                // skipped here.
                if (pmdFile != null && pmdFile.length == 1)
                {
                    if (pmdFile[0].exists())
                    {
                        files.add(pmdFile[0]);
                    }
                }
            }
        }
        return (File[])files.toArray(new File[files.size()]);
    }


    /**
     * get files in the specified subdir of the componentLibrary dir
     */
    static File[] getComponentLibrarySubdirFiles(String library, String subdir)
    {
        // Lists only direct entries whose names end in ".xml" and does not search subdirectories.
        // A missing directory yields an empty array.
        String  dirpath = library + "/componentLibrary/" + subdir;
        File    dirfile = new File(dirpath);
        File[]  xmlFiles = dirfile.listFiles(new FileFilter(){
                    @Override
                    public boolean accept(File pathname)
                    {
                        return pathname.getName().endsWith(".xml");
                    }
                });
        return (xmlFiles == null) ? new File[0] : xmlFiles;
    }

    /**
     * for testing
     */
    public static void dump(VLNVT id)
    {
        // Prints each VLNVT field on its own line after a blank line.
        System.out.println("");
        System.out.println("vendor=" + id.getVendor());
        System.out.println("library=" + id.getLibrary());
        System.out.println("name=" + id.getName());
        System.out.println("version=" + id.getVersion());
        System.out.println("type=" + id.getType());
    }

    /**
     * for testing
     */
    static void dump(PxDirectories directories)
    {
        // Uses the entry names of the current working directory as the paths, times setPxPaths,
        // then prints the total and per-type identifier counts.
        long start   = System.currentTimeMillis();
        String[] libs = new File(".").list();
        directories.setPxPaths(libs);
        long stop    = System.currentTimeMillis();
        System.out.println("time (ms)=" + (stop - start));
        System.out.println( directories.getAllIdentifiers().length + " VLNVTs");
        System.out.println( directories.getIdentifiers(SpiritObjectTypes.COMPONENT.toString()).length + " components");
        System.out.println( directories.getIdentifiers(SpiritObjectTypes.BUS_DEFINITION.toString()).length + " bus definitions");
        System.out.println( directories.getIdentifiers(PxObjectTypes.DECODER.toString()).length + " decoder templates");
        System.out.println( directories.getIdentifiers(SpiritObjectTypes.GENERATOR_CHAIN.toString()).length + " generator chains");
        System.out.println( directories.getIdentifiers(SpiritObjectTypes.PMD.toString()).length + " pmd transforms");
    }

    /**
     * updates when folder changes
     */
    private class PxDirsUpdateListener
            implements PxUpdateListener
    {
        @Override
        public void updated(Object updatedObject)
        {
            // Clears the whole cache whatever object was updated, so every identifier is re-read
            // on its next lookup.
            PxDirectoriesUtil.this.presentationDataMap.clear();
        }
    }
}
