/*
 * Base for library indexers. initialize points the indexer at a library directory, loads its
 * index.xml unless a fresh build is forced, and otherwise calls buildIndexDocument. Here the index
 * getter returns null and the setter and builder do nothing, so the index behaviour comes from
 * subclasses. addIndexInformation copies the index's top-level elements into another document.
 */
package com.raltetor.px.locator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.px.common.XMLDocument;
import com.raltetor.px.design.ComponentDocument;

import java.io.File;
import java.io.IOException;

import javax.xml.transform.TransformerException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class Indexer {
	File library;

	// copies the index document's top-level elements into the given document
	void addIndexInformation(XMLDocument doc) throws IndexCreationException {
		XMLDocument indexDoc = getIndexDocument();
                // Returns with no change when there is no index document or no root, so a missing
                // index raises no error here.
                if (indexDoc == null) {
                    return;
                }
		Element root = indexDoc.getRoot();
                if (root == null) {
                    return;
                }

                Element[] children = getChildrenElements(root);

		for (int i = 0; i < children.length; i++) {
			if (children[i] != null)
				doc.addChildTree(children[i], doc.getRoot());
		}

		return;
	}

	static Element[] getChildrenElements(Element root) {
		return ComponentDocument.getChildElements(root);
	}

	static Element[] getChildrenElements(Element root, String name) {
		return ComponentDocument.getChildElements(root, name);
	}

	XMLDocument getIndexDocument() {
		return null;
	}

	void setIndexDocument(XMLDocument doc) {

	}

	public static boolean hasIndex(String libPath) {
		File indexFile = new File(libPath, "index.xml");
		return indexFile.exists();
	}

	void initialize(String path, boolean forceNew) throws Exception {
		this.setLibrary(new File(path));

		if (!forceNew) {
			File indexFile = new File(this.getLibrary(), "index.xml");
			if (indexFile.exists()) {
				try {
					setIndexDocument(new XMLDocument(indexFile.toString(),
							2));
				} catch (Exception e) {
					PxLog.warn(this, "Error reading index file at " + path
									+ "\n\t\tIndexing library internally. Please run \"mkIndex\" to update index file.");
				}
			}
		}
		// Builds when a rebuild is forced or when nothing was loaded, for example in a library
		// without index.xml.
		if (this.getIndexDocument() == null || forceNew) {
			this.buildIndexDocument();
		}
	}

	void buildIndexDocument() throws Exception {
	}

	File getLibrary() {
		return library;
	}

	void setLibrary(File dir) {
		library = dir;
	}

	void writeIndexFile(String filePath) throws javax.xml.transform.TransformerException,
			IOException {
				// Requires getIndexDocument to return a document, so the index must be loaded or
				// built first.
				this.getIndexDocument().write(filePath);
			}

    public static boolean hasChildElement(Element node, String childStr) {
        if( !node.hasChildNodes() ) return false;
        NodeList childNodes = node.getChildNodes();
        int i = childNodes.getLength();
        // Scans the children from last to first and compares local names; children whose local
        // name is null, such as text nodes, never match.
        while (--i>=0) {
            Node prospectNode = childNodes.item(i);
            String nodeName = prospectNode.getLocalName();
            if( childStr.equals( nodeName)) return true;
        }
        return false;
    }
    /*
    * returns null if child not found
    */
    public static Element getChildElement(Element node, String childStr) {
        if( !node.hasChildNodes() ) return null;
        NodeList childNodes = node.getChildNodes();
        int i = childNodes.getLength();
        // Scans from last to first, so when several children match, the last one in document order
        // is returned.
        while (--i>=0) {
            Node prospectNode = childNodes.item(i);
            String nodeName = prospectNode.getLocalName();
            if( childStr.equals( nodeName)) return (Element)prospectNode;
        }     
        return null;
    }
    
    String getPath() {
        return getLibrary().toString();
    }
}
