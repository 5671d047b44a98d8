package com.raltetor.px.convert;

import com.raltetor.PlatformExpress.common.identifier.PxObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.SpiritObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.identifier.VLNVTFactory;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.px.common.XMLDocument;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.PxProperty;
import com.raltetor.px.locator.Locator;

import java.io.File;

/**
 * Implements converter from 1.1 to 2.0 schema.
 * <br> Bus references are resolved through the Locator, so the PXPATH must point at the
 * workspace(s) holding the referenced bus definitions, otherwise the conversion fails.
 */

public class cvt1_1to2_0 extends ConverterDialog {

    /**
     * Default constructor
     */
    public cvt1_1to2_0() {}

    /**
     * Creates a new 1.1 to 2.0 converter
     * Set <b>arg[0]</b> to the file/directory pathname that needs to be converted.
     *
     * @param args if args[0] is valid, then only that file gets converted.
     */
    public cvt1_1to2_0(String[] args) {
        super(args,"1.1","Run cvt1_0to1_1 on this library first.","2.0");
    }



    /**
     * Logs the conversion and sets the 2.0 schema on the document.
     * @param doc the xml document to convert
     * @param schemaFile the schema file name, without extension
     * @return true to continue the conversion
     */
    private boolean commonInit(XMLDocument doc,String schemaFile) {
        log("Converting "+doc.getPathname()+" Version ("+getVersion(doc)+")");
        // The schema path is relative and built from the name given by the caller, e.g.
        // "pxComponents" gives schema/2.0/pxComponents.xsd.
        doc.setSchema("schema/2.0/"+schemaFile+".xsd");
        return true;
    }


    /**
     * Sets the Bus reference.
     */
    private void setBusRef(PxProperty prop, VLNVT bus) {
        // Each attribute is taken straight from the resolved bus, so this must only be called with
        // a non-null VLNVT.
        prop.newAttribute("vendor",bus.getVendor());
        prop.newAttribute("library",bus.getLibrary());
        prop.newAttribute("name",bus.getName());
        // The old text value held the bus name; it is cleared because the reference now lives only
        // in the vendor, library and name attributes.
        prop.setValue("");
    }

    /**
     * Sets the bus references to use the vendor/library/name attributes
     * @param doc the xml doc
     * @param expression to find occurances of the reference.
     */
    private boolean setBusReferences(XMLDocument doc, String expression) {
        // A null array means no node matched the expression, which is treated as success rather
        // than failure.
        PxProperty types[] = PxProperty.getPxPropertyArray(XMLDocument.selectNodeList(doc.getRoot(),expression),doc);
        if (types == null) {
            debug("         No references found.");
            return true;
        }
        debug("         Converting "+types.length+" references...");
        VLNVT bus = null;
        for (int i=0; i<types.length;i++) {
            PxProperty type = types[i];
            // Each reference is resolved by its text value, so it must be read before setBusRef
            // clears it.
            bus = resolveBus(type.getValue());
            if (bus == null) {
                error("No bus found matching reference '"+type.getValue()+"', Check PXPATH!");
                // The first unresolved reference stops the whole document; references already
                // rewritten earlier in the loop stay rewritten.
                return false;
            }
            setBusRef(type,bus);
        }
        return true;
    }


    /**
     * Walks the component references; they are currently left unchanged.
     * @param doc the xml doc
     * @param expression to find occurances of the reference.
     */
    private boolean setComponentReferences(XMLDocument doc, String expression) {
        PxProperty refs[] = PxProperty.getPxPropertyArray(XMLDocument.selectNodeList(doc.getRoot(),expression),doc);
        if (refs == null) {
            return true;
        }
        // The loop reads each reference but changes nothing, so this method always returns true.
        for (int i=0; i<refs.length;i++) {
            PxProperty ref  = refs[i];
        }
        return true;
    }

