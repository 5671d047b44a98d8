/*
 * Maps the schema versions named in XML schema locations onto what the installation supports,
 * using a compatibility XML file read from under the Px home directory. The public checkVersion
 * turns a location into a version and a schema name. The private checkVersion compares that
 * version with the file's current version and walks the file's version entries to choose a rule. A
 * usable rule returns the installed version, while convertable or obsolete rules are thrown as a
 * SAXException wrapping SchemaVersionException. convert runs the converter classes carried by such
 * an exception, and checkForImport applies the same kind of rules to imported schema locations.
 * The compatibility document, current version, XPath helper and the sets of already reported
 * locations are static, filled on first use and shared by every caller.
 */
package com.raltetor.px.common;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpressImpl.xml.PxXmlDataAccessFactory;
import com.raltetor.px.common.utility.StringUtility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class SchemaVersion {

    /**
     * The file is looked up as <PxHome>/componentLibrary/etc/schemaCompatibility.xml, in the order
     * getCompatibilityFile nests these names.
     */
    private static final String COMPATIBILITY_FILE = "schemaCompatibility.xml";
    private static final String COMPATIBILITY_DIR_1 = "componentLibrary";
    private static final String COMPATIBILITY_DIR = "etc";

    private static final String CURRENT_VERSION_ATTR = "current";
    private static final String BASE_VERSION_ATTR = "base";
    private static final String SCHEMA_LOCATION_ATTR = "schemaLocation";
    private static final String INSTALLED_VERSION_ATTR = "installedVersion";

    private static final String SCHEMA_EXT = ".xsd";

    /**
     * These three caches are built lazily on first use and are never cleared afterwards.
     */
    private static VersionString current = null;
    private static XMLDocument compatibility = null;
    private static XPathAccelerator accel = null;

    private static XMLDocument getCompatibilityFile()
    {
        // The document is cached only when the XMLDocument constructor succeeds. On a parse or
        // read error the message is logged and asserted false, and what follows then depends on
        // Assert.
        if (compatibility == null) {
            // Each directory level is added with File so that the platform's separator is used.
            File temp = new File(PxHome.getPath());
            temp = new File(temp,COMPATIBILITY_DIR_1);
            temp = new File(temp,COMPATIBILITY_DIR);
            temp = new File(temp,COMPATIBILITY_FILE);
            try {
                compatibility = new XMLDocument(temp.toString());
            } catch (SAXException e) {
                PxLog.fatal(null,e.getMessage());
                Assert.pxAssert(false,"SAX problem reading compatibility file " +
                    temp.toString());
            } catch (IOException e) {
                PxLog.fatal(null,e.getMessage());
                Assert.pxAssert(false,"could not read compatibility file " +
                    temp.toString());
            }
        }
        return compatibility;
    }

    private static XPathAccelerator getAccellerator()
    {
        if (accel == null) {
            accel = new XPathAccelerator();
        }
        return accel;
    }

    public static VersionString getCurrent()
    {
        // The root element's current attribute is parsed once. A non-numeric value throws
        // NumberFormatException from VersionString.
        if (current == null) {
            current = new VersionString(getCompatibilityFile().getRoot()
                .getAttribute(CURRENT_VERSION_ATTR));
        }
        return current;
    }

    /**
     * These sets hold locations (a library path, or else the resource location) that were already
     * reported, so each location gets at most one warning or one debug message per run. warnedPx
     * does the same for the single newer-than-Px warning.
     */
    private static HashSet warnedLibs = new HashSet();
    private static HashSet infoedLibs = new HashSet();
    private static boolean warnedPx = false;

    /**
     * Path is expected to end in schema/<version>/<schemaName>.xsd;
     * the version field is replaced by the installed version.
     **/
    public static String resolvePath(String path, LibraryPaths res)
    throws SAXException
    {
        // For example, "lib/schema/1.2/bus.xsd" splits into [lib, schema, 1.2, bus.xsd], giving
        // index 1, the version field 1.2 and the schema name "bus".
        String[] fields = path.split("/");
        // A path with fewer than three fields cannot hold schema/version/name, so null is
        // returned.
        int index = fields.length - 3;
        if (index < 0) {
            return null;
        }
        if (!"schema".equals(fields[index])) {
            if (!"schema".equals(fields[index])) {
                return null;
            }
        }
        if (!fields[index+2].endsWith(SCHEMA_EXT)) {
            return null;
        }
        String schemaName = fields[index+2].substring(0,
                fields[index + 2].length() - SCHEMA_EXT.length());
        String installedVersion;
        // A RuntimeException, such as NumberFormatException from a non-numeric version field,
        // gives null. A SAXException for obsolete or convertable versions propagates to the
        // caller.
        try {
            installedVersion = checkVersion(fields[index+1], schemaName,
                res, res.getPathname());
        } catch (RuntimeException e) {
            return null;
        }
        // An empty installed version, which is what a missing installedVersion attribute yields,
        // leaves the original version field in place. If 1.2 maps to 1.4, the result is
        // "lib/schema/1.4/bus.xsd".
        if (StringUtility.isValidString(installedVersion)) {
            fields[index+1] = installedVersion;
        }
        // Rejoining from fields[0] keeps a leading slash, because a path such as "/a/..." splits
        // with an empty first field.
        StringBuffer result = new StringBuffer(fields[0]);
        for (int i = 1; i < fields.length; i++) {
            result.append('/').append(fields[i]);
        }
        return result.toString();
    }

    public static VersionString extractSchemaVersion(String location)
    {
        // The version is taken from the field before the leaf, so ".../3.1/bus.xsd" gives 3.1. A
        // non-numeric field gives null.
        String[] fields = location.split("/");
        if (fields.length < 2) {
            return null;
        }
        try {
            return new VersionString(fields[fields.length - 2]);
        } catch (NumberFormatException e) {
            return null;
        }
    }


    private static String extractSchemaName(String location)
    {
        String[] fields = location.split("/");
        if (fields.length == 0) {
            return null;
        }
        // Only a leaf ending in .xsd counts, and it is returned without the extension.
        String leaf = fields[fields.length - 1];
        if (!leaf.endsWith(SCHEMA_EXT)) {
            return null;
        }
        return leaf.substring(0, leaf.length() - SCHEMA_EXT.length());
    }

    /**
     * Returns the installed schema version matching the version in
     * schemaLoc, or null if schemaLoc is not a Px schema location.
     * Throws SAXException if the version is too old or has to be converted.
     **/
    public static String checkVersion(String schemaLoc, LibraryPaths res, String pathname) throws SAXException
    {
        // The catch covers a null schemaLoc and a null from extractSchemaVersion, for example a
        // location with no version field. Both give null.
        try
        {
            // For a relative location, a version equal to the current one is rejected and the
            // absolute Px URI form is required. Older and newer versions go on to the version
            // rules.
            if(schemaLoc.startsWith("schema")) // XSD location
            {
                VersionString version = extractSchemaVersion(schemaLoc);
                if (version.equals(getCurrent()))
                {
                    throw new SAXException("Px schema location must start with http://www.raltetor.com/platform_ex/XMLSchema");
                }
                return checkVersion(version.toString(), extractSchemaName(schemaLoc), res, pathname);
            }
            // Any other location that does not start with the Px schema URI prefix is treated as
            // non-Px and yields null.
            if(!schemaLoc.startsWith("http://www.raltetor.com/platform_ex/XMLSchema")) // Not a Px schema location
                return null;
            return checkVersion(extractSchemaVersion(schemaLoc).toString(), extractSchemaName(schemaLoc), res, pathname);
        }
        catch (NullPointerException e)
        {
            return null;
        }
    }

    private static String checkVersion(String version, String schemaName,
        LibraryPaths res, String pathname) throws SAXException
    {
        // This throws NumberFormatException when the version text is not dotted numbers.
        VersionString vs = new VersionString(version);
        // The caller's own text is returned, not the current version's text.
        if (vs.equals(getCurrent())) {
            return version;
        }
        // If schema version is newer than current return Px current
        if (vs.compareTo(getCurrent()) > 0) {
            if (!warnedPx) {
                PxLog.warn(null, "Encountered a library using a schema version "+vs);
                if (pathname != null) {
                    PxLog.warn(null, "at path: "+pathname);
                }
                PxLog.warn(null, "which is more recent than this version of Px.");
                PxLog.warn(null, "Please contact www.px-vendor.example to download latest Px release.");
                warnedPx = true;
            }
            return getCurrent().toString();
        }
        // libloc is the library search path that contains the resource location. It is null when
        // there is no location or no path matches.
        String location = res.getLocation();
        String libloc = location == null ? null : res.getPaths().whichPath(location);
        Element[] versions = getCompatibilityFile().getChildElements("version");
        Element vEle = null;
        // The version entries are taken in document order, and the loop keeps the last one whose
        // base is at or below vs, stopping early on an exact match. With bases 1.0, 2.0 and 3.0
        // and a vs of 2.5, the loop keeps 2.0 and breaks at 3.0.
        for (int i = 0; i < versions.length; i++) {
            VersionString v = new VersionString(versions[i].getAttribute(
                    BASE_VERSION_ATTR));
            int diff = vs.compareTo(v);
            if (diff < 0) {
                break;
            }
            vEle = versions[i];
            if (diff == 0) {
                break;
            }
        }
        // A version older than the first base, for example 0.9, matches no entry and is reported
        // as too old.
        if (vEle == null) {
            throw new SAXException(new SchemaVersionException(vs,libloc));
        }
        // The rule is the first child of the schemaFile entry for this schema name, other than its
        // name element. When there is no such entry, the first child of the default entry is used.
        Element compat = (Element)getAccellerator().selectSingleNode(vEle,
            "schemaFile[name='"+schemaName+"']/*[local-name()!='name']");
        if (compat == null) {
            compat = (Element)getAccellerator().selectSingleNode(vEle,
                "default/*");
        }
        Assert.pxAssert(compat,
            "Bad compatibility file in installation");

        // The rule's element name decides the outcome. convertable throws with the rule attached
        // so that convert can use it, obsolete throws as too old, and anything else falls through
        // to logging and returns the installed version.
        String tag = compat.getLocalName();
        if ("convertable".equals(tag)) {
            throw new SAXException(new SchemaVersionException(vs, compat,
                libloc));
        }
        if ("obsolete".equals(tag)) {
            throw new SAXException(new SchemaVersionException(vs, libloc));
        }

        // Messages are keyed by the library path when one is known, and otherwise by the resource
        // location. Without either, nothing is logged.
        String loc = libloc == null ? location : libloc;
        boolean warn = "deprecated".equals(tag);
        if (loc != null) {
            String msg = libloc == null ?
                location + " uses earlier Px schema version." :
                libloc + " contains XML files using earlier Px schema version.";
            if (warn) {
                if (!warnedLibs.contains(loc)) {
                    PxLog.warn(null,msg);
                    if (libloc != null) {
                        PxLog.warn(null,
                            "Please contact vendor for updated library");
                    }
                    warnedLibs.add(loc);
                }
            } else if (!infoedLibs.contains(loc)) {
                PxLog.debug(null,msg);
                infoedLibs.add(loc);
            }
        }
        // The DOM returns an empty string when installedVersion is absent, which resolvePath
        // treats as keeping the original version.
        return compat.getAttribute(INSTALLED_VERSION_ATTR);
    }

    /**
     * Runs every converter group from the exception. With more than one group, the input is
     * buffered once, and each group converts its own copy into its own slot. Within a group, the
     * converters are chained, each taking the output of the one before. The cast expects
     * converters to return ByteArrayInputStream.
     */
    public static InputStream[] convert(InputStream input,
        SchemaVersionException ve) throws SAXException, IOException
    {
        Element[] convElements = ve.getConverters();
        boolean multiple = false;
        ByteArrayInputStream[] inputs = null;
        ByteArrayOutputStream processedStream = null;
        // The input is read fully into memory only when there are several groups, because each
        // group must start from its own fresh copy.
        if (convElements.length > 1) {
          multiple = true;
          processedStream = PxXmlDataAccessFactory.readStream(input);
        }
        inputs = new ByteArrayInputStream[convElements.length];
        for (int k = 0; k < convElements.length; k++) {
          Element convEle = convElements[k];
          if (convEle == null) {
            throw new SAXException(ve);
          }
          // let the user know about the conversion (not fatal)
          if (ve.getVersion() == null) {
            PxLog.debug(null, ve.getMessage());
          }
          else {
            PxLog.warn(null, ve.getMessage());
          }
          // Each child of a group is a converter entry with a className attribute. The text values
          // of its own child elements become the options.
          Element[] convEles = XMLDocument.getChildElements(convEle);
          for (int i = 0; i < convEles.length; i++) {
            AutoConverter conv = null;
            try {
              String className = convEles[i].getAttribute("className");
              // The class needs a public no-argument constructor. Any reflection or cast failure
              // is logged and rethrown as an IOException carrying only the message.
              conv = (AutoConverter)Class.forName(className).newInstance();
            }
            catch (Exception e) {
              PxLog.exception(null, e);
              throw new IOException(e.getMessage());
            }
            Element[] optEle = XMLDocument.getChildElements(convEles[i]);
            try {
              if (optEle.length > 0) {
                String[] options = new String[optEle.length];
                for (int j = 0; j < optEle.length; j++) {
                  options[j] = XMLDocument.getValue(optEle[j]);
                }
                conv.setOptions(options);
              }
              if (multiple) {
                // Chaining within the group: later converters read the previous output.
                ByteArrayInputStream copy = inputs[k] != null ? inputs[k] :
                    PxXmlDataAccessFactory.getCopy(processedStream);
                inputs[k] = (ByteArrayInputStream)conv.convert(copy);
              }
              else {
                // With a single group, each converter's output replaces input, so the next
                // converter in the group reads it.
                inputs[k] = (ByteArrayInputStream)conv.convert(input);
                input = inputs[k];
              }
            }
            catch (RuntimeException e) {
              throw new SAXException(e);
            }
          }
        }
        // There is one stream per group, index-aligned with ve.getConverters().
        return inputs;
    }

    public static void extendedValidation(XMLDocument doc) throws SAXException, IOException
    {
        // A NullPointerException anywhere in this block ends validation without error, for example
        // when the document has no schema. Validators that already ran are not undone.
        try
        {
            String schema = extractSchemaName(doc.getSchema());
            // The document's schema leaf name, without .xsd, selects the validation entries of the
            // compatibility file. Each entry's validator children name a SchemaExtension class.
            Element[] validators = XMLDocument.toElements(getAccellerator().selectNodeList(getCompatibilityFile().getRoot(), "validation[name='"+schema+"']/validator"));
            for (Element validatorEle : validators)
            {
                SchemaExtension validator = null;
                try
                {
                    String className = validatorEle.getAttribute("className");
                    validator = (SchemaExtension)Class.forName(className).newInstance();
                }
                catch (Exception e)
                {
                    PxLog.exception(null, e);
                    // As in convert, an instantiation failure becomes an IOException, and a
                    // failure inside validate becomes a SAXException.
                    throw new IOException(e.getMessage());
                }
                Element[] optEle = XMLDocument.getChildElements(validatorEle);
                if (optEle.length > 0)
                {
                    String[] options = new String[optEle.length];
                    for (int i = 0; i < optEle.length; i++)
                        options[i] = XMLDocument.getValue(optEle[i]);
                    validator.setOptions(options);
                }
                try
                {
                  validator.validate(doc);
                }
                catch (RuntimeException e)
                {
                    throw new SAXException(e);
                }
            }
        }
        catch (NullPointerException e)
        {
        }
    }

    public static void checkForImport(String systemId, LibraryPaths res)
        throws SAXException {
        // Every import entry whose schemaLocation is a prefix of systemId is checked, not only the
        // first one. All of them use the schema name worked out for the first match.
        Element[] imports = getCompatibilityFile().getChildElements("import");
        String schemaName = null;
        for (Element importEle : imports) {
            String schemaLoc =
                importEle.getAttribute(SCHEMA_LOCATION_ATTR);
            if ((systemId != null) && systemId.startsWith(schemaLoc)) {
                if (schemaName == null) {
                    // The name is the leaf before its first dot. For ".../bus.xsd" this gives
                    // "bus", while for ".../bus/3.xsd" the leaf "3" is a positive integer, so the
                    // parent field "bus" is used instead.
                    String[] pathfields = systemId.split("/");
                    String[] namefields =
                        pathfields[pathfields.length - 1].split("[.]");
                    schemaName = namefields[0];
                    try {
                        // a numeric leaf name is a version; the schema name is in the parent field
                        if (Integer.valueOf(schemaName).intValue() > 0) {
                            namefields =
                                pathfields[pathfields.length - 2].split("[.]");
                            schemaName = namefields[0];
                        }
                    }
                    catch (NumberFormatException nfe) {
                        // not an integer
                    }
                }
                // The same lookup as in checkVersion is used, but every rule child is returned
                // instead of only the first.
                NodeList compat =
                    getAccellerator().
                    selectNodeList(importEle,
                                   "schemaFile[name='" + schemaName +
                                   "']/*[local-name()!='name']");
                if (compat == null) {
                    compat =
                        getAccellerator().selectNodeList(importEle, "default/*");
                }
                Assert.pxAssert(compat,
                                "Bad compatibility file in installation");
                ArrayList<String> libLocations = new ArrayList<String>();
                ArrayList<Element> convertables = new ArrayList<Element>();
              // Leading convertable rules are collected, and an exception carrying all of them is
              // thrown only when the list ends with a convertable rule. The first rule of any
              // other kind decides the outcome instead, and the collected rules are dropped.
              for (int j = 0; j < compat.getLength(); j++)
              {
                Element temp = (Element) compat.item(j);
                String tag = temp.getLocalName();
                String location = res.getLocation();
                String libloc = location == null ? null : res.getPaths().
                    whichPath(location);
                if ("convertable".equals(tag))
                {
                  libLocations.add(libloc);
                  convertables.add(temp);
                  if (j < compat.getLength() - 1) {
                    continue;
                  }
                  else
                    throw new SAXException(new SchemaVersionException(schemaLoc,
                        convertables,
                        libLocations));
                }
                // An obsolete rule throws at once, even when convertable rules came before it.
                if ("obsolete".equals(tag))
                {
                  throw new SAXException(new SchemaVersionException(schemaLoc, libloc));
                }

                String  loc      = libloc == null ? location : libloc;
                boolean warn     = "deprecated".equals(tag);
                // Without a location there is nobody to report to, so the check stops silently.
                if (loc == null)
                  break;
                String msg = libloc == null
                    ? location + " uses deprecated schema."
                    : libloc + " contains XML files using deprecated schema.";
                if (warn)
                {
                  // A deprecated rule warns once per location, and any other tag logs once at
                  // debug level. Either way, only this first non-convertable rule is acted on.
                  if (!warnedLibs.contains(loc))
                  {
                    PxLog.warn(null, msg);
                    if (libloc != null)
                    {
                      PxLog.warn(null,
                                 "Please contact vendor for updated library");
                    }
                    warnedLibs.add(loc);
                  }
                  break;
                }
                if (!infoedLibs.contains(loc))
                {
                  PxLog.debug(null, msg);
                  infoedLibs.add(loc);
                }
                break;
              }
            }
        }
    }
}
