package com.raltetor.PlatformExpressImpl.xml;

import com.raltetor.px.common.Path;
import com.raltetor.px.common.PxEntityResolver;

import java.io.File;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.dom.NodeImpl;
import org.w3c.dom.UserDataHandler;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * This class associates a file pathname and a Path-based resolution context with a
 * Document node.
 * Also makes it possible to get a DocumentLocation from any Node, no matter how deeply nested,
 * using getDocumentLocation().
 *
 */
public class DocumentLocation {

    private static final String USER_DATA_NAME = "XMLLocation";

    private String location;
    private Path searchPath;
    private PxEntityResolver entityResolver;
    private String fileLeaf;

    /**
     * Default constructor
     */
    public DocumentLocation() {
    }

    /**
     * Constructor that takes both an absolute or relative path argument
     * and a Path argument.  The pathname is made absolute and split into
     * its directory location and file leaf; the Path is kept for later
     * resolution by the PxEntityResolver.
     *
     * @param pathname - the absolute or relative pathname
     * @param searchPath - the Path-based resolution context
     * @see PxEntityResolver
     * @see Path
     */
    public DocumentLocation(String pathname, Path searchPath) {
        // The path is made absolute before splitting, so "a.xml" becomes the current directory
        // plus leaf "a.xml".
        this.searchPath = searchPath;
        File f = new File(pathname);
        File path = f.getAbsoluteFile();
        // Assumes the absolute path has a parent; a filesystem root gives null here and the
        // toString call below fails.
        File locationFile = path.getParentFile();
        location = locationFile.toString();
        fileLeaf = path.getName();
    }

    /**
     * Accessor function for pathname which returns the location and fileLeaf elements.
     *
     * @return the pathname
     */
    public String getPathname() {
        // An instance made by the default constructor has neither part, so this returns null.
        if ((location != null) && (fileLeaf != null)) {
            return location + File.separatorChar + fileLeaf;
        } else {
            return null;
        }
    }

    /**
     * Resolves the pathname using PxEntityResolver.
     * @param href - a relative or partial pathname
     * @return - a fully resolved pathname
     * @see PxEntityResolver
     */
    public String resolvePath(String href) {
        PxEntityResolver resolver = getEntityResolver();
        return resolver.resolvePath(href);
    }

    /**
     * Returns the PxEntityResolver associated with this DocumentLocation
     * @return a PxEntityResolver
     * @see PxEntityResolver
     */
    public PxEntityResolver getEntityResolver() {
        // The resolver is built once, on first use, from the pathname and search path present at
        // that moment; later changes are not seen.
        if (entityResolver == null) {
            entityResolver = new PxEntityResolver (getPathname(), searchPath);
        }
        return entityResolver;
    }

    /**
     * Accessor for location
     *
     * @return the location, the path name to the directory containing this configuration file
     */
    public String getLocation() {
        return location;
    }

    /**
     * Links and associates this DocumentLocation with the
     * specified document node using Xerces Document setUserData method.
     * @param doc - pointer to Document node
     * @see DocumentLocation
     * @see Document
     */
    public void link(Document doc) {
        // rely on Xerces to keep the object/doc association
        // via the getUserData method
        ((DocumentImpl) doc).setUserData(
                USER_DATA_NAME,
                this,
                (UserDataHandler) null);
    }

    // Retrieves the DocumentLocation linked to a document from any node within the document
    /**
     * getDocumentLocation works at any node at any depth for any document.
     * If a DocumentLocation object is linked to the document, it's used.
     * Otherwise, a new empty DocumentLocation object is linked to the
     * document and returned.
     *
     * @param node - the node you are searching from.
     * @return resultant DocumentLocation
     */
    public static DocumentLocation getDocumentLocation(Node node) {
        Document doc;
        // A Document node has no owner document, so it is taken directly.
        if (node instanceof Document) {
            doc = (Document) node;
        } else {
            doc = node.getOwnerDocument();
        }
        DocumentLocation result;
        // rely on Xerces to keep the object/doc association
        // via the getUserData method
        result = (DocumentLocation) ((NodeImpl) doc).getUserData(USER_DATA_NAME);
        // The first lookup on an unlinked document links an empty location, so later calls return
        // that same object.
        if (result == null) {
            result = new DocumentLocation();
            result.link(doc);
        }
        return result;
    }
}