    /**
     * Creates a fileSetRef under the slave interface for each diagnostics file set.
     * @param doc to create the file set reference under the slave interface.
     */
    private void createFileSetRefForDiags(XMLDocument doc) {
        debug("     Searching for diagnostics file sets.");
        // search for the core.diagostics fileSet to add fileset reference for slave
        String expression = "//fileSets/fileSet[group/.='coreDiagnostics']";
        PxProperty fileSets[] = PxProperty.getPxPropertyArray(XMLDocument.selectNodeList(doc.getRoot(),expression),doc);
        if (fileSets != null) {
            PxProperty root  = new PxProperty(doc.getRoot());
            // search for the slave busInterface in <busInterfaces><busInterface><slave/></busInterface></busInterfaces>
            expression = "//busInterfaces/busInterface/slave";
            PxProperty slave = root.getPropertyByPath(expression);
            if (slave != null) {
                // When the slave has a system child, each new fileSetRef is created through that
                // child instead of directly under the slave.
                boolean hasChild = slave.getChildProperty("system") != null;
                PxProperty fileSetRef;
                debug("         Found "+fileSets.length+" file sets. ");
                // One fileSetRef is added per matching file set, so running this twice on the same
                // document adds duplicates.
                for (int i=0; i<fileSets.length;i++) {
                    if (hasChild)
                        fileSetRef = new PxProperty("fileSetRef",slave.getChildProperty("system"),true);
                    else
                        fileSetRef = new PxProperty("fileSetRef",slave);
                    // The reference value is copied from the fileSetId attribute of the matching
                    // file set.
                    fileSetRef.setValue(fileSets[i].getAttributeValue("fileSetId"));
                }
            } else {
                // if no slave, then assume that the fileSet has already been defined
                debug("         No Slave busInterfaces found, fileSet should be already defined in the master interface.");
            }
        }
    }

    /**
     * Gets the VLNVT associated w/ this busType name.
     * Uses the locator and will look for BUS definitions.
     * @param name to find in the locator
     * @return the vlnvt or null if no bus found.
     */
    private VLNVT resolveBus(String name) {
        Locator loc = Locator.getDefault();
        // Only the name is known from a 1.1 reference, so vendor, library and version are passed
        // as null and the lookup is limited to bus definitions.
        VLNVT  bus = loc.findBus(VLNVTFactory.getVLNVTIdentifier(null,null,name,null,SpiritObjectTypes.BUS_DEFINITION.toString()));
        if (bus == null) {
            error("No Bus found with name '"+name+"', Check your PXPATH");
            return null;
        }
        return bus;
    }

    /**
     * Resolves decoder referenes to allow vendor/lib/name mapping.
     * @param doc is the xml of component type
     * @param expression to locate the decoder reference.
     */
    private boolean resolveDecoders(XMLDocument doc, String expression) {
        debug("     Resolve bus decoder references.");
        PxProperty decoders[] = PxProperty.getPxPropertyArray(XMLDocument.selectNodeList(doc.getRoot(),expression),doc);
        if (decoders == null) {
            debug("         No references found.");
            return true;
        }
        PxProperty child = null;
        for (int i=0; i<decoders.length;i++) {
            PxProperty decoder = decoders[i];
            String path    = decoder.getValue();
            VLNVT  decId     = resolveDecoder(path);
            // The value is cleared before the result is checked, so an unresolved decoder ends up
            // empty rather than keeping its old path.
            decoder.setValue("");
            if (decId != null) {
                // Three childElement entries named vendor, library and name replace the old path,
                // in that order.
                child = new PxProperty("childElement",decoder);
                child.newAttribute("name","vendor");
                child.setValue(decId.getVendor());
                child = new PxProperty("childElement",decoder);
                child.newAttribute("name","library");
                child.setValue(decId.getLibrary());
                child = new PxProperty("childElement",decoder);
                child.newAttribute("name","name");
                child.setValue(decId.getName());
            } else {
                // this decoder file path is not found.
                // Nothing can be done w/o the decoder.
                PxLog.warn(null,"          Decoder file "+path+" is not found");
                PxLog.warn(null,"              The design will need to be reconfigured");
            }
        }
        // A missing decoder only logs warnings, so this always returns true and never stops the
        // conversion.
        return true;
    }

