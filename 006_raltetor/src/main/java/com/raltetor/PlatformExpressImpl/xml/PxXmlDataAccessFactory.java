package com.raltetor.PlatformExpressImpl.xml;

import com.raltetor.PlatformExpress.common.identifier.SpiritObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.identifier.VLNVTFactory;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.project.PxProject;
import com.raltetor.PlatformExpress.project.PxProjectException;
import com.raltetor.PlatformExpress.project.PxProjectFactory;
import com.raltetor.PlatformExpress.xml.PxXMLException;
import com.raltetor.PlatformExpressImpl.design.PxProjectImpl;
import com.raltetor.PlatformExpressImpl.design.TransformDescriptor;
import com.raltetor.px.common.LibraryPaths;
import com.raltetor.px.common.Path;
import com.raltetor.px.common.PxEntityResolver;
import com.raltetor.px.common.SchemaVersion;
import com.raltetor.px.common.SchemaVersionException;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.lm.identifier.LmDocumentId;
import com.raltetor.px.lm.manager.LibraryManager;
import com.raltetor.px.lm.manager.LibraryManagerException;
import com.raltetor.px.xml.access.PxSpiritObjectFactory;
import com.raltetor.px.xml.access.common.PxSpiritObject;
import com.raltetor.px.xml.access.component.PxComponentXml;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Factory for creating individual XML file data access objects when their files
 * must be opened.
 */
public class PxXmlDataAccessFactory {

    /* A reusable SAX parser, and an event handler for catching the schema
     * location of a document's root element. All document content is read
     * into memory, and before really reading XML documents, they are parsed
     * just for the schema version and optionally converted.
     */
    private static final SAXParserFactory factory = SAXParserFactory.newInstance();
    /**
     * The handler keeps the schema from the last parse in a field, so it and the shared parser are
     * reused by every call and carry state between calls.
     */
    private static final SchemaVersionHandler schemaVersionHandler = new SchemaVersionHandler();
    private static SAXParser saxParser = null;
    
	/**
	 * If parser creation fails the field stays null, and every later translateIfNeeded call throws
	 * a NullPointerException at parse, which that catch-all swallows, so the document is then read
	 * unconverted.
	 */
	static
	{
		try
		{
			saxParser = factory.newSAXParser();
		}
		catch(Throwable e)
		{
			PxLog.error(null, "Unexpected error creating Sax Parser, xml files may not be read correctly. " + e.getMessage() );
			saxParser = null;
		}
	}
    
    /* A cache of read XML objects per project.
     */
    private static final Map<PxProject,Map<VLNVT,PxSpiritObject>> projectCache = new WeakHashMap<PxProject,Map<VLNVT,PxSpiritObject>>();
    
    /**
     * Drops the cached XML objects of the project.
     */
    public static void clearCache(PxProject project)
    {
        projectCache.remove(project);
    }

    /**
     * Reads an identified XMLObject.  Caches the object if allowed to.
     */
    public static PxSpiritObject readXmlObject(PxProject project, VLNVT identifier, boolean cacheDoc)
    throws PxXMLException
    {
        // If caching is enabled, try cache first.
        PxSpiritObject spiritObject = null;
        // Objects are cached per project under a WeakHashMap, so a project's whole cache goes once
        // the project itself is no longer referenced elsewhere.
        Map<VLNVT,PxSpiritObject> cache = null;
        if (cacheDoc) {
            // Check and insert are not synchronized, so concurrent callers for one project may
            // each build a separate inner map.
            cache = projectCache.get(project);
            if (cache==null) {
                cache = new HashMap<VLNVT,PxSpiritObject>();
                projectCache.put(project, cache);
            }
            PxSpiritObject object = cache.get(identifier);
            if (object!=null) {
                spiritObject = object;
            }
        }
        
        // Get the object from the library if it wasn't cached.
        if (spiritObject==null) {
            // The project must be a PxProjectImpl; any other PxProject implementation fails here
            // with a ClassCastException.
            LibraryManager libraryManager = ((PxProjectImpl)project).getProjectLocator().getLibraryManager();
            List<LmDocumentId> list = libraryManager.getDocumentByVLNVT(identifier);
            if (list==null || list.size()<1)
                throw PxXMLException.newException("Couldn't locate library object '" + identifier + "'.");
            // When several documents match the identifier, only the first one returned by the
            // library manager is used.
            LmDocumentId docId = list.get(0);
            
            InputStream inputStream;
            try {
                inputStream = libraryManager.getFileStream(docId);
            } catch (LibraryManagerException e) {
                throw PxXMLException.newException("Error reading file '" + docId + "' : " + e.getMessage(), e );
            }
            
            ProjectLibraryPaths libraryPaths = new ProjectLibraryPaths(project, docId);
            String docPathForMsg = docId.toString();
            
            // A failed read is not cached as a null entry, so the next call asks the library
            // again.
            spiritObject = readXMLObject(inputStream, libraryPaths, docPathForMsg);
            if (cacheDoc) {
                cache.put(identifier, spiritObject);
            }
        }
        return spiritObject;
    }
    
    
    /**
     * this method reads an xml stream, converting it to the latest schema
     * if needed.
     * 
     * @return the xml object  .
     */
    public static PxSpiritObject readXMLObject(InputStream inputStream, LibraryPaths libraryPaths, String docPathForMsg)
    {
        // The whole document is buffered so it can be parsed more than once: first for the schema
        // version, then for conversion, then for the real read.
        ByteArrayOutputStream os = readStream(inputStream);
        // Now, check for a schema version.
        InputStream iss = translateIfNeeded(os, libraryPaths, docPathForMsg);
        
        PxSpiritObject spiritObject = readObject(iss);
        return spiritObject;
    }
    
