package com.raltetor.px.impl.common.identifier;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.xmldata.XmlException;
import com.raltetor.px.common.utility.FileNotValidException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Immutable vendor/library/name/version/type identifier.
 */
public class VLNVTImpl implements VLNVT {

	private final String vendor;
	private final String library;
	private final String name;
	private final String version;
	private final String type;

	public VLNVTImpl(String vendor, String library, String name, String version, String type) {
		this.vendor = vendor;
		this.library = library;
		this.name = name;
		this.version = version;
		this.type = type;
	}

	/**
	 * Reads the identifier of an identified XML document: the type is the local name of the root
	 * element, the other parts are the texts of its vendor, library, name and version children
	 * (in any namespace).
	 */
	public VLNVTImpl(InputStream stream) throws FileNotValidException, XmlException {
		Element root;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Namespace awareness makes getLocalName drop prefixes, so spirit:vendor reads as
			// vendor.
			factory.setNamespaceAware(true);
			root = factory.newDocumentBuilder().parse(stream).getDocumentElement();
		} catch (IOException e) {
			throw FileNotValidException.newException(e.getMessage(), e);
		} catch (SAXException e) {
			throw XmlException.newException(e.getMessage(), e);
		} catch (ParserConfigurationException e) {
			throw XmlException.newException(e.getMessage(), e);
		}
		this.type = localName(root);
		this.vendor = childText(root, "vendor");
		this.library = childText(root, "library");
		this.name = childText(root, "name");
		this.version = childText(root, "version");
	}

	private static String localName(Node node) {
		return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
	}

	private static String childText(Element parent, String localName) {
		// Only direct children are searched, and the first matching child wins.
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE && localName.equals(localName(child))) {
				// An empty child gives "", not null.
				return child.getTextContent().trim();
			}
		}
		// A missing part is null, which matches anything in matches.
		return null;
	}

	public String getVendor() {
		return vendor;
	}

	public String getLibrary() {
		return library;
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public String getType() {
		return type;
	}

	/**
	 * True when vendor, library, name and type are equal, whatever the versions.
	 */
	public boolean equalsNoVersion(VLNVT other) {
		// Objects.equals makes two null parts equal.
		return other != null
			&& Objects.equals(vendor, other.getVendor())
			&& Objects.equals(library, other.getLibrary())
			&& Objects.equals(name, other.getName())
			&& Objects.equals(type, other.getType());
	}

	/**
	 * Pattern match of two identifiers, one of which holds regular expressions in its vendor,
	 * library, name and version (callers use both orders). A part matches when either side
	 * is null, the two are equal, or one is a regular expression matching the other. Types
	 * must be equal when both are given.
	 */
	public boolean matches(VLNVT other) {
		if (other == null) return false;
		// A null type on either side matches any type.
		if (type != null && other.getType() != null && !type.equals(other.getType())) return false;
		return partMatches(vendor, other.getVendor())
			&& partMatches(library, other.getLibrary())
			&& partMatches(name, other.getName())
			&& partMatches(version, other.getVersion());
	}

	private static boolean partMatches(String a, String b) {
		// Null acts as a wildcard. For example, name "cpu.*" matches "cpu_a" from either side.
		if (a == null || b == null || a.equals(b)) return true;
		return regexMatches(a, b) || regexMatches(b, a);
	}

	private static boolean regexMatches(String regex, String value) {
		try {
			// The regular expression must match the whole value, not a part of it.
			return Pattern.matches(regex, value);
		} catch (PatternSyntaxException e) {
			// A part that is not a valid regular expression just fails to match.
			return false;
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof VLNVT)) return false;
		VLNVT other = (VLNVT) obj;
		return equalsNoVersion(other) && Objects.equals(version, other.getVersion());
	}

	@Override
	public int hashCode() {
		// Hashes the same five parts that equals compares.
		return Objects.hash(vendor, library, name, version, type);
	}

	@Override
	public String toString() {
		// The type is left out, so identifiers differing only in type print alike; a null part
		// prints as "null".
		return vendor + ":" + library + ":" + name + ":" + version;
	}
}