    /**
     * Creates a VLNVT from the vendor/library/name of a decoder file
     * @param path of the decoder file
     */
    private VLNVT resolveDecoder(String path) {
        debug("     Resolving decoder reference "+path);
        // A null path gives null, and the caller treats that as a missing decoder.
        if (path == null) return null;
        File f = new File(path);
        if (!f.canRead()) {
            error("         Decoder File "+path+" doesn't exist.");
            return null;
        }
        XMLDocument	doc = getDocument(f);
        if (doc == null) return null;
        PxProperty	root = new PxProperty(doc.getRoot());
        VLNVT       pxIdentifier;
        String	     vendor, library, name;
        vendor  = root.getChildValue("vendor");
        library = root.getChildValue("library");
        name    = root.getChildValue("name");
        // All three of vendor, library and name must be valid strings; if any is missing the
        // decoder is treated as unresolved.
        if (StringUtility.isValidString(vendor) && StringUtility.isValidString(library) &&
            StringUtility.isValidString(name)) {
            pxIdentifier = VLNVTFactory.getVLNVTIdentifier(vendor,library,name,null,PxObjectTypes.DECODER.toString());
            return pxIdentifier;
        }
        return null;
    }


    /**
     * Goes through the xml file and converts the elements to 2.0
     * @param doc the xml to covert to 2.0 from 1.1
     * @return XMLDocument if successful else null
     */
    protected XMLDocument convertBus(XMLDocument doc) {
        if (!commonInit(doc, TYPES[2])) return null;
        PxProperty root = new PxProperty(doc);
        PxProperty busType = root.getChildProperty("busType");
        // The new name element is added through busType, and then the old busType element is
        // removed, so the name value must be copied before the remove.
        PxProperty name = new PxProperty("name",busType,true);
        name.setValue(busType.getValue());
        busType.remove();
        // check if there is a bus definition to extend
        PxProperty extend = root.getChildProperty("extends");
        if (extend != null) {
            String busName = extend.getValue();
            VLNVT  bus = resolveBus(busName);
            // An extends reference that cannot be resolved fails the whole bus document, unlike a
            // missing decoder.
            if (bus == null)
                return null;
            // set the extend reference
            setBusRef(extend,bus);
        }

        PxProperty decoder = root.getChildProperty("decoder");
        // The decoder value is only blanked here; bus documents keep no decoder reference after
        // conversion.
        if (decoder != null && StringUtility.isValidString(decoder.getValue())) {
            // the decoder reference is cleared, not resolved
            decoder.setValue("");
        }
        return doc;
    }

    /**
     * Goes through the xml file and converts the elements to 2.0
     * @param doc the xml to covert to 2.0 from 1.1
     * @return XMLDocument if successful else null
     */
    protected XMLDocument convertDecoder(XMLDocument doc) {
        if (!commonInit(doc, TYPES[3])) return null;
        // The type element must exist, since its value is passed straight to resolveBus.
        PxProperty type = new PxProperty(doc.getChildElement("type"));
        // get the bus name
        VLNVT bus = resolveBus(type.getValue());
        if (bus == null)
            return null;
        // set the type element to new vendor/lib/name fields
        setBusRef(type,bus);

        return doc;
    }

    /**
     * Goes through the xml file and converts the non-primitive 1.1 elements to 2.0
     * @param doc the xml to covert to 2.0 from 1.1
     * @return XMLDocument if successful else null
     */
    protected XMLDocument convertComponent(XMLDocument doc) {
        if (!commonInit(doc, "pxComponents")) return null;
        doc = convertComponentCommon(doc);
        if (doc == null) return null;
        PxProperty root = new PxProperty(doc.getRoot());
        // The element is added only when absent, so converting an already converted file does not
        // add a second one.
        if (root.getChildProperty("persistentInstanceData") == null) {
            debug("     Adding persistentInstanceData element");
            PxProperty pers = new PxProperty("persistentInstanceData",root);
            pers.newAttribute("resolve","user");
            pers.newAttribute("id","persistentInstanceData");
        }

        return doc;
    }

