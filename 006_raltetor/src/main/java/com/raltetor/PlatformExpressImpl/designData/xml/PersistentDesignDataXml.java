/*
 * Creates the root document for persistent design data from a fixed XML template whose schema
 * location embeds the current schema version. The template is parsed once into a static
 * XMLDocument, and each new instance receives its own clone. The constructor then stores the
 * PersistentDesignData as document user data under "designObject" through a weak reference and
 * calls restrict, logging a PropertyStructureException instead of throwing it. Both data-node
 * accessors return the document root.
 */
package com.raltetor.PlatformExpressImpl.designData.xml;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpressImpl.design.PersistentDesignData;
import com.raltetor.PlatformExpressImpl.xml.XMLUtil;
import com.raltetor.px.common.SchemaVersion;
import com.raltetor.px.common.XMLDocument;
import com.raltetor.px.design.ComponentDocument;
import com.raltetor.px.design.PropertyStructureException;

import java.io.IOException;
import java.io.StringReader;
import java.lang.ref.WeakReference;

import org.xml.sax.SAXException;

/**
 * This class represents the root element of the document that
 * represents the persistent design data.
 *
 */
public class PersistentDesignDataXml extends ComponentDocument implements PxDataNode {
	/**
	 * SchemaVersion.getCurrent() is evaluated once, when the class is initialized, so the template
	 * keeps that version for the life of the class.
	 */
	private static final String persistentDoc =
		"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + 
		"<ip:persistentData xmlns:ip=\"http://www.raltetor.com/platform_ex/Namespace/IP\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://www.raltetor.com/platform_ex/Namespace/IP http://www.raltetor.com/platform_ex/XMLSchema/" +
		SchemaVersion.getCurrent() + "/commonStructures.xsd\" ip:id=\"persistent\"/>\n";
	
	/**
	 * Filled lazily by parseDoc; stays null if parsing fails, so the next call tries again.
	 */
	private static XMLDocument xmlDoc;
	

	public PersistentDesignDataXml(final PersistentDesignData persistentDesignData) {
		super(parseDoc());
		// A WeakReference does not by itself keep persistentDesignData from being garbage
		// collected.
		XMLUtil.setDocumentUserData("designObject",this,new WeakReference(persistentDesignData));
		try {
			restrict();
		} catch (final PropertyStructureException e) {
			PxLog.exception(this, e);
		}
	}

	/**
	 * Parse the XMLDocument template used for this object.
	 */
	public static XMLDocument parseDoc() {
		if (xmlDoc == null) {
			try {
				xmlDoc = new XMLDocument(new StringReader(persistentDoc),2);
			} catch (SAXException e) {
				PxLog.exception(null, e);
			} catch (IOException e) {
				PxLog.exception(null, e);
			}
		}
		// Cloning keeps each caller's edits out of the shared template. If the template never
		// parsed, callers get null.
		return (xmlDoc == null)
			? null
			: xmlDoc.cloneDoc();
	}

	/*************************************************************
	 * PxDataNode
	 ************************************************************/

	public Object getDataNode() {
		return getRoot();
	}

	/**
	 * No separate editable copy is made; callers get the same root as getDataNode.
	 */
	public Object getEditableDataNode() {
		return getDataNode();
	}

}
