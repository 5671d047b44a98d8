package com.raltetor.PlatformExpress.common.xmldata.support;

import com.raltetor.PlatformExpress.common.xmldata.XmlElement;
import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.px.impl.common.xmldata.util.XmlElementStreamWriter;
import com.raltetor.px.impl.common.xmldata.util.XmlWriterImpl;

import java.io.OutputStream;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/** Utility class that produces and formats XML output */
public abstract class XmlWriter {

	/** Creates a simple writer with an indent of 4 */
	public static XmlWriter newWriter() {
		// The arguments are the initial indent, the per-level indent and the encoding, and a null
		// encoding writes no document header.
		return new XmlWriterImpl(0, 4, null);
	}

	/** Creates a simple writer with specified indent */
	public static XmlWriter newWriter(int indent) {
		return new XmlWriterImpl(0, indent, null);
	}

	/** Creates a simple writer with specified initial and per-level indent */
	public static XmlWriter newWriter(int initial, int indent) {
		return new XmlWriterImpl(initial, indent, null);
	}

	/** Creates a simple writer with optional new lines */
	public static XmlWriter newWriter(boolean newlines) {
		// A null initial indent turns new lines off.
		return new XmlWriterImpl(newlines? 0: null, 0, null);
	}

	/** Creates a document writer with optional new lines 
	 *  and specified XML document encoding */
	public static XmlWriter newDocWriter(boolean newlines, String encoding) {
		// A null encoding becomes "", so a document writer is told apart from a simple writer,
		// which passes null.
		return new XmlWriterImpl(newlines? 0: null, 0, 
			(encoding != null)? encoding: "");
	}

	/** Creates a document writer with specified indent 
	 *  and XML document encoding */
	public static XmlWriter newDocWriter(int indent, String encoding) {
		return new XmlWriterImpl(0, indent, 
			(encoding != null)? encoding: "");
	}

	/** Writes the element and its children through the 
	 *  provided stream writer */
	public static void write(XmlElement element, XMLStreamWriter writer) 
		throws XMLStreamException {
		// A new stream writer wrapper is made for each call, and the caller keeps ownership of the
		// writer.
		new XmlElementStreamWriter(writer).writeElement(element);
	}	

	/** Writes the element and its children through the 
	 *  provided stream writer */
	public static void write(XmlElementNS element, XMLStreamWriter writer) 
		throws XMLStreamException {
		new XmlElementStreamWriter(writer).writeElement(element);
	}	

	/** Writes object to the output stream */
	public abstract void write(XmlElement element, OutputStream output);

	/** Writes object to output stream */
	public abstract void write(XmlElementNS element, OutputStream output);
}