    private static PxSpiritObject readObject(InputStream iss)
    {
        PxEntityResolver entityResolver = new PxEntityResolver();
        PxSpiritObject spiritObject = PxSpiritObjectFactory.readSpiritObject(iss, entityResolver);
        return spiritObject;
    }
    
    
    /**
     * Reads the whole stream into memory and closes it.
     */
    public static ByteArrayOutputStream readStream(InputStream inputStream)
    {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        try
        {
            int len;
            while ((len=inputStream.read(buf))>0) {
                os.write(buf, 0, len);
            }
        }
        catch (IOException e)
        {
            PxLog.exception(null, e );
        }
        try
        {
            inputStream.close();
        }
        catch (IOException e)
        {
            PxLog.exception(null, e );
        }
        return os ;
    }

    
    /**
     * Returns the converted stream when conversion succeeded, otherwise a fresh copy of the
     * original bytes. Only a non-convertible schema version error stops the read.
     */
    private static InputStream translateIfNeeded(ByteArrayOutputStream out, LibraryPaths libraryPaths, String docPathForErrMsg)
    throws PxXMLException
    {
        // Each parse gets its own ByteArrayInputStream over the same buffered bytes, because a
        // parsed stream cannot be rewound.
        InputStream copy = getCopy(out);
        InputStream[] result = null;
        try {
            // First parse the stream for the schema version. This uses
            // a SAX parser that bails out as soon as the version is reported.
            saxParser.parse(copy, schemaVersionHandler);
        } catch (Throwable t) {
            // SAXParser.parse intentionally throws an exception to stop
            // parsing. The exception is not an unexpected parse problem. 
        } finally {
            try {
                copy.close();
            } catch (IOException e) {
                PxLog.exception(null, e );
            }
        }
        // The handler clears the field only when a root element is seen, so if parsing fails
        // before that, this still holds the previous document's schema.
        String schema = schemaVersionHandler.getSchema();
        if (StringUtility.isValidNonWhiteString(schema)) {
            try {
                // The SchemaVersion testing code can throw various forms
                // of SAXExceptions if it isn't allowed to convert a given
                // document. We want to give some backward compatibility for
                // documents, so we swallow the various conversion problems
                // and let the pre-conversion document be read.
            	
                SchemaVersion.checkForImport(schema, libraryPaths);
                SchemaVersion.checkVersion(
                        schema, libraryPaths, libraryPaths.getPathname());
            } catch (SAXException e) {
                // A schema version problem is reported through a wrapped
                // SchemaVersionException.
                Exception ex = e.getException();
                // A SAXException that does not wrap a SchemaVersionException is treated as a hard
                // error. A wrapped one that is not convertible falls through, and the unconverted
                // document is read.
                if (ex instanceof SchemaVersionException) {
                    SchemaVersionException ve = (SchemaVersionException) ex;
                    if (ve.isConvertable()) {
                        try {
                            // The first copy was closed after the version scan, so conversion gets
                            // a new one.
                            copy = getCopy(out);
                            result = SchemaVersion.convert(copy, ve);
                        } catch (SAXException se) {
                            PxLog.error(null, "An error has occurred while converting '" + docPathForErrMsg + "' to the latest schema . " +e.getMessage());
                            PxLog.exception(null, se );
                            // If conversion fails partway, the stream handed on is the copy
                            // conversion already began reading, not a fresh one.
                            result = new InputStream[1];
                            result[0] = copy;
                        } catch (IOException ie) {
                        	PxLog.error(null, "An error has occurred while converting '" + docPathForErrMsg + "' to the latest schema . " +e.getMessage());
                        	PxLog.exception(null, ie );
                        	result = new InputStream[1];
                            result[0] = copy;
                        }
                    }
                } else {
                    throw PxXMLException.newException("Error in file '" + docPathForErrMsg + "' .");
                }
            } 
        }
        if (result==null) {
            result = new InputStream[1];
            result[0] = getCopy(out);
        }
        // Only the first stream that conversion returns is used.
        return result[0];
    }
    