    /**
     * Goes through the xml file and converts the non-primitive 1.1 elements to 2.0
     * @param doc the xml to covert to 2.0 from 1.1
     * @return XMLDocument if successful else null
     */
    protected XMLDocument convertCore(XMLDocument doc) {
        if (!commonInit(doc, TYPES[4])) return null;

        doc = convertComponentCommon(doc);
        if (doc == null) return null;

        PxProperty root = new PxProperty(doc.getRoot());
        if (root.getChildProperty("persistentInstanceData") == null) {
            debug("     Adding persistentInstanceData element");
            PxProperty cpu = root.getChildProperty("cpu");
            // For cores the new element is created through the cpu child rather than the root, so
            // a core must have a cpu element.
            PxProperty pers = new PxProperty("persistentInstanceData",cpu,true);
            pers.newAttribute("resolve","user");
            pers.newAttribute("id","persistentInstanceData");
        }
        
        return doc;
    }
    
    /**
     * Goes through the xml file and converts the non-primitive 1.1 elements to 2.0
     * @param doc the xml to covert to 2.0 from 1.1
     * @return XMLDocument if successful else null
     */
    protected XMLDocument convertDesign(XMLDocument doc) {
        if (!commonInit(doc, TYPES[1])) return null;
        doc = convertComponentCommon(doc);
        return doc;
    }


    // converions that are common to component, design and core
    private XMLDocument convertComponentCommon(XMLDocument doc){
        String expression = "//busInstances/busInstance/busType";
        debug("     Setting bus Instance references to use vendor/library");
        boolean converted = setBusReferences(doc,expression);
        if (!converted)
            return null;
        expression = "//busInterfaces/busInterface/busType";
        debug("     Setting bus Interface references to use vendor/library");
        converted = setBusReferences(doc,expression);
        if (!converted)
            return null;
        // Unlike the other expressions this one has no leading //, so it is evaluated relative to
        // the document root.
        expression = "componentInstances/instance/componentRef";
        converted = setComponentReferences(doc,expression);
        if (!converted)
            return null;

        // File set references are added before decoders are resolved; any failing step returns
        // null and stops the conversion.
        createFileSetRefForDiags(doc);
        expression = "//busInstances/busInstance/configuration/configurableElement[@referenceId='decoderTemplate']";
        converted = resolveDecoders(doc,expression);
        if (!converted)
            return null;

        return doc;
    }


    /**
     * Goes through the xml file and converts the elements to 2.0
     * @param doc the xml to covert to 2.0 from 1.1
     * @return XMLDocument if successful else null
     */
    protected XMLDocument convertGenerator(XMLDocument doc) {
        if (!commonInit(doc, "generator")) return null;

        // generate a name when missing, from the display label or else the file name
        PxProperty root = new PxProperty(doc.getRoot());
        PxProperty name = root.getChildProperty("name");
        if (name == null) {
            PxProperty lib = root.getChildProperty("library");
            // must be inserted in the proper position
            name = new PxProperty("name",lib,false);
            String genName;
            PxProperty label = root.getPropertyByPath("presentation/displayLabel");
            if (label != null) {
                // Spaces become underscores, e.g. " My Gen " becomes "My_Gen".
                genName = label.getValue().trim().replace(' ','_');
            } else {
                File f  = new File(doc.getPathname());
                // With no display label the name falls back to the file name, extension included.
                genName = f.getName();
            }
            name.setValue(genName);
        }
        return doc;
    }

    /**
     * Starts the conversion.
     *
     * @param args are the commandline args.
     */
    public static void main(String args[]) {
        cvt1_1to2_0 cvt = new cvt1_1to2_0(args);
        cvt.setTitle("Convert from 1.1 to 2.0 schema");
        cvt.run();
    }
}
