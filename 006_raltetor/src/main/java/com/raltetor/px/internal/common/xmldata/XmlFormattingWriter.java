/*
 * Adds indentation to another XMLStreamWriter. Before each start tag, empty element, comment and
 * processing instruction it writes a line break and spaces as character data; attributes,
 * namespaces, text and CDATA pass straight through. depth and the hasChildren stack track the open
 * elements: start tags push an entry and end tags pop one, so calls must be balanced for the
 * layout to line up.
 */
package com.raltetor.px.internal.common.xmldata;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.xml.namespace.NamespaceContext;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Wraps a stream writer and pretty prints its output: every element starts on a new line,
 * indented by the initial indent plus indent spaces per nesting level; an element that holds
 * child elements gets its end tag on a line of its own.
 */
public class XmlFormattingWriter implements XMLStreamWriter {

	private final XMLStreamWriter out;
	private final int indent;
	/**
	 * These spaces are added to every line at any depth. A null passed to the three-argument
	 * constructor counts as 0.
	 */
	private final int initial;
	private int depth;
	/**
	 * Stays false until something has been written, so the output does not begin with a line
	 * break.
	 */
	private boolean started;
	/** One entry per open element: true once it has a child element. */
	private final Deque<Boolean> hasChildren = new ArrayDeque<Boolean>();

	public XmlFormattingWriter(XMLStreamWriter out, int indent) {
		this(out, indent, 0);
	}

	public XmlFormattingWriter(XMLStreamWriter out, int indent, Integer initial) {
		this.out = out;
		this.indent = indent;
		this.initial = initial == null ? 0 : initial;
	}

	/**
	 * Writes the break, then initial + level * indent spaces. For example, with indent 2 and
	 * initial 4, level 1 gives 6 spaces. If nothing has been started and the count is zero,
	 * nothing is written.
	 */
	private void newLine(int level) throws XMLStreamException {
		StringBuilder sb = new StringBuilder();
		if (started) sb.append('\n');
		for (int i = initial + level * indent; i > 0; i--) sb.append(' ');
		if (sb.length() > 0) out.writeCharacters(sb.toString());
		started = true;
	}

	private void beforeStart() throws XMLStreamException {
		// The enclosing element, if there is one, now has a child, so its end tag will later go on
		// a line of its own.
		if (!hasChildren.isEmpty()) {
			hasChildren.pop();
			hasChildren.push(Boolean.TRUE);
		}
		newLine(depth);
	}

	private void afterStart() {
		// The new element starts with no children. depth goes up by one so its children are
		// indented one step further.
		hasChildren.push(Boolean.FALSE);
		depth++;
	}

	/**
	 * Empty elements, comments and processing instructions get their own line and mark their
	 * parent. They push nothing and leave depth alone, because they have no end tag.
	 */
	private void beforeEmpty() throws XMLStreamException {
		beforeStart();
	}

	public void writeStartElement(String localName) throws XMLStreamException {
		beforeStart();
		out.writeStartElement(localName);
		afterStart();
	}

	public void writeStartElement(String namespaceURI, String localName) throws XMLStreamException {
		beforeStart();
		out.writeStartElement(namespaceURI, localName);
		afterStart();
	}

	public void writeStartElement(String prefix, String localName, String namespaceURI)
			throws XMLStreamException {
		beforeStart();
		out.writeStartElement(prefix, localName, namespaceURI);
		afterStart();
	}

	public void writeEmptyElement(String namespaceURI, String localName) throws XMLStreamException {
		beforeEmpty();
		out.writeEmptyElement(namespaceURI, localName);
	}

	public void writeEmptyElement(String prefix, String localName, String namespaceURI)
			throws XMLStreamException {
		beforeEmpty();
		out.writeEmptyElement(prefix, localName, namespaceURI);
	}

	public void writeEmptyElement(String localName) throws XMLStreamException {
		beforeEmpty();
		out.writeEmptyElement(localName);
	}

	public void writeEndElement() throws XMLStreamException {
		// depth is lowered before the line break so the end tag lines up with its start tag.
		depth--;
		// An empty stack counts as no children, so pop never runs on it. An element that holds
		// only text keeps its end tag on the same line, as in <a>x</a>.
		Boolean children = hasChildren.isEmpty() ? Boolean.FALSE : hasChildren.pop();
		if (children) newLine(depth);
		out.writeEndElement();
	}

	/**
	 * Closes every element still open, then ends the output with a line break.
	 */
	public void writeEndDocument() throws XMLStreamException {
		while (depth > 0) writeEndElement();
		out.writeCharacters("\n");
		out.writeEndDocument();
	}

	public void close() throws XMLStreamException {
		out.close();
	}

	public void flush() throws XMLStreamException {
		out.flush();
	}

	public void writeAttribute(String localName, String value) throws XMLStreamException {
		out.writeAttribute(localName, value);
	}

	public void writeAttribute(String prefix, String namespaceURI, String localName, String value)
			throws XMLStreamException {
		out.writeAttribute(prefix, namespaceURI, localName, value);
	}

	public void writeAttribute(String namespaceURI, String localName, String value)
			throws XMLStreamException {
		out.writeAttribute(namespaceURI, localName, value);
	}

	public void writeNamespace(String prefix, String namespaceURI) throws XMLStreamException {
		out.writeNamespace(prefix, namespaceURI);
	}

	public void writeDefaultNamespace(String namespaceURI) throws XMLStreamException {
		out.writeDefaultNamespace(namespaceURI);
	}

	public void writeComment(String data) throws XMLStreamException {
		beforeEmpty();
		out.writeComment(data);
	}

	public void writeProcessingInstruction(String target) throws XMLStreamException {
		beforeEmpty();
		out.writeProcessingInstruction(target);
	}

	public void writeProcessingInstruction(String target, String data) throws XMLStreamException {
		beforeEmpty();
		out.writeProcessingInstruction(target, data);
	}

	/**
	 * Like the text writers, CDATA does not mark the parent, so it cannot move the parent's end
	 * tag to a new line.
	 */
	public void writeCData(String data) throws XMLStreamException {
		out.writeCData(data);
	}

	public void writeDTD(String dtd) throws XMLStreamException {
		out.writeDTD(dtd);
		// The DTD counts as output, so the first element that follows it starts after a line
		// break.
		started = true;
	}

	public void writeEntityRef(String name) throws XMLStreamException {
		out.writeEntityRef(name);
	}

	public void writeStartDocument() throws XMLStreamException {
		out.writeStartDocument();
		started = true;
	}

	public void writeStartDocument(String version) throws XMLStreamException {
		out.writeStartDocument(version);
		started = true;
	}

	public void writeStartDocument(String encoding, String version) throws XMLStreamException {
		out.writeStartDocument(encoding, version);
		started = true;
	}

	public void writeCharacters(String text) throws XMLStreamException {
		out.writeCharacters(text);
	}

	public void writeCharacters(char[] text, int start, int len) throws XMLStreamException {
		out.writeCharacters(text, start, len);
	}

	public String getPrefix(String uri) throws XMLStreamException {
		return out.getPrefix(uri);
	}

	public void setPrefix(String prefix, String uri) throws XMLStreamException {
		out.setPrefix(prefix, uri);
	}

	public void setDefaultNamespace(String uri) throws XMLStreamException {
		out.setDefaultNamespace(uri);
	}

	public void setNamespaceContext(NamespaceContext context) throws XMLStreamException {
		out.setNamespaceContext(context);
	}

	public NamespaceContext getNamespaceContext() {
		return out.getNamespaceContext();
	}

	public Object getProperty(String name) throws IllegalArgumentException {
		return out.getProperty(name);
	}
}