    /**
     * Every call copies the full byte array, so each returned stream is independent of the others.
     */
    public static ByteArrayInputStream getCopy(ByteArrayOutputStream out)
    {
        return new ByteArrayInputStream(out.toByteArray() );
    }

    public static void main(String[] args)
    {
        
        VLNVT vlnvt = VLNVTFactory.getVLNVTIdentifier("Mentor", "PxArm9", "pxAhbMem", "2.1", SpiritObjectTypes.COMPONENT.toString());
        try
        {
            PxProject pxProject = PxProjectFactory.newProject("tempProjectForTesting");
            Object o = PxXmlDataAccessFactory.readXmlObject(pxProject, vlnvt, true);
            System.out.println(o);
            
        }
        catch (PxProjectException e)
        {
            PxLog.exception(null, e );
        }

    }

    /**
     * Applies a transform to the serialized component document and reads
     * the result back in.
     */
    public static PxComponentXml transform(PxComponentXml compXml, TransformDescriptor xform,
            LibraryManager libraryManager, List<LmDocumentId> list) throws PxDesignException
    {
        // toStream may return null, which is turned into a design exception instead of a failed
        // parse.
        ByteArrayOutputStream outputStream = compXml.toStream();
        if (outputStream == null) {
            throw PxDesignException.newException("Error reading component document");
        }
        ByteArrayInputStream copy = getCopy(outputStream);
        // The transform runs against the first library document only, so the list must not be
        // empty.
        InputStream inputStream = xform.transform(copy, libraryManager, list.get(0));
        return (PxComponentXml) readObject(inputStream);
    }

    /** Provide minimal LibraryPaths object for the purpose of running schema version
     * translation code.
     */
    private static class ProjectLibraryPaths implements LibraryPaths
    {
        /**
         * Holds just the search path, library location and file path that the schema version
         * checks read.
         */
        private String location;
        private Path paths;
        private String pathname;
        public ProjectLibraryPaths(PxProject project, LmDocumentId libraryLocation)
        {
            String[] strings = project.getPxDirectories().getPxPaths();
            paths = new Path();
            paths.setPathFromString(Arrays.asList(strings));
            location = libraryLocation.getLibraryLocation();
            pathname = libraryLocation.getFileLocation();
        }
        public String getLocation() { return location; }
        public Path getPaths() {
            return paths;
        }
        public String getPathname() { return pathname; }
    }
    
    /** DefaultHandler subclass for catching the first startElement call,
     * at document root, and the schemaLocation attribute arguments for
     * the spirit schema URL. The thrown exception terminates SAX parsing.
     */
    private static class SchemaVersionHandler extends DefaultHandler
    {
        private String schema;
        /**
         * Runs only for the root element, because the exception thrown at the end stops parsing on
         * the first start tag.
         */
        public void startElement(String namespaceUri, String
                localName, String qualifiedName,
                Attributes attributes) throws SAXException {
            schema = null;
            // With no prefix on the root, split returns the whole name, so the lookup is for
            // "xmlns:name" and a default-namespace root yields no schema.
            String prefix = qualifiedName.split(":")[0];
            prefix = "xmlns:" + prefix;
            int len = attributes.getLength();
            String xsiSchemaLocation = null;
            String prefixURI = null;
            for (int i=0; i<len; i++) {
                String qName = attributes.getQName(i);
                if (prefix.equals(qName)) {
                    prefixURI = attributes.getValue(i);
                }
                if ("xsi:schemaLocation".equals(qName)) {
                    xsiSchemaLocation = attributes.getValue(i);
                }
            }
            if (StringUtility.isValidNonWhiteString(xsiSchemaLocation) &&
                    StringUtility.isValidNonWhiteString(prefixURI)) {
                // xsi:schemaLocation holds whitespace-separated pairs of namespace and location.
                // The token after the root's namespace URI is taken as the schema, so "ns1 a.xsd
                // ns2 b.xsd" with the root on ns2 gives "b.xsd".
                String[] strings = xsiSchemaLocation.split("\\s+");
                boolean next = false;
                for (String string : strings) {
                    if (next) {
                        schema = string;
                        break;
                    } else if (prefixURI.equals(string)) {
                        next = true;
                    }
                }
            }
            // Abort parsing immediately when root element is found.
            throw new SAXException("Finished reading, stop parsing.");
        }
        public String getSchema() { return schema; }
    }
}
